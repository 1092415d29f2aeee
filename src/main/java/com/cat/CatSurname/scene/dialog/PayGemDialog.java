/*
 * Shows a purchase confirmation for one MissionData item, with its name, count and bonus, and up
 * to three payment buttons that pass the item id and a different number to Mypay.buy. When the
 * item id is 512, all three buttons show and a price text from pay info entry "004" is drawn near
 * the bottom. Otherwise the first button is hidden and the other two are recentred. On buySucess
 * the stored stone total is raised, the dialog closes and a TipsFlickerDialog opens showing the
 * total received.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.TipsText;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MissionData;
import com.cat.CatSurname.util.Mypay;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.kk.util.color.Color;

public class PayGemDialog extends MyDialog {
	private MissionData mMissionData;

	private ScaleButton bt_close;
	private ScaleButton bt_dx;
	private ScaleButton bt_wx;
	private ScaleButton bt_zfb;

	private AnimatedSprite word_dx;
	private AnimatedSprite word_wx;
	private AnimatedSprite word_zfb;

	/**
	 * mText is the label shown in this dialog; mFlickText is the total-received label passed to
	 * TipsFlickerDialog after a purchase.
	 */
	private String mText;
	private String mFlickText;

	private MyBaseScene mScene;

	public PayGemDialog(MyBaseScene pScene, MissionData pMissionData) {
		super(pScene);
		mScene = pScene;
		mMissionData = pMissionData;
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

		AnimatedSprite payment_title = new AnimatedSprite(0, 0,
				"payment_title", pVertexBufferObjectManager);
		payment_title.setCentrePositionX(bg.getCentreX());
		payment_title.setTopPositionY(bg.getTopY() + 15);
		attachChild(payment_title);

		AnimatedSprite payment_bg = new AnimatedSprite(0, 0, "payment_bg",
				pVertexBufferObjectManager);
		payment_bg.setCentrePositionX(bg.getCentreX());
		payment_bg.setTopPositionY(payment_title.getBottomY() + 30);
		attachChild(payment_bg);

		AnimatedSprite daily_ico_diamond = new AnimatedSprite(0, 0,
				"daily_ico_diamond", pVertexBufferObjectManager);
		daily_ico_diamond.setCentrePosition(payment_bg.getCentreX(),
				payment_bg.getCentreY() - 5);
		attachChild(daily_ico_diamond);

		// With count 100 and present 20, mText reads the name, x100, then the bonus label with 20,
		// while mFlickText reads the name then x120; with present 0, both show x100.
		if (mMissionData.getPresent() > 0) {
			mText = mMissionData.getName() + "x" + mMissionData.getCount()
					+ "  赠送：" + mMissionData.getPresent();
		} else {
			mText = mMissionData.getName() + "x" + mMissionData.getCount();
		}
		mFlickText = mMissionData.getName() + "x"
				+ (mMissionData.getCount() + mMissionData.getPresent());
		Text name_text = new Text(0, 0, TextManager.getTextManager().getFont30(),
				mText, getVertexBufferObjectManager());
		name_text.setCentrePositionX(bg.getCentreX());
		name_text.setTopPositionY(payment_bg.getBottomY() + 5);
		name_text.setColor(Color.BLACK);
		attachChild(name_text);

		bt_close = new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX() - 10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);

		bt_dx = new ScaleButton(0, 0, "comm_button3",
				pVertexBufferObjectManager);
		bt_dx.setCentrePositionX(bg.getCentreX());
		// The first button's bottom edge is 80 units above the background's bottom, and the other
		// two sit 20 units to either side of it on the same centre line.
		bt_dx.setBottomPositionY(bg.getBottomY() - 80);
		attachChild(bt_dx);
		bt_dx.setOnClickListener(listener);

		word_dx = new AnimatedSprite(0, 0, "payment_wword_dx",
				pVertexBufferObjectManager);
		// Each label is centred on its button, shifted by -5 in y.
		word_dx.setCentrePosition(bt_dx.getCentreX(), bt_dx.getCentreY() - 5);
		attachChild(word_dx);

		bt_wx = new ScaleButton(0, 0, "comm_button3",
				pVertexBufferObjectManager);
		bt_wx.setRightPositionX(bt_dx.getLeftX() - 20);
		bt_wx.setCentrePositionY(bt_dx.getCentreY());
		attachChild(bt_wx);
		bt_wx.setOnClickListener(listener);

		word_wx = new AnimatedSprite(0, 0, "payment_wword_wx",
				pVertexBufferObjectManager);
		word_wx.setCentrePosition(bt_wx.getCentreX(), bt_wx.getCentreY() - 5);
		attachChild(word_wx);

		bt_zfb = new ScaleButton(0, 0, "comm_button3",
				pVertexBufferObjectManager);
		bt_zfb.setLeftPositionX(bt_dx.getRightX() + 20);
		bt_zfb.setCentrePositionY(bt_dx.getCentreY());
		attachChild(bt_zfb);
		bt_zfb.setOnClickListener(listener);

		word_zfb = new AnimatedSprite(0, 0, "payment_wword_zfb",
				pVertexBufferObjectManager);
		word_zfb.setCentrePosition(bt_zfb.getCentreX(), bt_zfb.getCentreY() - 5);
		attachChild(word_zfb);

		if (mMissionData.getId() == 512) {
			String payId = "004";
			String price = (String) Mypay.getInstance().getPayInfo(payId)
					.get("price");
			int color = Mypay.getInstance().getTextColor();
			TipsText buyText = new TipsText(getScene(), price, "dd", color);
			attachChild(buyText);
			// bg sits at 0,0, so half its width is its centre and its height minus 20 is 20 units
			// inside its bottom edge.
			buyText.setCentrePositionX(bg.getWidth() / 2);
			buyText.setBottomPositionY(bg.getHeight() - 20);
		} else {
			bt_dx.setVisible(false);
			word_dx.setVisible(false);
			// The labels are re-centred after their buttons move, because they were placed from
			// the buttons' first positions and would otherwise stay behind; the two buttons end up
			// 40 units apart around the background centre.
			bt_wx.setRightPositionX(bg.getCentreX() - 20);
			word_wx.setCentrePosition(bt_wx.getCentreX(), bt_wx.getCentreY() - 5);
			bt_zfb.setLeftPositionX(bg.getCentreX() + 20);
			word_zfb.setCentrePosition(bt_zfb.getCentreX(), bt_zfb.getCentreY() - 5);
		}
	}

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == bt_close) {
				closeDialog(0);
			} else if (pButtonSprite == bt_dx) {
				 // The id is sent to Mypay as a string with this dialog passed along; the last
				 // argument (1, 6 or 4) is the only thing that differs between the three buttons.
				 Mypay.getInstance().buy(PayGemDialog.this, mMissionData.getId()+"",
				 1);
			} else if (pButtonSprite == bt_wx) {
				 Mypay.getInstance().buy(PayGemDialog.this, mMissionData.getId()+"",
				 6);
			} else if (pButtonSprite == bt_zfb) {
				Mypay.getInstance().buy(PayGemDialog.this, mMissionData.getId()+"",
						4);
			}
		}
	};

	@Override
	public void buySucess(String pPropId) {
		// Goods are updated before the dialog closes, and the flicker dialog is then started on
		// the scene with the icon, the total label and the id.
		updateMyGoods();
		closeDialog(0);
		actionTipsFlickerDialog(mMissionData.getIcon(), mFlickText,
				mMissionData.getId());
	}

	@Override
	public void buyFail(String pPropId) {

	}

	public void actionTipsFlickerDialog(String pIcon, String pName, int pId) {
		mScene.startDialog(new TipsFlickerDialog(mScene, pIcon, pName, pId));
	}

	/**
	 * Adds count plus present to the stored stone value by reading and then setting it, adds 1 to
	 * buyStone under daily, shows a message, then refreshes the activity's goods display and the
	 * scene HUD.
	 */
	public void updateMyGoods() {
		SQLHelper.mySql.setData("stone",
				SQLHelper.mySql.getIntData("stone")
						+ (mMissionData.getCount() + mMissionData.getPresent()));
		SQLHelper.mySql.addData("buyStone", "daily", 1);
		Lo.s("恭喜购买成功,获得："
					+ (mMissionData.getCount() + mMissionData.getPresent())
					+ "个" + mMissionData.getName());
		getActivity().getMyGoods().refresGoldStoneLoving();
		mScene.updateHud();
	}

}
