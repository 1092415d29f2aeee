/*
 * Builds one playable level and runs its input and music. loadSceneRes loads textures, reads the
 * level number and level type from the bundle, and queries MosterSQL for level and ground data. It
 * then builds the background, the GameLayout and the ButtonLayout, in that order. Next it either
 * shows a pending guide step or starts the game logic. Touch drags rotate the roleBombKou sprite
 * within ±roleAngle degrees, the back key opens a PauseDialog, and the stage music follows the
 * scene's resume, pause and destroy callbacks.
 */
package com.cat.CatSurname.scene;

import android.view.KeyEvent;

import com.cat.CatSurname.data.BlessData;
import com.cat.CatSurname.data.MyMosters;
import com.cat.CatSurname.data.NeverData;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.dialog.PauseDialog;
import com.cat.CatSurname.scene.gameLayout.ButtonLayout;
import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.cat.CatSurname.scene.gamedata.GroundInfo;
import com.cat.CatSurname.scene.gamedata.LevelInfo;
import com.cat.CatSurname.scene.gamedata.MosterSQL;
import com.cat.CatSurname.scene.gameentity.BackGround;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.content.SceneBundle;
import com.kk.engine.camera.Camera;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.modifier.ScaleModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.input.touch.TouchEvent;
import com.kk.opengl.util.GLState;
import com.kk.res.RegionRes;
import com.kk.util.modifier.IModifier;
import com.umeng.analytics.game.UMGameAgent;

/**
 * 游戏关卡场景
 * 
 */
public class GameScene extends MyBaseScene {
	/**
	 * 游戏最底层背景
	 */
	private BackGround game_bg;
	/**
	 * Scale modifier from the latest zoonIn call; the listener compares against it to tell that
	 * run's finish apart from any other modifier.
	 */
	private ScaleModifier modifier;
	private ButtonLayout buttonLayout;
	private GameLayout gameLayout;
	/**
	 * Atlases loaded at scene start and deleted in onSceneDestroy; the fireworks, ground and
	 * background atlases are instead recorded in ConstantUtil.hasLoadRes and are not deleted here.
	 */
	private String[] gameRes = new String[] { "gfx/game.xml","gfx/enemy.xml",
			 "gfx/enemy2.xml","gfx/enemy3.xml","gfx/enemy4.xml","gfx/enemy5.xml",
			 "gfx/explode.xml","gfx/explosion2.xml","gfx/explosion4.xml","gfx/roleSprite.xml",
			 "gfx/technical.xml"};
	
	private MyMosters mMyMosters;
	
	private LevelInfo levelInfo;
	
	private BlessData bless;
	
	private GroundInfo groundInfo;
	
	/**
	 * Static, so the value from the most recently loaded scene is the one getLevelType and other
	 * readers see; 3 selects the NeverData path and 1 enables the pathway and guide checks.
	 */
	public static int LEVELTYPE;
	
	/**
	 * While true, the back key does not open the pause dialog; guide step 7 sets it on load.
	 */
	private boolean isGameEnd;
	
	/**
	 * When true, onMove forwards rotations that come within 10 degrees of either limit to the
	 * slide layout.
	 */
	private boolean isSlide;
	
	private AnimatedSprite roleBombKou;
	
	/**
	 * Indexed directly by GroundInfo.getBgId(), so id 1 maps to scenebg1 and id 11 to scenebg11.
	 */
	private String[] bgRes = new String[]{"", "gfx/scenebg1.xml" ,"gfx/scenebg2.xml", 
			"gfx/scenebg3.xml" ,"gfx/scenebg4.xml" ,"gfx/scenebg5.xml" ,"gfx/scenebg6.xml" ,
			"gfx/scenebg7.xml" ,"gfx/scenebg8.xml" ,"gfx/scenebg9.xml" ,"gfx/scenebg10.xml" ,
			"gfx/scenebg11.xml" };
	
	@Override
	protected void loadSceneRes(SceneBundle bundle) {
		for (int i = 0; i < gameRes.length; i++) {
			RegionRes.loadTexturesFromAssets(gameRes[i]);
		}
		RegionRes.loadTexturesFromAssets("gfx/fireworks.xml");//爆炸烟花
		ConstantUtil.hasLoadRes.add("gfx/fireworks.xml");
		
		// 地面
		RegionRes.loadTexturesFromAssets("gfx/ground1.xml");
		ConstantUtil.hasLoadRes.add("gfx/ground1.xml");
		RegionRes.loadTexturesFromAssets("gfx/ground2.xml");
		ConstantUtil.hasLoadRes.add("gfx/ground2.xml");
		RegionRes.loadTexturesFromAssets("gfx/ground3.xml");
		ConstantUtil.hasLoadRes.add("gfx/ground3.xml");
		// Both extras default to 1 when the bundle lacks them.
		int currentLevel = bundle.getIntExtra("level", 1);
		LEVELTYPE = bundle.getIntExtra("levelType", 1);
		Lo.d("游戏", "currentLevel："+currentLevel);
		ConstantUtil.isMenu = false;
		MosterSQL mosterSQL = new MosterSQL(getActivity());
		mMyMosters = mosterSQL.getMyMosters();
		if(LEVELTYPE == 3)
		{
			levelInfo = mosterSQL.getNeverInfor(currentLevel, mMyMosters,
					new NeverData(currentLevel));
			// Level type 3 ignores the level's own ground and picks a random ground id from 1 to
			// 10 (nextInt(10) gives 0..9).
			groundInfo = mosterSQL.getGroundInfo(ConstantUtil.random.nextInt(10)+1);
			bless = (BlessData) bundle.getObjectExtra("bless");
			
		}else{
			levelInfo = mosterSQL.getMosterInfor(currentLevel, mMyMosters);
			groundInfo = mosterSQL.getGroundInfo(levelInfo.getGroudId());
		}
		// Closed only after every query, including getGroundInfo, has run.
		mosterSQL.close();
		levelInfo.setGroundInfo(groundInfo);
		// Order matters: initBgRes and setBg need groundInfo's bg id, initGameLayout passes
		// game_bg to saveOriginal and setHorizon, and initButtonLayot hands the new ButtonLayout
		// to gameLayout, so each step needs the one before it.
		initBgRes(groundInfo);
		setBg(groundInfo);
		initGameLayout();
		initButtonLayot();
		setIgnoreTouch(false);
		
		// Cached only after the GameLayout exists; onMove rotates this sprite directly.
		roleBombKou = gameLayout.getRole().getBomb_Kou();
		// Levels 1 to 7 of level type 1 start with the pathway shown.
		if(LEVELTYPE == 1 && currentLevel <= 7)
		{
			gameLayout.getRole().setPathway(true);
			gameLayout.getRole().showBombPathway();
		}
		// Each guide step runs only if ConstantUtil.GUIDE is on, its key is not yet stored as
		// done, and the level matches; the first match wins, and startGame is called here only
		// when no step matches.
		if (ConstantUtil.GUIDE && !SQLHelper.mySql.getBoolean("key_guide_step", "7") && currentLevel == -1 && LEVELTYPE == 1) {
			setGameEnd(true);
			gameLayout.initSlideLayout();
			roleBombKou.setRotation(30);
			gameLayout.getRole().showBombPathway();
			buttonLayout.actionGuiden7(7);
		}else if(ConstantUtil.GUIDE && !SQLHelper.mySql.getBoolean("key_guide_step", "2") && currentLevel == 1 && LEVELTYPE == 1)
		{
			buttonLayout.actionGuiden20(2);
		}else if(ConstantUtil.GUIDE && !SQLHelper.mySql.getBoolean("key_guide_step", "11") && currentLevel == 2 && LEVELTYPE == 1)
		{
			buttonLayout.actionGuiden11(11);
		}else if(ConstantUtil.GUIDE && !SQLHelper.mySql.getBoolean("key_guide_step", "12") && currentLevel == 4 && LEVELTYPE == 1)
		{
			buttonLayout.actionGuiden12(12);
		}
		else if(ConstantUtil.GUIDE && !SQLHelper.mySql.getBoolean("key_guide_step", "13") && currentLevel == 7 && LEVELTYPE == 1)
		{
			buttonLayout.actionGuiden13(13);
		}
		else{
			startGame();
		}
		
		// Called explicitly so the stage music starts as soon as the level is loaded.
		onSceneResume();

		UMGameAgent.onEvent(getActivity(), "GameScene");
	}
	
	private void initBgRes(GroundInfo groundInfo) {
		RegionRes.loadTexturesFromAssets(bgRes[groundInfo.getBgId()]);
		ConstantUtil.hasLoadRes.add(bgRes[groundInfo.getBgId()]);
	}
	
	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		
	} 
	
	public BlessData getBless() {
		return bless;
	}

	public void startGame() {
		gameLayout.getGamelogic().startGame();
	}

	/**
	 * Replaces any previous background, then pins it horizontally centred and bottom-aligned to
	 * the scene.
	 */
	public void setBg(GroundInfo groundinfo){
		if(game_bg != null){
			detachChild(game_bg);
		}
		game_bg = new BackGround(this, groundinfo);
		attachChild(game_bg);
		game_bg.setCentrePositionX(getWidthHalf());
		game_bg.setBottomPositionY(getHeight());
		
		game_bg.makeCloud();
	}

	private void initGameLayout() {
		gameLayout = new GameLayout(levelInfo,groundInfo, mMyMosters, this);
		gameLayout.setBottomPositionY(getHeight());
		attachChild(gameLayout);
		gameLayout.saveOriginal(game_bg);
		// Vertical drags are split left or right of this x, 20 px left of the role's centre.
		roleMiddle = gameLayout.getRole().getCentreX()-20;
		game_bg.setHorizon(gameLayout.getHorizon());
	}
	
	/**
	 * Zooming in scales the layout from 1.0 to 1.3 and the background from 1.0 to 1.1 over 3
	 * seconds; otherwise they go from 1.5 to 1.0 and from 1.1 to 1.0.
	 */
	public void zoonIn(boolean isZommIn)
	{
		float from = 1.5f;
		float to = 1.0f;
		float bgfrom = 1.1f;
		float bgto = 1.0f;
		if(isZommIn)
		{
			from = 1.0f;
			to = 1.3f;
			bgfrom = 1.0f;
			bgto = 1.1f;
		}
		MyModifiers.getInstance().scale(game_bg, 3.0f, bgfrom, bgto, null);
		
		modifier = new ScaleModifier(3.0f, from, to, new IEntityModifier.IEntityModifierListener() {
			
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier,IEntity pItem) {

			}
			
			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier,IEntity pItem) {
				// When this call's modifier finishes, the background's modifiers are also cleared
				// so both zooms end together.
				if (pModifier == modifier) {
					removeModifer(modifier);
				} else {
					gameLayout.unregisterEntityModifier((IEntityModifier) pModifier);
				}
			}
		});
		gameLayout.registerEntityModifier(modifier);
	}
	
	private void removeModifer(IEntityModifier pModifier) {
		game_bg.clearEntityModifiers();
		gameLayout.unregisterEntityModifier(pModifier);
	}
	public GameLayout getGameLayout() {
		return gameLayout;
	}
	private void initButtonLayot() {
		buttonLayout = new ButtonLayout(this);
		buttonLayout.setCentrePosition(getWidthHalf(), getHeightHalf());
		attachChild(buttonLayout);
		
		gameLayout.setButtonLayout(buttonLayout);
		
	}

	public ButtonLayout getButtonLayout() {
		return buttonLayout;
	}
	
	
	
	private float roleAngle = 80;
	private float roleMiddle = 150;
	private float mX_down;
	private float mY_down;
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// While the loading layer is visible, touches are consumed and never reach the rotation
		// logic.
		if(loadGroup != null && loadGroup.isVisible())
		{
			/**
			 * 当过渡层显示出来的时候，不在容许游戏控制了
			 */
			return true;
		}
		
		if (pSceneTouchEvent.getAction() == TouchEvent.ACTION_DOWN)
		{
			mX_down = pTouchAreaLocalX;
			mY_down = pTouchAreaLocalY;
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_MOVE)
		{
			onMove(pTouchAreaLocalX, pTouchAreaLocalY);
			// The reference point moves with each event, so every onMove sees only the change
			// since the previous event.
			mX_down = pTouchAreaLocalX;
			mY_down = pTouchAreaLocalY;
		}else if(pSceneTouchEvent.getAction() == TouchEvent.ACTION_UP)
		{
			// Lifting the finger redraws the pathway for the final angle.
			gameLayout.getRole().showBombPathway();
		}
		return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
	}
	
	/**
	 * Per-event cap on the rotation change, in degrees.
	 */
	private float margin_max = 25;
	private void onMove(float pTouchAreaLocalX, float pTouchAreaLocalY)
	{
		if(gameLayout == null || gameLayout.getRole() == null)
		{
			return;
		}
		// Example: a 50 px drag gives 50 × 0.65 = 32.5, capped to 25; a 20 px drag gives 13.
		float mX_new = Math.abs(pTouchAreaLocalX - mX_down);
		float mY_new = Math.abs(pTouchAreaLocalY - mY_down);
		mX_new *= 0.65f;
		mY_new *= 0.65f;
		if(mX_new >= margin_max)
		{
			mX_new = margin_max;
		}
		
		if(mY_new >= margin_max)
		{
			mY_new = margin_max;
		}
		if(isSlide)
		{
			// With roleAngle 80, a rotation of -70 or below triggers onDown and 70 or above
			// triggers onUp.
			if(roleBombKou.getRotation() <= -roleAngle+10)
			{
				gameLayout.getSlideLayout().onDown();
			}else if(roleBombKou.getRotation() >= roleAngle-10)
			{
				gameLayout.getSlideLayout().onUp();
			}
		}
		// Horizontal drags dominate here. A rightward drag lowers the rotation in the lower half
		// of the screen and raises it in the upper half; a leftward drag does the reverse.
		// Example: rotation 70, upper half, rightward delta 13 gives 83, which is clamped to 80.
		if(Math.abs(mX_new) > Math.abs(mY_new))
		{
			if(pTouchAreaLocalX > mX_down)
			{
				if(pTouchAreaLocalY > getHeightHalf())
				{
					if((roleBombKou.getRotation() - mX_new) <= -roleAngle)
					{
						roleBombKou.setRotation(-roleAngle);
					}else
					{
						roleBombKou.setRotation(roleBombKou.getRotation() - mX_new);
					}
				}else
				{
					if((roleBombKou.getRotation() + mX_new) >= roleAngle)
					{
						roleBombKou.setRotation(roleAngle);
					}else
					{
						roleBombKou.setRotation(roleBombKou.getRotation() + mX_new);
					}
				}
			}else
			{
				if(pTouchAreaLocalY > getHeightHalf())
				{
					if((roleBombKou.getRotation() + mX_new) >= roleAngle)
					{
						roleBombKou.setRotation(roleAngle);
					}else
					{
						roleBombKou.setRotation(roleBombKou.getRotation() + mX_new);
					}
				}else
				{
					if((roleBombKou.getRotation() - mX_new) <= -roleAngle)
					{
						roleBombKou.setRotation(-roleAngle);
					}else
					{
						roleBombKou.setRotation(roleBombKou.getRotation() - mX_new);
					}
				}
			}
		}else
		{
			// Vertical drags dominate here. A downward drag raises the rotation right of
			// roleMiddle and lowers it left of it; an upward drag does the reverse. The result is
			// clamped to ±roleAngle the same way.
			if(pTouchAreaLocalY > mY_down)
			{
				if(pTouchAreaLocalX > roleMiddle)
				{
					if((roleBombKou.getRotation() + mY_new) >= roleAngle)
					{
						roleBombKou.setRotation(roleAngle);
					}else
					{
						roleBombKou.setRotation(roleBombKou.getRotation() + mY_new);
					}
				}else
				{
					if((roleBombKou.getRotation() - mY_new) <= -roleAngle)
					{
						roleBombKou.setRotation(-roleAngle);
					}else
					{
						roleBombKou.setRotation(roleBombKou.getRotation() - mY_new);
					}
				}
			}else
			{
				if(pTouchAreaLocalX > roleMiddle)
				{
					if((roleBombKou.getRotation() - mY_new) <= -roleAngle)
					{
						roleBombKou.setRotation(-roleAngle);
					}else
					{
						roleBombKou.setRotation(roleBombKou.getRotation() - mY_new);
					}
				}else
				{
					if((roleBombKou.getRotation() + mY_new) >= roleAngle)
					{
						roleBombKou.setRotation(roleAngle);
					}else
					{
						roleBombKou.setRotation(roleBombKou.getRotation() + mY_new);
					}
				}
			}
		}
		
	}

	public void shake()
	{
		// Delegates with a fixed strength of 5.
		gameLayout.shake(5.0f);
	}
	
	public void superMode(boolean visible)
	{
		// Only turns super mode on; passing false does nothing.
		if(visible)
		{
			gameLayout.getSuperMode().setVisible(visible);
			gameLayout.getSuperMode().setAddGold(true);
			gameLayout.getSuperMode().resume();
		}
	}
	
	@Override
	public void onManagedDraw(GLState pGLState, Camera pCamera) {
		final Camera camera = pCamera;
		
		final float zFar = camera.getZFar();
		
		super.onManagedDraw(pGLState, pCamera);
	}
	@Override
	public void DialogClose(MyDialog dialog, SceneBundle data, int responseCode) {
		super.DialogClose(dialog, data, responseCode);
		// Product counts are refreshed after any dialog closes, since a dialog may have changed
		// them.
		buttonLayout.onUpdateProdCount();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Pauses only when no dialog is open, the level is not ended, and the loading layer is
			// hidden; the method always returns false whatever key is pressed.
			if (numDialog <= 0 && !isGameEnd) {
				if ((getGameLayout() != null) && (!loadGroup.isVisible())) {
					getGameLayout().pause();
					startDialog(new PauseDialog(this));
				}
			}
		}
		return false;
	}
	
	public boolean isGameEnd() {
		return isGameEnd;
	}
	public void setGameEnd(boolean isGameEnd) {
		this.isGameEnd = isGameEnd;
	}
	@Override
	public void onSceneResume() {
		super.onSceneResume();
		MyAudio.getInstance().loadMusicPlay("BGM_Stage_Normal_1002.mp3");
	}
	
	public void pauseMusic(){
		MyAudio.getInstance().pauseMusic("BGM_Stage_Normal_1002.mp3");
	}
	
	public void resumeMusic(){
		MyAudio.getInstance().resumeMusic();
	}

	@Override
	public void onScenePause() {
		super.onScenePause();
		pauseMusic();
	}

	@Override
	public void onSceneDestroy() {
		super.onSceneDestroy();
		MyAudio.getInstance().releaseMusic("BGM_Stage_Normal_1002.mp3");
		// Only the gameRes atlases are deleted here; the others stay listed in
		// ConstantUtil.hasLoadRes.
		for (int i = 0; i < gameRes.length; i++) {
			RegionRes.deleteTexture(gameRes[i]);
		}
	}
	
	public int getLevelType()
	{
		return LEVELTYPE;
	}

	public AnimatedSprite getRoleBombKou() {
		return roleBombKou;
	}

	public boolean isSlide() {
		return isSlide;
	}

	public void setSlide(boolean isSlide) {
		this.isSlide = isSlide;
	}
}
