/*
 * Shows an upgrade screen for one item: its stats at the stored grade on the left, the stats for
 * the next grade on the right, and buttons to close, go up one grade, or go up to the maximum
 * grade. initView reads the grade from SQLHelper under "grade" keyed by mId, loads the RoleInfo
 * stat formulas, and builds every sprite and text. myUpGrade prices the step with demandMoney and
 * checks the stored gold and stones. On success it calls upgrade, which rewrites the texts, saves
 * the grade and plays an effect, and then it deducts the currency. The first frame update and the
 * effect's end hook into the novice guide steps 5, 19 and 6, each gated by flags stored under
 * "key_guide_step".
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.role.BatteryEntity;
import com.cat.CatSurname.entity.role.RoleInfo;
import com.cat.CatSurname.entity.role.RoleMan;
import com.cat.CatSurname.guide.NoviceGuide;
import com.cat.CatSurname.guide.Range;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gamedata.MosterSQL;
import com.cat.CatSurname.util.ClipSprite;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MissionData;
import com.cat.CatSurname.util.MyAudio;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.Entity;
import com.kk.entity.primitive.Rectangle;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;
import com.umeng.analytics.game.UMGameAgent;

import java.text.DecimalFormat;

/**
 * 升级界面
 */
public class UpgradeDialog extends MyDialog {
	/**
	 * Kept for the HUD calls (gold/stone prompts, updateHud) and for starting the guide overlays,
	 * which all go through the owning scene.
	 */
	private MyBaseScene mScene;
	// 背景
	private AnimatedSprite bg;

	/** 等级 */
	private Text grade_text;

	/** 姓名 */
	private Text name_text;

	/** 等级 */
	private ClipSprite grade_reg;

	/** 攻击力 */
	private Text attack_count;
	/** 射程/范围 */
	private Text range_count;
	/** 金币加成 */
	private Text gold_count;
	/** 表现加成 */
	private Text manifestation_count;

	/** 升级 */
	private AnimatedSprite leveldown;

	/** 攻击力 */
	private Text attack_text_Right;
	/**
	 * Right-column texts hold the values for grade+1. They are filled in initView, rewritten by
	 * upgrade(), and hidden by allGrade() once the maximum grade is reached.
	 */
	private Text attack_count_Right;

	/** 射程/范围 */
	private Text range_text_Right;
	private Text range_count_Right;

	/** 金币加成 */
	private Text gold_text_Right;
	private Text gold_count_Right;

	/** 表现加成 */
	private Text manifestation_text_Right;
	private Text manifestation_count_Right;

	/** 关闭 */
	private ScaleButton bt_close;

	/** 升级 */
	private ScaleButton button_upgrade;

	/** 升级按钮图标及分隔线 */
	private AnimatedSprite but_leveldown;
	/**
	 * A one-pixel-wide, half-transparent black bar that separates the cost area from the
	 * but_leveldown icon inside the upgrade button.
	 */
	private Rectangle but_leveldown_Rec;

	/** 宝石 */
	private AnimatedSprite diamond_word;

	/** 金币 */
	private AnimatedSprite coin_word;

	/** 数字 */
	private NumberSprite numbers;

	// 满级提示
	private AnimatedSprite all_upgrade;
	/**
	 * congratulation and all_congratulation start hidden and are only shown by allGrade().
	 */
	private Text congratulation;
	private Entity all_congratulation;

	// 等级
	private int grade;

	// 总等级
	private int mAllGrade;
	/**
	 * Icon texture name, used only when mId falls outside both the 101–104 and 201–204 ranges.
	 */
	private String mIcon;
	/**
	 * The item id picks the preview model, the range formula (301–420 use hurt range) and the
	 * guide path (411). It is also the key for the stored grade and the "isbuy" flag.
	 */
	private int mId;

	/**
	 * Told to refresh this item's entry in myClose before the dialog closes, so the list shows the
	 * new grade.
	 */
	private ArticleDialog mArticleDialog;
	private String mNameText;

	/**
	 * Loaded once in initView from MosterSQL; every stat text is computed from its base values and
	 * per-grade ratios.
	 */
	private RoleInfo roleInfo;
	/**
	 * One listener serves all three buttons and dispatches by reference comparison. A button whose
	 * listener is set to this but which matches none of the branches does nothing.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == bt_close) {
				myClose();
			} else if (pButtonSprite == button_upgrade) {
				// Single step: prices and applies only the move from the current grade to grade+1.
				myUpGrade(grade, grade + 1);
			}else if(pButtonSprite == but_capacity){
				// Jumps straight to mAllGrade. demandMoney sums every intermediate level, so this
				// one step can cost both gold and gems when it crosses level 50.
				myUpGrade(grade, mAllGrade);
			}
		}
	};

	/**
	 * Set on the first frame so the guide check in onManagedUpdate runs only once per dialog
	 * instance.
	 */
	private boolean isRnu;
	/**
	 * Attached to each effect_upgrade sprite created in upgrade(). The sprite is created hidden,
	 * so it is shown when the animation starts and hidden again when it ends.
	 */
	AnimatedSprite.IAnimationListener iListener = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationStarted(AnimatedSprite sprite,
				int initialLoopCount) {
			sprite.setVisible(true);
			MyAudio.getInstance().playSound("UI_LevelUp_Success.mp3");

		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite sprite,
				int arg1, int arg2) {

		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite arg0, int arg1,
				int arg2) {

		}

		@Override
		public void onAnimationFinished(AnimatedSprite sprite) {
			sprite.setVisible(false);
			// Item 411 follows guide step 19 instead of 5/6, so the close-button guide (step 6) is
			// not offered after its upgrade effect.
			if(mId != 411){
				actionGuiden6(6);
			}
		}

	};
	/**
	 * Guards actionGuiden6. The effect's finish callback fires after every upgrade, and without
	 * this flag a second step-6 overlay could be stacked while the first is still pending.
	 */
	private boolean once;
	/**
	 * Holds the most recently opened guide overlay. Each guide's click handler closes it through
	 * this field after acting.
	 */
	private NoviceGuide guideDialog;
	/** 增幅 */
	private AnimatedSprite capacity_upgrade_word;
	/**
	 * The upgrade-to-max button. It is hidden by onBuy and allGrade together with its
	 * capacity_upgrade_word label.
	 */
	private ScaleButton but_capacity;
	/**
	 * Pattern "#.#" keeps at most one decimal and drops a trailing zero: 12.34 shows as "12.3" and
	 * 15.0 as "15".
	 */
	private DecimalFormat df1;

	public UpgradeDialog(MyBaseScene pScene, ArticleDialog pArticleDialog,String pNameText,MissionData missionData) {
		super(pScene);
		mScene = pScene;
		mArticleDialog = pArticleDialog;
		mNameText = pNameText;
		// The max grade, id and icon all come from the mission data. initView depends on them, so
		// they must be set before it runs.
		mAllGrade = missionData.getAllGrade();
		mId = missionData.getId();
		mIcon = missionData.getIcon();
		df1=new DecimalFormat("#.#");
		initView();
	}

	@Override
	public void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Runs the guide check on the first update after construction rather than in the
		// constructor. The guides read button_upgrade's scene coordinates, which depend on where
		// the dialog has been placed.
		if (!isRnu) {
			isRnu = true;
			if(mId ==411){
				actionGuiden19(19);
			}else{
				actionGuiden5(5);
			}
		}
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		bg = new AnimatedSprite(0, 0, "comm_bg1", pVertexBufferObjectManager);
		this.attachChild(bg);
		this.setWrapSize();
		// A missing or unset grade reads below 1 and is raised to 1 just after this, so every
		// formula below starts from at least grade 1.
		this.grade = SQLHelper.mySql.getInt("grade", mId + "");

		if (grade < 1) {
			grade = 1;
		}
		// The database helper is opened only long enough to read this item's RoleInfo, then
		// closed.
		MosterSQL sql = new MosterSQL(getActivity());
		roleInfo = sql.getRoleInfo(mId);
		sql.close();
		
		// 标签
		AnimatedSprite comm_title_flag = new AnimatedSprite(0, 0,
				"comm_title_flag", pVertexBufferObjectManager);
		comm_title_flag.setCentrePositionX(bg.getCentreX());
		comm_title_flag.setTopPositionY(bg.getTopY() + 10);
		attachChild(comm_title_flag);

		// 标题文字
		AnimatedSprite treasure_word = new AnimatedSprite(0, 0, "levelup_word",
				pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 10);
		attachChild(treasure_word);
		
		//左边分割线
		Rectangle rectangle_left = new Rectangle(0, 0, 3,
				bg.getHeight() - 90, getVertexBufferObjectManager());
		rectangle_left.setLeftPositionX(bg.getLeftX() + 240);
		rectangle_left.setBottomPositionY(bg.getBottomY() - 20);
		rectangle_left.setColor(Color.BLACK);
		rectangle_left.setAlpha(0.5f);
		this.attachChild(rectangle_left);
		
		//右边分割线
		Rectangle rectangle_right = new Rectangle(0, 0, 3,
				bg.getHeight() - 90, getVertexBufferObjectManager());
		rectangle_right.setRightPositionX(bg.getRightX() - 240);
		rectangle_right.setBottomPositionY(bg.getBottomY() - 20);
		rectangle_right.setColor(Color.BLACK);
		rectangle_right.setAlpha(0.5f);
		this.attachChild(rectangle_right);
		
		// Ids 201–204 show a battery model, 101–104 a role model in shop pose, and any other id a
		// static icon from mIcon. All three share the same centre, a sixth of the way across plus
		// 10.
		if (mId >= 201 && mId <= 204) {
			BatteryEntity batteryEntity = new BatteryEntity(getScene(), mId,
					1f);
			batteryEntity.setCentrePositionY(bg.getCentreY());
			batteryEntity.setCentrePositionX(bg.getLeftX() + bg.getWidth() / 6
					+ 10);
			attachChild(batteryEntity);
		} else if(mId >= 101 && mId <= 104){
			RoleMan roleMan = new RoleMan(getScene(), mId, "");
			roleMan.setCentrePositionY(bg.getCentreY());
			roleMan.setCentrePositionX(bg.getLeftX() + bg.getWidth() / 6
					+ 10);
			attachChild(roleMan);
			roleMan.changeInShop();
		}else{
			// 图标
			AnimatedSprite icon = new AnimatedSprite(0, 0, mIcon,
					getVertexBufferObjectManager());
			icon.setSize(icon.getWidth() * 1.2f, icon.getHeight() * 1.2f);
			icon.setCentrePositionY(bg.getCentreY());
			icon.setCentrePositionX(bg.getLeftX() + bg.getWidth() / 6 + 10);
			this.attachChild(icon);
			// Shows the icon's last tile instead of the default first one.
			icon.setCurrentTileIndex(icon.getTileCount() - 1);
		}

		//等级
		grade_text = new Text(0, 0, TextManager.getTextManager().getFont26(),
				"LV." + grade, 10, getVertexBufferObjectManager());
		grade_text.setLeftPositionX(rectangle_left.getRightX() + 20);
		grade_text.setTopPositionY(bg.getTopY() + 90);
		grade_text.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		attachChild(grade_text);

		// 姓名
		name_text = new Text(0, 0, TextManager.getTextManager().getFont26(),
				mNameText, 10, getVertexBufferObjectManager());
		name_text.setLeftPositionX(grade_text.getLeftX() + 80);
		name_text.setTopPositionY(grade_text.getTopY());
		name_text.setColor(Color.GREEN);
		attachChild(name_text);

		// 条
		AnimatedSprite grade_setting = new AnimatedSprite(0, 0,
				"grade_setting", getVertexBufferObjectManager());
		grade_setting.setSize(grade_setting.getWidth(),
				grade_setting.getHeight() - 2);
		grade_setting.setTopPositionY(grade_text.getBottomY() + 3);
		grade_setting.setLeftPositionX(grade_text.getLeftX() + 30);
		this.attachChild(grade_setting);

		// 控制条
		grade_reg = new ClipSprite(0, 0, "grade_reg",
				getVertexBufferObjectManager());
		grade_reg.setCentrePosition(grade_setting.getCentreX() + 6,
				grade_setting.getCentreY());
		// The fill bar is clipped in proportion to grade over mAllGrade. For example, a 200-px bar
		// at grade 5 of 20 keeps 50 px visible.
		grade_reg.setClipRightX(grade_reg.getWidth() * grade / mAllGrade);
		this.attachChild(grade_reg);

		// 攻击力
		Text attack_text = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), "攻击力：", getVertexBufferObjectManager());
		attack_text.setLeftPositionX(grade_text.getLeftX());
		attack_text.setTopPositionY(grade_setting.getBottomY() + 5);
		attack_text.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		// The value placed next to this label is baseHurt + grade * hurtUpRatio. For example, base
		// 10, ratio 1.5 and grade 3 give 14.5.
		this.attachChild(attack_text);

		//攻击力
		attack_count = new Text(0, 0,TextManager.getTextManager().getFont26(), 
				df1.format(roleInfo.getBaseHurt() + grade
				* roleInfo.getHurtUpRatio())+"", 15,
				getVertexBufferObjectManager());
		attack_count.setLeftPositionX(attack_text.getRightX() + 5);
		attack_count.setTopPositionY(attack_text.getTopY());
		attack_count.setColor(Color.GREEN);
		this.attachChild(attack_count);

		// Both the current and the next-grade range strings are built here, so the left and right
		// columns use the same label and formula.
		String range_Res = "";
		String range_conut = "";
		String range_conut2 = "";
		// Ids 301–420 are labelled and computed as hurt range. All other ids use shoot length with
		// its own per-grade ratio.
		if (mId >= 301 && mId <= 420) {
			range_Res = "伤害范围：";
			range_conut = df1.format(roleInfo.getHurtRange() + grade
					* roleInfo.getHurtRangeUpRatio());
			
			range_conut2 = df1.format(roleInfo.getHurtRange() + (grade+1)
					* roleInfo.getHurtRangeUpRatio());
		} else {
			range_Res = "射程：";
			range_conut = df1.format(roleInfo.getShootLength() + grade
					* roleInfo.getShootLengthUpRatio());
			
			range_conut2 = df1.format(roleInfo.getShootLength() + (grade+1)
					* roleInfo.getShootLengthUpRatio());
		}

		//射程/范围
		Text range_text = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), range_Res, getVertexBufferObjectManager());
		range_text.setLeftPositionX(grade_text.getLeftX());
		range_text.setTopPositionY(attack_text.getBottomY() + 5);
		range_text.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		this.attachChild(range_text);

		//射程/范围
		range_count = new Text(0, 0, TextManager.getTextManager().getFont26(),
				range_conut, 10, getVertexBufferObjectManager());
		range_count.setLeftPositionX(range_text.getRightX() + 5);
		range_count.setTopPositionY(range_text.getTopY());
		range_count.setColor(Color.GREEN);
		this.attachChild(range_count);

		Text gold_text = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), "金币加成：", getVertexBufferObjectManager());
		gold_text.setLeftPositionX(grade_text.getLeftX());
		gold_text.setTopPositionY(range_text.getBottomY() + 5);
		gold_text.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		this.attachChild(gold_text);

		gold_count = new Text(0, 0, TextManager.getTextManager().getFont26(), df1.format(roleInfo
				.getAddGold())
				+ "%", 10, getVertexBufferObjectManager());
		gold_count.setLeftPositionX(gold_text.getRightX() + 5);
		gold_count.setTopPositionY(gold_text.getTopY());
		gold_count.setColor(Color.GREEN);
		this.attachChild(gold_count);

		Text manifestation_text = new Text(0, 0, TextManager
				.getTextManager().getFont26(), "表现加成：",
				getVertexBufferObjectManager());
		manifestation_text.setLeftPositionX(grade_text.getLeftX());
		manifestation_text.setTopPositionY(gold_text.getBottomY() + 5);
		manifestation_text.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		this.attachChild(manifestation_text);

		manifestation_count = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), df1.format(roleInfo.getPerformanceScore()) + "%",
				10, getVertexBufferObjectManager());
		manifestation_count.setLeftPositionX(manifestation_text.getRightX() + 5);
		manifestation_count.setTopPositionY(manifestation_text.getTopY());
		manifestation_count.setColor(Color.GREEN);
		this.attachChild(manifestation_count);

		// 升级
		leveldown = new AnimatedSprite(0, 0, "LevelDown",
				getVertexBufferObjectManager());
		// Header image for the right column. Later texts, congratulation and both buttons are
		// positioned relative to it.
		leveldown.setTopPositionY(bg.getTopY() + 80);
		leveldown.setLeftPositionX(rectangle_right.getLeftX() + 45);
		this.attachChild(leveldown);
		
		//攻击力
		attack_text_Right = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), "攻击力：", 10, getVertexBufferObjectManager());
		attack_text_Right.setLeftPositionX(rectangle_right.getRightX() + 20);
		attack_text_Right.setTopPositionY(leveldown.getBottomY() + 5);
		attack_text_Right.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		this.attachChild(attack_text_Right);

		//攻击力
		attack_count_Right = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), df1.format(roleInfo.getBaseHurt() + (grade+1)
				* roleInfo.getHurtUpRatio())+"", 10,
				getVertexBufferObjectManager());
		attack_count_Right.setLeftPositionX(attack_text_Right.getRightX() + 5);
		attack_count_Right.setTopPositionY(attack_text_Right.getTopY());
		attack_count_Right.setColor(Color.GREEN);
		this.attachChild(attack_count_Right);

		// 射程/范围
		range_text_Right = new Text(0, 0,
				TextManager.getTextManager().getFont26(), range_Res,
				getVertexBufferObjectManager());
		range_text_Right.setLeftPositionX(attack_text_Right.getLeftX());
		range_text_Right.setTopPositionY(attack_text_Right.getBottomY() + 5);
		range_text_Right.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		this.attachChild(range_text_Right);

		//射程/范围
		range_count_Right = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), range_conut2, 10,
				getVertexBufferObjectManager());
		range_count_Right.setLeftPositionX(range_text_Right.getRightX() + 5);
		range_count_Right.setTopPositionY(range_text_Right.getTopY());
		range_count_Right.setColor(Color.GREEN);
		this.attachChild(range_count_Right);
		
		//金币加成
		gold_text_Right = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), "金币加成：", 10,
				getVertexBufferObjectManager());
		gold_text_Right.setLeftPositionX(attack_text_Right.getLeftX());
		gold_text_Right.setTopPositionY(range_text_Right.getBottomY() + 5);
		gold_text_Right.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		this.attachChild(gold_text_Right);

		//金币加成
		gold_count_Right = new Text(0, 0, TextManager.getTextManager()
				.getFont26(),  df1.format(roleInfo.getInitialAddGold() + (grade+1)
				* roleInfo.getAddGoldUpRatio())+ "%", 10,
				getVertexBufferObjectManager());
		gold_count_Right.setLeftPositionX(gold_text_Right.getRightX() + 5);
		gold_count_Right.setTopPositionY(gold_text_Right.getTopY());
		gold_count_Right.setColor(Color.GREEN);
		this.attachChild(gold_count_Right);

		manifestation_text_Right = new Text(0, 0, TextManager
				.getTextManager().getFont26(), "表现加成：", 10,
				getVertexBufferObjectManager());
		manifestation_text_Right.setLeftPositionX(attack_text_Right
				.getLeftX());
		manifestation_text_Right.setTopPositionY(gold_text_Right
				.getBottomY() + 5);
		manifestation_text_Right.setColor(0.52156866f, 0.32941177f, 0.14117648f);
		this.attachChild(manifestation_text_Right);

		// Next-grade performance bonus is initialPerformanceScore + (grade+1) *
		// performanceScoreUpRatio, followed by a percent sign.
		manifestation_count_Right = new Text(0, 0, TextManager
				.getTextManager().getFont26(), df1.format(roleInfo
				.getInitialPerformanceScore()
				+ (grade+1)
				* roleInfo.getPerformanceScoreUpRatio())
				+ "%", 10, getVertexBufferObjectManager());
		manifestation_count_Right.setLeftPositionX(manifestation_text_Right
				.getRightX() + 5);
		manifestation_count_Right.setTopPositionY(manifestation_text_Right
				.getTopY());
		manifestation_count_Right.setColor(Color.GREEN);
		this.attachChild(manifestation_count_Right);

		// 关闭
		bt_close = new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX() - 10);
		attachChild(bt_close);
		// The close button shares the dispatching listener, which routes it to myClose.
		bt_close.setOnClickListener(listener);

		// 升级
		button_upgrade = new ScaleButton(0, 0, "comm_button1",
				getVertexBufferObjectManager());
		button_upgrade.setBottomPositionY(bg.getBottomY() - 25);
		button_upgrade.setCentrePositionX(leveldown.getCentreX());
		this.attachChild(button_upgrade);
		button_upgrade.setOnClickListener(listener);

		// 升到满级
		but_capacity = new ScaleButton(0, 0, "comm_button1",
				getVertexBufferObjectManager());
		// Placed 10 px above the single-step button and centred on the same right column.
		but_capacity.setBottomPositionY(button_upgrade.getTopY()-10);
		but_capacity.setCentrePositionX(leveldown.getCentreX());
		this.attachChild(but_capacity);
		but_capacity.setOnClickListener(listener);

		// 升到满级文字
		capacity_upgrade_word = new AnimatedSprite(0, 0, "capacity_upgrade",
				getVertexBufferObjectManager());
		capacity_upgrade_word.setCentrePosition(but_capacity.getCentreX(),
				but_capacity.getCentreY()-5);
		this.attachChild(capacity_upgrade_word);
		
		//金币
		coin_word = new AnimatedSprite(0, 0, "comm_ico_coin",
				getVertexBufferObjectManager());
		// Both currency icons are drawn at half size and start hidden; exactly one is shown below,
		// depending on the grade.
		coin_word.setSize(coin_word.getWidthHalf(), coin_word.getHeightHalf());
		coin_word.setCentrePositionY(button_upgrade.getCentreY());
		coin_word.setVisible(false);
		this.attachChild(coin_word);

		// 钻石
		diamond_word = new AnimatedSprite(0, 0, "comm_ico_diamond",
				getVertexBufferObjectManager());
		diamond_word.setSize(diamond_word.getWidthHalf(),
				diamond_word.getHeightHalf());
		diamond_word.setCentrePositionY(button_upgrade.getCentreY());
		diamond_word.setVisible(false);
		this.attachChild(diamond_word);
		
		// Cost of the next single step. Below grade 50 it is gold from demandMoney. From 50 up it
		// is shown as 20 gems, the per-level gem price in demandMoney.
		int mValue = 0;
		if(grade < 50){
			mValue = demandMoney(grade,grade+1)[0];
			coin_word.setVisible(true);
		}else{
			diamond_word.setVisible(true);
			mValue = 20;
		}
		//升级的钱
		but_leveldown = new AnimatedSprite(0, 0,"but_LevelDown",
				getVertexBufferObjectManager());
		but_leveldown.setCentrePositionY(button_upgrade.getCentreY());
		but_leveldown.setRightPositionX(button_upgrade.getRightX() - 15);
		this.attachChild(but_leveldown);
		
		// Height is the button height minus 30, so the divider stays inside the button's top and
		// bottom edges.
		but_leveldown_Rec = new Rectangle(0, 0, 1,
				button_upgrade.getHeight()-30, getVertexBufferObjectManager());
		but_leveldown_Rec.setRightPositionX(but_leveldown.getLeftX()-5);
		but_leveldown_Rec.setCentrePositionY(button_upgrade.getCentreY());
		but_leveldown_Rec.setColor(Color.BLACK);
		but_leveldown_Rec.setAlpha(0.5f);
		this.attachChild(but_leveldown_Rec);
		
		// 升级的钱
		numbers = new NumberSprite(getScene(), "number1", 0, -2);
		numbers.setCentrePositionY(button_upgrade.getCentreY());
		numbers.updateNum(mValue + "");
		this.attachChild(numbers);
		
		float distance = 0;
		float allWidth = diamond_word.getWidth() + numbers.getWidth() + distance;
		// Centres icon plus digits in the part of the button left of but_leveldown. For example, a
		// 300-px button, a 60-px arrow and 80 px of content leave (300-60-80)/2 = 80 px on each
		// side.
		float screenUllage = (button_upgrade.getWidth()-but_leveldown.getWidth()-allWidth)/2;
		
		diamond_word.setLeftPositionX(button_upgrade.getLeftX()+screenUllage);
		coin_word.setLeftPositionX(button_upgrade.getLeftX()+screenUllage);
		// The digits are placed after diamond_word's right edge. The coin icon shares the same
		// left edge but not necessarily the same width.
		numbers.setLeftPositionX(diamond_word.getRightX() + distance);

		all_upgrade = new AnimatedSprite(0, 0, "all_upgrade",
				getVertexBufferObjectManager());
		all_upgrade.setCentrePositionY(button_upgrade.getCentreY() - 5);
		all_upgrade.setCentrePositionX(button_upgrade.getCentreX());
		all_upgrade.setVisible(false);
		this.attachChild(all_upgrade);

		congratulation = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), "恭喜你！", getVertexBufferObjectManager());
		congratulation.setCentrePosition(leveldown.getCentreX(),
				leveldown.getCentreY());
		congratulation.setColor(0.52156866f,0.32941177f,0.14117648f);
		congratulation.setVisible(false);
		this.attachChild(congratulation);

		all_congratulation = new Text(0, 0, TextManager.getTextManager()
				.getFont26(), "等级已升至最高", getVertexBufferObjectManager());
		all_congratulation.setCentrePositionX(leveldown.getCentreX());
		all_congratulation.setTopPositionY(congratulation.getBottomY() + 10);
		all_congratulation.setVisible(false);
		all_congratulation.setColor(Color.BLACK);
		this.attachChild(all_congratulation);
		// Items already at or above the maximum grade open straight into the finished state.
		if (grade >= mAllGrade) {
			allGrade();
		}
		// If the item has not been bought, all upgrade controls are hidden; only the stats and the
		// close button stay.
		if(!SQLHelper.mySql.getBoolean("isbuy", mId+"")){
			onBuy();
		}
	}

	/**
	 * 未购买时隐藏升级操作
	 */
	private void onBuy() {
		// Hides both upgrade buttons, their labels, the price digits and both currency icons.
		// Without this, an unowned item could still be upgraded.
		diamond_word.setVisible(false);
		coin_word.setVisible(false);
		button_upgrade.setVisible(false);
		numbers.setVisible(false);
		but_leveldown.setVisible(false);
		but_leveldown_Rec.setVisible(false);
		capacity_upgrade_word.setVisible(false);
		but_capacity.setVisible(false);
	}

	/**
	 * 完成
	 */
	private void allGrade() {
		// Switches to the finished view: it shows the all_upgrade badge and congratulation texts
		// and hides the next-grade column, the price and the max button.
		all_upgrade.setVisible(true);
		congratulation.setVisible(true);
		all_congratulation.setVisible(true);
		leveldown.setVisible(false);
		attack_text_Right.setVisible(false);
		attack_count_Right.setVisible(false);
		range_text_Right.setVisible(false);
		range_count_Right.setVisible(false);
		gold_text_Right.setVisible(false);
		gold_count_Right.setVisible(false);
		manifestation_text_Right.setVisible(false);
		manifestation_count_Right.setVisible(false);
		diamond_word.setVisible(false);
		coin_word.setVisible(false);
		// The single-step button is disabled rather than hidden, so it still frames the
		// all_upgrade badge centred on it.
		button_upgrade.setEnabled(false);
		numbers.setVisible(false);
		but_leveldown.setVisible(false);
		but_leveldown_Rec.setVisible(false);
		capacity_upgrade_word.setVisible(false);
		but_capacity.setVisible(false);
	}

	/**
	 * 设置等级
	 */
	public void upgrade(int count) {
		// Sends an analytics event carrying the item id and the new grade.
		UMGameAgent.onEvent(getActivity(), "upgrade", "物品id:" + mId + " 等级:"
				+ count);

		// The field must change first, because the listener's next click and the guide handlers
		// read grade to build grade+1.
		this.grade = count;
		grade_text.setText("LV." + count);
		attack_count.setText(""+df1.format(roleInfo.getBaseHurt() + count
				* roleInfo.getHurtUpRatio()));

		String range_conut = "";
		if (mId >= 301 && mId <= 420) {
			range_conut = df1.format(roleInfo.getHurtRange() + count
					* roleInfo.getHurtRangeUpRatio());
		} else {
			range_conut = df1.format(roleInfo.getShootLength() + count
					* roleInfo.getShootLengthUpRatio());
		}
		range_count.setText(range_conut);

		gold_count.setText(df1.format(roleInfo.getInitialAddGold() + count
				* roleInfo.getAddGoldUpRatio())
				+ "%");
		manifestation_count.setText(df1.format(roleInfo
				.getInitialPerformanceScore()
				+ count
				* roleInfo.getPerformanceScoreUpRatio())
				+ "%");
		
		// The float cast prevents integer division. With count 5 and mAllGrade 20 the ratio is
		// 0.25 rather than 0.
		grade_reg.setClipRightX(grade_reg.getWidth()*((float)count/mAllGrade));

		// A new effect sprite is attached on every upgrade. It stays hidden until iListener shows
		// it at animation start.
		AnimatedSprite effect_upgrade = new AnimatedSprite(0, 0,
				"effect_upgrade", getVertexBufferObjectManager());
		effect_upgrade.setCentrePositionY(bg.getCentreY());
		effect_upgrade.setCentrePositionX(bg.getLeftX() + bg.getWidth() / 6
				+ 10);
		effect_upgrade.setVisible(false);
		this.attachChild(effect_upgrade);
		// Plays once at 100 ms per frame. When it ends, iListener hides it and may open guide step
		// 6.
		effect_upgrade.animate(100L, false, iListener);
		// Saves the new grade under this item's id, then refreshes the role data so other screens
		// read the new level.
		SQLHelper.mySql.setInt("grade", mId + "", count);
	    getActivity().getMyGoods().getRoleData().refreshGrade();
		// Reaching the maximum switches to the finished view. Otherwise the price and right column
		// are recomputed for count+1.
		if (count >= mAllGrade) {
			allGrade();
		} else {
			int mMoneys[] = demandMoney(count,count+1);
			// A single step's cost is only in gold or only in gems. Gold is nonzero for every step
			// below 50, because count is at least 1 there. From 50 up, the step costs 20 gems and
			// no gold.
			if(mMoneys[0]>0){
				numbers.updateNum(mMoneys[0]+"");
				diamond_word.setVisible(false);
				coin_word.setVisible(true);
			}else{
				numbers.updateNum(mMoneys[1]+"");
				diamond_word.setVisible(true);
				coin_word.setVisible(false);
			}
			
			String range_conut2 = "";
			if (mId >= 301 && mId <= 420) {
				range_conut2 = df1.format(roleInfo.getHurtRange() + (count+1)
						* roleInfo.getHurtRangeUpRatio());
			} else {
				range_conut2 = df1.format(roleInfo.getShootLength() + (count+1)
						* roleInfo.getShootLengthUpRatio());
			}
			
			attack_count_Right.setText(df1.format(roleInfo.getBaseHurt() + (count+1)
					* roleInfo.getHurtUpRatio())+"");
			range_count_Right.setText(range_conut2);
			gold_count_Right.setText(df1.format(roleInfo.getInitialAddGold() + (count+1)
					* roleInfo.getAddGoldUpRatio())
					+ "%");
			manifestation_count_Right.setText( df1.format(roleInfo
					.getInitialPerformanceScore()
					+ (count+1)
					* roleInfo.getPerformanceScoreUpRatio())
					+ "%");
		}
		
		// 统计
		SQLHelper.mySql.addData("gradeUp", "daily", 1);
	}
	
	/**
	 * 计算升级需要的钱总和，[0]为金币，[1]为宝石
	 */
	private int[] demandMoney(int grade, int oneLevel) {
		// Sums the cost of every level from grade up to oneLevel (exclusive of oneLevel). Levels i
		// below 25 cost i*100 gold, levels 25–49 cost 2500 gold, and each level past 50 costs 20
		// gems. Example: 24→26 costs 2400+2500 = 4900 gold; 48→52 costs 5000 gold and 40 gems.
		int mGold = 0;
		int mGem = 0;
		int totalMoney[] = new int[2]; 
		// Only targets above 50 involve gems. A target of exactly 50 is priced entirely in gold.
		if (oneLevel > 50) {
			if (grade > 50) {
				for (int i = grade; i < oneLevel; i++) {
					 mGem+=20;
				}
			} else {
				// From grade up to level 49, gold is charged; at grade 50 this loop is empty and
				// only gems follow.
				for (int i = grade; i < 50; i++) {
					if (i < 25) {
						mGold+=i*100;
					} else {
						mGold+=2500;
					}
				}
				// Gems for the levels above 50: oneLevel - 50 of them at 20 each. For example,
				// 48→52 gives 2 * 20 = 40.
				for (int i = 0; i < oneLevel - 50; i++) {
					 mGem+=20;
				}
			}

		} else {
			// Whole path at or below 50: only the gold rule applies, and mGem stays 0.
			for (int i = grade; i < oneLevel; i++) {

				if (i < 25) {
					mGold+=i*100;
				} else {
					mGold+=2500;
				}
			}
		}
		totalMoney[0] = mGold;
		totalMoney[1] = mGem;
		return totalMoney;
	}

	@Override
	public void onDetached() {
		super.onDetached();
	}

	/**
	 * 升级
	 * 
	 * @param grade
	 *            当前等级
	 * @param oneLevel
	 *            目标等级
	 */
	public void myUpGrade(int grade, int oneLevel) {
		// Current wallet is read fresh from storage on each call: "gold" for coins and "stone" for
		// gems.
		int mGold = SQLHelper.mySql.getIntData("gold");
		int mGem = SQLHelper.mySql.getIntData("stone");

		int needGlod = 0;
		int needGem = 0;
		
		int mMoneys[] = demandMoney(grade,oneLevel);
		needGlod=mMoneys[0];
		needGem=mMoneys[1];
		
		// Gold-only price: upgrade if enough coins, otherwise flash the HUD's gold button and show
		// a toast.
		if (needGlod > 0 && needGem <= 0) {
			if (mGold >= needGlod) {
				// The grade is applied and saved before the coins are deducted. Both happen on the
				// same call, and updateMyGoods then refreshes the cached totals and the HUD.
				upgrade(oneLevel);
				SQLHelper.mySql.setData("gold", mGold - needGlod);
				updateMyGoods();
				
	            // Reports the spend to analytics: "1" accompanies gold amounts and "2" gem amounts
	            // in this class.
	            UMGameAgent.use("1", needGlod, needGlod);
			} else {
				mScene.getHud().actionGold();
				Lo.s("主人,金币不足,快购买吧！");
			}
		} else if (needGlod > 0 && needGem > 0) {
			if (mGold >= needGlod && mGem >= needGem) {
				upgrade(oneLevel);
				SQLHelper.mySql.setData("gold", mGold - needGlod);
				SQLHelper.mySql.setData("stone", mGem - needGem);
				updateMyGoods();
				
				UMGameAgent.use("1", needGlod, needGlod);
				
				UMGameAgent.use("2", needGem, needGem);
			} else if(mGold < needGlod&& mGem >= needGem){
				mScene.getHud().actionGold();
				Lo.s("主人,金币不足,快购买吧！");
			}else if(mGold < needGlod&& mGem < needGem){
				Lo.s("主人,宝石不足,快购买吧！");
				mScene.getHud().actionStone();
			}else if(mGold >= needGlod&& mGem < needGem){
				Lo.s("主人,宝石不足,快购买吧！");
				mScene.getHud().actionStone();
			}else {
				mScene.getHud().actionGold();
				Lo.s("主人,金币不足,快购买吧！");
			}
		} else {
			// Reached for gem-only prices, and also when both costs are 0. In that case needGem is
			// 0, so the upgrade runs whenever the stored stone count is non-negative.
			if (mGem >= needGem) {
				upgrade(oneLevel);
				SQLHelper.mySql.setData("stone", mGem - needGem);
				updateMyGoods();
				UMGameAgent.use("2", needGem, needGem);
			} else {
				mScene.getHud().actionStone();
				Lo.s("主人,宝石不足,快购买吧！");
			}
		}
	}

	/**
	 * Reloads gold, stone and the remaining totals into the activity's goods cache, then redraws
	 * the scene HUD.
	 */
	public void updateMyGoods() {
		getActivity().getMyGoods().refresGoldStoneLoving();
		mScene.updateHud();
	}

	/**
	 * 关闭
	 */
	private void myClose() {
		// The item list is refreshed before closing, so it reflects any grade saved by this
		// dialog.
		mArticleDialog.onRefreshItem(mId);
		this.closeDialog(0);
	}

	/**
	 * 第五步新手指引
	 */
	public void actionGuiden5(int step) {
		// 如果是否通关新手指引
		if (!ConstantUtil.GUIDE) {
			return;
		}

		// 如果该步骤已完成
		if (SQLHelper.mySql.getBoolean("key_guide_step", step + "")) {
			return;
		}

		// 如果上一步骤并未完成
		if (!SQLHelper.mySql.getBoolean("key_guide_step", (step - 1) + "")) {
			return;
		}

		// Scene coordinates of the upgrade button's origin. The overlay lives in the scene, not
		// inside this dialog.
		float[] position = button_upgrade.convertLocalToSceneCoordinates(0, 0);
		float pWidth = button_upgrade.getWidth();
		float pHeight = button_upgrade.getHeight();

		// The tappable hole is the button's bounds grown by 10 px on every side.
		Range range = new Range(position[0] - 10, position[0] + 10 + pWidth,
				position[1] - 10, position[1] + 10 + pHeight);

		guideDialog = new NoviceGuide(mScene, range,
				new NoviceGuide.ClickListner() {

					@Override
					public void onClick() {
						MyAudio.getInstance().playSound("UI_Item_Click.mp3");
						SQLHelper.mySql.setBoolean("key_guide_step", step + "",
								true);
						// Tapping the highlighted area marks step 5 done and performs the same
						// single-step upgrade as the real button, including its cost check.
						myUpGrade(grade, grade + 1);
						guideDialog.closeDialog(0);
					}
				});
		// The overlay is started before its text and finger are set, which are then positioned in
		// scene coordinates.
		mScene.startDialog(guideDialog, true);

		// Shows guide string index 4 for this step. The finger points from the button's centre
		// toward a spot 40 px right and 30 px down.
		guideDialog.setTxtEntity(150f, 150, 0,
				ConstantUtil.STR_Guidens[4]);
		guideDialog.setFingerPosition(false, position[0] + pWidth * (0.5f),
				position[0] + pWidth * (0.5f) + 40, position[1] + pHeight
						* (0.5f), position[1] + pHeight * (0.5f) + 30);
	}
	/**
	 * 第十九步新手指引
	 */
	public void actionGuiden19(int step) {
		// 如果是否通关新手指引
		if (!ConstantUtil.GUIDE) {
			return;
		}

		// 如果该步骤已完成
		if (SQLHelper.mySql.getBoolean("key_guide_step", step + "")) {
			return;
		}

		// 如果上一步骤并未完成
		if (!SQLHelper.mySql.getBoolean("key_guide_step", (step - 1) + "")) {
			return;
		}

		float[] position = button_upgrade.convertLocalToSceneCoordinates(0, 0);
		float pWidth = button_upgrade.getWidth();
		float pHeight = button_upgrade.getHeight();

		Range range = new Range(position[0] - 10, position[0] + 10 + pWidth,
				position[1] - 10, position[1] + 10 + pHeight);

		guideDialog = new NoviceGuide(mScene, range,
				new NoviceGuide.ClickListner() {

					@Override
					public void onClick() {
						MyAudio.getInstance().playSound("UI_Item_Click.mp3");
						SQLHelper.mySql.setBoolean("key_guide_step", step + "",
								true);
						
						// Finishing step 19 ends the whole novice guide, both in memory and in
						// storage, if step 6 is already recorded as done.
						if(SQLHelper.mySql.getBoolean("key_guide_step", "6")){
							ConstantUtil.GUIDE = false;
							SQLHelper.mySql.setBoolean("key_guide", false);
						}
						myUpGrade(grade, grade + 1);
						guideDialog.closeDialog(0);
					}
				});
		mScene.startDialog(guideDialog, true);

		guideDialog.setTxtEntity(150f, 150, 0,
				ConstantUtil.STR_Guidens[19]);
		guideDialog.setFingerPosition(false, position[0] + pWidth * (0.5f),
				position[0] + pWidth * (0.5f) + 40, position[1] + pHeight
						* (0.5f), position[1] + pHeight * (0.5f) + 30);
	}

	/**
	 * 第六步新手指引
	 */
	public void actionGuiden6(int step) {
		// Only the first qualifying call per dialog can open this overlay. Later effect endings
		// return here.
		if (once) {
			return;
		}
		// 如果是否通关新手指引
		if (!ConstantUtil.GUIDE) {
			return;
		}

		// 如果该步骤已完成
		if (SQLHelper.mySql.getBoolean("key_guide_step", step + "")) {
			return;
		}

		// 如果上一步骤并未完成
		if (!SQLHelper.mySql.getBoolean("key_guide_step", (step - 1) + "")) {
			return;
		}

		// Set before the overlay is built, so a second effect finishing in the meantime cannot
		// open a duplicate.
		once = true;

		// This step highlights the close button instead of the upgrade button.
		float[] position = bt_close.convertLocalToSceneCoordinates(0, 0);
		float pWidth = bt_close.getWidth();
		float pHeight = bt_close.getHeight();

		Range range = new Range(position[0] - 10, position[0] + 10 + pWidth,
				position[1] - 10, position[1] + 10 + pHeight);

		guideDialog = new NoviceGuide(mScene, range,
				new NoviceGuide.ClickListner() {

					@Override
					public void onClick() {
						MyAudio.getInstance().playSound("UI_Item_Click.mp3");
						SQLHelper.mySql.setBoolean("key_guide_step", step + "",
								true);
						// Finishing step 6 turns the guide off for good if step 19 is already
						// done. Whichever of 6 or 19 finishes second ends the guide.
						if(SQLHelper.mySql.getBoolean("key_guide_step", "19")){
							ConstantUtil.GUIDE = false;
							SQLHelper.mySql.setBoolean("key_guide", false);
						}
						// Closes this dialog through the same path as the close button, then
						// dismisses the overlay.
						myClose();
						guideDialog.closeDialog(0);
					}
				});
		mScene.startDialog(guideDialog, true);

		guideDialog.setTxtEntity(150f, 150, -100,
				ConstantUtil.STR_Guidens[5]);
		guideDialog.setFingerPosition(false, position[0] + pWidth * (0.5f),
				position[0] + pWidth * (0.5f) + 40, position[1] + pHeight
						* (0.5f), position[1] + pHeight * (0.5f) + 30);
	}
}
