/*
 * Builds one shop card for a role, battery or bomb item described by a MissionData. The card shows
 * the item's image, name, level, and a buy button priced in gold or gems, or marked as a level
 * unlock or VIP unlock. The constructor reads the stored purchase flag and grade from SQLHelper
 * and the equipped ids from MainActivity's goods, then decides which overlays the button carries.
 * Clicking the button opens the upgrade dialog for an owned item. Otherwise it runs the path for
 * the item's buy type, and a purchase writes isbuy and grade 1 to storage, tells the owning
 * ArticleDialog, and refreshes the HUD.
 */
package com.cat.CatSurname.entity.treasure;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.entity.role.BatteryEntity;
import com.cat.CatSurname.entity.role.RoleMan;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.dialog.ArticleDialog;
import com.cat.CatSurname.scene.dialog.TipsFlickerDialog;
import com.cat.CatSurname.scene.dialog.UpgradeDialog;
import com.cat.CatSurname.scene.dialog.VIPDialog;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MissionData;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.sprite.ButtonSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;
import com.umeng.analytics.game.UMGameAgent;

public class ArticlItem extends EntityGroup {

	private AnimatedSprite bg;
	private AnimatedSprite icon;
	private MissionData missionData;
	private Text grade_text;
	private ArticleDialog mArticleDialog;
	private ButtonSprite button_go;
	private AnimatedSprite upgrade_icon;
	private AnimatedSprite all_upgrade;
	private AnimatedSprite install_icon;
	private NumbersEntity numbers;

	/**
	 * Mirrors the stored "isbuy" flag for mId. Every unlock path sets it in memory and in storage
	 * together, so the click listener switches to upgrade mode from then on.
	 */
	private boolean isBuy;
	private MyBaseScene mScene;
	private int mId;
	private AnimatedSprite number3_word;
	/**
	 * Display name picked by id in initView and passed on to the upgrade and tips dialogs.
	 */
	private String mNameText;
	private AnimatedSprite main_button_tips;

	public ArticlItem(MyBaseScene pScene, ArticleDialog articleDialog,
			MissionData pMissionData) {
		super(pScene);
		this.missionData = pMissionData;
		mScene = pScene;
		mArticleDialog = articleDialog;
		mId = missionData.getId();
		initView(pScene);
		setWrapSize();
		setIgnoreTouch(false);
	}

	private void initView(MyBaseScene pScene) {
		bg = new AnimatedSprite(0, 0, "shop_item_bg2",
				getVertexBufferObjectManager());
		attachChild(bg);
		/** 电池 */
		if (missionData.getId() >= 201 && missionData.getId() <= 204) {
			BatteryEntity batteryEntity = new BatteryEntity(getScene(),
					missionData.getId(), 0.6f);
			batteryEntity.setCentrePositionY(bg.getCentreY());
			batteryEntity.setCentrePositionX(bg.getCentreX());
			attachChild(batteryEntity);
			mNameText = batteryEntity.getNameText();
		} else if (missionData.getId() >= 101 && missionData.getId() <= 104) {
			/** 角色 */
			RoleMan roleMan = new RoleMan(pScene, missionData.getId(), "");
			roleMan.setCentrePositionY(bg.getCentreY());
			roleMan.setCentrePositionX(bg.getCentreX());
			attachChild(roleMan);
			roleMan.changeInShop();
			if (missionData.getId() == 101) {
				mNameText = "猫小萌";
			} else if (missionData.getId() == 102) {
				mNameText = "东方战神";
			} else if (missionData.getId() == 103) {
				mNameText = "仙女可可";
			} else if (missionData.getId() == 104) {
				mNameText = "审判者月";
			} else {
				mNameText = "魔女嘉莉";
			}
		} else {
			/** 炮弹 */
			icon = new AnimatedSprite(0, 0, missionData.getIcon(),
					getVertexBufferObjectManager());
			icon.setSize(icon.getWidth() * 1.2f, icon.getHeight() * 1.2f);
			icon.setCentrePositionY(bg.getCentreY());
			icon.setCentrePositionX(bg.getCentreX());
			icon.setCurrentTileIndex(icon.getTileCount() - 1);
			attachChild(icon);
			if (missionData.getId() == 301) {
				mNameText = "高爆弹";
			} else if (missionData.getId() == 302) {
				mNameText = "榴弹";
			} else if (missionData.getId() == 303) {
				mNameText = "中子弹";
			} else if (missionData.getId() == 304) {
				mNameText = "爆破弹";
			} else if (missionData.getId() == 305) {
				mNameText = "核弹";
			} else if (missionData.getId() == 306) {
				mNameText = "达姆弹";
			} else if (missionData.getId() == 412) {
				mNameText = "冰弹";
			} else if (missionData.getId() == 411) {
				mNameText = "滚球";
			} else if (missionData.getId() == 413) {
				mNameText = "黑盒子";
			} else if (missionData.getId() == 416) {
				mNameText = "亡灵招唤";
			} else if (missionData.getId() == 418) {
				mNameText = "暴走";
			} else {
				mNameText = "XXXX";
			}
		}
		Text name_text = new Text(0, 0, TextManager.getTextManager().getFont20(), mNameText,
				this.getVertexBufferObjectManager());
		name_text.setCentrePositionX(bg.getCentreX());
		name_text.setTopPositionY(bg.getTopY() + 30);
		name_text.setColor(250f / 255, 45f / 255, 45f / 255);
		this.attachChild(name_text);
		// Before purchase the label shows the maximum grade. Once bought, it is replaced with
		// "LV." and the stored grade, and re-centred because the width changes.
		grade_text = new Text(0, 0, TextManager.getTextManager().getFont20(),
				"最高" + missionData.getAllGrade() + "级", 10,
				this.getVertexBufferObjectManager());
		grade_text.setCentrePositionX(bg.getCentreX());
		grade_text.setTopPositionY(name_text.getBottomY() + 25);
		grade_text.setColor(Color.BLUE);
		attachChild(grade_text);
		button_go = new ButtonSprite(0, 0, "comm_button3",
				this.getVertexBufferObjectManager());
		button_go.setBottomPositionY(bg.getBottomY() - 10);
		button_go.setCentrePositionX(bg.getCentreX());
		attachChild(button_go);
		button_go.setOnClickListener(listener);
		install_icon = new AnimatedSprite(0, 0, "install_icon",
				this.getVertexBufferObjectManager());
		install_icon.setTopPositionY(bg.getTopY());
		install_icon.setRightPositionX(bg.getRightX());
		install_icon.setVisible(false);
		attachChild(install_icon);
		// Purchase flag and grade are both keyed by the item id as a string, e.g. "201".
		isBuy = SQLHelper.mySql.getBoolean("isbuy",
				missionData.getId() + "");
		int grade = SQLHelper.mySql.getInt("grade", missionData.getId() + "");
		int roleId = ((MainActivity) getActivity()).getMyGoods().getRoleId();
		int batteryId = ((MainActivity) getActivity()).getMyGoods()
				.getBatteryId();
		int bombId = ((MainActivity) getActivity()).getMyGoods().getBombId();
		String wordRes ;
		// Buy type picks the price icon: 3 is gold, 4 a level-unlock badge, 5 a VIP badge, and any
		// other value gems.
		if (missionData.getBuyType() == 3) {
			wordRes = "comm_ico_coin";
		} else if (missionData.getBuyType() == 4) {
			wordRes = "level_unlock";
		} else if (missionData.getBuyType() ==5) {
			wordRes = "vip_unlock" ;
		} else {
			wordRes = "comm_ico_diamond";
		}
		number3_word = new AnimatedSprite(0, 0, wordRes,
				this.getVertexBufferObjectManager());
		// Currency icons are shrunk to half size to sit beside the price digits. The unlock badges
		// keep full size and are centred on the button later, once the digits are hidden.
		if (missionData.getBuyType() != 4&& missionData.getBuyType() != 5) {
			number3_word.setSize(number3_word.getWidthHalf(),
					number3_word.getHeightHalf());
			number3_word.setCentrePositionY(button_go.getCentreY());
		}
		attachChild(number3_word);
		numbers = new NumbersEntity(getScene(),
				missionData.getPrice() + "", "number3");
		numbers.setCentrePositionY(button_go.getCentreY());
		attachChild(numbers);
		// Icon and digits are centred as a pair on the button. With a 200-wide button, a 40-wide
		// icon and 80-wide digits, the margin is (200 - 120) / 2 = 40. The icon then starts 40 in
		// from the button's left, and the digits start at the icon's right edge, since Ullage, the
		// gap between them, is 0.
		float Ullage = 0;
		float width = number3_word.getWidth() + numbers.getWidth() + Ullage;
		float margin = (button_go.getWidth() - width) / 2;
		number3_word.setLeftPositionX(button_go.getLeftX() + margin);
		numbers.setLeftPositionX(number3_word.getRightX() + Ullage);
		all_upgrade = new AnimatedSprite(0, 0, "all_upgrade",
				this.getVertexBufferObjectManager());
		all_upgrade.setCentrePositionY(button_go.getCentreY() - 5);
		all_upgrade.setCentrePositionX(button_go.getCentreX());
		all_upgrade.setVisible(false);
		attachChild(all_upgrade);
		upgrade_icon = new AnimatedSprite(0, 0, "upgrade_icon",
				this.getVertexBufferObjectManager());
		upgrade_icon.setCentrePositionY(button_go.getCentreY());
		upgrade_icon.setCentrePositionX(button_go.getCentreX());
		upgrade_icon.setVisible(false);
		attachChild(upgrade_icon);
		main_button_tips = new AnimatedSprite(0, 0, "main_button_tips",
				this.getVertexBufferObjectManager());
		main_button_tips.setRightPositionX(button_go.getRightX() - 10);
		main_button_tips.setY(button_go.getY());
		main_button_tips.setVisible(false);
		attachChild(main_button_tips);
		// An item whose id equals the equipped role, battery or bomb gets the installed badge.
		// Only an equipped battery is also checked for the upgrade hint.
		if (missionData.getId() == roleId || missionData.getId() == batteryId
				|| missionData.getId() == bombId) {
			install_icon.setVisible(true);
			if (missionData.getId() >= 201 && missionData.getId() <= 204) {
				onUpgradePoint();
			}
		}
		if (missionData.getBuyType() == 4|| missionData.getBuyType() == 5) {
			numbers.setVisible(false);
			number3_word.setCentrePositionY(button_go.getCentreY() - 5);
			number3_word.setCentrePositionX(button_go.getCentreX());
		}
		// Owned items hide the price and show the max-level badge once the stored grade reaches
		// getAllGrade, or the upgrade icon below that.
		if (isBuy) {
			grade_text.setText("LV." + grade);
			grade_text.setCentrePositionX(bg.getCentreX());
			if (grade >= missionData.getAllGrade()) {
				all_upgrade.setVisible(true);
			} else {
				upgrade_icon.setVisible(true);
			}
			onMyBuy();
		}
	}

	/**
	 * Shows the hint dot when this item's stored grade is 10 or less and the stored gold is at
	 * least 1000. This method only ever shows it; the click listener hides it when an owned item
	 * is tapped.
	 */
	public void onUpgradePoint() {
		int mGold = SQLHelper.mySql.getIntData("gold");
		int mMoneyGrade = SQLHelper.mySql.getInt("grade", missionData.getId()
				+ "");
		if (mMoneyGrade <= 10) {
			if (mGold >= 1000)
				main_button_tips.setVisible(true);
		}
	}

	private void onMyBuy() {
		number3_word.setVisible(false);
		numbers.setVisible(false);
	}

	/**
	 * Refreshes the overlays and label for grade mGrade, hiding the upgrade icon once the maximum
	 * is reached. At grade 1, the grade every unlock path writes, it also records the id through
	 * ConstantUtil.saveBuy.
	 */
	private void isBuy(int mGrade) {
		if (mGrade >= missionData.getAllGrade()) {
			upgrade_icon.setVisible(false);
			all_upgrade.setVisible(true);
		} else {
			upgrade_icon.setVisible(true);
		}
		grade_text.setText("LV." + mGrade);
		grade_text.setCentrePositionX(bg.getCentreX());
		if (mGrade == 1) {
			ConstantUtil.saveBuy(mId);
		}
	}

	public void actionUpgradeDialog() {
		mScene.startDialog(new UpgradeDialog(mScene, mArticleDialog,
				mNameText, missionData));
	}

	public void actionVip() {
		mScene.startDialog(new VIPDialog(mScene, this));
	}
	/**
	 * Unlocks the item the same way a purchase does, storing isbuy and grade 1. It deducts no
	 * currency and does not notify the ArticleDialog.
	 */
	public void onBuyVip(){
		isBuy = true;
		SQLHelper.mySql.setBoolean("isbuy", mId + "", true);
		SQLHelper.mySql.setInt("grade", mId + "", 1);
		onMyBuy();
		isBuy(1);
	}

	/**
	 * Dispatches on ownership first, then on buy type. Type 4 only shows a hint naming the
	 * unlocking stage, and only for ids 411, 412, 413 and 416. Type 5 opens the VIP dialog. Type 3
	 * and every other type spend gold or gems respectively.
	 */
	private ButtonSprite.OnClickListener listener = new ButtonSprite.OnClickListener() {

		@Override
		public void onClick(ButtonSprite button, float touchX, float touchY) {
			if (isBuy) {
				main_button_tips.setVisible(false);
				actionUpgradeDialog();
			} else {
				if (missionData.getBuyType() == 4) {
					if (missionData.getId() == 412) {
						Lo.s("通关剧情模式第1关解锁");
					} else if (missionData.getId() == 411) {
						Lo.s("通关剧情模式第3关解锁");
					} else if (missionData.getId() == 413) {
						Lo.s("通关剧情模式第6关解锁");
					} else if (missionData.getId() == 416) {
						Lo.s("通关首领挑战第30解锁Boss");
					}
				} else if (missionData.getBuyType() == 5) {
					actionVip();
					Lo.s("成为尊贵VIP解锁");
				} else if (missionData.getBuyType() == 3) {
					// Gold path: the stored balance must cover the price. For example, 1500 gold
					// against a 1200 price writes 300 back. A short balance shows a message and
					// triggers the HUD's gold action instead.
					int mGold = SQLHelper.mySql.getIntData("gold");
					if (mGold >= missionData.getPrice()) {
						SQLHelper.mySql.setData("gold", mGold
								- missionData.getPrice());
						isBuy = true;
						SQLHelper.mySql.setBoolean("isbuy", mId + "", true);
						SQLHelper.mySql.setInt("grade", mId + "", 1);
						// The owning ArticleDialog is notified with this item right after the new
						// state is stored and before the local overlays change.
						mArticleDialog.onInstallIcon(ArticlItem.this);
						onMyBuy();
						isBuy(1);
						updateMyGoods();
						actionTipsFlickerDialog(
								missionData.getIcon(), mNameText, mId);
						// Reports the spend to Umeng game analytics, with "1" here for gold and
						// "2" below for gems, passing the price as both numeric arguments.
						UMGameAgent
								.use("1", missionData.getPrice(), missionData
										.getPrice());
					} else {
						Lo.s("主人,金币不足,快购买吧！");
						mScene.getHud().actionGold();
					}
				} else {
					// Gem path mirrors the gold path against the stored "stone" balance, falling
					// back to the HUD's stone action.
					int mGem = SQLHelper.mySql.getIntData("stone");
					if (mGem >= missionData.getPrice()) {
						SQLHelper.mySql.setData("stone", mGem
								- missionData.getPrice());
						isBuy = true;
						SQLHelper.mySql.setBoolean("isbuy", mId + "", true);
						SQLHelper.mySql.setInt("grade", mId + "", 1);
						mArticleDialog.onInstallIcon(ArticlItem.this);
						onMyBuy();
						isBuy(1);
						updateMyGoods();
						actionTipsFlickerDialog(
								missionData.getIcon(), mNameText, mId);
						UMGameAgent
								.use("2", missionData.getPrice(), missionData
										.getPrice());
					} else {
						Lo.s("主人,宝石不足,快购买吧！");
						mScene.getHud().actionStone();
					}
				}
			}
		}
	};

	public void actionTipsFlickerDialog(String pIcon, String pName, int pId) {
		mScene.startDialog(new TipsFlickerDialog(mScene, pIcon, pName, pId));
	}

	/**
	 * Asks MainActivity's goods object to reload its counters, then redraws the scene HUD, so
	 * balances changed by a purchase appear.
	 */
	public void updateMyGoods() {
		((MainActivity) getActivity()).getMyGoods().refresGoldStoneLoving();
		mScene.updateHud();
	}

	public AnimatedSprite getInstall_icon() {
		return install_icon;
	}

	/**
	 * Re-reads the stored purchase flag and grade, not the isBuy field, and reapplies them through
	 * isBuy(int). It does nothing for an item not stored as bought.
	 */
	public void setgrade_text() {
		if (SQLHelper.mySql.getBoolean("isbuy", missionData.getId()+"")) {
			grade_text.setText("LV." + SQLHelper.mySql.getInt("grade", missionData.getId()+""));
			isBuy(SQLHelper.mySql.getInt("grade", missionData.getId()+""));
		}
	}

	public int getmId() {
		return mId;
	}

	public boolean isBuy() {
		return isBuy;
	}

	public ButtonSprite getButton_go() {
		return button_go;
	}

}
