/*
 * Builds the main menu scene. It loads the menu textures when the bundle asks for it, then lays
 * out the background, the player's role, a stats panel, a four-button group and the entrance and
 * utility buttons, each sending the player to a dialog or another scene. Each resume restarts the
 * menu music, re-inits GameFactory with the menu layer, rebuilds the role if the equipped role,
 * battery or bomb id changed, refreshes the stats and the mission badge, and may start guide step
 * 3. refreshScene queues bundles until the scene is created and running; otherwise it reloads the
 * nickname or runs the daily-login chain, which DialogClose re-enters after each daily or novice
 * gift dialog. Endless mode spends one heart, flies its icon to the button and opens the start
 * dialog when the animation ends.
 */
package com.cat.CatSurname.scene;

import android.util.Log;
import android.view.KeyEvent;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.data.MyGoods;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.role.PlayerAttacks;
import com.cat.CatSurname.entity.role.Role;
import com.cat.CatSurname.entity.star.StarRay;
import com.cat.CatSurname.guide.NoviceGuide;
import com.cat.CatSurname.guide.Range;
import com.cat.CatSurname.scene.dialog.ArticleDialog;
import com.cat.CatSurname.scene.dialog.DailyDialog;
import com.cat.CatSurname.scene.dialog.ExitDialog;
import com.cat.CatSurname.scene.dialog.HelpDialog;
import com.cat.CatSurname.scene.dialog.MissionDialog;
import com.cat.CatSurname.scene.dialog.NoviceGiftDialog;
import com.cat.CatSurname.scene.dialog.PropDialog;
import com.cat.CatSurname.scene.dialog.RankingDialog;
import com.cat.CatSurname.scene.dialog.SettingDialog;
import com.cat.CatSurname.scene.dialog.StartGameDialog;
import com.cat.CatSurname.scene.dialog.TipsDialog;
import com.cat.CatSurname.scene.dialog.TreasureDialog;
import com.cat.CatSurname.scene.dialog.VIPDialog;
import com.cat.CatSurname.scene.gameLayout.MenuLayer;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.cat.CatSurname.scene.layout.EndBtGroud;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.MyModifiers;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.content.SceneBundle;
import com.kk.entity.IEntity;
import com.kk.entity.modifier.IEntityModifier;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.res.RegionRes;
import com.kk.util.modifier.IModifier;
import com.kk.util.modifier.ease.EaseCubicInOut;
import com.umeng.analytics.game.UMGameAgent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 主菜单场景
 *
 */
public class MenuScene extends MyBaseScene {
	/**
	 * Value of the "MenuScene" int extra that makes refreshScene reload the nickname from the
	 * database.
	 */
	public static final int SUCCESS_PLAYER = 1; // 刷新玩家昵称

	/**
	 * Value of the "MenuScene" int extra that makes refreshScene start the daily-login and
	 * novice-gift chain.
	 */
	public static final int SUCCESS_TIME = 2; // 每日登陆送礼

	/**
	 * Every one of these buttons shares `listener`, which tells them apart by reference
	 * comparison.
	 */
	private ScaleButton bt_vip, bt_lookTreasure, bt_setting, bt_ranking,
			bt_mission, bt_help, bt_boss, bt_level, bt_never, bt_shop,
			bt_prop_shop;

	/**
	 * Bottom group of four buttons; onUpgradePoint shows its tips badge, and guide step 3
	 * highlights its left button.
	 */
	private EndBtGroud btGroud;

	/**
	 * Stats panel, filled by onUpdate from the role's data and placed relative to the role and the
	 * button group.
	 */
	private PlayerAttacks pAttacks;

	private MenuLayer mLayer;

	/**
	 * Replaced by onResetRole whenever the equipment changes, so code must read this field rather
	 * than keep an older reference.
	 */
	private Role role;

	/**
	 * Pattern "#.#" keeps at most one decimal, e.g. 2.0 becomes "2" and 1.57 becomes "1.6".
	 */
	private DecimalFormat df1;

	/**
	 * Badge on the mission button, shown only while refreshData finds a task in state 2.
	 */
	private AnimatedSprite mission_tips;

	/**
	 * Limits the novice gift check to one time per scene instance.
	 */
	private boolean myNoviceGift;

	/**
	 * Equipment ids seen when the role was last built; onResetRole compares them with MyGoods to
	 * decide whether to rebuild.
	 */
	private int oldRoleId, oldBatteryId, oldBombId;

	private MyGoods myGoods;

	/**
	 * Current guide dialog; its click callbacks close it through this field.
	 */
	private NoviceGuide noviceGuide;

	@Override
	protected void loadSceneRes(SceneBundle bundle) { // 加载图片资源
		// Textures are loaded and the UI built here only when the bundle has loading=true;
		// onSceneCreate tests the opposite condition, so the UI is built by one path or the other,
		// not both.
		if (bundle != null) {
			boolean loading = bundle.getBooleanExtra("loading",
					false);
			if (loading) {
				for (int i = 0; i < ConstantUtil.menuRes.length; i++) {
					RegionRes.loadTexturesFromAssets(ConstantUtil.menuRes[i]);
				}
				initMenuScene();
			}
		}

	}

	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		if (bundle == null
				|| !bundle.getBooleanExtra("loading", false)) {
			initMenuScene();
			// Without the asynchronous path the waiting screen is hidden right away.
			unLoading(1); // 无异步加载直接隐藏等待
		}
	}

	/**
	 * 加载资源后加载UI界面
	 */
	private void initMenuScene() {
		// df1 must exist before the first resume, because onUpdate formats values with it.
		df1 = new DecimalFormat("#.#");
		// myGoods must be set before initSprite, which passes it to MenuLayer and snapshots its
		// ids.
		initData();
		initSprite();
		// Once hasCreate is true, refreshScene stops queueing bundles and handles them directly.
		hasCreate = true;
		UMGameAgent.onEvent(getActivity(), "MenuScene");
		// Posting one resume after creation runs the music, role, HUD, badge and guide refresh on
		// a fully built scene.
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				onSceneResume(); // 场景加载后需要执行一次重新恢复方法
			}
		});
	}

	private void initData() {
		myGoods = getActivity().getMyGoods();
	}

	private void initSprite() {
		// 初始化背景
		AnimatedSprite bg = new AnimatedSprite(0, 0, "main_bg",
				pVertexBufferObjectManager);
		bg.setBottomPositionY(getBottomY());
		attachChild(bg);

		// 初始化vip按钮
		bt_vip = new ScaleButton(10, 10, "main_button_vip",
				pVertexBufferObjectManager);
		attachChild(bt_vip);
		bt_vip.setOnClickListener(listener);
		// The ray effect is sized to the VIP button and centred on it.
		StarRay starRay = new StarRay(this, bt_vip.getWidth(),
				bt_vip.getHeight());
		starRay.setCentrePosition(bt_vip.getCentreX(), bt_vip.getCentreY());
		attachChild(starRay);

		// 初始化寻宝按钮
		bt_lookTreasure = new ScaleButton(10, 10, "main_button_treasure",
				pVertexBufferObjectManager);
		// Moves the treasure button to the top right corner, 10 px from the edge, keeping y at 10.
		bt_lookTreasure.setRightPositionX(getWidth() - 10);
		attachChild(bt_lookTreasure);
		bt_lookTreasure.setOnClickListener(listener);
		StarRay starRay2 = new StarRay(this, bt_lookTreasure.getWidth(),
				bt_lookTreasure.getHeight());
		starRay2.setCentrePosition(bt_lookTreasure.getCentreX(),
				bt_lookTreasure.getCentreY());
		attachChild(starRay2);

		// 初始化玩家属性数值界面
		pAttacks = new PlayerAttacks(this);
		attachChild(pAttacks);

		// 初始化精灵
		mLayer = new MenuLayer(this, myGoods);
		// The role comes from the layer and is placed at x 86, 20 px above the scene centre;
		// onResetRole repeats this placement for a rebuilt role.
		role = mLayer.getRole();
		role.setLeftPositionX(86);
		role.setCentrePositionY(getCentreY() - 20);
		attachChild(mLayer);
		// 延时显示主角
		new Thread() {
			public void run() {
				try {
					sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				role.setRoleVisible(true);
			}
		}.start();

		// 初始化按钮
		String[] mStrings = { ConstantUtil.BT_TEXTURE[4],
				ConstantUtil.BT_TEXTURE[5], ConstantUtil.BT_TEXTURE[6],
				ConstantUtil.BT_TEXTURE[7] };
		btGroud = new EndBtGroud(this, mStrings, iEndBtListener );
		attachChild(btGroud);
		// The group's y depends on the role's bottom, and the stats panel depends on the role and
		// the group, so these lines must follow the role's placement.
		btGroud.setY(role.getBottomY() - 20);
		btGroud.setLeftPositionX(bg.getLeftX() + 20);
		pAttacks.setLeftPositionX(role.getRightX() - 20);
		pAttacks.setBottomPositionY(btGroud.getY());

		bt_boss = new ScaleButton(0, 0, "main_entrance_boss",
				pVertexBufferObjectManager);
		// The boss entrance is centred vertically at the right edge; story sits above it and
		// endless below, 10 px apart, all right-aligned with it.
		bt_boss.setRightPositionX(getRightX() - 20);
		bt_boss.setCentrePositionY(getCentreY());
		attachChild(bt_boss);
		bt_boss.setOnClickListener(listener);
		bt_level = new ScaleButton(0, 0, "main_entrance_story",
				pVertexBufferObjectManager);
		bt_level.setRightPositionX(bt_boss.getRightX());
		bt_level.setBottomPositionY(bt_boss.getTopY() - 10);
		attachChild(bt_level);
		bt_level.setOnClickListener(listener);
		bt_never = new ScaleButton(0, 0, "main_entrance_endless",
				pVertexBufferObjectManager);
		bt_never.setRightPositionX(bt_boss.getRightX());
		bt_never.setTopPositionY(bt_boss.getBottomY() + 10);
		attachChild(bt_never);
		bt_never.setOnClickListener(listener);

		// Bottom row: help sits 30 px from the left, then mission, ranking and setting each 10 px
		// further right, all centred on help's y.
		bt_help = new ScaleButton(0, 0, "main_button_help",
				pVertexBufferObjectManager);
		bt_help.setBottomPositionY(getBottomY() - 10);
		bt_help.setLeftPositionX(getLeftX() + 30);
		attachChild(bt_help);
		bt_help.setOnClickListener(listener);
		bt_mission = new ScaleButton(0, 0, "main_button_mission",
				pVertexBufferObjectManager);
		bt_mission.setCentrePositionY(bt_help.getCentreY());
		bt_mission.setLeftPositionX(bt_help.getRightX() + 10);
		attachChild(bt_mission);
		bt_mission.setOnClickListener(listener);
		mission_tips = new AnimatedSprite(0, 0, "main_button_tips",
				getVertexBufferObjectManager());
		// The badge sits over the upper right of the mission button and starts hidden until
		// refreshData decides.
		mission_tips.setRightPositionX(bt_mission.getRightX()-10);
		mission_tips.setY(bt_mission.getY()+10);
		mission_tips.setVisible(false);
		attachChild(mission_tips);
		bt_ranking = new ScaleButton(0, 0, "main_button_ranking",
				pVertexBufferObjectManager);
		bt_ranking.setCentrePositionY(bt_help.getCentreY());
		bt_ranking.setLeftPositionX(bt_mission.getRightX() + 10);
		attachChild(bt_ranking);
		bt_ranking.setOnClickListener(listener);

		bt_setting = new ScaleButton(0, 0, "comm_button_setting",
				pVertexBufferObjectManager);
		bt_setting.setCentrePositionY(bt_help.getCentreY());
		bt_setting.setLeftPositionX(bt_ranking.getRightX() + 10);
		attachChild(bt_setting);
		bt_setting.setOnClickListener(listener);

		bt_shop = new ScaleButton(0, 0, "main_button_shop",
				pVertexBufferObjectManager);
		bt_shop.setBottomPositionY(getBottomY() - 10);
		// The shop sits 80 px right of the ranking button, on the bottom edge; the prop shop
		// follows 10 px to its right.
		bt_shop.setLeftPositionX(bt_ranking.getRightX() + 80);
		attachChild(bt_shop);
		bt_shop.setOnClickListener(listener);

		bt_prop_shop = new ScaleButton(10, 10, "comm_button_shop",
				pVertexBufferObjectManager);
		bt_prop_shop.setLeftPositionX(bt_shop.getRightX() + 10);
		bt_prop_shop.setBottomPositionY(bt_shop.getBottomY());

		attachChild(bt_prop_shop);
		bt_prop_shop.setOnClickListener(listener);
		// 设置最后使用对象，判定是否需要切换主角
		oldRoleId = myGoods.getRoleId();
		oldBatteryId = myGoods.getBatteryId();
		oldBombId = myGoods.getBombId();

		initHud();

		// Must come after the snapshot because it reads oldBatteryId.
		onUpgradePoint();
	}
	//刷新任务提示
	private void refreshData() {
		// Daily tasks are checked first, then growth tasks; the first task in state 2 shows the
		// badge and returns. If no task is in that state, the badge is hidden.
		List<Integer> dailyGetList = SQLHelper.mySql.getIntList(
				"hasGet", "daily");
		for (int i = 0; i < ConstantUtil.dailyId.length; i++) {
			int taskState = ConstantUtil.getTaskState(dailyGetList,
					ConstantUtil.dailyId[i]);
			if (taskState == 2) {
				mission_tips.setVisible(true);
				return;
			}
		}

		List<Integer> growGetList = SQLHelper.mySql.getIntList(
				"hasGet", "grow");
		for (int i = 0; i < ConstantUtil.growId.length; i++) {
			int taskState = ConstantUtil.getTaskState(growGetList,
					ConstantUtil.growId[i]);
			if (taskState == 2) {
				mission_tips.setVisible(true);
				return;
			}
		}
		mission_tips.setVisible(false);
	}

	// 是否显示升级提示
	public void onUpgradePoint() {
		// The badge shows when the battery's grade (keyed by oldBatteryId) is at most 10 and gold
		// is at least 1000. For example, grade 10 with 1000 gold shows it, and grade 11 does not.
		// This method never hides it; onButLeft does.
		int mGold = SQLHelper.mySql.getIntData("gold");
		if (SQLHelper.mySql.getInt("grade", oldBatteryId + "") <= 10
				&& mGold >= 1000) {
			btGroud.getMain_button_tips().setVisible(true);
		}
	}

	@Override
	public void onScenePause() { // 场景切换，暂停声音
		super.onScenePause();
		MyAudio.getInstance().pauseMusic("BGM_UI002.mp3");
	}

	@Override
	public void onSceneResume() {
		super.onSceneResume();
		ConstantUtil.isMenu = true;
		MyAudio.getInstance().playMusic("BGM_UI002.mp3");
		// Each resume hands the current menu layer to GameFactory again.
		GameFactory.getInstance().init(mLayer);
		onResetRole();
		updateHud();
		refreshData();
		// Guide step 3 starts only when no dialog is open.
		if (numDialog <= 0) {
			actionGuiden3(3);
		}
	}

	@Override
	public void refreshScene(final SceneBundle bundle) { // 场景重新加载 线程
		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Bundles that arrive while the scene is paused or not yet created are added to
				// actionList instead of being handled.
				if (isScenePause() || !hasCreate) {
					actionList.add(bundle);
					return;
				}

				// A missing extra gives 0, which matches neither state and does nothing.
				int states = bundle.getIntExtra("MenuScene", 0);
				if (states == SUCCESS_PLAYER) {
					pAttacks.setNickName(SQLHelper.mySql
							.getStringData("player"));
				} else if (states == SUCCESS_TIME) { // 每列登陆数据刷新
					actionDailyDialog();
				}

			}
		});
	}

	// 更新数值
	private void onUpdate() {
		pAttacks.setAttackText(role.getRoledData().finalHurt + "");
		pAttacks.setGunshotText(role.getRoledData().shootLength + "");
		pAttacks.setHarmRangeText(role.getRoledData().hurtRange + "");
		// Gold and performance bonuses go through df1 to one decimal; the other stats are shown as
		// they are.
		pAttacks.setAddGlodTextText(df1.format(role.getRoledData().addGlod)
				+ "");
		pAttacks.setManifestationText(df1
				.format(role.getRoledData().addPerformance) + "");

		// When a game player exists, its fighting value is set to the role's finalHurt.
		if (myGoods.getGamePlayer() != null) {
			myGoods.getGamePlayer().setFighting(role.getRoledData().finalHurt);
		}
	}

	// 重置角色，保持最新形象
	public void onResetRole() {
		// mLayer is null until initSprite runs, so earlier calls do nothing.
		if (mLayer != null) {
			// If any of the three ids changed, the snapshot is updated and a new role is built,
			// placed and revealed after 500 ms, as in initSprite.
			if (oldRoleId != myGoods.getRoleId()
					|| oldBatteryId != myGoods.getBatteryId()
					|| oldBombId != myGoods.getBombId()) {
				oldRoleId = myGoods.getRoleId();
				oldBatteryId = myGoods.getBatteryId();
				oldBombId = myGoods.getBombId();
				role = mLayer.resetRole();
				role.setLeftPositionX(86);
				role.setCentrePositionY(getCentreY() - 20);
				role.setVisible(true);
				new Thread() {
					public void run() {
						try {
							sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						role.setRoleVisible(true);
					}
				}.start();
			}

			// Role data and the stats panel are refreshed on every call, even when nothing
			// changed.
			role.refresRoleData();
			onUpdate();
		}
	}

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {

			// The shop button and the group's middle button both open ArticleDialog with target 1.
			if (pButtonSprite == bt_vip) {
				actionVip();
			} else if (pButtonSprite == bt_lookTreasure) {
				actionLookTreaSure();
			} else if (pButtonSprite == bt_never) {
				actionNever();
			} else if (pButtonSprite == bt_level) {
				actionLevel();
			} else if (pButtonSprite == bt_setting) {
				actionSetting();
			} else if (pButtonSprite == bt_ranking) {
				actionRanking();
			} else if (pButtonSprite == bt_mission) {
				actionMission();
			} else if (pButtonSprite == bt_help) {
				actionHelp();
			} else if (pButtonSprite == bt_shop) { // shop
				actionBombTa(1);
			} else if (pButtonSprite == bt_boss) {
				actionBossScene();
			} else if (pButtonSprite == bt_prop_shop) {
				actionPropDialog();
			}
		}
	};
	/**
	 * Group buttons map to ArticleDialog targets: left 0, middle 1, middle2 2, right 3.
	 */
	private EndBtGroud.IEndBtListener iEndBtListener = new EndBtGroud.IEndBtListener() {
		@Override
		public void onButRight(ButtonSprite button) {
			actionBombTa(3);
		}

		@Override
		public void onButMiddle(ButtonSprite button) {
			actionBombTa(1);
		}

		@Override
		public void onButLeft(ButtonSprite button) {
			// Opening the left button's dialog hides the upgrade badge that onUpgradePoint shows.
			btGroud.getMain_button_tips().setVisible(false);
			actionBombTa(0);
		}

		@Override
		public void onButMiddle2(ButtonSprite button) {
			actionBombTa(2);
		}
	};

	private void actionVip() {
		startDialog(new VIPDialog(MenuScene.this));
	}

	private void actionPropDialog() {
		startDialog(new PropDialog(MenuScene.this));
	}

	private void actionLookTreaSure() {
		startDialog(new TreasureDialog(MenuScene.this));
	}

	/**
	 * 无尽模式。
	 */
	public void actionNever() {
		// 若未解锁，显示提示
		if (SQLHelper.mySql.getBoolean("open_endless")) {
			// Touch stays ignored until the heart animation finishes, or until onOvingHeart finds
			// no heart; while endless mode is locked, a tips dialog opens instead.
			setIgnoreTouch(true);
			onOvingHeart(bt_never);

		} else {
			String pTips = "通过剧情模式第15关开启";
			startDialog(new TipsDialog(MenuScene.this, pTips));
		}
	}

	/**
	 * 关卡。
	 */
	public void actionLevel() {
		startScene(LevelScene.class);
	}

	private void actionSetting() {
		startDialog(new SettingDialog(MenuScene.this));
	}

	private void actionRanking() {
		startDialog(new RankingDialog(MenuScene.this));
	}

	// 任务系统
	private void actionMission() {
		// The close callback reruns refreshData, so the badge reflects rewards claimed in the
		// mission dialog.
		startDialog(new MissionDialog(this,  new MyDialog.IDialogCloseListener() {
			@Override
			public void close(MyDialog dialog) { // 重写弹窗关闭
				refreshData();
			}
		}));
	}

	// 帮助
	private void actionHelp() {
		startDialog(new HelpDialog(MenuScene.this));
	}

	/**
	 * 连续登陆天数和每日奖励弹窗。
	 */
	private void actionDailyDialog() {
		int hasLogin = SQLHelper.mySql.getIntData("key_haslogin"); // 已经登陆天数
		int continueDate = SQLHelper.mySql.getIntData("key_continuelogin"); // 连续登陆天数
		boolean hasGame = SQLHelper.mySql.getBoolean("key_hasGame"); // 是否玩过游戏

		// A daily reward shows when the streak exceeds the recorded login days and a game was
		// played, e.g. streak 3 against 2 recorded. DialogClose calls this again after each
		// DailyDialog, and the chain moves on only once this test fails.
		if (continueDate > hasLogin && hasGame) { // 有新数据领取
			startDialog(new DailyDialog(MenuScene.this));

		} else {

			boolean noviceGift = SQLHelper.mySql.getBoolean("novice_gift"); // 新手礼包
			if (!noviceGift) {
				// The novice gift is skipped when GamesFirst is set and is checked once per scene.
				// The counter under "888" is shown while at most 3 and then increased: a value of
				// 3 shows the gift and stores 4. A later check finds 4 and sets novice_gift true,
				// which ends the offers.
				if (!ConstantUtil.GamesFirst && !myNoviceGift) {
					myNoviceGift = true;
					int noviceGiftcount = SQLHelper.mySql.getInt("novice_gift",
							"888");
					if (noviceGiftcount <= 3) {
						actionNoviceGiftDialog();
						SQLHelper.mySql.setInt("novice_gift", "888",
								noviceGiftcount + 1);
						// Returning skips the guide; after the gift dialog closes, DialogClose
						// re-enters here, myNoviceGift is true, and control reaches guide step 1.
						return;
					} else {
						SQLHelper.mySql.setBoolean("novice_gift", true);
					}
				}
			}

			// Guide step 1 runs when neither a daily reward nor a novice gift dialog was opened.
			actionGuiden1(1);
		}
	}

	@Override
	public void DialogClose(MyDialog dialog, SceneBundle bundle, int mode) {
		super.DialogClose(dialog, bundle, mode);
		// Closing either dialog continues the login chain.
		if (dialog instanceof DailyDialog
				|| dialog instanceof NoviceGiftDialog) {
			actionDailyDialog();
		}
	}

	/**
	 * 新手礼包。
	 */
	private void actionNoviceGiftDialog() {
		startDialog(new NoviceGiftDialog(MenuScene.this));
	}

	public void actionBossScene() {
		startScene(ChallengeBossScene.class);
	}

	/**
	 * 游戏开始提示。
	 */
	private void actionGameDialog() {
		startDialog(new StartGameDialog(MenuScene.this, 3));
	}

	/**
	 * 爱心减少动画监听。
	 */
	IEntityModifier.IEntityModifierListener iOvingHeartListener = new IEntityModifier.IEntityModifierListener() {

		@Override
		public void onModifierStarted(
				IModifier<IEntity> pIndividualEntityModifier, IEntity pItem) {
			MyAudio.getInstance().playSound("i_cosume_heart.ogg");
		}

		@Override
		public void onModifierFinished(
				IModifier<IEntity> pIndividualEntityModifier, IEntity pItem) {
			// When the flight ends, the start dialog opens in mode 3, the flying icon is removed
			// and touch is restored.
			actionGameDialog();
			detachChild(pItem);
			setIgnoreTouch(false);
		}
	};

	private void onOvingHeart(BaseButton pButSprite) {
		// Hearts are read from MyGoods. The stored count is decreased by one, copied back into
		// MyGoods, and shown on the HUD.
		boolean sefe = getActivity().getMyGoods().getLovingheart()>0;
		if (sefe) {
			SQLHelper.mySql.setData("lovingheart",
					SQLHelper.mySql.getIntData("lovingheart") - 1);
			getActivity().getMyGoods().setLovingheart(
					SQLHelper.mySql.getIntData("lovingheart"));
			updateHud();

			AnimatedSprite energy = new AnimatedSprite(0, 0,
					"comm_ico_energy", pVertexBufferObjectManager);
			energy.setTopPositionY(getHud().getTopY());
			energy.setLeftPositionX(getHud().getLeftX());
			attachChild(energy);
			// The control point lies 3/4 of the way to the target horizontally but only 1/4 of the
			// way vertically, which bends the path. For example, a start at (0,0) and a target at
			// (400,200) give (300,50); both control points are this same point.
			float myWidth = (energy.getX() + pButSprite.getCentreX() - energy
					.getWidthHalf()) / 2 + (pButSprite.getCentreX() - energy.getWidthHalf() - energy.getX()) / 4;
			float myHigh = (energy.getY() + pButSprite.getTopY()) / 2
					- (pButSprite.getTopY() - energy.getY()) / 4;

			MyModifiers.getInstance().onOvingHeart(energy, 2, energy.getX(),
					energy.getY(), myWidth, myHigh, myWidth, myHigh,
					pButSprite.getCentreX() - energy.getWidthHalf(),
					pButSprite.getTopY(), iOvingHeartListener,
					EaseCubicInOut.getInstance());
			UMGameAgent.use("3", 1, 0.0D);
		} else {
			// With no hearts, touch is restored and the HUD plays its heart prompt.
			setIgnoreTouch(false);
			Lo.s("爱心不足");
			getHud().actionLove();
		}
	}

	/**
	 * 炸弹
	 *
	 * @param target
	 */
	public void actionBombTa(int target) {
		startDialog(new ArticleDialog(MenuScene.this, target));
	}

	@Override
	public void onSceneDestroy() {
		super.onSceneDestroy();
		// Every menu texture is deleted, whether or not this scene loaded it asynchronously.
		for (int i = 0; i < ConstantUtil.menuRes.length; i++) {
			RegionRes.deleteTexture(ConstantUtil.menuRes[i]);
		}
		Lo.d("MenuScene", "场景销毁");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the exit dialog only when no dialog is open; otherwise it returns false
			// and the key is not handled here.
			if (numDialog <= 0) {
				startDialog(new ExitDialog(MenuScene.this));
				return true;
			}
		}
		return false;
	}

	// 进入游戏
	private void actionBegin(int roleID, int levelType) {
		SceneBundle bundle = new SceneBundle();
		// The roleID argument is stored under the "level" key; the guide passes -1 with levelType
		// 1.
		bundle.putIntExtra("level", roleID);
		bundle.putIntExtra("levelType", levelType);
		// The game scene is started before the menu is finished.
		startScene(GameScene.class, bundle);
		finish();
	}

	public void actionGuiden1(final int step) {
		// Runs only when guides are enabled and this step is not yet recorded. The highlighted
		// range is the story button widened by 10 px on each side. A click starts a game, records
		// the step and closes the guide.
		if (ConstantUtil.GUIDE) {
			boolean guidens = SQLHelper.mySql.getBoolean(
					"key_guide_step", step + "");
			if (!guidens) {
				Range range = new Range(bt_level.getLeftX() - 10,
						bt_level.getRightX() + 10, bt_level.getTopY() - 10,
						bt_level.getBottomY() + 10);
				noviceGuide = new NoviceGuide(this, range,
						new NoviceGuide.ClickListner() {

							@Override
							public void onClick() {
								Log.v("新手", "引导");
								MyAudio.getInstance().playSound(
										"UI_Item_Click.mp3");
								actionBegin(-1, 1);
								SQLHelper.mySql.setBoolean(
										"key_guide_step", step + "",
										true);
								noviceGuide.closeDialog(0);
							}
						});
				startDialog(noviceGuide, true);
				noviceGuide.setTxtEntity(150, 250, -150,
						ConstantUtil.STR_Guidens[0]);
				// The finger moves from the button's centre to 40 px right and 30 px down.
				noviceGuide.setFingerPosition(false, bt_level.getCentreX(),
						bt_level.getCentreX() + 40, bt_level.getCentreY(),
						bt_level.getCentreY() + 30);
			}
		}

	}

	public void actionGuiden3(final int step) {
		if (ConstantUtil.GUIDE) {
			boolean guiden = SQLHelper.mySql.getBoolean(
					"key_guide_step", step + "");
			if (!guiden) {
				// Step 3 also requires step 2 to be recorded. The left button's bounds are local
				// to the group, so the group's x and y are added to place the range in the scene.
				if (SQLHelper.mySql.getBoolean("key_guide_step", ""
						+ (step - 1))) {
					Range range = new Range(btGroud.getX()
							+ btGroud.getBt_left().getLeftX() - 10, btGroud
							.getX() + btGroud.getBt_left().getRightX() + 10,
							btGroud.getY() + btGroud.getBt_left().getTopY()
									- 10, btGroud.getY()
									+ btGroud.getBt_left().getBottomY() + 10);
					noviceGuide = new NoviceGuide(this, range,
							new NoviceGuide.ClickListner() {

								@Override
								public void onClick() {
									Log.v("新手", "引导");
									MyAudio.getInstance().playSound(
											"UI_Item_Click.mp3");
									// The click opens the first group dialog (target 0), records
									// the step and closes the guide.
									actionBombTa(0);
									SQLHelper.mySql.setBoolean(
											"key_guide_step", step + "",
											true);
									noviceGuide.closeDialog(0);
								}
							});
					startDialog(noviceGuide, true);
					noviceGuide.setTxtEntity(300, 150, 0,
							ConstantUtil.STR_Guidens[2]);
					noviceGuide.setFingerPosition(false, btGroud.getX()
							+ btGroud.getBt_left().getCentreX(), btGroud.getX()
							+ btGroud.getBt_left().getCentreX() + 40, btGroud
							.getY() + btGroud.getBt_left().getCentreY(),
							btGroud.getY() + btGroud.getBt_left().getCentreY()
									+ 30);
				}
			}

		}
	}

}
