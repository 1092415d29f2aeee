/*
 * Shows the boss challenge menu: three boss entrance buttons, each with a difficulty selector view
 * beneath it, plus a counter of remaining daily challenges read from the SQLHelper store. A tapped
 * entrance turns the button and its selected difficulty into a numeric level id. actionBegin
 * checks that boss's unlock flag, then spends one stored challenge before starting GameScene. When
 * no challenges remain, it opens a ticket purchase dialog instead.
 */
package com.cat.CatSurname.scene;

import android.view.KeyEvent;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.entity.Challeng.ChallengBottonView;
import com.cat.CatSurname.scene.dialog.ChallengeTicketDialog;
import com.cat.CatSurname.scene.dialog.TipsDialog;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.content.SceneBundle;
import com.kk.entity.scene.group.SceneGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;

public class ChallengeBossScene extends MyBaseScene {

	private Text challengeText;
	private ChallengBottonView challengView_pumkin;
	private ChallengBottonView challengView_skull;
	private ChallengBottonView challengView_nian;
	private ScaleButton boss_entrance_pumkin;
	private ScaleButton boss_entrance_skull;
	private ScaleButton boss_entrance_nian;
	private ScaleButton bt_return;

	@Override
	protected void createSceneRes(SceneBundle bundle) {
		
	}

	@Override
	protected void initLoad() {

	}

	@Override
	public void onSceneCreate(SceneBundle bundle) {
		super.onSceneCreate(bundle);
		// initSprite must run before onSceneResume, because onUpdate writes into challengeText,
		// which initSprite creates.
		initSprite();
		onSceneResume();
	}

	private void initSprite() {
		// 初始化背景
		AnimatedSprite bg = new AnimatedSprite(0, 0, "boss_bg",
				pVertexBufferObjectManager);
		bg.setBottomPositionY(this.getBottomY());
		attachChild(bg);

		// 返回按钮
		bt_return = new ScaleButton(10, 10, "comm_button_back",
				pVertexBufferObjectManager);
		this.attachChild(bt_return);
		bt_return.setOnClickListener(listener);

		// 进入按钮
		boss_entrance_nian = new ScaleButton(0, 0, "boss_entrance_nian",
				pVertexBufferObjectManager);
		boss_entrance_nian.setCentrePositionX(this.getCentreX());
		boss_entrance_nian.setBottomPositionY(this.getCentreY() + 80);
		boss_entrance_nian.setSize(boss_entrance_nian.getWidth() * 1.2f,
				boss_entrance_nian.getHeight() * 1.2f);
		this.attachChild(boss_entrance_nian);
		boss_entrance_nian.setOnClickListener(listener);

		// 年怪好处
		challengView_nian = new ChallengBottonView(this, "掉落极品装备");
		challengView_nian
				.setCentrePositionX(boss_entrance_nian.getCentreX());
		challengView_nian.setTopPositionY(boss_entrance_nian.getBottomY());
		this.attachChild(challengView_nian);

		// 进入按钮
		boss_entrance_skull = new ScaleButton(0, 0, "boss_entrance_skull",
				pVertexBufferObjectManager);
		// Skull and pumpkin entrances sit 30 px higher than the nian button's centre, with a 130
		// px gap on its left and right sides.
		boss_entrance_skull.setCentrePositionY(boss_entrance_nian
				.getCentreY() - 30);
		boss_entrance_skull
				.setRightPositionX(boss_entrance_nian.getLeftX() - 130);
		this.attachChild(boss_entrance_skull);
		boss_entrance_skull.setOnClickListener(listener);

		// 骷髅好处
		challengView_skull = new ChallengBottonView(this, "大量金币奖励");
		challengView_skull.setCentrePositionX(boss_entrance_skull
				.getCentreX());
		challengView_skull.setTopPositionY(boss_entrance_skull
				.getBottomY());
		this.attachChild(challengView_skull);
		// 进入按钮
		boss_entrance_pumkin = new ScaleButton(0, 0, "boss_entrance_pumkin",
				pVertexBufferObjectManager);
		boss_entrance_pumkin.setCentrePositionY(boss_entrance_nian
				.getCentreY() - 30);
		boss_entrance_pumkin.setLeftPositionX(boss_entrance_nian
				.getRightX() + 130);
		this.attachChild(boss_entrance_pumkin);
		boss_entrance_pumkin.setOnClickListener(listener);
		// 南瓜怪好处
		challengView_pumkin = new ChallengBottonView(this, "大量宝石奖励");
		challengView_pumkin.setCentrePositionX(boss_entrance_pumkin
				.getCentreX());
		challengView_pumkin.setTopPositionY(boss_entrance_pumkin
				.getBottomY());
		this.attachChild(challengView_pumkin);

		// 剩余次数
		Text bossText = new Text(0, 0,
				TextManager.getTextManager().getFont24(), "每日免费挑战：",
				this.getVertexBufferObjectManager());
		bossText.setRightPositionX(this.getRightX() - 80);
		bossText.setTopPositionY(this.getTopY() + 60);
		bossText.setColor(0.99607843f, 0.81568627f, 0.13725491f);
		this.attachChild(bossText);
		// The counter shows the stored "challenge_count" over a fixed denominator of 3; for
		// example, a stored 2 renders "2/3".
		challengeText = new Text(0, 0,
				TextManager.getTextManager().getFont24(), SQLHelper.mySql
						.getIntData("challenge_count")
						+ "/3", 10, this.getVertexBufferObjectManager());
		challengeText.setColor(1f, 0.36470588f, 0.12156863f);
		challengeText.setCentrePositionY(bossText.getCentreY());
		challengeText.setLeftPositionX(bossText.getRightX() + 5);
		this.attachChild(challengeText);
		Text tipText = new Text(
				0,
				0,
				TextManager.getTextManager().getFont22(),
				"Tips:每个副本都可以选择难度，难度越高，奖励越多，极品装备掉落率越高！",
				this.getVertexBufferObjectManager());
		tipText.setCentrePositionX(this.getCentreX());
		tipText.setBottomPositionY(this.getBottomY() - 20);
		attachChild(tipText);
		initHud();
	}

	/** 返回 **/
	private void actionReturn() {
		finish();
	}

	@Override
	public void onSceneResume() {
		super.onSceneResume();
		onUpdate();
	}

	// 每次重新获取焦点时刷新
	public void onUpdate() {
		challengeText.setText(SQLHelper.mySql
				.getIntData("challenge_count")
				+ "/3");
	}

	/**
	 * Each boss has a base id and adds its view's difficulty to it: skull starts at 1000, pumpkin
	 * at 1003 and nian at 1006. For example, a skull difficulty of 2 gives 1002.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {
		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (bt_return == pButtonSprite) {
				// 返回
				actionReturn();
			} else if (boss_entrance_nian == pButtonSprite) {
				actionBegin(1006 + challengView_nian.getBossDifficulty());
			} else if (boss_entrance_skull == pButtonSprite) {
				actionBegin(1000 + challengView_skull.getBossDifficulty());
			} else if (boss_entrance_pumkin == pButtonSprite) {
				actionBegin(1003 + challengView_pumkin.getBossDifficulty());
			}
		}
	};

	private void actionChallengeTicketDialog() {
		startDialog(new ChallengeTicketDialog(this, this));
	}

	private void actionTipsDialog(String tips) {
		startDialog(new TipsDialog(this, tips));
	}

	// 选择难度进入副本
	private void actionBegin(int level) {
		if (level >= 1000 && level <= 1002) {
			if (!SQLHelper.mySql.getBoolean("is_challenge", "1000")) {
				actionTipsDialog("通关剧情模式第30关解锁,通关可解锁“亡灵招唤”技能。");
				return;
			}
		} else if (level >= 1003 && level <= 1005) {
			if (!SQLHelper.mySql.getBoolean("is_challenge", "1003")) {
				actionTipsDialog("通关剧情模式第50关解锁");
				return;
			}
		} else {
			if (!SQLHelper.mySql.getBoolean("is_challenge", "1006")) {
				actionTipsDialog("通关剧情模式第70关解锁");
				return;
			}
		}
		// 判断次数
		int count = SQLHelper.mySql
				.getIntData("challenge_count");
		if (count > 0) {
			// The label is updated before the stored value is decremented, and both use the same
			// count that was read once above.
			challengeText.setText((count - 1) + "/3");
			// 改变数据库
			SQLHelper.mySql.setData("challenge_count",
					count - 1);
			SceneBundle bundle = new SceneBundle();
			bundle.putIntExtra("level", level);
			// levelType 2 marks this GameScene launch as a challenge run. The level extra carries
			// the boss-and-difficulty id.
			bundle.putIntExtra("levelType", 2);
			startScene(GameScene.class, bundle);
			finish();
			// After the game scene starts, this scene and the menu scene below it are both closed.
			finishMenuScene();
		} else {
			// 购买挑战券
			Lo.s("主人，挑战券不足，快购买吧。");
			actionChallengeTicketDialog();
		}
	}

	/** 结束主菜单场景 **/
	private void finishMenuScene() {
		SceneGroup sceneGroup = this.getActivity().getSceneGroup();
		// Closes only the first MenuScene found in the activity's scene group. If none is present,
		// it does nothing.
		for (int i = 0; i < sceneGroup.getSceneCount(); i++) {
			if (sceneGroup.getSceneByIndex(i) instanceof MenuScene) {
				sceneGroup.getSceneByIndex(i).finish();
				break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		boolean finished = false;
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back closes this scene only while no dialog is open. With a dialog showing, the
			// method returns false and does not consume the key here.
			if (numDialog <= 0) {
				actionReturn();
				finished = true;
			}
			break;
		}
		return finished;
	}
}
