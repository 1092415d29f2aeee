/*
 * In-game heads-up layer that builds and lays out the pause button, a level progress bar with its
 * level number, a score counter, two stocked prop buttons and five cooldown skill buttons. Every
 * button reports to one shared listener. The listener calls the role in the game layout, opens
 * pause, VIP or purchase dialogs, updates prop counts stored through SQLHelper and logs skill use
 * through UMGameAgent. Score and stone are running totals kept here. The actionGuiden methods show
 * tutorial overlays that highlight a region; a tap records the step as done and then opens the
 * next step or starts the game.
 */
package com.cat.CatSurname.scene.gameLayout;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.CDButton;
import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.component.ProgressEntity;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.entity.role.RoleData;
import com.cat.CatSurname.guide.NoviceGuide;
import com.cat.CatSurname.guide.Range;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.dialog.PauseDialog;
import com.cat.CatSurname.scene.dialog.PayPropDialog;
import com.cat.CatSurname.scene.dialog.VIPDialog;
import com.cat.CatSurname.scene.gameentity.Ground;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.layer.Layer;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.umeng.analytics.game.UMGameAgent;

public class ButtonLayout extends Layer {
	public GameScene gameScene;
	private CDButton bt_prop1;
	private CDButton bt_prop2;
	private CDButton bt_technical_1;
	private CDButton bt_technical_2;
	private CDButton bt_technical_3;
	private CDButton bt_technical_role;
	private CDButton bt_technical_vip;
	private ScaleButton pause;
	private NumberSprite n_score;
	private NumberSprite n_level;
	private ProgressEntity progress;
	/**
	 * Set only by setGuidenBut; while true, the VIP button fires its skill without the is_vip
	 * check and without an analytics call.
	 */
	private boolean MyGuiden;
	/**
	 * Running total raised by addStone and read by getStone; nothing in this layer draws it.
	 */
	private int mStone;
	/**
	 * Holds the guide step currently shown; each actionGuiden call replaces it, and the click
	 * callbacks close whatever guide this field holds when the tap happens.
	 */
	private NoviceGuide noviceGuide;
	/**
	 * Running total behind n_score; addScore changes it and redraws the counter, and reset does
	 * not clear it.
	 */
	private int mScore;
	/**
	 * Keys shared by roleData.infoMap (cooldown length) and the persisted prop_count entries, so
	 * both buttons read and write the same stock the purchase dialog is opened with.
	 */
	private int prop1ID;
	private int prop2ID;
	/**
	 * Static copy of where the score counter was placed, written once per construction in
	 * initSprite, so code without a reference to this layer can read it; a later ButtonLayout
	 * overwrites the values.
	 */
	public static float score_X;
	public static float score_Y;

	public ButtonLayout(Scene pScene) {
		super(pScene);
		// Touch must not be ignored, or none of the attached buttons would receive taps.
		this.setIgnoreTouch(false);
		// The cast requires the owning scene to be a GameScene; any other Scene throws
		// ClassCastException here.
		gameScene = (GameScene) pScene;
		// Size must be set before initSprite, because every position below is derived from
		// getWidth and getHeight.
		setSize(pScene.getWidth(), pScene.getHeight());
		initSprite();

	}

	private void initSprite() {
		pause = new ScaleButton(15, 10, "game_button_pause",
				getVertexBufferObjectManager());
		this.attachChild(pause);
		pause.setOnClickListener(mListener);

		progress = new ProgressEntity(getScene(), "game_progress_bg",
				"game_progress_inner", "game_progress_ico");
		progress.setY(10);
		// Centres the bar 100 px left of the screen's horizontal centre.
		progress.setCentrePositionX(getWidthHalf() - 100);
		this.attachChild(progress);
		progress.setProWidth(263);
		progress.getPro().setPosition(80, 30);
		progress.setSliderPosition(80 - 4, 30 - 14);
		// Placeholder total of 100 with nothing filled; initProgress later replaces total, current
		// length and point position.
		progress.setTotalLenght(100);
		progress.setOrientation(true);
		progress.setCurrentLenght(0);
		progress.progressPoint("progress_Point");

		n_score = new NumberSprite(getScene(), "number5", 0, -5);
		n_score.setUnit(
				new AnimatedSprite(0, 0, "catUnit",
						getVertexBufferObjectManager()), true, 8);
		// Right edge of the score sits at five sixths of the layer width, so the number grows
		// leftward as digits are added.
		n_score.setRightPositionX(getWidth() / 6 * 5);
		attachChild(n_score);
		// Aligned to the pause button's vertical centre, which is why pause is created first.
		n_score.setCentrePositionY(pause.getCentreY());
		// Captured only after both alignment calls, so the statics hold the final on-screen
		// position.
		score_X = n_score.getLeftX();
		score_Y = n_score.getY();

		n_level = new NumberSprite(getScene(), "number1", 0, 1);
		attachChild(n_level);
		// Level number sits 30 px right of the bar's left edge, centred on the bar's height.
		n_level.setCentrePosition(progress.getX() + 30, progress.getCentreY());

		MyGoods goods = ((MainActivity) getActivity()).getMyGoods();
		RoleData roleData = goods.getRoleData();

		bt_prop1 = new CDButton(10, 0, "icon_technical4", gameScene,
				getVertexBufferObjectManager());
		bt_prop1.setVisible(false);
		bt_prop1.setCentrePositionX(pause.getCentreX() + 3);
		attachChild(bt_prop1);
		bt_prop1.setOnClickListener(mListener);
		prop1ID = 414;
		bt_prop1.setCdTimes(roleData.infoMap.get(prop1ID).getCdtimes());

		// Centres two stacked prop buttons in the upper part of the screen: btY is one button plus
		// the gap, and the stack spans 2*btY - Ygap. With layer height 480 and button height 90:
		// btY = 120, span = 210, y0 = (480 - 210) / 3 = 90, so prop1 sits at 90, prop2 at 210, and
		// 180 px remain below.
		float Ygap = 30;// Y轴间隔
		float btY = bt_prop1.getHeight() + Ygap;
		float y0 = (getHeight() - (btY * 2 - Ygap)) / 3;
		bt_prop1.setY(y0);

		bt_prop2 = new CDButton(10, y0 + btY, "icon_technical5", gameScene,
				getVertexBufferObjectManager());
		bt_prop2.setVisible(false);
		bt_prop2.setCentrePositionX(pause.getCentreX() + 3);
		attachChild(bt_prop2);
		bt_prop2.setOnClickListener(mListener);
		prop2ID = 415;
		bt_prop2.setCdTimes(roleData.infoMap.get(prop2ID).getCdtimes());

		float Xgap = 20;// X轴间隔
		// Bottom row rests 2 px above the layer's bottom edge.
		float bY = getHeight() - 2;
		bt_technical_vip = new CDButton(0, 0, "icon_technical8", gameScene,
				getVertexBufferObjectManager()) {
			// Each time the cooldown refresh runs, the VIP icon is forced to its last tile, and
			// the ready sound plays only while bt_technical_3 is visible, which tracks whether
			// item 413 was bought.
			@Override
			protected void CDrefresh() {
				super.CDrefresh();
				bt_technical_vip.getButton().setCurrentTileIndex(
						bt_technical_vip.getButton().getTileCount() - 1);
				if (bt_technical_3.isVisible())
					MyAudio.getInstance().playSound("Snd_Sfx_Rage_Ready.mp3");
			}
		};
		bt_technical_vip.getButton().setCurrentTileIndex(
				bt_technical_vip.getButton().getTileCount() - 1);
		bt_technical_vip.setBottomPositionY(bY);
		bt_technical_vip.setVisible(false);
		attachChild(bt_technical_vip);
		bt_technical_vip.setOnClickListener(mListener);

		int id = 418;
		bt_technical_vip.setCdTimes(roleData.infoMap.get(id).getCdtimes());
		// Seeds the VIP timer with its cooldown length minus 5; with a cooldown of 30, CurrentTime
		// receives 25.
		bt_technical_vip.CurrentTime(roleData.infoMap.get(id).getCdtimes() - 5);
		// Overrides the last-tile frame set a few lines above, so the icon starts on tile 0.
		bt_technical_vip.getButton().setCurrentTileIndex(0);
		// btX is the step between neighbouring skill buttons. The VIP button's x is 20 + Xgap +
		// its width; with width 100 that is 140, and btX is 120.
		float btX = bt_technical_vip.getWidth() + Xgap;
		bt_technical_vip.setX(20 + Xgap * 1 + bt_technical_vip.getWidth());

		// Rightmost slot, 40 px in from the right edge. The others step left by btX:
		// bt_technical_2 at bX, bt_technical_1 at bX - btX, bt_technical_3 at bX - 2*btX, role at
		// bX - 3*btX. For width 800 and button width 100: 660, 540, 420, 300. Creation order
		// differs from on-screen order.
		float bX = getWidth() - 40 - bt_technical_vip.getWidth();

		bt_technical_role = new CDButton(bX - btX * 3, 0, "icon_technical6",
				gameScene, getVertexBufferObjectManager());
		bt_technical_role.setBottomPositionY(bY);
		id = 416;
		// The persisted isbuy flag, keyed by the id as a string, decides visibility; an unbought
		// button is still attached and keeps its listener.
		if (!SQLHelper.mySql.getBoolean("isbuy", id + "")) {
			bt_technical_role.setVisible(false);
		}
		attachChild(bt_technical_role);
		bt_technical_role.setOnClickListener(mListener);
		bt_technical_role.setCdTimes(roleData.infoMap.get(id).getCdtimes());

		bt_technical_1 = new CDButton(bX - btX * 1, 0, "icon_technical1",
				gameScene, getVertexBufferObjectManager());
		bt_technical_1.setBottomPositionY(bY);
		id = 411;
		if (!SQLHelper.mySql.getBoolean("isbuy", id + "")) {
			bt_technical_1.setVisible(false);
		}
		attachChild(bt_technical_1);
		bt_technical_1.setTileIndex();
		bt_technical_1.setOnClickListener(mListener);
		bt_technical_1.setCdTimes(roleData.infoMap.get(id).getCdtimes());

		bt_technical_2 = new CDButton(bX, 0, "icon_technical2", gameScene,
				getVertexBufferObjectManager());
		bt_technical_2.setBottomPositionY(bY);
		bt_technical_2.setTileIndex();

		id = 412;
		if (!SQLHelper.mySql.getBoolean("isbuy", id + "")) {
			bt_technical_2.setVisible(false);
		}
		attachChild(bt_technical_2);
		bt_technical_2.setOnClickListener(mListener);
		bt_technical_2.setCdTimes(roleData.infoMap.get(id).getCdtimes());

		bt_technical_3 = new CDButton(bX - btX * 2, 0, "icon_technical3",
				gameScene, getVertexBufferObjectManager());
		bt_technical_3.setBottomPositionY(bY);

		id = 413;
		// Buying 413 also reveals the VIP button and both prop buttons. Otherwise they keep the
		// hidden state set when they were created.
		if (!SQLHelper.mySql.getBoolean("isbuy", id + "")) {
			bt_technical_3.setVisible(false);
		} else {
			bt_technical_vip.setVisible(true);
			bt_prop1.setVisible(true);
			bt_prop2.setVisible(true);
		}
		attachChild(bt_technical_3);
		bt_technical_3.setTileIndex();
		bt_technical_3.setOnClickListener(mListener);
		bt_technical_3.setCdTimes(roleData.infoMap.get(id).getCdtimes());

		// Counts are loaded from storage before setPropCount is called on each prop button.
		onUpdateProdCount();
		bt_prop1.setPropCount();
		bt_prop2.setPropCount();
	}

	/**
	 * 更新道具的个数
	 */
	public void onUpdateProdCount() {
		bt_prop1.updatePropCount(SQLHelper.mySql.getInt("prop_count",
				prop1ID + ""));
		bt_prop2.updatePropCount(SQLHelper.mySql.getInt("prop_count",
				prop2ID + ""));
	}

	public void addScore(int score) {
		mScore += score;
		n_score.updateNum(mScore + "");
	}

	public int getScore() {
		return mScore;
	}

	public void addStone(int stone) {
		mStone += stone;
	}

	public int getStone() {
		return mStone;
	}

	@Override
	public void reset() {
		bt_prop1.reset();
		bt_prop2.reset();
		bt_technical_vip.reset();
		bt_technical_role.reset();
		bt_technical_1.reset();
		bt_technical_2.reset();
		bt_technical_3.reset();
	}

	/**
	 * One listener for every button. Cooldown buttons are matched by their inner getButton()
	 * sprite, while pause is compared directly. id stays 0 unless a branch actually fires a skill,
	 * and only then is the single analytics call at the end made.
	 */
	private BaseButton.OnClickListener mListener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {

			int id = 0;
			// The VIP branch returns early in both firing paths, so the shared analytics call
			// below never runs for it. The VIP-owner path logs its own use, and the guided path
			// logs none.
			if (pButtonSprite == bt_technical_vip.getButton()) {
				if (MyGuiden) {
					gameScene.getGameLayout().getRole().highShoot();
					bt_technical_vip.startCD();
					bt_technical_vip.getButton().setCurrentTileIndex(0);
					return;
				} else {
					if (SQLHelper.mySql.getBoolean("is_vip")) {
						gameScene.getGameLayout().getRole().highShoot();
						bt_technical_vip.startCD();
						bt_technical_vip.getButton().setCurrentTileIndex(0);
						id = 418;
						UMGameAgent.use(id + "", 1, 0);
						return;
					} else {
						// Non-VIP tap pauses the game layout, opens the VIP dialog and shows a
						// message through Lo.s; no skill fires and no cooldown starts.
						gameScene.getGameLayout().pause();
						actionVip();
						Lo.s("这是VIP专属技能，快开通VIP吧！");
					}
				}
			} else if (pButtonSprite == bt_prop1.getButton()) {

				int count = SQLHelper.mySql.getInt("prop_count",
						prop1ID + "");
				/***
				 * 判断道具数量
				 */
				if (count > 0) {
					SQLHelper.mySql.setInt("prop_count", prop1ID + "",
							count - 1);
					gameScene.getGameLayout().getRole().shootCD(414);
					bt_prop1.startCD();
					MyAudio.getInstance().playSound("Snd_Sfx_Fire_BigBoom.mp3");
					onUpdateProdCount();
					gameScene.getGameLayout().getRole()
							.setState(2, 4);
					id = 414;
				} else {
					gameScene.getGameLayout().pause();
					actionPropDialog(prop1ID);
				}
			} else if (pButtonSprite == bt_prop2.getButton()) {
				int count = SQLHelper.mySql.getInt("prop_count",
						prop2ID + "");
				/***
				 * 判断道具数量
				 */
				if (count > 0) {
					SQLHelper.mySql.setInt("prop_count", prop2ID + "",
							count - 1);
					gameScene.getGameLayout().getRole().shootCD(415);
					bt_prop2.startCD();
					onUpdateProdCount();
					gameScene.getGameLayout().getRole()
							.setState(2, 2);
					id = 415;
				} else {
					gameScene.getGameLayout().pause();
					actionPropDialog(prop2ID);
				}
			} else if (pButtonSprite == bt_technical_role.getButton()) {
				// The role skill calls makeHelpCD, while the three numbered skills call shootCD
				// with their ids.
				gameScene.getGameLayout().getRole().makeHelpCD(416);
				bt_technical_role.startCD();
				id = 416;
			} else if (pButtonSprite == bt_technical_1.getButton()) {
				gameScene.getGameLayout().getRole().shootCD(411);
				bt_technical_1.startCD();
				id = 411;
			} else if (pButtonSprite == bt_technical_2.getButton()) {
				gameScene.getGameLayout().getRole().shootCD(412);
				bt_technical_2.startCD();
				id = 412;
			} else if (pButtonSprite == bt_technical_3.getButton()) {
				gameScene.getGameLayout().getRole().shootCD(413);
				bt_technical_3.startCD();
				id = 413;
			} else if (pButtonSprite == pause) {
				gameScene.getGameLayout().pause();
				gameScene.startDialog(new PauseDialog(gameScene));
			}
			if (id != 0)
				UMGameAgent.use(id + "", 1, 0);

		}

	};

	private void actionVip() {
		gameScene.startDialog(new VIPDialog(gameScene));

	}

	private void actionPropDialog(int id) {
		gameScene.startDialog(new PayPropDialog(gameScene, id));
	}

	/**
	 * After the digits change, the level number is centred again at the same point used in
	 * initSprite.
	 */
	public void updataLevl(int pLevel) {
		n_level.updateNum(pLevel + "");
		n_level.setCentrePosition(progress.getX() + 30, progress.getCentreY());
		Lo.d("updataLevl", "pLevel");
	}

	public IEntity getNlevel() {
		return n_level;
	}

	/**
	 * 初始化进度条
	 * 
	 * @param lenght
	 *            总长度
	 * @param cLenght
	 *            当前长度
	 * @param pointPositon
	 *            分界点的位置
	 */
	public void initProgress(float lenght, float cLenght, float pointPositon) {
		progress.setTotalLenght(lenght);
		progress.setCurrentLenght(cLenght);
		progress.setProgressPointPositon(pointPositon);
	}

	/**
	 * Bar and level number are always hidden or shown together.
	 */
	public void hideProgress(boolean ishide) {
		progress.setVisible(!ishide);
		n_level.setVisible(!ishide);
	}

	/**
	 * 进度条增加多少
	 * 
	 * @param lenght
	 */
	public void addCurrentProgress(float lenght) {
		progress.addCurrentLenght(lenght);
	}

	private int testNum;

	private void test() {
		testNum++;
		switch (testNum) {
		case 1:
			gameScene.getGameLayout().getRole().setAnimation("angry");
			break;
		case 2:
			gameScene.getGameLayout().getRole().setAnimation("shoot");
			break;
		case 3:
			gameScene.getGameLayout().getRole()
					.setState(1, 2);
			break;
		case 4:
			gameScene.getGameLayout().getRole()
					.setState(2, 2);
			break;
		case 5:
			gameScene.getGameLayout().getRole()
					.setState(3, 2);
			break;
		case 6:
			gameScene.getGameLayout().getRole()
					.setState(4, 2);
			break;
		case 7:
			gameScene.getGameLayout().getRole()
					.setState(5, 2);
			break;
		case 8:
			gameScene.getGameLayout().getRole()
					.setState(0, 2);
			break;
		default:
			testNum = 0;
			break;
		}
	}

	/**
	 * Only stops updates of this layer and its children; touch handling is not changed here.
	 */
	public void pause() {
		setIgnoreUpdate(true);
	}

	public void resume() {
		setIgnoreUpdate(false);
	}

	/**
	 * Turns on guided mode and shows all five skill buttons whatever their isbuy flags. The prop
	 * buttons are not shown here.
	 */
	public void setGuidenBut() {
		MyGuiden = true;
		bt_technical_vip.setVisible(true);
		bt_technical_role.setVisible(true);
		bt_technical_1.setVisible(true);
		bt_technical_2.setVisible(true);
		bt_technical_3.setVisible(true);
	}

	/**
	 * Runs on a new thread. It skips everything when guides are off or this step's key_guide_step
	 * flag is already stored. It shows text 6 with an empty zero-size range and no finger, holds
	 * it for five seconds, then closes it and enables the slide layout and sliding. The step flag
	 * is stored only if the guide's own click callback fires.
	 */
	public void actionGuiden7(final int index) {
		new Thread() {
			@Override
			public void run() {
				if (ConstantUtil.GUIDE)
					if (!SQLHelper.mySql.getBoolean("key_guide_step",
							index + "")) {
						Range range = new Range(0, 0, 0, 0);
						noviceGuide = new NoviceGuide(gameScene, range,
								new NoviceGuide.ClickListner() {
									@Override
									public void onClick() {
										MyAudio.getInstance().playSound(
												"UI_Item_Click.mp3");
										SQLHelper.mySql.setBoolean(
												"key_guide_step",
												index + "", true);
									}
								});
						gameScene.startDialog(noviceGuide, true);
						float textY = 150;
						noviceGuide.setFingerVisible(false);
						noviceGuide.setTxtEntity(150, textY, 0,
								ConstantUtil.STR_Guidens[6]);
						try {
							sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						noviceGuide.closeDialog(0);
						gameScene.getGameLayout().getSlideLayout()
								.setVisible(true);
						gameScene.setSlide(true);
					}
			}
		}.start();
	}

	private void actionGuiden8(final int index) {
		// Range is given as left, right, top and bottom: a box 100 px wide starting 200 px from
		// the right edge and 160 px tall around the vertical centre. The finger moves from below
		// the centre to above it at a fixed x.
		Range range = new Range(getRightX() - 200, getRightX() - 100,
				getCentreY() - 80, getCentreY() + 80);
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				// Tilts the role bomb to -40 degrees before closing this step and chaining into
				// step 9.
				gameScene.getRoleBombKou().setRotation(-40);
				noviceGuide.closeDialog(0);
				actionGuiden9(9);
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY2 = 120;
		noviceGuide.setTxtEntity(150, textY2, 0, ConstantUtil.STR_Guidens[8]);
		noviceGuide.setFingerPosition(true, getRightX() - 150,
				getRightX() - 150, getCentreY() + 80, getCentreY() - 80);
	}

	public void actionGuiden9(final int index) {
		EntityGroup myeGroup = gameScene.getGameLayout().getGround()
				.getMineGroup();
		Ground ground = gameScene.getGameLayout().getGround();
		// The mine group's bounds are local to the ground, so the ground's X and Y are added to
		// bring them into this layer's coordinates. Padding is 20 px on the left, 25 px on the
		// right and 15 px above and below.
		Range range = new Range(ground.getX() + myeGroup.getLeftX() - 20,
				ground.getX() + myeGroup.getRightX() + 25, ground.getY()
						+ myeGroup.getTopY() - 15, ground.getY()
						+ myeGroup.getBottomY() + 15);
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				noviceGuide.closeDialog(0);
				// Step 9 chains into step 10, which starts the game when tapped.
				actionGuiden10(10);
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY2 = 100;
		noviceGuide.setTxtEntity(150, textY2, 0, ConstantUtil.STR_Guidens[9]);
		noviceGuide.setFingerPosition(false, ground.getX()
				+ myeGroup.getCentreX(), ground.getX() + myeGroup.getCentreX()
				+ 40, ground.getY() + myeGroup.getCentreY(), ground.getY()
				+ myeGroup.getCentreY() + 30);
	}

	private void actionGuiden10(final int index) {
		Ground ground = gameScene.getGameLayout().getGround();
		// Highlights a strip 100 px wide ending 50 px from the right edge and 80 px tall directly
		// above the ground's top.
		Range range = new Range(getRightX() - 150, getRightX() - 50,
				ground.getY() - 80, ground.getY());
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				// This step starts the game before closing its guide; the other terminal steps
				// close first and then start.
				gameScene.startGame();
				noviceGuide.closeDialog(0);
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY = 100;
		noviceGuide.setTxtEntity(150, textY, 0, ConstantUtil.STR_Guidens[10]);
		noviceGuide.setFingerPosition(false, getRightX() - 100,
				getRightX() - 50, ground.getY() - 40, ground.getY());
	}

	public void actionGuiden11(final int index) {
		// Each button-focused step pads the button's bounds by 10 px on every side and moves the
		// finger 40 px right and 30 px down from the button's centre.
		Range range = new Range(bt_technical_2.getLeftX() - 10,
				bt_technical_2.getRightX() + 10, bt_technical_2.getTopY() - 10,
				bt_technical_2.getBottomY() + 10);
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				noviceGuide.closeDialog(0);
				// A standalone step: tapping records it and starts the game without chaining.
				gameScene.startGame();
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY2 = 150;
		noviceGuide.setTxtEntity(150, textY2, -50, ConstantUtil.STR_Guidens[11]);
		noviceGuide.setFingerPosition(false, bt_technical_2.getCentreX(),
				bt_technical_2.getCentreX() + 40, bt_technical_2.getCentreY(),
				bt_technical_2.getCentreY() + 30);
	}

	public void actionGuiden12(final int index) {
		Range range = new Range(bt_technical_1.getLeftX() - 10,
				bt_technical_1.getRightX() + 10, bt_technical_1.getTopY() - 10,
				bt_technical_1.getBottomY() + 10);
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				noviceGuide.closeDialog(0);
				gameScene.startGame();
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY2 = 150;
		noviceGuide.setTxtEntity(150, textY2, -50, ConstantUtil.STR_Guidens[12]);
		noviceGuide.setFingerPosition(false, bt_technical_1.getCentreX(),
				bt_technical_1.getCentreX() + 40, bt_technical_1.getCentreY(),
				bt_technical_1.getCentreY() + 30);
	}

	public void actionGuiden13(final int index) {
		Range range = new Range(bt_technical_3.getLeftX() - 10,
				bt_technical_3.getRightX() + 10, bt_technical_3.getTopY() - 10,
				bt_technical_3.getBottomY() + 10);
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				noviceGuide.closeDialog(0);
				// Steps 13 to 16 form one chain: skill 3, then VIP, then prop1, then prop2, and
				// only the last starts the game.
				actionGuiden14(14);
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY2 = 150;
		noviceGuide.setTxtEntity(150, textY2, -50, ConstantUtil.STR_Guidens[13]);
		noviceGuide.setFingerPosition(false, bt_technical_3.getCentreX(),
				bt_technical_3.getCentreX() + 40, bt_technical_3.getCentreY(),
				bt_technical_3.getCentreY() + 30);
	}

	public void actionGuiden14(final int index) {
		Range range = new Range(bt_technical_vip.getLeftX() - 10,
				bt_technical_vip.getRightX() + 10,
				bt_technical_vip.getTopY() - 10,
				bt_technical_vip.getBottomY() + 10);
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				noviceGuide.closeDialog(0);
				actionGuiden15(15);
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY2 = 50;
		// Text is placed higher (y 50) with a larger offset than in the other steps.
		noviceGuide.setTxtEntity(150, textY2, -100, ConstantUtil.STR_Guidens[14]);
		noviceGuide.setFingerPosition(false, bt_technical_vip.getCentreX(),
				bt_technical_vip.getCentreX() + 40,
				bt_technical_vip.getCentreY(),
				bt_technical_vip.getCentreY() + 30);
	}

	private void actionGuiden15(final int index) {
		Range range = new Range(bt_prop1.getLeftX() - 10,
				bt_prop1.getRightX() + 10, bt_prop1.getTopY() - 10,
				bt_prop1.getBottomY() + 10);
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				noviceGuide.closeDialog(0);
				// Chains to step 16, which highlights prop2.
				actionGuiden16(16);
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY2 = 100;
		noviceGuide.setTxtEntity(150, textY2, 0, ConstantUtil.STR_Guidens[15]);
		noviceGuide.setFingerPosition(false, bt_prop1.getCentreX(),
				bt_prop1.getCentreX() + 40, bt_prop1.getCentreY(),
				bt_prop1.getCentreY() + 30);
	}

	private void actionGuiden16(final int index) {
		Range range = new Range(bt_prop2.getLeftX() - 10,
				bt_prop2.getRightX() + 10, bt_prop2.getTopY() - 10,
				bt_prop2.getBottomY() + 10);
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				noviceGuide.closeDialog(0);
				gameScene.startGame();
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY2 = 150;
		// Text x is 250 here rather than the 150 used by the other steps.
		noviceGuide.setTxtEntity(250, textY2, -50, ConstantUtil.STR_Guidens[16]);
		noviceGuide.setFingerPosition(false, bt_prop2.getCentreX(),
				bt_prop2.getCentreX() + 40, bt_prop2.getCentreY(),
				bt_prop2.getCentreY() + 30);
	}

	public void actionGuiden20(final int index) {
		Ground ground = gameScene.getGameLayout().getGround();
		// Same tap region and finger path as step 10, with text 20 and a -30 offset; it starts the
		// game directly.
		Range range = new Range(getRightX() - 150, getRightX() - 50,
				ground.getY() - 80, ground.getY());
		noviceGuide = new NoviceGuide(gameScene, range, new NoviceGuide.ClickListner() {
			@Override
			public void onClick() {
				MyAudio.getInstance().playSound("UI_Item_Click.mp3");
				SQLHelper.mySql
						.setBoolean("key_guide_step", index + "", true);
				noviceGuide.closeDialog(0);
				gameScene.startGame();
			}
		});
		gameScene.startDialog(noviceGuide, true);
		float textY = 100;
		noviceGuide.setTxtEntity(150, textY, -30, ConstantUtil.STR_Guidens[20]);
		noviceGuide.setFingerPosition(false, getRightX() - 100,
				getRightX() - 50, ground.getY() - 40, ground.getY());
	}

}
