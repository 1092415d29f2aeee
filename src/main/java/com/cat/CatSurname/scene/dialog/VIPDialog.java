/*
 * Builds the VIP purchase panel and carries out what happens after a purchase. Each constructor
 * records the scene and may also record a GameScene or an ArticlItem, and those decide the
 * follow-up once buying succeeds. initView reads the stored "is_vip" flag to show either the
 * owned-state sprites or the buy button. Tapping buy passes this dialog to Mypay.buy. The
 * buySucess callback then runs myBuyVip, which persists the VIP state, credits gems, refreshes the
 * HUD, and either resumes the game or notifies the item.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.NumberSprite;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.TipsText;
import com.cat.CatSurname.entity.treasure.ArticlItem;
import com.cat.CatSurname.scene.GameScene;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.Mypay;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.entity.sprite.AnimatedSprite;
import com.umeng.analytics.game.UMGameAgent;

/**
 * VIP的对话框
 */
public class VIPDialog extends MyDialog {

	private ScaleButton bt_close;
	private AnimatedSprite vipbut;
	private AnimatedSprite vipbut2;
	private ArticlItem mArticlItem;
	/**
	 * Set only by the GameScene constructor. When it is non-null, closing the dialog or completing
	 * a purchase resumes the game layout.
	 */
	private GameScene gameScene;
	/**
	 * Fixed at 88 in initView. The same value is drawn as the bonus number and added to the stored
	 * stone count on purchase.
	 */
	private int myGem;
	private MyBaseScene mScene;
	private AnimatedSprite but_word;
	private ScaleButton comm_button3;

	public VIPDialog(MyBaseScene pScene) {
		super(pScene);
		this.mScene = pScene;
		initView();
	}

	/**
	 * Overload resolution uses the argument's static type, so a GameScene passed as a MyBaseScene
	 * reaches the first constructor and gameScene stays null.
	 */
	public VIPDialog(GameScene pScene) {
		super(pScene);
		this.mScene = pScene;
		this.gameScene = pScene;
		initView();
	}

	public VIPDialog(MyBaseScene pScene, ArticlItem articlItem) {
		super(pScene);
		this.mScene = pScene;
		mArticlItem = articlItem;
		initView();
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1",
				pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();
		AnimatedSprite comm_title_flag = new AnimatedSprite(0, 0,
				"comm_title_flag", pVertexBufferObjectManager);
		comm_title_flag.setCentrePositionX(bg.getCentreX());
		comm_title_flag.setTopPositionY(bg.getTopY() + 10);
		attachChild(comm_title_flag);

		AnimatedSprite treasure_word = new AnimatedSprite(0, 0,
				"buyvip_word", pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 15);
		attachChild(treasure_word);

		AnimatedSprite buyvip_introduce = new AnimatedSprite(0, 0,
				"buyvip_introduce", pVertexBufferObjectManager);
		buyvip_introduce.setCentrePositionX(bg.getCentreX());
		buyvip_introduce.setTopPositionY(treasure_word.getBottomY() + 35);
		attachChild(buyvip_introduce);

		// For example, a stored stone count of 100 becomes 188 after buying.
		myGem = 88;
		NumberSprite n_level = new NumberSprite(getScene(), "number5", myGem,
				-2);
		n_level.setLeftPositionX(buyvip_introduce.getCentreX() + 30);
		n_level.setTopPositionY(buyvip_introduce.getTopY() + 73);
		attachChild(n_level);

		// vipbut, vipbut2, comm_button3 and but_word all start hidden around the same bottom spot.
		// The is_vip check below reveals either the two VIP sprites or the buy button with its
		// label.
		vipbut = new AnimatedSprite(0, 0, "buyvip_button1",
				pVertexBufferObjectManager);
		vipbut.setCentrePositionX(bg.getCentreX());
		vipbut.setBottomPositionY(bg.getBottomY() - 60);
		vipbut.setVisible(false);
		attachChild(vipbut);

		vipbut2 = new AnimatedSprite(0, 0, "buyvip_button2",
				pVertexBufferObjectManager);
		// vipbut2 sits 10 to the left of vipbut, vertically centred on it.
		vipbut2.setRightPositionX(vipbut.getLeftX() - 10);
		vipbut2.setCentrePositionY(vipbut.getCentreY());
		vipbut2.setVisible(false);
		attachChild(vipbut2);

		comm_button3 = new ScaleButton(0, 0, "comm_button1",
				pVertexBufferObjectManager);
		comm_button3.setCentrePositionX(bg.getCentreX());
		comm_button3.setBottomPositionY(bg.getBottomY() - 60);
		comm_button3.setVisible(false);
		attachChild(comm_button3);
		comm_button3.setOnClickListener(listener);

		but_word = new AnimatedSprite(0, 0, "comm_button_word_vip",
				pVertexBufferObjectManager);
		// but_word is only a label laid over comm_button3, and taps are handled through
		// comm_button3's listener.
		but_word.setCentrePosition(comm_button3.getCentreX(),
				comm_button3.getCentreY());
		but_word.setVisible(false);
		attachChild(but_word);

		if (SQLHelper.mySql.getBoolean("is_vip")) {
			vipbut.setVisible(true);
			vipbut2.setVisible(true);
		} else {
			comm_button3.setVisible(true);
			but_word.setVisible(true);
		}

		bt_close = new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX() - 10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);

		// Reads the price for pay item "002" and casts it to String. Because bg is at 0,0, half
		// its width and its height minus 20 place the text bottom-centre of the panel.
		String price = (String) Mypay.getInstance().getPayInfo("002")
				.get("price");
		int color = Mypay.getInstance().getTextColor();
		TipsText buyText = new TipsText(getScene(), price, "dd", color);
		attachChild(buyText);
		buyText.setCentrePositionX(bg.getWidth() / 2);
		buyText.setBottomPositionY(bg.getHeight() - 20);

	}

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == bt_close) {
				closeDialog(1);
				// Resumes the game layout only when the dialog was opened with a GameScene.
				if (gameScene != null)
					gameScene.getGameLayout().resume();
				// The close event is logged only while the player is not VIP.
				if (!SQLHelper.mySql.getBoolean("is_vip"))
					UMGameAgent.onEvent(getActivity(), "VIPDialog", "关闭");
			} else if (pButtonSprite == comm_button3) {
				// 进行购买的处理
				Mypay.getInstance().buy(VIPDialog.this, "002", 1);
				UMGameAgent.onEvent(getActivity(), "VIPDialog", "购买");
			}

		}
	};

	/**
	 * Refreshes the gold, stone and loving counts first, then redraws the owning scene's HUD so it
	 * shows them.
	 */
	public void updateMyGoods() {
		getActivity().getMyGoods().refresGoldStoneLoving();
		mScene.updateHud();
	}

	/**
	 * Switches the panel to its owned state before persisting anything, so the visible buttons
	 * match the stored flag.
	 */
	private void myBuyVip() {

		comm_button3.setVisible(false);
		but_word.setVisible(false);
		vipbut.setVisible(true);
		vipbut2.setVisible(true);

		SQLHelper.mySql.setBoolean("is_vip", true);

		// 置为已经购买了装备,id对应418
		SQLHelper.mySql.setBoolean("isbuy", "418", true);
		SQLHelper.mySql.setInt("grade", "418", 1);
		// Reads the current stone count and writes back that count plus myGem.
		int mGem = SQLHelper.mySql.getIntData("stone");
		SQLHelper.mySql.setData("stone", myGem + mGem);
		Lo.s("恭喜你,成为尊贵VIP,并获得 " + myGem + " 宝石。");
		updateMyGoods();
		// From a GameScene the dialog closes and play resumes. Otherwise an ArticlItem, if
		// present, is notified and the dialog stays open in its owned state.
		if (gameScene != null) {
			closeDialog(1);
			gameScene.getGameLayout().resume();
		} else if (mArticlItem != null)
			mArticlItem.onBuyVip();
	}

	@Override
	public void buySucess(String pPropId) {
		myBuyVip();
	}

}
