/*
 * Models one enemy in the game scene and drives it from spawn to death. The constructor builds the
 * body sprite first, then the health bar. The body may hang under a balloon, or get wheels, wings
 * or a shake effect chosen by its numeric id. init then places it on the layer and loads its score
 * and the ids it can spawn. Each frame action moves it left, emits smoke or cloud puffs, runs an
 * optional jump, spawns other enemies and turns its wheels. onInjured applies damage and slowdowns
 * and updates the bar; setDie removes it and plays an explosion plus a coin that flies to the
 * score position and adds points midway.
 */
package com.cat.CatSurname.entity.moster;

import com.cat.CatSurname.component.OrientationEntityGroup;
import com.cat.CatSurname.data.MosterData;
import com.cat.CatSurname.entity.IBomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.Cloud;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.entity.explosion.Explosion;
import com.cat.CatSurname.entity.explosion.ExplosionBoss;
import com.cat.CatSurname.entity.moster.component.BloodStrip;
import com.cat.CatSurname.entity.moster.component.NumberEffect;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.gameLayout.BaseLayer;
import com.cat.CatSurname.scene.gameLayout.ButtonLayout;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.scene.gameLayout.Gamelogic;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.scene.gamedata.MosterInfo;
import com.cat.CatSurname.scene.gamedata.MosterSQL;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.MoveXModifier;
import com.kk.entity.shape.IShape;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.modifier.IModifier;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Speed and blood live in mMosterInfo, which is shared by action, speedCut, freezing and their
 * timers; init must run before action or onInjured, since both dereference it.
 */
public class Moster extends OrientationEntityGroup {
	protected AnimatedSprite bg;
	protected AnimatedSprite wheel;
	private AnimatedSprite wheel2 ;
	private AnimatedSprite wheel3;
	protected String wheelRes;
	protected String wheelRes_big;
	/**
	 * Minimum width and base height for the health bar built in itinBloodStrip.
	 */
	private float baseBwidth = 35, baseBheight = 3;
	protected MovingData mData;
	protected OrientationEntityGroup ballonGroup;
	protected AnimatedSprite ballon;
	protected BloodStrip mBloodStrip;
	private int mScore;
	public boolean isCloud = false;
	public boolean isSmoke = false;
	/**
	 * Used first for big smoke: shows the sprite when its modifier starts and leaves it attached
	 * at the end.
	 */
	IEntityModifier.IEntityModifierListener iSmokeListener1 = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			arg1.setVisible(true);
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
		}

	};
	/**
	 * Shows a smoke sprite when its modifier starts and detaches it at the end, so each puff
	 * removes itself.
	 */
	IEntityModifier.IEntityModifierListener iSmokeListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			arg1.setVisible(true);
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			arg1.detachSelf();
		}

	};
	/**
	 * Listener for the dash started by onAccelerate. At start it attaches an angry dialog just
	 * above the body's right edge and sets isCloud, so action adds a cloud every interval. At the
	 * end callOffFlight leaves cloud mode.
	 */
	IEntityModifier.IEntityModifierListener iEMListener = new IEntityModifier.IEntityModifierListener() {
		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			expression = new AnimatedSprite(0, 0,
					"Pic_RushLiveAngryDialog", getVertexBufferObjectManager());
			expression.setRotationCenter(expression.getWidthHalf(),
					expression.getHeightHalf());
			expression.setRightPositionX(bg.getRightX());
			expression.setBottomPositionY(bg.getTopY() - 10);
			Moster.this.attachChild(expression);
			isCloud = true;
		}
		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			Moster.this.callOffFlight();
		}

	};
	protected float old_x, old_y;
	protected BaseLayer mLayer;
	private MoveXModifier modifier;
	/**
	 * Only the finish callback acts: the body keeps its last frame while still in cloud mode,
	 * otherwise it returns to frame 0, and the dialog attached by iEMListener is removed.
	 */
	AnimatedSprite.IAnimationListener IAListener = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationStarted(AnimatedSprite animatedSprite,
				int initialLoopCount) {
		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite animatedSprite,
				int loopNumberLeft, int initialLoopCount) {
		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite animatedSprite,
				int frameNumberLeft, int initialLoopCount) {
		}

		@Override
		public void onAnimationFinished(AnimatedSprite animatedSprite) {
			if (isCloud)
				bg.setCurrentTileIndex(bg.getTileCount()-1);
			else
				bg.setCurrentTileIndex(0);
			Moster.this.detachChild(expression);
		}
	};
	protected float moveTime;
	protected boolean isAction;
	protected boolean makeMoster;
	/**
	 * Ids this enemy can spawn, loaded in init; makeMosterAction picks one at random.
	 */
	protected List<Float> listMoster;
	/**
	 * Seconds between spawns: 4 for the first, then redrawn as 4 to 9.
	 */
	protected float timeGap = 4;
	protected MosterInfo mMosterInfo;
	private float currentTimes;
	protected float mId;
	/**
	 * Keyed by the id rounded down to a whole number (see init).
	 */
	protected HashMap<Float, MosterData> mapMosterData;
	/**
	 * Seconds between small smoke or cloud puffs; ids 6 and 7 use 0.2.
	 */
	private float interval = 0.3f;
	private boolean hurtFirst;
	/**
	 * mSmokeInterval is the delay before the first big smoke (9 to 16 s for ids 6 and 7); after
	 * the first one it becomes 20.
	 */
	private float mTime,mSmokeTime,mSmokeInterval=10f;
	private TimerHandler thSpeedCut;
	/**
	 * Seconds a hit slows the enemy, and seconds a 412 bomb freezes it.
	 */
	private float speedCutTime = 0.4f,freezTime=4;
	protected boolean onFreezing;
	private TimerHandler handler;
	/**
	 * Pixels that beatBack pushes the enemy to the right.
	 */
	private float backX=5;
	protected boolean isDie;
	/**
	 * Last 411 bomb that hit, used by isHurting to count each such bomb once.
	 */
	private IBomb bomb411;
	private boolean isRecycle;
	/**
	 * Both constructors cast the layer to GameLayout to read this, so the layer passed in must be
	 * a GameLayout.
	 */
	protected final int currentLevel;
	private int tileCount;
	/**
	 * Blood represented by one body frame; changeTileIndex uses it to pick a damage frame.
	 */
	private float eachBlood;
	/**
	 * Removes the hit flash from the layer when its fade modifier ends.
	 */
	IEntityModifier.IEntityModifierListener CannonDamageListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
		}

		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			mLayer.detachChild(arg1);
		}
	};
	private AnimatedSprite expression;
	/**
	 * Added to the enemy id to form the key passed to getNumberEffect.
	 */
	private int mosterType=100;
	private AnimatedSprite downWing;
	private AnimatedSprite upWing;

	/**
	 * addBallon must run first: it creates bg, whose size itinBloodStrip reads.
	 */
	public Moster(BaseLayer pLayer, String pName, final float Id) {
		super(pLayer.getScene());
		mLayer = pLayer;
		mId = Id;
		currentLevel  = ((GameLayout)pLayer).getLevelInfo().getLevel();
		addBallon(pName);
		itinBloodStrip(pLayer);

	}
	/**
	 * Sets only currentLevel; bg, mLayer, mId and mBloodStrip stay unset, and init, action and
	 * onInjured all use them.
	 */
	public Moster(BaseLayer pLayer) {
		super(pLayer.getScene());
		currentLevel  = ((GameLayout)pLayer).getLevelInfo().getLevel();
	}

	
	/**
	 * Mirrors the body and starts its animation at 250 ms per frame.
	 */
	public void setFlippedHorizontal(){
		bg.setFlippedHorizontal(true);
		bg.animate(250);
	}

	/**
	 * Width is half the body width, at least 35; height is 3 plus a twentieth of the body height.
	 * A 100x60 body gives a 50x6 bar; a 40-wide body gets the 35 minimum.
	 */
	protected void itinBloodStrip(BaseLayer pLayer) {
		float width = bg.getWidth()*3/6f;
		if (width<baseBwidth)
			width = baseBwidth;
		mBloodStrip = new BloodStrip(pLayer.getScene(),width, baseBheight + bg.getHeight()/20);
		attachChild(mBloodStrip);
		mBloodStrip.setBottomPositionY(-10);
		mBloodStrip.setCentrePositionX(getWidthHalf());
		if (mId == 10000 || mId == 10001)
			mBloodStrip.setVisible(false);

		// For bodies taller than 350 the bar is moved down into the body, e.g. a 400-high body
		// puts its bottom at 50.
		if (bg.getHeight() > 350)
			mBloodStrip.setBottomPositionY(bg.getHeight()-350);
	}

	public float getMosterId() {
		return mId;
	}

	protected void addBallon(String pName) {
		// Balloon enemies are ids strictly between 300 and 400. The frame comes from the last
		// digit minus one, e.g. 315 gives 4. The line texture is 36 when the id modulo 300 exceeds
		// 60 (365 gives 65), otherwise 30.
		if (mId > 300 && mId<400) {
			int textueid = ((int)mId%100)%10-1;
			int lineId = 30;
			if (mId%300>60)
				lineId = 36;
			ballonGroup = new OrientationEntityGroup(getScene());
			ballon = new AnimatedSprite(0, 0,
					"moster_Balloon", getVertexBufferObjectManager());
			ballonGroup.attachChild(ballon);
			ballon.setCurrentTileIndex(textueid);
			AnimatedSprite line = new AnimatedSprite(0, ballon.getBottomY()-5,
					"mosterLine"+lineId, getVertexBufferObjectManager());
			ballonGroup.attachChild(line);
			line.setCentrePositionX(ballon.getWidthHalf());
			ballonGroup.setWrapSize();
			this.attachChild(ballonGroup);
			// The body is placed 40 px above the balloon group's bottom so the line overlaps it,
			// and is centred under the balloon.
			bg = new AnimatedSprite(0, ballonGroup.getBottomY()-40, pName,
					getVertexBufferObjectManager());
			this.attachChild(bg);
			bg.setCentrePositionX(ballonGroup.getWidthHalf());
			this.setWrapSize();
		}else {
			bg = new AnimatedSprite(0, 0, pName,
					getVertexBufferObjectManager());
			this.attachChild(bg);
			this.setWrapSize();
			// Each instance picks one of two textures at random; the smaller wheels below use it.
			if (new Random().nextInt(2)==0)
				wheelRes = "Large_IronWheel";
			else
				wheelRes = "Big_Wheel";
			
			

		// This block runs only in the non-balloon branch. Ids 1–4, 6, 7, 10–13 and 20–23 get one
		// car wheel; id 5 gets two; 30–39 shake; 72 gets wings; 1000–1002 get boss wheels; other
		// ids get nothing extra.
		if (mId != 1 && mId != 2 && mId != 3 && mId != 4 && mId != 6 && mId != 7
				&& mId != 10 && mId != 11 && mId != 12 && mId != 13
				&& mId != 20 && mId != 21 && mId != 22 && mId != 23) {
			if (mId != 5 ) {

				// Flying enemies rotate around their bottom-right corner while they shake.
				if (mId >= 30 && mId < 40) {
					// 飞行物 例如：蜜蜂，蝙蝠
					bg.setRotationCenter(bg.getWidth(), bg.getHeight());
				    MyModifiers.getInstance().onMoveShake(bg, 2,
				    		bg.getY()+2, bg.getY(), -4, 4);
				}else if (mId==72){
					downWing = new AnimatedSprite(0, 0, "Pic_Live_Nian_WingO", getVertexBufferObjectManager());
					downWing.setLeftPositionX(bg.getRightX() - 25);
					downWing.setTopPositionY(bg.getTopY()+17);
					// Lower z-index than the body so both wings draw behind it; sortChildren below
					// applies the new order.
					downWing.setZIndex(bg.getZIndex()-2);
					downWing.setRotationCenter(0, downWing.getHeightHalf());
					this.attachChild(downWing);
					upWing = new AnimatedSprite(0, 0, "Pic_Live_Nian_WingB", getVertexBufferObjectManager());
					upWing.setCentrePositionX(downWing.getCentreX()+2);
					upWing.setTopPositionY(downWing.getTopY()-20);
					upWing.setZIndex(bg.getZIndex()-1);
					upWing.setRotationCenter(0, downWing.getHeightHalf());
					this.attachChild(upWing);
					this.sortChildren();
					
					MyModifiers.getInstance().onWingShake(downWing, 0.1f, 0, 10);
					MyModifiers.getInstance().onWingShake(upWing, 0.1f, 0, -15);
				}else if(mId>=1000&&mId<1100){
					if (mId == 1000) {
						wheelRes_big = "Pic_Live_TutorialBoss_Lv1_Wheel";
						wheel = new AnimatedSprite(0, 0,
								wheelRes_big, getVertexBufferObjectManager());
						wheel.setRotationCenter(wheel.getWidthHalf(),
								wheel.getHeightHalf());
						wheel.setCentrePositionX(bg.getRightX() - 127);
						wheel.setBottomPositionY(bg.getBottomY() - 1);
						this.attachChild(wheel);
					}else if (mId == 1001) {
						wheelRes_big = "LargeWheel";
						wheel = new AnimatedSprite(0, 0,
								wheelRes_big, getVertexBufferObjectManager());
						wheel.setRotationCenter(wheel.getWidthHalf(),
								wheel.getHeightHalf());
						wheel.setCentrePositionX(bg.getRightX() - 123);
						wheel.setBottomPositionY(bg.getBottomY() - 1);
						this.attachChild(wheel);
						
						// The two extra wheels of id 1001 use the randomly chosen small texture,
						// while the main wheel uses the large one.
						wheel2 = new AnimatedSprite(0, 0,
								wheelRes, getVertexBufferObjectManager());
						wheel2.setRotationCenter(wheel2.getWidthHalf(),
								wheel2.getHeightHalf());
						wheel2.setCentrePositionX(bg.getRightX() - 72);
						wheel2.setBottomPositionY(bg.getBottomY() - 1);
						this.attachChild(wheel2);
						
						wheel3 = new AnimatedSprite(0, 0,
								wheelRes, getVertexBufferObjectManager());
						wheel3.setRotationCenter(wheel3.getWidthHalf(),
								wheel3.getHeightHalf());
						wheel3.setCentrePositionX(bg.getRightX() - 175);
						wheel3.setBottomPositionY(bg.getBottomY() - 1);
						this.attachChild(wheel3);

						MyModifiers.getInstance().onVehicleShakeUpDown(bg);
					}else if (mId == 1002) {
						wheelRes_big = "LargeWheel";
						wheel = new AnimatedSprite(0, 0,
								wheelRes_big, getVertexBufferObjectManager());
						wheel.setRotationCenter(wheel.getWidthHalf(),
								wheel.getHeightHalf());
						wheel.setCentrePositionX(bg.getRightX() - 90);
						wheel.setBottomPositionY(bg.getBottomY() - 3);
						this.attachChild(wheel);
						MyModifiers.getInstance().onVehicleShakeUpDown(bg);
					}
				}
				
			}else {
				//大车
				wheel = new AnimatedSprite(0, 0, wheelRes,
						getVertexBufferObjectManager());
				wheel.setRotationCenter(wheel.getWidthHalf(),
						wheel.getHeightHalf());
				wheel.setCentrePositionX(bg.getRightX() - 25);
				wheel.setBottomPositionY(bg.getBottomY() - 1);
				this.attachChild(wheel);
				
				wheel2= new AnimatedSprite(0, 0, wheelRes,
						getVertexBufferObjectManager());
				wheel2.setRotationCenter(wheel2.getWidthHalf(),
						wheel2.getHeightHalf());
				wheel2.setCentrePositionX(bg.getRightX() - 68);
				wheel2.setBottomPositionY(bg.getBottomY() - 1);
				this.attachChild(wheel2);
				
				MyModifiers.getInstance().onVehicleScale(bg, bg.getCentreX(), bg.getBottomY()-30);
			}
		}else {
			//汽车
				wheel = new AnimatedSprite(0, 0, wheelRes,
						this.getVertexBufferObjectManager());
				wheel.setRotationCenter(wheel.getWidthHalf(),
						wheel.getHeightHalf());
				wheel.setCentrePositionX(bg.getRightX() - 33);
				wheel.setBottomPositionY(bg.getBottomY() - 3);
				this.attachChild(wheel);
			if (mId == 22 || mId == 23) {
				wheel.setCentrePositionX(bg.getRightX() - 35);
				wheel.setBottomPositionY(bg.getBottomY() - 1);
				MyModifiers.getInstance().onVehicleShakeUpDown(bg);
			}else if (mId == 10 || mId == 11 || mId == 12 || mId == 13) {
				wheel.setCentrePositionX(bg.getLeftX() + 37);
				wheel.setBottomPositionY(bg.getBottomY());
				MyModifiers.getInstance().onVehicleShakeUpDown(bg);
			}else if (mId == 6||mId == 7) {
				// Ids 6 and 7 emit smoke; their first big smoke comes after 9 to 16 s.
				isSmoke = true;
				mSmokeInterval = ConstantUtil.random.nextInt(8)+9;
				interval = 0.2f;
				wheel.setCentrePositionX(bg.getRightX() - 30);
				wheel.setBottomPositionY(bg.getBottomY() - 2);
				MyModifiers.getInstance().onVehicleShake(bg
						,bg.getWidthHalf(), bg.getHeightHalf());
				
			}else {
				MyModifiers.getInstance().onVehicleShake(bg
						,bg.getWidthHalf(), bg.getHeightHalf());
			}
		}
		}
	}

	/**
	 * Only the body sprite counts for hits, so the balloon, wheels and wings are ignored.
	 */
	public boolean collidesWith(IShape shape) {
		return bg.collidesWith(shape);
	}

	/**
	 * Plays the body animation once at 150 ms per frame and moves from pFromX to pToX over 2 s;
	 * iEMListener and IAListener handle the dialog and cloud mode.
	 */
	public void onAccelerate(float pFromX, float pToX) {
		bg.animate(150, false, IAListener);
		horizontalMove(Moster.this, 2, pFromX, pToX, iEMListener);
	}

	public void horizontalMove(Moster moster, float time, float fromX,
			float toX, IEntityModifier.IEntityModifierListener listener) {
		// Kept in a field so onInjured can unregister the dash early.
		modifier = new MoveXModifier(time, fromX, toX, listener);
		moster.registerEntityModifier(modifier);
	}

	private void addCloud() {
		// Attached to this entity at the body's right side, so the cloud moves along with the
		// enemy.
		Cloud cloud = new Cloud(5, 0, this.getVertexBufferObjectManager());
		cloud.setCentrePositionY(bg.getCentreY());
		cloud.setLeftPositionX(bg.getRightX());
		this.attachChild(cloud);
	}

	/**
	 * Starts hidden and is shown when its modifier starts. Over 2 s it rises 200 px and drifts
	 * right 30 or 100 px at an angle of -44 to 45, then iSmokeListener detaches it.
	 */
	private void addSmoke() {
		AnimatedSprite mSmoke = new AnimatedSprite(0, 0,
				"Particle_Single_Black_Cloud_Big",
				getVertexBufferObjectManager());
		mSmoke.setCentrePositionY(bg.getCentreY());
		mSmoke.setCentrePositionX(bg.getCentreX() + 5);
		mSmoke.setVisible(false);
		this.attachChild(mSmoke, bg.getZIndex() - 1);
		float mAngle = 45 - ConstantUtil.random.nextInt(90);
		float mX;
		if (ConstantUtil.random.nextInt(2) == 1)
			mX = 100;
		else
			mX = 30;
		MyModifiers.getInstance().onSmokeUp(mSmoke, 2, mSmoke.getX(),
				mSmoke.getX() + mX, mSmoke.getY(), mSmoke.getY() - 200,
				mAngle, iSmokeListener);
	}

	/**
	 * Two puffs are attached to the layer rather than to this entity, so they stay where they were
	 * emitted. The random values give a vertical spawn offset of -24 to 25 and horizontal offset
	 * and drift of -44 to 45.
	 */
	private void addBigSmoke() {
		for (int i = 0; i < 2; i++) {
			float mAngle = 25 - ConstantUtil.random.nextInt(50);
			float mAngle2 = 45 - ConstantUtil.random.nextInt(90);
			float mAngle3 = 45 - ConstantUtil.random.nextInt(90);
			AnimatedSprite big_Smoke = new AnimatedSprite(0, 0, "Pic_Smoke",
					getVertexBufferObjectManager());
			big_Smoke.setBottomPositionY(getBottomY() + 50 + mAngle);
			big_Smoke.setCentrePositionX(getCentreX() + mAngle2);
			big_Smoke.setVisible(false);
			mLayer.attachChild(big_Smoke);
			big_Smoke.setScaleCenter(big_Smoke.getWidthHalf(),
					big_Smoke.getHeightHalf());
			MyModifiers.getInstance().onBigSmoke(big_Smoke, 3,
					big_Smoke.getX(), big_Smoke.getX() + mAngle2,
					big_Smoke.getY(), big_Smoke.getY() + mAngle3, mAngle,
					iSmokeListener1, iSmokeListener);
		}
	}

	/**
	 * Leaves cloud mode, which stops cloud puffs in action, and shows frame 0.
	 */
	private void callOffFlight() {
		isCloud = false;
		bg.setCurrentTileIndex(0);
	}

	public void init(MosterInfo pMosterInfo) {
		mMosterInfo = pMosterInfo;
		// Blood comes from the info; the last argument is the id modulo 300 plus 500, e.g. 315
		// gives 515.
		mData = new MovingData(pMosterInfo.getSpeed(), 0, (int)mMosterInfo.getOriginalBlood(), 20, (int)mMosterInfo.getMosterId()%300+500);
		float pX = pMosterInfo.getPx();
		// getPy is a height above the horizon: horizon 400, body height 60, py 20 put the top at
		// 320.
		float pY = mLayer.getHorizon() - bg.getHeight()
				 - pMosterInfo.getPy();
		// A zero x means spawn at the layer's right edge.
		if (pX == 0) {
			pX = mLayer.getWidth();
		}
		this.setPosition(pX, pY);
		
		mBloodStrip.updataText(mMosterInfo.getOriginalBlood()+"");
		// The starting centre is the reference used by intPutAction for the jump and by
		// actionWheel for wheel rotation.
		old_x = getCentreX();
		old_y = getCentreY();
		if (pMosterInfo.getMosterId() != 10000 || pMosterInfo.getMosterId() != 10001) 
		{
			MosterSQL sql = new MosterSQL(getActivity());
			mapMosterData = GameFactory.getInstance().getMyMosters().getMapMoster();
			listMoster = sql.getMosterIds(mId);
			sql.close();
		}
		Lo.d("mosterhouse init", "listMoster:"+listMoster);
		// Rounding id minus 0.5 rounds positive ids down: 315.7 gives 315, and 315.0 gives
		// round(314.5), which is 315. The map must hold that key, or getScore is called on null.
		mMosterInfo.setScore(mapMosterData.get((float)Math.round(mId-0.5)).getScore());
		
		 tileCount = bg.getTileCount();
		 // e.g. 1000 blood over 4 frames gives 250 per frame.
		 eachBlood = mMosterInfo.getOriginalBlood()/tileCount;
	}


	/**
	 * Spawns another enemy from table data and returns that data. Blood uses this enemy's ratio
	 * and bonus: base 100, ratio 50, bonus 10 give 100 + 50 + 10 = 160. The score the new info
	 * starts with is divided by 10.
	 */
	protected MosterData makeMoster(float mosterId) {
		Lo.d("产怪", "mosterId:"+mosterId);
		MosterInfo mosterInfo = new MosterInfo(mosterId);
		MosterData mosterData = mapMosterData.get((float)Math.round(mosterId-0.5));
		mosterInfo.setSpeed(mosterData.getSpeed());
		mosterInfo.setOriginalSpeed(mosterData.getSpeed());
		int level = currentLevel-mosterData.getFirstlevel();
		int blood = (int)(mosterData.getBoold()+mosterData.getBoold()*mMosterInfo.getBloodRatio()*0.01f+mMosterInfo.getAddBlood()); 
		mosterInfo.setBlood(blood);
		mosterInfo.setScore(mosterInfo.getScore()/10);
		Moster moster = GameFactory.getInstance().getMoster(mosterId);
		mosterInfo.setX(getMyPx(moster));
		// Y is a random spawn point's Y plus up to positionRandom; init then treats it as a height
		// above the horizon.
		float pY = mosterData.getPoint()[ConstantUtil.random.nextInt(mosterData.getPoint().length)].getY()+ConstantUtil.random.nextFloat()*mosterData.getPositionRandom();
		mosterInfo.setY(pY);
		moster.init(mosterInfo );
		mLayer.putInMoster(moster);
		moster.setScaleCenter(moster.getWidthHalf(), moster.getHeightHalf());
		return mosterData;
	}

	/**
	 * Rolls a wheel by arc length: angle in degrees = 180·pX/(π·r), with r the half height. Moving
	 * 10 px with r = 20 turns it about 28.6°. Null wheels are skipped.
	 */
	public void turn(IEntity entity, float pX) {
		if (entity != null) {
			float gunRotate = (float) ((180 * pX) / (Math.PI * (entity
					.getHeightHalf())));
			entity.setRotation(entity.getRotation() - gunRotate);
		}
	}

	public AnimatedSprite getBody() {
		return bg;
	}

	public MosterInfo getDataInfo() {
		return mMosterInfo;
	}
	/**
	 * Per-frame update: moves left by speed times elapsed seconds, then handles puffs, big smoke,
	 * spawning, the jump and wheel turning.
	 */
	public void action(float pSecondsElapsed) {
		setX(getX()-mMosterInfo.getSpeed()*pSecondsElapsed);
		moveTime += pSecondsElapsed;
		currentTimes += pSecondsElapsed;
		mTime+=pSecondsElapsed;
		mSmokeTime+=pSecondsElapsed;
		if (mTime>interval) {
			// The timer is reset to 0 rather than reduced, so any overshoot past the interval is
			// dropped.
			mTime = 0;
			if (isSmoke)
				addSmoke();
			if (isCloud)
				addCloud();
		}
		if (isSmoke && mSmokeTime>mSmokeInterval) {
			mSmokeInterval=20;
			mSmokeTime = 0;
			addBigSmoke();
		}
		// Spawning starts only after intPutAction lands and sets makeMoster; listMoster must be
		// loaded by then, since its size is read.
		if (makeMoster && currentTimes >= timeGap) {
			currentTimes = 0;
			if (listMoster.size() > 0)
				makeMosterAction();
		}
		if (isAction)
			intPutAction();
		actionWheel();
	}
	protected void actionWheel(){
		// Positive when the enemy moved left since the last frame.
		float pX = old_x - getCentreX();
		turn(wheel, pX);
		turn(wheel2, pX);
		turn(wheel3, pX);
		old_x = getCentreX();
	}
	protected void makeMosterAction() {
		int id = ConstantUtil.random.nextInt(listMoster.size());
		float i = listMoster.get(id);
		makeMoster(i);
		// nextInt(6)+4 gives the next gap: 4 to 9 seconds.
		timeGap = ConstantUtil.random.nextInt(6)+4 ;
	}

	/**
	 * Vertical offset is a projectile curve in time scaled by 5 and 8. The centre X is reset to
	 * old_x every frame, so the enemy holds its horizontal position while jumping. Once its bottom
	 * passes horizon + 30 it is clamped there, the jump ends and spawning is enabled.
	 */
	protected void intPutAction(){
		float pY =  (float) (mData.V0 * Math.sin(mData.Sita) * moveTime * 5
		- mData.G * moveTime * 8 * moveTime * 8 / 2);
		this.setCentrePosition(old_x, old_y-pY);
		if (getBottomY() >= mLayer.getHorizon()+30) {
			setBottomPositionY(mLayer.getHorizon()+30);
			isAction = false;
			makeMoster = true;
		}
	}
	protected float getMyPx(Moster moster) {
		float pX = mLayer.getWidth();
		return pX;
	}
	/**
	 * On the first hit, id 38 starts its dash: a 412 bomb plays the dash in place, while other
	 * bombs move it 230 px left. A later 412 hit during cloud mode cancels the dash. Every hit
	 * also slows the enemy through speedCut.
	 */
	public boolean onInjured(MovingData pData) {
		if (!hurtFirst) {
			hurtFirst = true;
			if (mId==38) {
				if (pData.bombId==412)
					onAccelerate(getX(),getX());
				else
					onAccelerate(getX(), getX() - 230);
			}
		} else {
			if (pData.bombId==412 && isCloud && mId==38) {
				// 冰冻飞机也要能破坏跳舞飞机的加速机制
				this.unregisterEntityModifier(modifier);
				callOffFlight();
			}
		}
		int minusBlood=pData.hurt;
		// A 414 bomb adds a share of the original blood set by level type: 20% for type 1, 5% for
		// type 2, 10% otherwise. Original 1000, type 1 and hurt 30 give 230.
		if (pData.bombId == 414) {
			float  ratio;
			if (GameScene.LEVELTYPE == 1)
				ratio = 0.2f;
			else if (GameScene.LEVELTYPE == 2)
				ratio = 0.05f;
			else 
				ratio = 0.1f;
			minusBlood = (int) ( mMosterInfo.getOriginalBlood()*ratio + pData.hurt);
		}else if (pData.bombId == 412) {
			freezing();
		}
		speedCut();
		boolean isDie = mMosterInfo.minusBlood(minusBlood);
		makeEffect(minusBlood);
		if (pData.bombId == 411) {
			MyAudio.getInstance().playSound("Effect_Ammo_IronBall_Hit_0.mp3");
			ExplodeBullet explodeBullet = new ExplodeBullet(mLayer.getScene(),"Pic_Piece_Effect_IronBall_Impact",-30,0);
			explodeBullet.setCentrePosition( pData.getSprite().getCentreX()+explodeBullet.getWidthHalf(),pData.getSprite().getCentreY());
			mLayer.attachChild(explodeBullet);
		}
		mBloodStrip.minusWidth(mMosterInfo.getRatioBlood());
		mBloodStrip.updataText(mMosterInfo.getOriginalBlood()+"/" +mMosterInfo.getBlood());
		changeTileIndex();
		this.isDie = isDie;
		return isDie;
	}
	
	/**
	 * Only ids 1001, 1004 and 1005 show damage frames. Index = tileCount − floor(blood/eachBlood)
	 * − 1. With 4 frames of 250, blood 600 gives 4 − 2 − 1 = 1, and blood 0 gives the last frame,
	 * 3.
	 */
	private void changeTileIndex() {
		if (mId==1001||mId==1004||mId==1005) {
			int index = tileCount-(int)(mMosterInfo.getBlood()/eachBlood)-1;
			Lo.d("TileIndex", "index:"+index+" tileCount:"+tileCount+" Blood:"+mMosterInfo.getBlood());
			bg.setCurrentTileIndex(index);
		}
	}

	/**
	 * Does nothing while frozen. It scales the current speed, so hits within the window compound:
	 * 100 becomes 20, then 4. The timer is created once and reset on later hits; after 0.4 s it
	 * restores the original speed unless frozen.
	 */
	protected void speedCut(){
		if (!onFreezing) {
			mMosterInfo.setSpeed(mMosterInfo.getSpeed()*0.2f);
			if (thSpeedCut == null) {
				thSpeedCut = new TimerHandler(speedCutTime, new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler arg0) {
						if (!onFreezing) {
							mMosterInfo.setSpeed(mMosterInfo.getOriginalSpeed());
						}
					}
				});
				this.registerUpdateHandler(thSpeedCut);
			}else {
				thSpeedCut.reset();
			}
		}
	}
	/**
	 * Slows and tints the enemy blue. The one timer is reset by each new freeze, so the 4 s count
	 * restarts and the speed and colour return only after the last freeze runs out.
	 */
	protected void freezing(){
		onFreezing = true;
		mMosterInfo.setSpeed(mMosterInfo.getSpeed()*0.2f);
		this.setColor(0.1f, 0.5f, 0.8f);
		if (handler == null) {
			handler = new TimerHandler(freezTime, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler arg0) {
					onFreezing = false;
					mMosterInfo.setSpeed(mMosterInfo.getOriginalSpeed());
					Moster.this.setColor(1f, 1f, 1f);
				}
			});
			this.registerUpdateHandler(handler);
		}else {
			handler.reset();
		}
	}

	/**
	 * Pushes the enemy right by backX pixels.
	 */
	protected void beatBack() {
		float pX = getX() + backX;
		setX(pX);
	}




	/**
	 * Id 10001 adds one gem unless it left the screen (isRecycle). Ids 10000, 10001 and 38 explode
	 * at once; others shake first through onDieAction.
	 */
	public void setDie()
	{
		isDie = true;
		if (!isRecycle && mId==10001) {
			Lo.d("加宝石", "数量："+((GameLayout)mLayer).getButtonLayout().getStone());
			((GameLayout)mLayer).getButtonLayout().addStone(1);
		}
		mLayer.getGamelogic().putOutMosterOnly(Moster.this);
		if (mId==10000||mId==10001||mId==38) {
			makeExplosion();
		}else {
			onDieAction();
		}
	}
	public boolean isDie(Gamelogic gamelogic) {
		return isDie;
		
	}
	/**
	 * Only ids 10000 and above whose right edge is more than 5 px past the left edge; marking them
	 * recycled stops the gem in setDie and the coin in makeExplosion.
	 */
	public boolean isRecycle()
	{
		boolean z = false;
		if (mId>=10000 && ((getX() + mWidth) <=- 5)) {
			isRecycle = true;
			z = isDie = true;
		}
		return z;
	}

	/**
	 * Skipped for ids 10000 and 10001. A flash rises 15 px and fades over 0.4 s. The damage number
	 * flies at speed 40 to 44 with angle π + (mR/90)·π/2 for mR in −119..−60; mR = −90 gives π/2.
	 */
	private void makeEffect(int number) {
		if (mId!=10000&&mId!=10001) {
			AnimatedSprite CannonDamage = new AnimatedSprite(
					0,
					0,
					"CannonDamage",
					this.getVertexBufferObjectManager());
			CannonDamage.setCentrePosition(this.getCentreX(), this.getCentreY());
			mLayer.attachChild(CannonDamage);
			MyModifiers.getInstance().onScaleUpAlpha(
					CannonDamage,
					0.4f,
					CannonDamage.getY(),
					CannonDamage.getY() - 15,
					0.1f, 1f,
					1f, 0.1f,
					CannonDamageListener);
			
			
			
			float  mR = -60-ConstantUtil.random.nextInt(60);
			float  mV = ConstantUtil.random.nextInt(5)+40;
			MovingData mData = new MovingData(mV,Math.PI+(mR/90)*Math.PI/2 ,0, 0, 0);
			NumberEffect effect = GameFactory.getInstance().getNumberEffect(number,mosterType+(int)mMosterInfo.getMosterId(),mData);
			effect.setCentrePosition(this.getCentreX(), this.getCentreY());
			effect.init();
			mLayer.attachChild(effect);
		}
		
	}

	/**
	 * A 411 bomb counts only once in a row; only the last one is remembered, so two such bombs
	 * hitting alternately both count each time.
	 */
	public boolean isHurting(IBomb pHurtBomb) {
		boolean z = true;
		if (pHurtBomb.getMovingData().bombId == 411) {
			if (bomb411 == pHurtBomb)
				z = false;
			else
				bomb411 = pHurtBomb;
		}
		return z;
	}



	/**
	 * Shakes the enemy, then explodes it when the shake ends. Ids above 50 shake harder (20 vs 10,
	 * with offsets of 5 vs 3 px).
	 */
	private void onDieAction() {
		IEntityModifier.IEntityModifierListener iDieAction = new IEntityModifier.IEntityModifierListener() {

			@Override
			public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,
					IEntity arg1) {
				makeExplosion();
			}
		};

		if (mId > 50)
			MyModifiers.getInstance().onDieAction(this, 0.03f,
					bg.getWidthHalf(), bg.getHeightHalf(), 20, getX(),
					getX()+5, getY(), getY() + 5, iDieAction);
		else
			MyModifiers.getInstance().onDieAction(this, 0.03f,
					bg.getWidthHalf(), bg.getHeightHalf(), 10, getX(),
					getX()+3, getY(), 3 + getY(), iDieAction);
	}
	/**
	 * Bosses get a large explosion 130 px right of centre and 50 px above the bottom; other ids
	 * get one from the factory. Ids 10000 and 10001 get no explosion and only drop a coin when not
	 * recycled. In every case the enemy detaches itself.
	 */
	protected void makeExplosion(){

		if (mId != 10000 && mId != 10001) {
			
			if (mId == 1000 || mId == 1001 ||  mId == 1004 || mId ==1005 || mId==1006) {
				MovingData mData = new MovingData(0,0,1000,300,1000);
				ExplosionBoss explosionBoss = new ExplosionBoss(mLayer, mData);
				explosionBoss.setCentrePositionX(this.getCentreX()+130);
				explosionBoss.setCentrePositionY(this.getBottomY()-50);
				mLayer.attachChild(explosionBoss);
			}else {
				Explosion explosion = GameFactory.getInstance().getExplosion((int)mId);
				explosion.setCentrePosition(this.getCentreX(), this.getCentreY());
				mLayer.attachChild(explosion);
			}
			
			// The coin starts hidden; IListener shows it as it flies to the score position over
			// 0.5 s.
			final AnimatedSprite gold =  
					new AnimatedSprite(0,0, "rewardsCoin", getVertexBufferObjectManager());
				gold.setCentrePosition(getCentreX(), getCentreY());
				gold.setVisible(false);
				mLayer.attachChild(gold);
				MyModifiers.getInstance().startMoveScores(gold,
						0.5F,
						getCentreX(),
						ButtonLayout.score_X,
						getCentreY(),
						ButtonLayout.score_Y,
						IListener
						);
				gold.animate(70,true);
			detachSelf();
		}else {
			
			if (!isRecycle) {
				final AnimatedSprite gold =  
						new AnimatedSprite(0,0, "rewardsCoin", getVertexBufferObjectManager());
					gold.setCentrePosition(getCentreX(), getCentreY());
					gold.setVisible(false);
					mLayer.attachChild(gold);
					MyModifiers.getInstance().startMoveScores(gold,
							0.5F,
							getCentreX(),
							ButtonLayout.score_X,
							getCentreY(),
							ButtonLayout.score_Y,
							IListener
							);
					gold.animate(70,true);
			}
			
			detachSelf();
		}
	}
	/**
	 * When the coin arrives, it is replaced by a collect effect at the score position, and
	 * onAnimateMiddle awards the points.
	 */
	private IEntityModifier.IEntityModifierListener IListener = new IEntityModifier.IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			arg1.setVisible(true);
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			ExplodeBullet explodeBullet = new ExplodeBullet(mLayer.getScene(),"piece_effect_getcions",0,onAnimateMiddle,888);
			// nextInt(30)−15 gives −15..14; doubled below it becomes a tilt of −30 to 28 degrees.
			final int random = new Random().nextInt(30)-15;
			explodeBullet.setRotationCenter(explodeBullet.getWidthHalf(), explodeBullet.getHeightHalf());
			explodeBullet.setCentrePositionY(ButtonLayout.score_Y+30);
			explodeBullet.setLeftPositionX(ButtonLayout.score_X);
			explodeBullet.setRotation(random*2);
			mLayer.attachChild(explodeBullet);
			mLayer.detachChild(arg1);
			explodeBullet.onStartAnimation();
			
		}
	};
	/**
	 * Plays the coin sound and adds the score plus a random 0–9 bonus. The bonus is multiplied by
	 * 5 when the enemy's left edge was past the layer's middle, e.g. 3 becomes 15.
	 */
	ExplodeBullet.OnAnimateMiddle onAnimateMiddle = new ExplodeBullet.OnAnimateMiddle() {
		
		@Override
		public void runAnimateMiddle(int pId) {
			MyAudio.getInstance().playSound("Effect_Gain_Money.mp3");
			int oddScore = ConstantUtil.random.nextInt(10);
			if (getLeftX()>mLayer.getWidthHalf())oddScore*=5;
			((GameLayout)mLayer).getButtonLayout().addScore(mMosterInfo.getScore() + oddScore);
		}
		
		@Override
		public void runAnimateFinished(int pId) {
			
		}
	};

}
