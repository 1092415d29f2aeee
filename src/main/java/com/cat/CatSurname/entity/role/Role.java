/*
 * Builds and drives the player's cannon: an animated character, a battery base, a holder and a
 * rotating muzzle sprite, plus muzzle smoke, freeze and dust effects and a row of aim dots. Each
 * frame, action adds the elapsed time while shooting is on and calls shoot once roleData.shootTime
 * is reached. Every shot takes a launch point and angle from the muzzle's rotation, hands a
 * projectile to the layer and starts a recoil scale, and the dust plays when the recoil ends.
 * highShoot shortens the interval for three seconds, while shootCD and makeHelpCD fire special
 * projectiles. onDie, hasDie, onRevive and the shared listener lister run the death and revival
 * sequence.
 */
package com.cat.CatSurname.entity.role;

import com.syverix.spriter.Animation;
import com.syverix.spriter.Data;
import com.syverix.spriter.LinPlayerEntity;
import com.syverix.spriter.Mainline;
import com.syverix.spriter.Player;
import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.entity.Bomb;
import com.cat.CatSurname.entity.GroupBomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.ExplodePellet;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.scene.gameLayout.Gamelogic;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.modifier.IModifier;

import java.util.ArrayList;
import java.util.List;

public class Role extends EntityGroup {

	/**
	 * Layer that receives the projectiles; makeBomb casts it to GameLayout to reach the cloud
	 * group.
	 */
	private BaseLayer mLayer;

	private AnimatedSprite holder,bomb_kou,battery;

	/**
	 * Seconds since the last automatic shot, reset to 0 on each shot and preset to 0.5 when
	 * shooting starts.
	 */
	private float pastTime;

	private boolean isShoot;

	/**
	 * Texture name prefixes; initSprite appends the battery id, so id 3 loads battery3,
	 * batteryHolder3 and batteryKou3.
	 */
	private final String batteryName="battery";
	private final String holderName="batteryHolder";
	private final String bombkouName="batteryKou";

	/**
	 * Distance from the muzzle's left edge to its pivot, used as the rotation centre's x and
	 * subtracted when measuring launch points from that pivot.
	 */
	public static final float margin=38f;
	
	private RoleData roleData;

	/**
	 * highHandler ends the three-second rage of highShoot; helpHandler drives the repeating
	 * one-second timer of makeHelpCD.
	 */
	private TimerHandler highHandler,helpHandler;


	private RoleMan role;

	private AnimatedSprite effect_cannon_dust;//cannon dust
	private AnimatedSprite effect_Cannon_Normal;//cigarette
	private AnimatedSprite effect_cannon_freeze;

	/**
	 * True during the rage started by highShoot; while set, setIsShoot ignores calls and shoot
	 * adds angryHurt.
	 */
	private boolean isHightShoot;
	
	/**
	 * roleIds[0] picks the character and roleIds[1] modulo 200 picks the battery skin; the same
	 * array feeds RoleData.
	 */
	private int[] mRoleIds;
	public Role(Scene pScene,BaseLayer pLayer,int[] roleIds) {
		super(pScene);
		
		mLayer=pLayer;

		mRoleIds=roleIds;
		
		initRole();
		
		initSprite(roleIds);
	}
	
	private void initRole() {
		roleData=new RoleData().initData((MainActivity) getActivity(), mRoleIds);
	}
	
	public void refresRoleData(){
		roleData.refreshGrade();
	}
	
	public int[] getRoleIds() {
		return mRoleIds;
	}

	public RoleData getRoledData(){
		return roleData;
	}
	
	/**
	 * Stacks the sprites relative to one another: battery at (20, character height - 20), holder
	 * right of the battery's centre with its bottom 10 below the battery's y, muzzle on the
	 * holder; roleIds[1] of 203 gives batteryId 3.
	 */
	private void initSprite(int[] roleIds) {
		//role知识为了动画
		int batteryId=roleIds[1]%200;
		role =new RoleMan((MyBaseScene) getScene(),roleIds[0],"");
		role.setAnimation("normal");
		role.changeBatteryCavern(batteryId);
		// The character starts hidden; setRoleVisible or resetRole shows it.
		role.setVisible(false);
		battery=new AnimatedSprite(20, role.getHeight()-20, batteryName+batteryId, getVertexBufferObjectManager());
		holder=new AnimatedSprite(0, 0, holderName+batteryId, getVertexBufferObjectManager());
		holder.setBottomPositionY(battery.getY()+10);
		holder.setX(battery.getCentreX()+10);
		bomb_kou=new AnimatedSprite(holder.getX()-13 , 0, bombkouName+batteryId,getVertexBufferObjectManager());
		bomb_kou.setBottomPositionY(holder.getBottomY()+7);
		//set the height which the role should be placed,for the roles have different shape
		role.setBottomPositionY(battery.getY() + 20);
		//align the role's right edge with the battery centre
		if(roleIds[0]==102){
			// Character 102 is placed 4 px further left than the others.
			role.setRightPositionX(battery.getCentreX()-4);
		}else{
			role.setRightPositionX(battery.getCentreX()  );
		}

		// The dust is centred on the battery; the smoke and freeze effects start at the muzzle's
		// right end, and onCigarette moves them on each shot.
		effect_cannon_dust = new AnimatedSprite(0, role.getBottomY()-10, "Effect_Cannon_Dust", getVertexBufferObjectManager());
		effect_cannon_dust.setCentrePositionX(battery.getCentreX());
		effect_cannon_dust.setBottomPositionY(battery.getTopY()+20);
		effect_cannon_dust.setVisible(false);
		
		effect_cannon_freeze = new AnimatedSprite(0, role.getBottomY()-10, "Effect_Cannon_Freeze", getVertexBufferObjectManager());
		effect_cannon_freeze.setCentrePositionX(bomb_kou.getRightX());
		effect_cannon_freeze.setCentrePositionY(bomb_kou.getCentreY());
		effect_cannon_freeze.setVisible(false);

		effect_Cannon_Normal = new AnimatedSprite(0, role.getBottomY()-10, "Effect_Cannon_Normal", getVertexBufferObjectManager());
		effect_Cannon_Normal.setCentrePositionX(bomb_kou.getRightX());
		effect_Cannon_Normal.setCentrePositionY(bomb_kou.getCentreY());
		effect_Cannon_Normal.setVisible(false);
		
		attachChild(role);
		attachChild(bomb_kou);
		attachChild(holder);
		attachChild(effect_cannon_dust);
		attachChild(battery);
		setWrapSize();
		attachChild(effect_Cannon_Normal);
		attachChild(effect_cannon_freeze);
		
		// The muzzle pivots at (margin, 45) in its own space and starts at -40 degrees; every
		// launch point and angle below comes from this rotation.
		bomb_kou.setRotationCenter(margin, 45);
		bomb_kou.setRotation(-40);
		// Fifteen hidden aim dots at 80% size, stacked at the muzzle tip and kept in pathwayList
		// for showBombPathway.
		for (int i = 0; i < 15; i++) {
			AnimatedSprite tips_pathway=new AnimatedSprite(0, 0, "main_button_tips", getVertexBufferObjectManager());
			tips_pathway.setSize(tips_pathway.getWidth()*0.8f, tips_pathway.getHeight()*0.8f);
			tips_pathway.setCentrePositionX(bomb_kou.getRightX());
			tips_pathway.setCentrePositionY(bomb_kou.getCentreY());
			tips_pathway.setVisible(false);
			attachChild(tips_pathway);
			pathwayList.add(tips_pathway);
		}
	}

	public void setRoleVisible(boolean isVisible) {
		role.setVisible(isVisible);
	}

	public void setPlayerListener(
			com.syverix.spriter.Player.PlayerListener listener) {
		role.setPlayerListener(listener);
	}

	public AnimatedSprite getBomb_Kou() {
		return bomb_kou;
	}

	public void setAnimation(String actionName) {
		role.setAnimation(actionName);
	}

	public void setState(int state, float time) {
		role.setState(state, time);
	}

	
	public void highShoot() {
		// The sound is skipped while ConstantUtil.isMenu is set.
		if(!ConstantUtil.isMenu){
			MyAudio.getInstance().playSound("Snd_Sfx_Rage.mp3");
		}
		//1.change role action
		//2.set cd time shorter
		roleData.shootTime=roleData.highTimes;
		//3.make angry last
		highHandler=new TimerHandler(3f, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// After three seconds the handler removes itself, restores the normal cooldown,
				// clears the rage flag and returns to the shoot animation.
				unregisterUpdateHandler(highHandler);
				roleData.shootTime=roleData.shootCDTime;
				isHightShoot=false;
				role.setAnimation("shoot");
				role.setState(0, 1f);
			}
		});
		registerUpdateHandler(highHandler);
		// This runs before isHightShoot is set, because setIsShoot ignores every call while that
		// flag is true; if shooting was already on it does nothing, and the angry animation below
		// applies either way.
		setIsShoot(true);
		isHightShoot=true;
		role.setAnimation("angry");
	}

	/**
	 * Example: with shootTime 1 and the 0.5 preset from changeRoleAction, the first shot comes
	 * after 0.5 s, then one per second; time beyond shootTime is dropped, not carried over.
	 */
	public void action(float f) {
		if (isShoot) {
			pastTime = pastTime + f;
			if (pastTime >= roleData.shootTime) {
				pastTime = 0;
				shoot();
			}
		}
	}

	/**
	 * Sets the flag directly, without the animation change or rage check of setIsShoot.
	 */
	public void isShoot(boolean pShoot) {
		isShoot = pShoot;
	}

	/**
	 * change role state
	 */
	public void setIsShoot(boolean pShoot) {
		// Acts only when the requested state differs from the current one and no rage is running.
		if(!isShoot==pShoot){
			if(!isHightShoot){
				isShoot = pShoot;
				changeRoleAction(pShoot);
			}
		}
	}

	private void changeRoleAction(boolean changeShoot) {
		if (changeShoot && !isHightShoot) {
			// The 0.5 preset shortens the wait before the first shot by half a second.
			pastTime=0.5f;
			role.setAnimation("shoot");
		} else {
			role.setAnimation("normal");
		}
	}

	/**
	 * Places the effect 20 px beyond the point where shots spawn, along the muzzle angle, and
	 * plays it once at 70 ms per frame; 2*rotation*PI/360 turns degrees into radians, so -40
	 * degrees gives cos 0.766 and sin -0.643.
	 */
	private void onCigarette(final AnimatedSprite sprite) {
		float pX = (float) (bomb_kou.getLeftX()+margin + (bomb_kou.getWidth()+20-margin)
				* Math.cos(2 * bomb_kou.getRotation() * Math.PI / 360));
		float pY = (float) (bomb_kou.getCentreY() + (bomb_kou.getWidth()+20-margin)
				* Math.sin(2 * bomb_kou.getRotation() * Math.PI / 360));
		sprite.setCentrePosition(pX, pY);
		sprite.setRotation(bomb_kou.getRotation());
		// The normal smoke is hidden in every case, also when the freeze effect is the one being
		// played.
		effect_Cannon_Normal.setVisible(false);
		sprite.setVisible(true);
		sprite.animate(70, false, listener_Normal);
	}

	/**
	 * Shared by both muzzle effects: each is hidden when its single run ends.
	 */
	AnimatedSprite.IAnimationListener listener_Normal = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {
		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {
		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {
		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			pAnimatedSprite.setVisible(false);
		}
	};
	
	/**
	 * Receives the end of the recoil scale started by onBatteryScale and then plays the dust.
	 */
	private IEntityModifier.IEntityModifierListener listener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> pModifier,
				IEntity pItem) {
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> pModifier,
				IEntity pItem) {
			onCannonDust();
		}
	};

	/**
	 * Plays the dust once at 50 ms per frame and hides it when done.
	 */
	private void onCannonDust() {
		effect_cannon_dust.setVisible(true);
		effect_cannon_dust.animate(50,false,new AnimatedSprite.IAnimationListener() {
			
			@Override
			public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
				
			}
			
			@Override
			public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
					int pInitialLoopCount) {
				
			}
			
			@Override
			public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
				
			}
			
			@Override
			public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
				effect_cannon_dust.setVisible(false);
			}
		});
	}
	

	/**
	 * The projectile's angle is PI plus the rotation in radians, so the initial -40 degrees gives
	 * about 2.443 rad (140 degrees); the spawn point lies width - margin from the pivot and is
	 * offset by this group's position, as the bomb is handed to the layer instead of attached
	 * here.
	 */
	public void shoot() {
		float pX = getX() + (float) (bomb_kou.getLeftX()+margin + (bomb_kou.getWidth()-margin)  
				* Math.cos(2 * bomb_kou.getRotation() * Math.PI / 360));
		float pY = getY() + (float) (bomb_kou.getCentreY() + (bomb_kou.getWidth()-margin)   
				* Math.sin(2 * bomb_kou.getRotation() * Math.PI / 360));
		MovingData data = new MovingData(roleData.shootLength, Math.PI + bomb_kou.getRotation()/90 * Math.PI / 2, roleData.finalHurt,roleData.hurtRange,roleData.bombId);
		if(isHightShoot){
			// During rage the angry bonus is added on top of finalHurt.
			data.hurt += roleData.angryHurt;
		}
		Bomb bomb = GameFactory.getInstance().getBomb(data);
		bomb.setCentrePosition(pX, pY);
		bomb.init();
		bomb.autoRote();
		
		mLayer.putRoleBomb(bomb);
		
		// Each shot shows the smoke and starts the recoil, whose listener then shows the dust.
		onCigarette(effect_Cannon_Normal);
		onBatteryScale();
	}
	
	
	private boolean isPathway;
	private List<AnimatedSprite> pathwayList=new ArrayList<AnimatedSprite>(10);

	public boolean isPathway() {
		return isPathway;
	}

	public void setPathway(boolean isPathway) {
		this.isPathway = isPathway;
	}
	
	public void showBombPathway(){
		// Does nothing unless setPathway(true) was called; the origin is the muzzle tip moved by
		// +10 in x and -25 in y.
		if(isPathway){
			final float old_x =(float) (bomb_kou.getLeftX()+margin + (bomb_kou.getWidth())  
				* Math.cos(2* bomb_kou.getRotation() * Math.PI / 360))+10;
			final float old_y = (float) (bomb_kou.getCentreY() + (bomb_kou.getWidth())   
				* Math.sin(2* bomb_kou.getRotation() * Math.PI / 360))-25;
			final MovingData data=new MovingData(roleData.shootLength, Math.PI + bomb_kou.getRotation()/90 * Math.PI / 2, roleData.finalHurt,roleData.hurtRange,roleData.bombId);
			// Dot i sits at scaled time 8*0.12*i (0, 0.96, 1.92, ...), along x = V0 cos(Sita) t
			// and y = V0 sin(Sita) t - G t²/2 from MovingData, subtracted from the origin; the
			// positions are set on a new thread.
			new Thread(){
				@Override
				public void run(){
					float moveTime=0;
					for (int i = 0; i < pathwayList.size(); i++) {
						float pX=(float) (data.V0*Math.cos(data.Sita)*moveTime*8);
						float pY=(float) (data.V0*Math.sin(data.Sita)*moveTime*8-data.G*moveTime*8*moveTime*8/2);
						pathwayList.get(i).setCentrePosition(old_x - pX, old_y - pY);
						pathwayList.get(i).setVisible(true);
						moveTime+=0.12;
					}
				}
			}.start();
		}
	}
	

	/**
	 * all the other shoot type 
	 * @param cdId
	 */
	public void shootCD(int cdId) {
		float mRotation=0;
		// cdId 414 always aims at -60 degrees; every other id uses the muzzle's current rotation.
		if(414==cdId){
			//set the rain rotate
			mRotation=-60;
		}else{
			mRotation=bomb_kou.getRotation();
		}
		float pX = getX() + (float) (bomb_kou.getLeftX()+margin + (bomb_kou.getWidth()-margin)  
				* Math.cos(2 * mRotation * Math.PI / 360));
		float pY = getY() + (float) (bomb_kou.getCentreY() + (bomb_kou.getWidth()-margin)   
				* Math.sin(2 * mRotation * Math.PI / 360));

		RoleInfo roleInfo=roleData.infoMap.get(cdId);
		// An id missing from infoMap fires nothing, but the recoil at the end still plays.
		if(roleInfo!=null){
			MovingData data;
			// Range adds the base shootLength to the skill's own length; damage and radius come
			// from the skill alone.
			data = new MovingData(roleData.shootLength + roleInfo.getShootLength(), Math.PI + mRotation/90 * Math.PI / 2, roleInfo.getCurrentHurt(),roleInfo.getCurrentHurtRange(),cdId);
			//if this bomb is the groupbomb
			if(414==cdId){
				// The group bomb is attached straight to the layer, with this group's x taken back
				// out of its position.
				GroupBomb groupBomb = GameFactory.getInstance().getGroupBomb(data);
				groupBomb.setCentrePosition(pX-getX(), pY);
				groupBomb.init();
				mLayer.attachChild(groupBomb);
			}else if(413==cdId){
				// 413 rebuilds the data with an extra 4.0 argument and places the pellet by its
				// left and bottom edges instead of its centre.
				data = new MovingData(roleData.shootLength + roleInfo.getShootLength(), Math.PI + mRotation/90 * Math.PI / 2, roleInfo.getCurrentHurt(),roleInfo.getCurrentHurtRange(),cdId,4.0);
				ExplodePellet explodePellet = GameFactory.getInstance().getExplodePellet(data);
				explodePellet.setLeftPositionX(pX);
				explodePellet.setBottomPositionY(pY);
				explodePellet.init();
				mLayer.attachChild(explodePellet);
				onCigarette(effect_Cannon_Normal);
			}else{
				Bomb bomb = GameFactory.getInstance().getBomb(data);
				bomb.setCentrePosition(pX, pY);
				bomb.init();
				bomb.autoRote();
				mLayer.putRoleBomb(bomb);
				//after fire a cannon ball, cigar will show atonce
				if(412==cdId){
					onCigarette(effect_cannon_freeze);
				}else{
					onCigarette(effect_Cannon_Normal);
				}
			}
		}
		 onBatteryScale();
	}

	private void onBatteryScale() {
		// Scales the muzzle around (10, half its height); listener plays the dust when the scale
		// ends.
		MyModifiers.getInstance().onBatteryScale(bomb_kou, 0.1f, 0.2f, 1f, 0.7f, 10f, bomb_kou.getHeightHalf(),listener);
	}
	
	private int helpNum;
	/**
	 * Thresholds for makeBomb: ticks 1-3 spawn 436, 4-8 spawn 426, 9-13 spawn 446 in the sky, and
	 * tick 14 stops the timer, so 13 projectiles in all.
	 */
	private int[] output=new int[]{3,8,13};
	public void makeHelpCD(int cdId) {
		MyAudio.getInstance().playSound("Snd_Sfx_ZombieArmy_Fire.mp3");
		helpNum=0;
		// Repeats every second; helpNum counts ticks from 1.
		helpHandler=new TimerHandler(1f, true, new ITimerCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				helpNum+=1;
				makeBomb(helpNum);
			}
		});
		registerUpdateHandler(helpHandler);
	}

	public void makeBomb(int num) {
		// Ground projectiles are centred at the horizon minus half their height; sky ones get a
		// random y from 100 to 200.
		float cY = mLayer.getHorizon() ;
		boolean isSky=false;
		int helpId;
		if(num>output[2]){
			unregisterUpdateHandler(helpHandler);
		}else{
			if(num>output[1]){
				helpId = 446;
				isSky=true;
			}else if(num>output[0]){
				helpId = 426;
			}else{
				helpId = 436;
			}
			RoleInfo info = roleData.infoMap.get(helpId);
			MovingData data = new MovingData(info.getShootLength(), 0, info.getCurrentHurt(),info.getCurrentHurtRange(),helpId);
			// Angle 0 and zero gravity make help projectiles travel straight.
			data.G=0;
			Bomb bomb = GameFactory.getInstance().getBomb(data);
			cY=cY-bomb.getHeightHalf();
			if(isSky){
				cY=100f+ConstantUtil.random.nextFloat()*100;
			}
			// Centre x is minus half the width, shifted by a random amount between -100 and +100,
			// so it starts around the left edge.
			bomb.setCentrePosition(0 - bomb.getWidthHalf() -(ConstantUtil.random.nextFloat()*200-100), cY);
			bomb.init();
			// Registered with the game logic but attached to the cloud group for display.
			mLayer.getGamelogic().putRoleBomb(bomb);
			((GameLayout)mLayer).getCloudGroup().attachChild(bomb);
			bomb.animate(100);
			if(helpId==436){
				bomb.animate(150);
			}
		}
	}

	/**
	 * Hides the character and muzzle and plays the death sprite at 200 ms per frame through
	 * lister.
	 */
	public void onDie() {
		role.setVisible(false);
		bomb_kou.setVisible(false);
		AnimatedSprite die=new AnimatedSprite(0, 0, "game_ani_die", getVertexBufferObjectManager());
		attachChild(die);
		die.setBottomPositionY(role.getBottomY());
		die.setCentrePositionX(role.getCentreX()+15);
		die.animate(200,lister);
		
		MyAudio.getInstance().playSound("Effect_Mine_Bomb.mp3");
	}

	public void hasDie() {
		isDie=true;
		setIgnoreUpdate(true);
		// Hides the holder and switches the battery to its second tile; resetRole undoes both.
		holder.setVisible(false);
		battery.setCurrentTileIndex(1);
		
		MyAudio.getInstance().playSound("Snd_Sfx_Fail.mp3");
	}
	private boolean isDie;
	/**
	 * Shared by the death and survive sprites, so the revival sound plays when either starts.
	 */
	private AnimatedSprite.IAnimationListener lister=new AnimatedSprite.IAnimationListener() {
		
		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
			MyAudio.getInstance().playSound("Snd_Sfx_Rivival.mp3");
		}
		
		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount,
				int pInitialLoopCount) {
			// Each sprite removes itself after its first loop; only the survive sprite resumes the
			// game logic.
			pAnimatedSprite.detachSelf();
			if(pAnimatedSprite == suvive){
				mLayer.getGamelogic().resume();
			}
		}
		
		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite, int pOldFrameIndex, int pNewFrameIndex) {
			// From frame 4 onward of the survive sprite, every frame change resets the role and
			// sets state 2 for 2 s.
			if(pAnimatedSprite==suvive&&pNewFrameIndex>=4){
				resetRole();
				role.setState(2, 2f);
			}
		}
		
		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			
		}
	};
	
	private AnimatedSprite suvive;

	/**
	 * Plays the revive animation from anim/revive.scml on the scene near this group; each mainline
	 * key change calls repulseMoster, and at the end postRevive starts the survive sprite.
	 */
	public void onRevive(final Gamelogic logic) {
		isDie=false;
		setIgnoreUpdate(false);
		Data data = ConstantUtil.getData(getActivity(), "anim/revive.scml");
		final LinPlayerEntity revive=new LinPlayerEntity((MyBaseScene) getScene(), data, "");
		getScene().attachChild(revive);
		revive.setCentrePositionX(getCentreX()-50);
		revive.setBottomPositionY(getBottomY()+80);
		revive.setPlayerListener(new Player.PlayerListener() {
			
			@Override
			public void preProcess(Player player) {
				
			}
			
			@Override
			public void postProcess(Player player) {
				
			}
			
			@Override
			public void mainlineKeyChanged(Mainline.Key prevKey, Mainline.Key newKey) {
				logic.repulseMoster();
			}
			
			@Override
			public void animationFinished(Animation animation) {
				revive.detachSelf();
				postRevive();
			}
			
			@Override
			public void animationChanged(Animation oldAnim, Animation newAnim) {
				
			}
		});
	}
	
	private void postRevive(){
		// The survive sprite's listener later resets the role and resumes the game logic.
		suvive=new AnimatedSprite(0, 0, "game_ani_survive", getVertexBufferObjectManager());
		attachChild(suvive);
		suvive.setBottomPositionY(role.getBottomY()+50);
		suvive.setCentrePositionX(role.getCentreX()+25);
		suvive.animate(100,lister);
	}

	/**
	 * Restores what onDie and hasDie changed, except the update flag, which onRevive clears.
	 */
	public void resetRole() {
		role.setVisible(true);
		bomb_kou.setVisible(true);
		holder.setVisible(true);
		battery.setCurrentTileIndex(0);
	}
}
