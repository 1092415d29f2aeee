/*
 * Runs one level as a per-frame update handler on the game layout. When it is running and a role
 * is set, each frame it advances the wave clock, lets the role and monsters act, resolves bullet,
 * mine and contact hits, checks monsters for death, feeds in queued monsters and tests whether the
 * wave is cleared. Monsters and bullets sit in two lists that other code fills and empties through
 * the put-in and put-out methods. A queue entry with monster id 0 marks half time, which hands
 * over to super mode and later restarts play after the delay timer. setRole must be called, and
 * startGame run (it sets the button layout the clock updates), before the logic can advance.
 */
package com.cat.CatSurname.scene.gameLayout;

import com.cat.CatSurname.component.ITimerEachCallback;
import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.component.TimerEachHandler;
import com.cat.CatSurname.data.GameOverData;
import com.cat.CatSurname.data.NeverData;
import com.cat.CatSurname.entity.Bomb;
import com.cat.CatSurname.entity.IBomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.explosion.ExplodeBullet;
import com.cat.CatSurname.entity.explosion.ExplodeMine;
import com.cat.CatSurname.entity.moster.Moster;
import com.cat.CatSurname.entity.moster.component.MosterStartIn;
import com.cat.CatSurname.entity.role.Role;
import com.cat.CatSurname.entity.role.RoleInfo;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.dialog.ResurgenceDialog;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.scene.gamedata.LevelInfo;
import com.cat.CatSurname.scene.gamedata.MosterInfo;
import com.cat.CatSurname.scene.gamedata.MosterSQL;
import com.cat.CatSurname.scene.layout.GameEndScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.content.SceneBundle;
import com.kk.engine.handler.IUpdateHandler;
import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;
import com.kk.entity.Entity;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.shape.RectangularShape;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.util.adt.list.SmartList;
import com.kk.util.color.Color;
import com.kk.util.modifier.IModifier;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;

public class Gamelogic implements IUpdateHandler{
	
	private GameLayout mGameLayout;
	/**
	 * Level kind: types 1 and 3 play the wave-number intro, type 2 hides the progress bar, and
	 * type 3 is the endless mode that builds a new level whenever one is cleared.
	 */
	private int levelType;
	/**
	 * Stays false until delayTime fires; while false, onUpdate skips all game logic.
	 */
	private boolean runing = false;
	/**
	 * Set when the queue head has monster id 0; while true the wave clock freezes and
	 * inPutSuperModer runs instead of addInMoster.
	 */
	private boolean HalfTime;
	private SmartList<Moster> mosterList;
	private SmartList<IBomb> bombList;
	private Role mRole;
	private LevelInfo levelInfo;
	/**
	 * Spawn queue for the current level, consumed from the front by addInMoster and replaced by
	 * makeNextLevel.
	 */
	private ArrayList<MosterInfo> mosterInfoList;
	private ArrayList<MosterInfo> goldInfoList;
	private int mosterSize;
	private GameFactory gameFactory;
	
	/**
	 * Five-second wait before logic starts; startGame registers it, and the end of super mode and
	 * makeNextLevel call reset on it so each new wave waits again.
	 */
	private TimerHandler delayTime = new TimerHandler(5,new ITimerCallback(){
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			runing = true;
		}
		
	});
	
	//奖章统计
	private int star = 3;
	
	/*
	 * 超级模式
	 */
    // Registered on the layout at half time. The round itself (background, formations,
    // SuperModerEnd) runs in SuperMode, so this handler only has to exist.
    private TimerEachHandler superModer = new TimerEachHandler(0, new ITimerEachCallback() {
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
		}

		@Override
		public void onTimeEachPassed(TimerHandler pTimerHandler, float pSecondsElapsed, int passCount) {
		}
	});
    /**
     * isSuperMode is true while the super round runs; isSuperEnd is set by SuperModerEnd; canOver
     * lets outside code keep checkFirstHalf from ending a non-endless level.
     */
    private boolean isSuperMode;
    private boolean isSuperEnd;
    private boolean canOver = true;
    
    
    private int inputMosterNum;
    
    //logic time，用于登场怪物
    private float timeProcess;

	//当前关卡
	private int currentLevel;
	
	//地雷数量
	private int mineNum;
	/**
	 * True while a regular monster (id below 10000) is at x 320 or less; recomputed in
	 * RoleAndMosterCollision and also set in mineAndMoster.
	 */
	private boolean inRedline;
	/**
	 * Latches after the star penalty so a crossing costs one star, until a regular monster is seen
	 * at or right of the mine line.
	 */
	private boolean inMineLine;
	/**
	 * Set when a mine fires; while true no further mine can trigger.
	 */
	private boolean isExplodeIng;//在爆炸中

	private ButtonLayout mButtonLayout;

	/**
	 * Hidden 75 by 75 rectangle reused as the hit area for range damage; checkRangeCollides
	 * resizes and moves it for every check.
	 */
	private RectangularShape bombBody;
	
	private final float baseGap = 50f;
	private TimerHandler reviveHandler;
	/**
	 * Revive dialogs shown so far; contact with the role after three of them ends the game as a
	 * loss.
	 */
	private int reviveNum;
	
	/**
	 * Prefix for the analytics level name, joined with the level number.
	 */
	private String umLevel = "关卡";

    /**
     * Takes the level info and factory from the layout, builds the hidden range rectangle, then
     * registers itself for updates, which stay idle until runing becomes true.
     */
    public Gamelogic(GameLayout pGameLayout,int pLevelType){
    	mGameLayout = pGameLayout;
    	levelInfo = mGameLayout.getLevelInfo();
    	
    	gameFactory = mGameLayout.getGameFactory();
    	
    	levelType = pLevelType;
    	currentLevel = levelInfo.getLevel();
    	
    	bombBody = new Rectangle(0, 0, 75, 75 , mGameLayout.getVertexBufferObjectManager());
   	 	mGameLayout.attachChild(bombBody);
   	 	bombBody.setColor(Color.GREEN);
   	 	bombBody.setVisible(false);
   	 	
    	init();
    	mGameLayout.registerUpdateHandler(this);
    	
    }
    
    private void init(){
    	mosterList = new SmartList<Moster>();
    	bombList = new SmartList<IBomb>();
    	mosterInfoList = levelInfo.getMosterInfos();
    	goldInfoList = new SmartList<MosterInfo>();
    	
    	mosterSize = mosterInfoList.size();
    	
    	/*
    	 * 雷
    	 */
    	mineNum = mGameLayout.getActivity().getMyGoods().getMinsuMineNum();
    	
    	// With no mines in stock the mine group on the ground is hidden.
    	if(mineNum <= 0){
    		mGameLayout.getGround().getMineGroup().setVisible(false);
    	}
   	 
    }
    
    public void test(){
    	startGame();
    }
    
    public void setRole(Role pRole){
    	mRole = pRole;
    }
    
    /*
     * 游戏主update系统
     */
    @Override
	public void onUpdate(float f) {
		// Before the start delay ends, or while paused, bullets still get their out-of-bounds
		// check so shots already fired can be retired.
		if(!runing ||mRole == null){
			if(bombList.size() > 0)
				bombAction(f);
			
			return;
		}
		
		logic(f);
	}
    

    @Override
    public void reset() {
    }
    
    public boolean isRuning(){
    	return runing;
    }
    
    public void setRunnig(boolean isRun){
    	runing = isRun;
    }
    
    /**
     *  开始游戏
     */
    public void startGame(){
    	mButtonLayout = mGameLayout.getButtonLayout();
    	// The progress bar spans the level's total time; the third argument is the total minus the
    	// middle time.
    	mButtonLayout.initProgress(levelInfo.getTotalTime(),0f,levelInfo.getTotalTime() - levelInfo.getMiddleTime());
    	
    	if(levelType == 2){
			mButtonLayout.hideProgress(true);
		}
		
    	mGameLayout.registerUpdateHandler(delayTime);
    	
    	// Types 1 and 3 play the wave intro, whose finish listener then calls mosterStartIn; other
    	// types start the entrance at once.
    	if(levelType == 1 || levelType == 3){
    		waveIn();
    	}else{
    		mosterStartIn();
    	}
    	
    	//添加统计
    	if(levelType == 3){
    		umLevel = "无尽";
    	}
    	UMGameAgent.startLevel(umLevel + currentLevel);
    	
    }
    
    /*
     * 怪物登场
     */
    private void mosterStartIn(){
    	/*
	    	 * 怪物登场动画
	    	 */
	    	String markName = "put_moster";
	    	// Levels 1000 to 1008 pick one of three entrance marks in groups of three, for example
	    	// 1004 gives put_nan; every other level uses put_moster.
	    	if(currentLevel >= 1000 && currentLevel < 1003){
	    		markName = "put_shang";
	    	}else if(currentLevel >= 1003 && currentLevel < 1006){
	    		markName = "put_nan";
	    	}else if(currentLevel >= 1006 && currentLevel < 1009){
	    		markName = "put_long";
	    	}
	    	
	    	MyAudio.getInstance().playSound("Snd_Sfx_Incoming.mp3");
	    	
	    	MosterStartIn startIn = new MosterStartIn(0, 0, markName, mGameLayout.getVertexBufferObjectManager());
	    	mGameLayout.attachChild(startIn);
	    	
	    	//Establish the start position
	    	startIn.setCentrePosition(mGameLayout.getWidth() - 50, mGameLayout.getHeightHalf());
	    	
	    	// Stores the persistent flag that a game has been started.
	    	SQLHelper.mySql.setBoolean("key_hasGame", true);
    }
    
    /**
     * 游戏开场关卡动画
     */
    private void waveIn(){
    	
    	/*
    	 * 关卡数
    	 */
    	NumberSprite levelNum = new NumberSprite(mGameLayout.getScene(), "number7", 
    					            currentLevel,1);
    	
    	levelNum.setUnit(new AnimatedSprite(0, 0, "Wave_Font", mGameLayout.getVertexBufferObjectManager()), true);
    	mButtonLayout.attachChild(levelNum);
    	// The number starts at scale 0 at the screen centre and moves toward a point offset by -90
    	// in x and -20 in y from the level label's scene position.
    	levelNum.setScale(0);
    	
    	levelNum.setCentrePosition(mGameLayout.getCentreX(), mGameLayout.getCentreY());
    	levelNum.setScaleCenter(levelNum.getWidthHalf(), levelNum.getHeightHalf());
    	
    	float to[] = mGameLayout.getButtonLayout().getNlevel().convertLocalToSceneCoordinates(0, 0);
    	
    	MyModifiers.getInstance().moveAtAndScale(levelNum, 0.5f, to[0] - 90, to[1] - 20,0.5f, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
				// When the move ends the label shows the level, the sprite is removed and the
				// monster entrance follows.
				mButtonLayout.updataLevl(currentLevel);

				levelNum.detachSelf();
				mosterStartIn();
			}
		});
    }
    
    /**
     * 游戏内部逻辑
     * @param f
     */
    private void logic(float f){
    	// Order matters: the clock moves first so spawning sees this frame's time, bullet and mine
    	// hits run before the death check, and checkFirstHalf runs last so the clear test sees the
    	// frame's final state.
    	timeProcess(f);
    	
    	roleAction(f);
    	
    	mosterAction(f);
    
    	RoleBombAndMosterCollision();
    
    	mosterDie();
    	
    	if(HalfTime){
    		inPutSuperModer();
    	}else{
    		addInMoster();
    	}
	
    	RoleAndMosterCollision();
    	
    	bombAction(f);
    	
    	checkFirstHalf();
    }
    
    private void timeProcess(float f){
    	// The clock and progress bar stand still through half time.
    	if(!HalfTime){
    		timeProcess += f;
    		
    		mButtonLayout.addCurrentProgress(f);
    	}
    }
    
    /**
     * 子弹逻辑
     * @param eachTimes
     */
    private void bombAction(float eachTimes){
    	// Walks the bullets from the end down and lets checkBombDie retire those past the screen
    	// bounds or the ground.
    	for(int i = bombList.size() - 1;i >= 0;i--){
    		IBomb bomb = bombList.get(i);
    		checkBombDie(bomb);
    		
    	}
    }
    
    /**
     * 玩家逻辑
     * @param f
     */
    private void roleAction(float f){
    	mRole.action(f);
    }
    
    /**
     * 怪物逻辑，首先怪物完成自我逻辑
     * @param f
     */
    private void mosterAction(float f){
    	int size = mosterList.size();
    	boolean isShoot = false;
    	for(int i = size - 1;i >= 0;i--){
    		Moster moster = mosterList.get(i);
    		moster.action(f);
    		// The role shoots only while some monster is left of SHOOTFLAG; the flag is rebuilt
    		// every frame, so shooting stops once none is.
    		if(moster.getX() < ConstantUtil.SHOOTFLAG){
    			isShoot = true;
    		}
    	}
    	
    	mRole.setIsShoot(isShoot);
    }
    
    /**
     * 检查玩家与怪物的碰撞
     */
    private void RoleAndMosterCollision(){
    	// Stops at the first monster that reaches the role, leaving inRedline as it was for that
    	// frame; ids of 10000 and up never count toward the red line or contact.
    	int size = mosterList.size();
    	Boolean redline = false;
    	for(int i = size - 1;i >= 0;i--){
    		Moster moster = mosterList.get(i);
    		if(checkRoleDie(moster))
    			return;
    		
    		if(moster.getMosterId() < 10000 && moster.getX() <= 320){
				redline = true;//在红线
				
			}
    	}
    	
    	inRedline = redline;
    }
    
    
    /**
     * 事件一，玩家子弹和怪物进行碰撞，只需要判定攻击均可
     */
    private void RoleBombAndMosterCollision(){
    	int sizeBullet = bombList.size();
    	for(int i = sizeBullet - 1;i >= 0;i--){
    		IBomb bomb = bombList.get(i);
    		// Bullets listed in NOCHECK skip the monster hit test but still pass through
    		// checkBombDie.
    		if(isContain(bomb.getMovingData().bombId))//如果这种子弹不需要检查子弹对怪物的碰撞，则不检查
    			continue;
    		
    		int size = mosterList.size();
    		for(int j = size - 1;j >= 0;j--){
    			Moster moster = mosterList.get(j);
    			checkBombAndMoster(bomb, moster);
        		
    			// Once a hit kills the bullet, no further monsters are tested against it.
    			if(bomb.isDie())
    				break;
    		}
    	}
    	
    	// The mine check runs once per monster each frame, whether or not bullets are in flight.
    	for(int j = mosterList.size() - 1;j >= 0;j--){
    		mineAndMoster(mosterList.get(j));
    	}
    }
    
    /**
     * 检查怪物是否死亡
     */
    private void mosterDie(){
    	for(int i = mosterList.size() - 1;i >= 0;i--){
    		Moster moster = mosterList.get(i);
    		if(moster.isDie(this)){
    			moster.setDie();
    		}
    	}
    }
    
    /*
     * 如果是不需要检查与怪物碰撞的子弹，这里可以筛选一下
     */
    private boolean isContain(int id){
    	// Linear scan of NOCHECK; isAuto does the same scan over any given array.
    	for(int i = 0;i < ConstantUtil.NOCHECK.length;i++){
    		if(id == ConstantUtil.NOCHECK[i])
    			return true;
    	}
    	
    	return false;
    }
    
    //增加怪物		
    private void addInMoster(){
		if(mosterInfoList.size() > 0){
			MosterInfo mosterinfo = mosterInfoList.get(0);
			// An id-0 entry is only a half-time marker: it is dropped, HalfTime is set and nothing
			// spawns that frame.
			if(mosterinfo.getMosterId() == 0){
				mosterInfoList.remove(mosterinfo);
				HalfTime = true;
				
				return;
			}
			// At most one monster spawns per frame, and only once the clock reaches the head
			// entry's put-in time.
			if(mosterinfo.getPutinTimes() <= timeProcess){
				Moster moster = gameFactory.getMoster(mosterinfo.getMosterId());
				
				moster.init(mosterinfo);
				
				mosterInfoList.remove(mosterinfo);
				putInMoster(moster);
				timeProcess = 0;
			}
		}
	
    }
    /**
     * Called from outside when the super round is over, so inPutSuperModer can restart normal
     * play.
     */
    public void SuperModerEnd(){
    	isSuperMode = false;
    	isSuperEnd = true;
    }
    /**
     * 超级模式
     */
    private void inPutSuperModer(){
    	// The super round starts only once the field is empty; after SuperModerEnd and an empty
    	// field again, half time clears, logic stops, the entrance plays for non-endless types and
    	// the 5 s delay restarts, after which the queue continues past the marker.
    	if(!isSuperMode && mosterList.size() <= 0 && !isSuperEnd){
    		((GameScene)mGameLayout.getScene()).superMode(true);
    		
    		mGameLayout.registerUpdateHandler(superModer);
    		
    		isSuperMode = true;
    		
    		mRole.setState(4, 8);
    		
    	}else if(!isSuperMode && isSuperEnd && mosterList.size() <= 0){
    		isSuperEnd = false;
    		HalfTime = false;
    		
    		runing = false;
    		mRole.setIsShoot(false);
    		
    		if(levelType != 3)
    			mosterStartIn();
    		
    		delayTime.reset();
    	}
    }
    
    /**
     * 判断地雷和怪物的关系：
     * 
     * 1 地雷触发判定
     * 2 怪物接触
     * @param moster
     */
    private void mineAndMoster(Moster moster){
    	// A mine fires when stock remains, none is exploding, and a regular monster reaches
    	// MINE_LINE; damage and range come from role info 419.
    	if(mineNum > 0 && !isExplodeIng && moster.getMosterId() < 10000 && moster.getX() <= ConstantUtil.MINE_LINE){
    		isExplodeIng = true;
    		
    		mineNum -= 1;
    		
    		mRole.setState(3, 2);
    		
    		RoleInfo info = mRole.getRoledData().infoMap.get(419);
    		MovingData data = new MovingData(0, 0, info.getCurrentHurt(), info.getCurrentHurtRange(), 419);
    		
    		mineExplode(419);
    		
    		// The bomb only serves as the area for checkRangeCollides, placed on the mine line at
    		// the horizon; it is not put in bombList.
    		Bomb bomb = GameFactory.getInstance().getBomb(data);
    		bomb.setCentrePositionX(ConstantUtil.MINE_LINE);
    		bomb.setBottomPositionY(mGameLayout.getHorizon());
    		
    		checkRangeCollides(bomb);//简单的范围伤害
    		
    		mGameLayout.shake(20);
    		
    		// The stored prop count and the analytics usage both drop by one per blast.
    		SQLHelper.mySql.minusData("prop_count", "419", 1);
    		
    		UMGameAgent.use("419", 1, 0);
    		if(mineNum <= 0){
    			mGameLayout.getGround().getMineGroup().setVisible(false);
    		}
    		
    	}else if(moster.getMosterId() < 10000 && moster.getX() <= 320 && !inRedline){
    		inRedline = true;
    		mRole.setState(1, 2);
    		
    	}else if(moster.getMosterId() < 10000 && moster.getX() <= ConstantUtil.MINE_LINE){
    		if(!inMineLine){
    			star--;
    			mRole.setState(5, 4);
    			
    		}
    			
    		inMineLine = true;//在地雷线
    	}else if(moster.getMosterId() < 10000 && moster.getX() >= ConstantUtil.MINE_LINE){
    		inMineLine = false;
    	}
    }
    
    private void mineExplode(int pTypeId){
    	MyAudio.getInstance().playSound("Effect_Mine_Bomb.mp3");
    	// Plays the blast sound and attaches the explosion on the mine line at ground level.
    	ExplodeMine explosion = new ExplodeMine(mGameLayout);
		explosion.setCentrePositionX(ConstantUtil.MINE_LINE);
		explosion.setBottomPositionY(mGameLayout.getHorizon());
		
		mGameLayout.attachChild(explosion);
			
    }

    public void changeExplodeState(boolean isExplode){
    }
    
    /**
     * 检查第一波怪是否打完
     */
    private void checkFirstHalf(){
    	// The wave counts as cleared only when the queue and field are both empty outside half
    	// time; type 3 moves on to a new level, other types win if canOver allows it.
    	if(mosterInfoList.size() == 0 && !HalfTime && mosterList.size() == 0){
    		if(levelType == 3){
    			runing =false;
    			makeNextLevel();
    		}else if(canOver){
    			gameOver(true);
    		}
    		
    	}
    	
    }
    
    public void setCanOver(boolean canOver) {
		this.canOver = canOver;
	}
    
    /**
     * 无尽模式，创建下一个关卡
     */
    private void makeNextLevel(){
    	// Raises the level, loads a generated endless level, replaces the queue, re-inits the
    	// progress bar from the new totals, restarts the delay and replays the wave intro.
    	currentLevel += 1;
    	
    	MosterSQL sql = new MosterSQL(mGameLayout.getActivity());
    	levelInfo = sql.getNeverInfor(currentLevel,GameFactory.getInstance().getMyMosters(), new NeverData(currentLevel));
    	mosterInfoList = levelInfo.getMosterInfos();
    	sql.close();
    	
    	mButtonLayout.initProgress(levelInfo.getTotalTime(),0f,levelInfo.getTotalTime() - levelInfo.getMiddleTime());
    	
    	delayTime.reset();
    	waveIn();
    }
    
    /**
     * 怪物登场
     */
    public void putInMoster(Moster moster){
    	mosterList.add(moster);//关系到战场的所有怪物
		mGameLayout.getMosterGroup().attachChild(moster);
		
		// Ids 51 to 53 get z-index -(id % 50) - 2, so 51 gives -3, 52 gives -4 and 53 gives -5;
		// ids 1000 to 1099 get -1; the group is then re-sorted.
		if((moster.getMosterId() >= 51 && moster.getMosterId() < 54) || 
				(moster.getMosterId() > 999 && moster.getMosterId() < 1100)){
			int index = -1;
			if(moster.getMosterId() >= 51 && moster.getMosterId() < 54){
				index = -(int)moster.getMosterId()%50 - 2;
			}
			moster.setZIndex(index);
			mGameLayout.getMosterGroup().sortChildren();
		}
		
		inputMosterNum += 1;
    }
    
    /**
     * 在panel退出怪物
     */
    public void putOutMoster(Moster moster){
    	mosterList.remove(moster);
    	mGameLayout.getMosterGroup().detachChild(moster);
    }
    
    /**
     * Drops the monster from logic but leaves its entity attached.
     */
    public void putOutMosterOnly(Moster moster){
    	mosterList.remove(moster);
    }
    
    /**
     * 玩家即将发射子弹
     * @param bomb
     */
    public void putRoleBomb(IBomb bomb){
    	bombList.add(bomb);
    }
    
    /**
     * 玩家子弹退场
     * @param bomb
     */
    public void putOutRoleBomb(IBomb bomb){
    	// Bullets are detached from the monster group, so they are expected to be attached there;
    	// putOutRoleBombOnly leaves the entity attached.
    	bombList.remove(bomb);
    	mGameLayout.getMosterGroup().detachChild((IEntity)bomb);
    	
    	
    }
    
    public void putOutRoleBombOnly(IBomb bomb){
    	bombList.remove(bomb);
    	
    }
    
    /**
     * 子弹和怪物的碰撞
     * @param bomb
     * @param moster
     * @return
     */
    private boolean checkBombAndMoster(IBomb bomb , Moster moster){
    	/********************子弹与怪物交互**************************/
		AnimatedSprite sprite = bomb.getBody();
		
		// On a hit, range damage is applied to every monster in the bullet's area first, then the
		// bullet's own hit logic runs.
		if(moster.collidesWith(sprite)){
			checkRangeCollides(bomb);
			
			/*
			 * 添加打击感
			 */
			bomb.makeCollides(moster);//子弹做碰撞的逻辑,可以在子类覆盖
			
			// Bullets listed in AUTODIE stay alive; others die and shake the screen: id 100 calls
			// shake(2) twice, id 500 once, and id 423 not at all.
			if(!isAuto(ConstantUtil.AUTODIE,bomb.getMovingData().bombId)){
				bomb.setDie();
				
				if(bomb.getMovingData().bombId <400)
					mGameLayout.shake(2);
					
				if(bomb.getMovingData().bombId != 423)
					mGameLayout.shake(2);
				
			}
			
			return true;
		}
		
		return false;
    }
    
    private boolean isAuto(int[] contains,int id){
    	for(int i = 0;i < contains.length;i ++){
    		if(id == contains[i])
    			return true;
    	}
    	
    	return false;
    }
    
    /**
     * 范围伤害:范围根据Bomb的range来决定
     * @param bomb
     */
    public void checkRangeCollides(IBomb bomb){
    	// The range box takes the bullet's width and height range, centred on its entity; only
    	// monsters that overlap it and accept the bullet via isHurting take damage.
    	bombBody.setSize(bomb.getWidthRange(), bomb.getHeightRange());
		Entity sprite = bomb.getEntity();
		bombBody.setCentrePosition(sprite.getCentreX(), sprite.getCentreY());
		
    	int size = mosterList.size();
    	for(int i = size - 1;i >= 0;i--){
			Moster moster = mosterList.get(i);
			if(moster.collidesWith(bombBody) && moster.isHurting(bomb))
				moster.onInjured(bomb.getMovingData());
			
		}
    }
    
    /**
     * 全屏伤害
     * @param pData
     */
    public void makeBig(MovingData pData){
    	// Every listed monster takes the same damage with no hit test.
    	int size = mosterList.size();
    	for(int i = size - 1;i >= 0;i--){
			Moster moster = mosterList.get(i);
			moster.onInjured(pData);
		}
    }
    /**
     * 子弹是否希望死亡
     * @param bomb
     * @return
     */
    private boolean checkBombDie(IBomb bomb){
    	//子弹死亡，检查
    	Entity entity = bomb.getEntity();
    	boolean isDie = false;
    	// A bullet is retired once it is more than 50 past the right edge, reaches the horizon,
    	// rises over 180 above the top, or its left edge passes the right edge minus 50, unless
    	// its id is in HORIZONDIE.
    	if((entity.getX() > mGameLayout.getWidth() + 50 || //超过有边界
    			entity.getBottomY() >= mGameLayout.getHorizon()|| //超过地面
    			entity.getBottomY() < mGameLayout.getTopY() - 180 || //太高了
    			entity.getLeftX() > mGameLayout.getRightX() - 50	
    					) && !isAuto(ConstantUtil.HORIZONDIE,bomb.getMovingData().bombId)){
			bomb.setDie();
			
			// A retired bullet still deals range damage where it ends.
			checkRangeCollides(bomb);
			
			isDie = true;
			
			// Id 100 calls shake(10) and shake(3), id 500 only shake(3), and id 423 only
			// shake(10).
			if(bomb.getMovingData().bombId <400)
				mGameLayout.shake(10);
			if(bomb.getMovingData().bombId != 423)
				mGameLayout.shake(3);
		}
		
    	return isDie;
    }
    
    
    /**
     * 怪物是否和玩家碰撞:与玩家碰撞可以是怪物的一个属性
     * @param moster
     */
	private boolean checkRoleDie(Moster moster) {
		// During half time, recycled monsters never count as reaching the role.
		if(HalfTime && moster.isRecycle()){
    		return false;
    	}
		
		// A regular monster at or left of the role's centre ends the round: the guide level (-1)
		// clears everything, a fourth contact after three revives loses, and otherwise the revive
		// dialog opens; both paths pause, so the check does not repeat next frame.
		if(moster.getMosterId() < 10000 && moster.getX() <= mRole.getCentreX()){
			if(currentLevel == -1){//新手引导的时候怪物直接去除
				guideNew();
				return true;
			}else if(reviveNum >= 3){
			 	 gameOver(false);
			 	 
			 	 return true;
			}
			
			 reviveDialog();
				
			 return true;
		}
		
		// A monster within 20 of the role's centre switches the role to state 7.
		if(moster.getMosterId() < 10000 && moster.getX() <= mRole.getCentreX() + 20){
			mRole.setState(7, -1);
		}
		
		return false;
	}

	private void guideNew() {
		// Empties the queue and kills every monster, so checkFirstHalf can end the guide once the
		// field is clear.
		mosterInfoList.clear();
		for(int i = mosterList.size() - 1;i >= 0;i--){
			Moster moster = mosterList.get(i);
			moster.setDie();
		}
		
	}
	
	public void pause(){
		// Also stops shooting; resume only sets runing, and mosterAction rebuilds the shooting
		// flag next frame.
		runing =false;
		mRole.setIsShoot(false);
	}
	public void resume(){
		runing = true;
	}

	/**
	 * 复活币
	 */
	private void reviveDialog() {
		pause();
		// Counted before the dialog opens, so it receives 1, 2 and then 3; the next contact finds
		// 3 and calls gameOver instead.
		reviveNum += 1;
		//Establish die animation
		ExplodeBullet explodeBullet = GameFactory.getInstance().getExplodeBullet("Pic_Piece_Effect_Mine_Circle_Explode",-100);
		explodeBullet.setRotationCenter(explodeBullet.getCentreX(), explodeBullet.getCentreY());
		explodeBullet.setCentrePosition((mRole.getCentreX() - 50) + explodeBullet.getWidthHalf(),
				mRole.getCentreY());

		mGameLayout.attachChild(explodeBullet);
		
		mRole.onDie();
		
		//延迟弹框
		reviveHandler = new TimerHandler(2,new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				// The handler unregisters itself first so the dialog opens only once, two seconds
				// after death.
				mGameLayout.unregisterUpdateHandler(reviveHandler);
				
				/*
				 * 弹框
				 */
				mGameLayout.getScene().startDialog(new ResurgenceDialog(mGameLayout,reviveNum));
			}});
		
		mGameLayout.registerUpdateHandler(reviveHandler);
			
		
	}

	public void reviveSucceed() {
		mRole.onRevive(this);
		
		mGameLayout.getButtonLayout().reset();
	}
	
	/**
	 * 对周围怪物一次击飞
	 */
	public void repulseMoster(){
		// Each monster gets its own MovingData and takes 300 plus 5*xv. With a half width
		// of 400, a monster at x=300 gets xv=35 and adds 175.
		
    	int size = mosterList.size();
    	for(int i = size - 1;i >= 0;i--){
			Moster moster = mosterList.get(i);
			MovingData data = new MovingData(0, 0, 300, 0, 444);
			
			//速度矢量
			float xv = (mGameLayout.getWidthHalf() - moster.getX()) * 0.35f;
			if(xv < 5)
				xv = 5;
			
			//当然是有被距离远小，伤害就越高了
			data.hurt += xv * 5;
			
			// Ids 51 to 53 and monsters within 200 of the right edge get neither push nor damage;
			// a monster at x 500 with half width 400 has xv clamped up to 5, is pushed 5 right and
			// takes 325.
			if((moster.getMosterId() >= 51 && moster.getMosterId() < 54) || 
				moster.getX() >= mGameLayout.getWidth() - 200 
				)
				continue;
				
			moster.setPositionX(moster.getX() + xv);
			
			moster.onInjured(data);
		}
    }

	/**
	 * 游戏结束
	 * @param isWin
	 */
	public void gameOver(boolean isWin) {
		// Blocks touch and pauses, then reports the result; a win waits 8 s and a loss 5 s before
		// inOverDialog, and every bullet is marked dead.
		mGameLayout.getmGameScene().setGameEnd(true);
		mGameLayout.getmGameScene().setIgnoreTouch(true);
		
		pause();
		
		float myTime;
		if(isWin){
	    	UMGameAgent.finishLevel(umLevel + currentLevel);
			
			mGameLayout.onVictory(10);
			
			mRole.setAnimation("win2");
			MyAudio.getInstance().playSound("Snd_Sfx_Win.mp3");
			
			myTime = 8;
			
		}else{
	    	UMGameAgent.failLevel(umLevel + currentLevel);
			
			mGameLayout.onFail(5);
			
			myTime = 5;
		}
		
		TimerHandler time = new TimerHandler(myTime,new ITimerCallback(){
			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {
				inOverDialog(isWin);
			}
			
		});
		
		mGameLayout.registerUpdateHandler(time);
		
		for(int i = bombList.size() - 1;i >= 0;i--){
			IBomb bomb = bombList.get(i);
			bomb.setDie();
		}
	
	}

	public void inOverDialog(boolean isWin) {
		if(star < 1)
			star = 1;
		
		GameOverData overData = new GameOverData();
		overData.setStar(star);
		overData.setLevel(currentLevel);
		overData.setScore(mButtonLayout.getScore());
		overData.setStone(mButtonLayout.getStone());
		overData.setType(levelType);
		
		overData.setGroundInfo(mGameLayout.getGroundInfo());
		
		// The role is detached from the layout and handed to the result data; GameEndScene starts
		// with it under the key overdata, then this scene finishes.
		mGameLayout.detachChild(mRole);
		overData.setRole(mRole);
		mRole.setIgnoreUpdate(false);
		
		overData.setWin(isWin);
		
		SceneBundle bundle = new SceneBundle();
		bundle.putObjectExtra("overdata", overData);

		mGameLayout.getScene().startScene(GameEndScene.class, bundle);
		
		mGameLayout.getScene().finish();
	}
	
}
