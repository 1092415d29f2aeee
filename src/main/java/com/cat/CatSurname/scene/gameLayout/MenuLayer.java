/*
 * Runs a menu-screen demo of the player's role. It builds a cloud group and a role from the chosen
 * goods. A repeating timer script then drives the role's animations, shots and states, while a
 * second timer swings the launcher during a shoot. Each frame, onManagedUpdate advances the role
 * and kills bombs that fly past the right edge or fall to the role's bottom line. Bombs enter and
 * leave through putRoleBomb and putOutRoleBomb, which keep bombList in step with the attached
 * children, and shaking moves the whole layer around the position stored by saveOriginal.
 */
package com.cat.CatSurname.scene.gameLayout;

import com.syverix.spriter.Animation;
import com.syverix.spriter.Mainline;
import com.syverix.spriter.Player;
import com.cat.CatSurname.component.ITimerEachCallback;
import com.cat.CatSurname.component.TimerEachHandler;
import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.entity.IBomb;
import com.cat.CatSurname.entity.role.Role;
import com.cat.CatSurname.util.ConstantUtil;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.group.BaseEntityGroup;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.LoopEntityModifier;
import com.kk.entity.modifier.MoveModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.scene.Scene;
import com.kk.util.adt.list.SmartList;
import com.kk.util.modifier.ease.EaseBackIn;

public class MenuLayer extends BaseLayer {
	private EntityGroup cloudGroup;
	private Role mRole;

	/**
	 * Rest position used by onShake; only saveOriginal sets it, so until that is called both
	 * values stay 0 and the layer shakes around the origin.
	 */
	private float origianlx;
	private float origianly;

	// Role{
	private String[] actionPlayer = new String[]{"win1","win2","lose"};
	/**
	 * Role states; one is picked at random at tick actionState.
	 */
	private int[] statePlayer = new int[]{1,2,3,4,5};
	/**
	 * Degrees added to the launcher rotation on each tick; its sign flips at the limits.
	 */
	private float moveRotation = -0.5f;
	// Swings the launcher back and forth between -80 and 50 degrees
	private TimerEachHandler moveHandler = new TimerEachHandler(2f,new ITimerEachCallback() {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// Unregistering and resetting here lets changeRoleAction register the same handler
			// again on the next shoot.
			unregisterUpdateHandler(moveHandler);
			moveHandler.reset();
		}
		
		@Override
		public void onTimeEachPassed(TimerHandler pTimerHandler, float eachTime, int number) {
			// Tests the next rotation, not the current one, so the swing turns back before leaving
			// the range; at 50, adding 0.5 gives 50.5, the step flips to -0.5 and the rotation
			// becomes 49.5.
			if (mRole.getBomb_Kou().getRotation()+moveRotation>50 ||mRole.getBomb_Kou().getRotation()+moveRotation < -80) {
				moveRotation = -moveRotation;
			}
			mRole.getBomb_Kou().setRotation(mRole.getBomb_Kou().getRotation()+moveRotation);
		}
	});
	/**
	 * Tick at which the role gets a random state; it is 8 for the first run, and each run's end
	 * picks 10, 11 or 12. With 11, the state comes at tick 11, anger at 13 and the ending
	 * animation at 23.
	 */
	private int actionState = 8;
	// Scripted menu demo loop: shoot, change state, get angry, then finish with a random ending animation
	private TimerEachHandler handler = new TimerEachHandler(25,25, true, new ITimerEachCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// Returns the role to the idle animation with state 0 before the next run;
				// changeRoleAction also clears the shot flag here.
				changeRoleAction("normal");
				mRole.setState(0, 0);
				actionState = ConstantUtil.random.nextInt(3)+10;
			}
			
			@Override
			public void onTimeEachPassed(TimerHandler pTimerHandler,float eachTime, int number) {
				// Ticks 3 and 5 start the shoot animation and then fire, ahead of the state, anger
				// and ending ticks that actionState sets later in the run.
				if(number == 3)
				{
					changeRoleAction("shoot");
				}
				else if(number == 5)
				{
					mRole.isShoot(true);
				}
				else if(number == actionState)
				{
					mRole.setState(statePlayer[ConstantUtil.random.nextInt(statePlayer.length)], 2);
				}else if(number == actionState+2){
					changeRoleAction("angry");
					mRole.setState(6, 6);
				}else if(number == actionState+12){
					changeRoleAction(actionPlayer[ConstantUtil.random.nextInt(actionPlayer.length)]);
				}
			}
		});
	
	/**
	 * Name of the animation the role last switched to, recorded by playListener.
	 */
	private String currentAction = "";

	private Player.PlayerListener playListener = new Player.PlayerListener(){
		@Override
		public void preProcess(com.syverix.spriter.Player player) {
		}
	
		@Override
		public void postProcess(com.syverix.spriter.Player player) {
		}
	
		@Override
		public void mainlineKeyChanged(Mainline.Key prevKey,Mainline.Key newKey) {
		}
	
		@Override
		public void animationFinished(Animation animation) {
		}
	
		@Override
		public void animationChanged(Animation oldAnim, Animation newAnim) {
			// Only animation changes are tracked; the other callbacks do nothing.
			currentAction = newAnim.name;
		}
	};

	/**
	 * Bombs currently attached to this layer, scanned every frame by checkBomb.
	 */
	private SmartList<IBomb> bombList = new SmartList<IBomb>();
	/**
	 * Extra margin past the right edge before a bomb counts as gone.
	 */
	private final float baseGap = 20;
	private MyGoods mMyGoods;

	// Role}
	
	public MenuLayer(Scene pScene, MyGoods pMyGoods) {
		super(pScene);

		this.setSize(pScene.getWidth(), pScene.getHeight());
		mMyGoods = pMyGoods;
		
		// initSprite reads mMyGoods, so the goods must be stored first; the demo script then
		// starts at once.
		initSprite();
		startGame(true);
	}

	private void initSprite() {
		cloudGroup = new EntityGroup(this.getScene());
		cloudGroup.setSize(this.getScene().getWidth(),this.getScene().getHeight());
		this.attachChild(cloudGroup);
		mRole = new Role(getScene(), this,new int[]{mMyGoods.getRoleId(),mMyGoods.getBatteryId(),mMyGoods.getBombId()});
		this.attachChild(mRole);
		mRole.setPlayerListener(this.playListener);
	}

	public Role getRole(){
		return mRole;
	}
	
	/**
	 * Swaps in a fresh role built from the current goods, hidden, at the old z-index and with the
	 * same listener. The timers read mRole on each tick, so from then on they drive the new role.
	 */
	public Role resetRole(){
		int mZindex = mRole.getZIndex();
		this.detachChild(mRole);
		mRole = new Role(getScene(), this,new int[]{mMyGoods.getRoleId(),mMyGoods.getBatteryId(),mMyGoods.getBombId()});
		mRole.setVisible(false);
		this.attachChild(mRole,mZindex);
		mRole.setPlayerListener(this.playListener);
		return mRole;
	}
	
	private void changeRoleAction(String action)
	{
		mRole.setAnimation(action);
		// Anger fires a high shot and, unlike every other action except shoot, leaves the shot
		// flag as it was.
		if(action.equals("angry"))
		{
			mRole.highShoot();
		}
		if(action.equals("shoot"))
		{
			// Starts the launcher swing; moveHandler unregisters itself when its time is up.
			registerUpdateHandler(moveHandler);
		}
		else
		{
			if(!action.equals("angry"))
			{
				mRole.isShoot(false);
			}
		}
	}

	public void startGame(boolean isStart){
		if(isStart){
			// Resetting before registering makes each start replay the script from the beginning.
			handler.reset();
			registerUpdateHandler(handler);
		}
		else{
			unregisterUpdateHandler(handler);
		}
	}
	
	@Override
	public float getHorizon(){
		// The role's bottom edge is the ground line at which bombs die.
		return mRole.getBottomY();
	}

	@Override
	public void putRoleBomb(IBomb pBomb){
		this.attachChild((IEntity)pBomb);
		// The list must match the children, because checkBomb only sees bombs added here.
		bombList.add(pBomb);
	}
	

	@Override
	public void putOutRoleBomb(IBomb bomb){
		bombList.remove(bomb);
		this.detachChild((IEntity)bomb);
	}


	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		run(pSecondsElapsed);
	}


	private void run(float pSecondsElapsed) {
		// Skips frames before the role exists.
		if(mRole == null){return;}
		mRole.action(pSecondsElapsed);
		checkBomb();
	}


	private void checkBomb(){
		int sizeBullet = bombList.size();
		// Walks from the end so that, if a bomb leaves the list during the pass, the indices still
		// to visit stay valid.
		for (int i = sizeBullet -1; i >= 0; i-- ) {
			IBomb bomb = bombList.get(i);
			checkBombDie(bomb);
		}
	}
	
	private boolean checkBombDie(IBomb pbomb){
		IEntity bomb = pbomb.getBody();
		// A bomb dies once its x is more than 20 past the layer width, for example past 500 on a
		// 480-wide layer, or once its bottom reaches the role's bottom line.
		if(bomb.getX()>(this.getWidth() + baseGap)
			||bomb.getBottomY() >= getHorizon()){
			pbomb.setDie();
			return true;
		}
		return false;
	}

		/**
		 * Must be called before shake, since onShake moves between this stored position and
		 * offsets from it.
		 */
		public void saveOriginal()
		{
			origianlx = this.getX();
			origianly = this.getY();
		}
		@Override
		public void shake(float pShakeValue)
		{
			onShake(this,0.05f,pShakeValue);
		}
	
		public void onShake(Entity entity,float time, float gap)
		{
			// With gap 10, x goes out 5 and back, then y shifts 10 and back. That makes four legs
			// of the given time each, 0.2 in all for shake's 0.05.
			float toX = origianlx + gap*0.5f;
			float toY = origianly + gap*1f;
			// Clearing first stops a running shake from stacking with this one.
			entity.clearEntityModifiers();
			MoveModifier modifier1 = new MoveModifier(time, origianlx, toX, origianly,origianly, EaseBackIn.getInstance());
			MoveModifier modifier2 = new MoveModifier(time, toX, origianlx, origianly,origianly, EaseBackIn.getInstance());
			SequenceEntityModifier sequenceEntityModifier = new SequenceEntityModifier(modifier1,modifier2);
	
			modifier1 = new MoveModifier(time, origianlx, origianlx, origianly,toY, EaseBackIn.getInstance());
			modifier2 = new MoveModifier(time, origianlx, origianlx,toY,origianly, EaseBackIn.getInstance());
			SequenceEntityModifier sequenceEntityModifier2 = new SequenceEntityModifier(modifier1,modifier2);
	
			SequenceEntityModifier peModifier = new SequenceEntityModifier(sequenceEntityModifier,sequenceEntityModifier2);
	
			LoopEntityModifier loopEntityModifier = new LoopEntityModifier(peModifier,1);
			entity.registerEntityModifier(loopEntityModifier);
		}

	@Override
	public BaseEntityGroup getCloudGroup() {
		return cloudGroup;
	}
}
