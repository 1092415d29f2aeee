/*
 * Builds and runs the in-game play layer: the ground, ground top, monster group, player role,
 * cloud group and flag, plus a hidden super mode. The constructor sizes the layer to the scene,
 * binds the shared GameFactory to it, builds the sprites and then creates the Gamelogic, which
 * needs the finished role. Most game events (monsters, role bombs, enlarging) go straight to that
 * logic. It also plays the failure and victory effect sequences, shakes the layer around a saved
 * rest position, and pauses or resumes the layer, button layout, logic and music together.
 */
package com.cat.CatSurname.scene.gameLayout;

import com.cat.CatSurname.component.ITimerEachCallback;
import com.cat.CatSurname.component.TimerEachHandler;
import com.cat.CatSurname.data.BlessData;
import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.data.MyMosters;
import com.cat.CatSurname.entity.IBomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.BoomFireworks;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.entity.moster.Moster;
import com.cat.CatSurname.entity.role.Role;
import com.cat.CatSurname.entity.supermode.SuperMode;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.scene.gamedata.GroundInfo;
import com.cat.CatSurname.scene.gamedata.LevelInfo;
import com.cat.CatSurname.scene.gameentity.BackGround;
import com.cat.CatSurname.scene.gameentity.Ground;
import com.cat.CatSurname.scene.gameentity.GroundUp;
import com.cat.CatSurname.scene.layout.SlideLayout;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.LoopEntityModifier;
import com.kk.entity.modifier.MoveModifier;
import com.kk.entity.modifier.SequenceEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseBackIn;

import java.util.Random;

public class GameLayout extends BaseLayer{

	/**
	 * Singleton factory, rebound to this layout on construction; onFail and the listeners below
	 * reach it through getInstance rather than this field.
	 */
	private GameFactory gameFactory;

	private EntityGroup mosterGroup;

	private EntityGroup cloudGroup;

	private GroundUp groundUp;

	private Role role;

	private LevelInfo levelInfo;

	private GroundInfo groundInfo;

	private Gamelogic logic;

	private Ground ground;
	private GameScene mGameScene;
	private ButtonLayout mButtonLayout;
	
	private SlideLayout slideLayout;
	
	private SuperMode superMode;
	
	/**
	 * Rest position captured by saveOriginal; both stay 0 until it runs, so a shake before then
	 * moves the layer around 0,0.
	 */
	private float origianlx;
	private float origianly;

	public GameLayout(LevelInfo levelInfo,GroundInfo pGroundInfo,MyMosters pMyMosters,GameScene pScene) {
		super(pScene);
		// Sizing must come first: initSprite reads getHeight and getWidthHalf to place the ground.
		setSize(pScene.getWidth(), pScene.getHeight());
		mGameScene=pScene;
		this.levelInfo=levelInfo;
		this.groundInfo=pGroundInfo;
		gameFactory=GameFactory.getInstance().init(this);
		gameFactory.setMyMosters(pMyMosters);
		initSprite();
		// Runs after initSprite because the logic is handed the role built there.
		initData(levelInfo.getLevel());
	}

	
	private void initSprite() {
		superMode=new SuperMode(this, getScene(), levelInfo.getLevel());
		superMode.setVisible(false);
		superMode.pause();
		attachChild(superMode);
		
		ground=new Ground(getScene(), groundInfo);
		// Ground Y is drawn at random below the layer bottom minus 100; with a height of 480 and
		// an offset of 40 it lands in (340, 380].
		ground.setY(getHeight()-100-ConstantUtil.random.nextFloat()*groundInfo.getOffset());
		ground.setCentrePositionX(getWidthHalf());
		
		groundUp=new GroundUp(getScene(), groundInfo);
		groundUp.setBottomPositionY(ground.getY()+10);
		attachChild(groundUp);
		
		mosterGroup=new EntityGroup(getScene());
		mosterGroup.setSize(getScene().getWidth(), getScene().getHeight());
		attachChild(mosterGroup);

		// The ground is built early only so its Y can place the ground top, role and flag; it is
		// attached last, after the flag.
		role=getRoleIds();
	
		role.setScaleCenter(role.getWidthHalf(), role.getHeightHalf());
		role.setScale(0.85f);
		
		// The role bottom sits 0.15 of its unscaled height below the ground top line, and its left
		// edge sits 0.15 of its width left of x 80; a role 100 high gets its bottom at ground Y +
		// 25.
		role.setBottomPositionY(ground.getY()+10 + role.getHeight()*0.15f);
		role.setLeftPositionX(80- role.getWidth()*0.15f);
		
		attachChild(role);

		// show the role after a short delay
		new Thread(){
			public void run() {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				role.setRoleVisible(true);
			};
		}.start();
		cloudGroup=new EntityGroup(getScene());
		cloudGroup.setSize(getScene().getWidth(), getScene().getHeight());
		attachChild(cloudGroup);
		
		
		
		AnimatedSprite flag=new AnimatedSprite(ConstantUtil.SHOOTFLAG, 0, "flag", 	getVertexBufferObjectManager());
		attachChild(flag);
		flag.setBottomPositionY(ground.getY()+10);
		flag.animate(200);
		attachChild(ground);
	}
	/**
	 * Not called by the constructor, so getSlideLayout returns null until a caller runs this.
	 */
	public void initSlideLayout()
	{
		slideLayout=new SlideLayout(mGameScene);
		slideLayout.setVisible(false);
		slideLayout.setBottomPositionY(getBottomY());
		attachChild(slideLayout);
	}
	public SlideLayout getSlideLayout() {
		return slideLayout;
	}


	/**
	 * Starts from the owned role, battery and bomb ids; a bless with prop 100, 200 or 300 replaces
	 * just that one id with the first of its random ids, so prop 200 swaps only the battery. Any
	 * other prop changes no id, yet the bless is still stored on the role data.
	 */
	private Role getRoleIds() {
		MyGoods myRoadGoods=getActivity().getMyGoods();
		BlessData blessData=mGameScene.getBless();
		int roleId=myRoadGoods.getRoleId();
		int batteryId=myRoadGoods.getBatteryId();
		int bombId=myRoadGoods.getBombId();
		if(blessData!=null)
		{
			// 100: role, 200: battery, 300: bomb
			int blessDataType=blessData.getProp();
			if(blessDataType==100)
			{
				roleId=blessData.getRandomId()[0];
			}else if(blessDataType==200)
			{
				batteryId=blessData.getRandomId()[0];
			}else if(blessDataType==300)
			{
				bombId=blessData.getRandomId()[0];
			}
		}
		Role mRole=new Role(getScene(), this, new int[]{roleId,batteryId,bombId});
		if(blessData!=null)
		{
			mRole.getRoledData().setBlessData(blessData);
		}
		return mRole;
	}
	/**
	 * Plays count timed explosions around the role; the last one uses the mine explosion image
	 * with gap -80 and an extra sound, and the role dies at tick count/2 by integer division, so
	 * count 7 kills it at tick 3.
	 */
	public void onFail(final int count) {
		TimerEachHandler timerEachHandler=new TimerEachHandler(1, count,new ITimerEachCallback() {
			
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				
			}
			
			@Override
			public void onTimeEachPassed(TimerHandler pTimerHandler, float EachTime,int number) {
				String name="Pic_Piece_Effect_Circular_Smoke";
				int gap=0;
				if(number==count)
				{
					name="Pic_Piece_Effect_Mine_Circle_Explode";
					gap=-80;
					MyAudio.getInstance().playSound("Effect_Mine_Bomb.mp3");
				}
				MyAudio.getInstance().playSound("explode.mp3");
				ExplodeBullet explodeBullet=GameFactory.getInstance().getExplodeBullet(name,gap);
				explodeBullet.setRotationCenter(explodeBullet.getCentreX(), explodeBullet.getCentreY());
				// X is the role centre plus half the effect width plus an offset in [-150, 50); Y
				// is the role centre plus [0, 100).
				explodeBullet.setCentrePosition(role.getCentreX()-50+explodeBullet.getWidthHalf()+ConstantUtil.random.nextFloat()*200-100
						, role.getCentreY()+ConstantUtil.random.nextFloat()*100);
				attachChild(explodeBullet);
				if(number==count/2)
				{
					role.hasDie();
				}
			
			}
		});
		registerUpdateHandler(timerEachHandler);
		
	}
	private Random random=new Random();
	/**
	 * Each of count rounds launches two fireworks of the same kind on the update thread, with
	 * rounds 600 ms apart. A count of 5 runs for about 3 s.
	 */
	public void onVictory(final int count) {

		registerUpdateHandler(new TimerEachHandler(0.6f * count, count, new ITimerEachCallback() {
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
			}
			@Override
			public void onTimeEachPassed(TimerHandler pTimerHandler, float EachTime, int number) {
				{
					IEntityModifier.IEntityModifierListener mListener;
					String myBomb;
					// A coin flip picks the kind: bomb12 ends in a freeze explosion (iListener),
					// the energy icon in a one-shot cracker animation (iListener2); both fireworks
					// of the round share it.
					if(random.nextInt(2)==1)
					{
						myBomb="bomb12";
						mListener=iListener;
					}else
					{
						myBomb="comm_ico_energy";
						mListener=iListener2;
					}
					
					BoomFireworks boomCloud =new BoomFireworks(GameLayout.this, getScene(), myBomb);
					boomCloud.setTopPositionY(getBottomY());
					// Left X is 200 to 827 in steps of 3; the duration below is 1.0 to 1.4 and the
					// last number 30 to 129.
					boomCloud.setLeftPositionX(random.nextInt(210)*3+200);
					
					attachChild(boomCloud);
					MyModifiers.getInstance().startMoveScores(boomCloud, 1+random.nextInt(5)/10f,
							boomCloud.getLeftX(), boomCloud.getLeftX(), 
							boomCloud.getTopY(), random.nextInt(100)+30, 
							mListener);

					 boomCloud=new BoomFireworks(GameLayout.this, getScene(), myBomb);
					boomCloud.setTopPositionY(getBottomY());

					boomCloud.setLeftPositionX(random.nextInt(210)*3+200);

					attachChild(boomCloud);
					MyModifiers.getInstance().startMoveScores(boomCloud, 1+random.nextInt(5)/10f,
							boomCloud.getLeftX(), boomCloud.getLeftX(), 
							boomCloud.getTopY(), random.nextInt(100)+30, 
							mListener);
					
					MyAudio.getInstance().playSound("Snd_Sfx_Fire_BigBoom.mp3");
				}
			}
		}));
	}
	public SuperMode getSuperMode() {
		return superMode;
	}

	@Override
	public float getHorizon() {
		return ground.getHorizon();
	}
	public Role getRole() {
		return role;
	}

	public Ground getGround() {
		return ground;
	}

	public EntityGroup getMosterGroup() {
		return mosterGroup;
	}
	
	@Override
	public EntityGroup getCloudGroup() {
		return cloudGroup;
	}
	

	public LevelInfo getLevelInfo() {
		return levelInfo;
	}

	public GroundInfo getGroundInfo() {
		return groundInfo;
	}
	
	public GameFactory getGameFactory() {
		return gameFactory;
	}
	
	public void setButtonLayout(ButtonLayout pButtonLayout) {
		mButtonLayout = pButtonLayout;
	}

	public ButtonLayout getButtonLayout() {
		return mButtonLayout;
	}

	private void initData(int level)
	{
		logic=new Gamelogic(this, mGameScene.getLevelType());
		logic.setRole(role);
		role.getRoledData().refresh();	
	}
	@Override
	public Gamelogic getGamelogic() {
		return logic;
	}
	@Override
	public void putInMoster(Moster moster) {
		logic.putInMoster(moster);
	}

	@Override
	public void putRoleBomb(IBomb pBomb) {
		// The bomb is attached to the monster group before the logic tracks it; the cast needs
		// every IBomb passed here to be an IEntity, and putOutRoleBomb only tells the logic,
		// detaching nothing.
		getMosterGroup().attachChild((IEntity) pBomb);
		logic.putRoleBomb(pBomb);
	}


	@Override
	public void putOutRoleBomb(IBomb bomb) {
		logic.putOutRoleBomb(bomb);
	}


	@Override
	public void makeBig(MovingData mData) {
		logic.makeBig(mData);
	}

	/**
	 * Besides storing the rest position, moves the scale centre of this layer and the background
	 * to the role centre so both scale around the role.
	 */
	public void saveOriginal(BackGround game_bg) {
		origianlx=getX();
		origianly=getY();
		setScaleCenter(role.getCentreX(), role.getCentreY());
		game_bg.setScaleCenter(role.getCentreX(), role.getCentreY());
		Lo.d("saveOriginal", "origianlx:"+origianlx+" origianly:"+origianly);
	}


	public void putMosterFlag(int level) {
		
	}

	@Override
	public void shake(float pShakeValue) {
		// With ratio 0.05 the four legs of onShake take 0.2 s in all.
		onShake(this, 0.05f, pShakeValue);
	} 
	/**
	 * Clears running modifiers, then moves out x/2 horizontally and back, then out x vertically
	 * and back, each leg ratio seconds with back-in easing; x 10 gives offsets 5 and 10. Every leg
	 * starts or ends at the saved rest position, so the shake returns there.
	 */
	public void onShake(Entity entity,float ratio,float x) {
		
		//Modifier的顺序和重复执行
		float toCentreX=origianlx+x*0.5f;
		float toCentreY=origianly+x*1;
		entity.clearEntityModifiers();
		MoveModifier mMoveModifier=new MoveModifier(ratio,origianlx, toCentreX, origianly, origianly,EaseBackIn.getInstance());
		MoveModifier mMoveModifier2=new MoveModifier(ratio,toCentreX, origianlx, origianly, origianly,EaseBackIn.getInstance());
		SequenceEntityModifier sequenceEntityModifier=new SequenceEntityModifier(mMoveModifier,mMoveModifier2);

		MoveModifier mMoveModifier3=new MoveModifier(ratio,origianlx, origianlx, origianly, toCentreY,EaseBackIn.getInstance());
		MoveModifier mMoveModifier4=new MoveModifier(ratio,origianlx, origianlx, toCentreY, origianly,EaseBackIn.getInstance());
		SequenceEntityModifier sequenceEntityModifier2=new SequenceEntityModifier(mMoveModifier3,mMoveModifier4);
		
		SequenceEntityModifier pe=new SequenceEntityModifier(sequenceEntityModifier,
				sequenceEntityModifier2);
		// A loop count of 1 runs the sequence once.
		LoopEntityModifier entityModifier=new LoopEntityModifier(pe, 1);
		entity.registerEntityModifier(entityModifier);
	}
	
	/**
	 * Used by bomb12 fireworks: when the move ends it places a freeze explosion at the firework's
	 * height, its width plus 20 right of its centre, then detaches the firework.
	 */
	private IEntityModifier.IEntityModifierListener iListener=new IEntityModifier.IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			ExplodeBullet explodeBullet=GameFactory.getInstance().getExplodeBullet("Pic_Piece_Effect_Freeze_Bomb",1);
			explodeBullet.setCentrePositionY(arg1.getCentreY());
			{
				explodeBullet.setCentrePositionX(arg1.getCentreX()+arg1.getWidth()+20);
			}
			attachChild(explodeBullet);
			detachChild(arg1);
		}
	};
	/**
	 * Used by energy fireworks: puts a cracker1 animation at the firework centre, plays it without
	 * looping and removes the firework; iAnimation detaches the cracker when it finishes.
	 */
	private IEntityModifier.IEntityModifierListener iListener2=new IEntityModifier.IEntityModifierListener() {
		
		@Override
		public void onModifierStarted(IModifier<IEntity> arg0, IEntity arg1) {
			
		}
		
		@Override
		public void onModifierFinished(IModifier<IEntity> arg0, IEntity arg1) {
			AnimatedSprite cracker1=new AnimatedSprite(0, 0,"cracker1", 	getVertexBufferObjectManager());
			cracker1.setCentrePositionY(arg1.getCentreY());
			{
				cracker1.setCentrePositionX(arg1.getCentreX());
			}
			attachChild(cracker1);
			cracker1.animate(100,false,iAnimation);
			detachChild(arg1);
		}
	};
	
	
	/**
	 * Shared by every cracker; only the finish callback does anything.
	 */
	AnimatedSprite.IAnimationListener iAnimation =new AnimatedSprite.IAnimationListener() {
		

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
			detachChild(pAnimatedSprite);
		}
	};


	/**
	 * Puts a dust animation under the given sprite, centred on its X with its bottom 10 below the
	 * horizon; it detaches itself at the end of its first loop.
	 */
	public void intPutEffect(IEntity NoseSprite) {
		
		
		AnimatedSprite effect_cannon_dust=new AnimatedSprite(0, getBottomY()-10, "Effect_Cannon_Dust", getVertexBufferObjectManager());
		effect_cannon_dust.setCentrePositionX(NoseSprite.getCentreX());
		effect_cannon_dust.setBottomPositionY(getHorizon()+10);
		attachChild(effect_cannon_dust);

		effect_cannon_dust.animate(50,new AnimatedSprite.IAnimationListener() {
				
				@Override
				public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
						int pInitialLoopCount) {
					
				}
				
				@Override
				public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
						int pRemainingLoopCount, int pInitialLoopCount) {
					pAnimatedSprite.detachSelf();
					
				}
				
				@Override
				public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
						int pOldFrameIndex, int pNewFrameIndex) {
					
				}
				
				@Override
				public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
					
				}
			});
	}
	
	/**
	 * 暂停游戏
	 */
	public void pause(){
		// Stops this layer's own updates before pausing the button layout, logic and music; resume
		// undoes each step in the same order.
		setIgnoreUpdate(true);
		mGameScene.getButtonLayout().pause();
		logic.pause();
		mGameScene.pauseMusic();
	}
	/**
	 * 继续游戏
	 */
	public void resume(){
		setIgnoreUpdate(false);
		mGameScene.getButtonLayout().resume();
		logic.resume();
		mGameScene.resumeMusic();
	}


	public GameScene getmGameScene() {
		return mGameScene;
	}
}
