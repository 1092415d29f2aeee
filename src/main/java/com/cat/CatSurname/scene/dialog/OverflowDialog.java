/*
 * Builds a bundle dialog whose four reward amounts are rolled at random on construction and shown
 * as TreasureGoodsItem entries in four columns. The buy button starts purchase "005" with this
 * dialog as the receiver, and the price label reads the same pay id. When buySucess is called
 * back, saveGold credits the rolled amounts stored in oneList and refreshes the goods display and
 * HUD, then the dialog closes. In this dialog a RankingData price holds the reward quantity, not a
 * cost.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.TipsText;
import com.cat.CatSurname.entity.treasure.TreasureGoodsItem;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.Mypay;
import com.cat.CatSurname.util.RankingData;
import com.cat.CatSurname.util.SQLHelper;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.Collections;

public class OverflowDialog extends MyDialog {

	/**
	 * Shared by initView, which fills and displays it, and saveGold, which credits the same
	 * entries, so what is shown is what gets paid out.
	 */
	private ArrayList<RankingData> oneList;

	private ScaleButton bt_close;
	private ScaleButton button_buy;

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == bt_close) {
				OverflowDialog.this.closeDialog(1);
			} else if (pButtonSprite == button_buy) {
				Mypay.getInstance().buy(OverflowDialog.this, "005", 1);
			}
		}
	};
	private MyBaseScene mScene;

	public OverflowDialog(MyBaseScene pScene) {
		super(pScene);
		this.mScene=pScene;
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

		AnimatedSprite treasure_word = new AnimatedSprite(0, 0, "gift_word",
				pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 15);
		attachChild(treasure_word);

		float topY = 110, margin = 30, width = (bg.getWidth() - margin) / 4f, startX = margin
				/ 2f + width / 2f;
		
		// Rolled amounts: ran1 is 2 or 3, ran2 is 2 to 4, ran3 is 3 or 4, and ran4 is 6000, 7000
		// or 8000.
		int ran1 = ConstantUtil.random.nextInt(2) + 2;
		int ran2 = ConstantUtil.random.nextInt(3) + 2;
		int ran3 = ConstantUtil.random.nextInt(2) + 3;
		int ran4 = ConstantUtil.random.nextInt(3) * 1000 + 6000;
		
		// The three arrays are index-aligned; shuffling the built objects afterwards keeps each
		// amount with its icon and id.
		int[] priceList=new int[] { ran1, ran2, ran3, ran4 };
		String iconList[] = new String[] { "icon_technical4",
				"icon_technical5", "game_ico_mine", "daily_ico_coin" };
		int idList[] = new int[] { 414, 415, 419, 1 };

		oneList = new ArrayList<RankingData>();
		for (int i = 0; i < priceList.length; i++) {
			RankingData rankingData = new RankingData();
			rankingData.setPrice(priceList[i]);
			rankingData.setIcon(iconList[i]);
			rankingData.setId(idList[i]);
			oneList.add(rankingData);
		}
		// Only the display order changes; saveGold walks all four entries, so the totals do not
		// depend on it.
		Collections.shuffle(oneList);

		for (int i = 0; i < oneList.size(); i++) {
			TreasureGoodsItem day1 = new TreasureGoodsItem(getScene(),
					oneList.get(i));
			attachChild(day1);
			day1.setY(topY);
			day1.setCentrePositionX(i * width + startX);

		}

		bt_close = new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX() - 10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);

		button_buy = new ScaleButton(0, 0, "comm_button1",
				getVertexBufferObjectManager());
		button_buy.setBottomPositionY(bg.getBottomY() - 60);
		button_buy.setCentrePositionX(bg.getCentreX());
		attachChild(button_buy);
		button_buy.setOnClickListener(listener);

		AnimatedSprite but_word = new AnimatedSprite(0, 0,
				"comm_button_word_gift", pVertexBufferObjectManager);
		but_word.setCentrePosition(button_buy.getCentreX(),
				button_buy.getCentreY());
		attachChild(but_word);
		
    	String price = (String) (Mypay.getInstance()
				.getPayInfo("005").get("price"));
		int color = Mypay.getInstance().getTextColor();
		TipsText buyText = new TipsText(getScene(), price, "dd", color);
		this.attachChild(buyText);
		buyText.setCentrePositionX(bg.getWidth() / 2f);
		buyText.setBottomPositionY(bg.getHeight() - 20);
	}
	
	/**
	 * Entries with id 1 are summed into gold, and every other id's amount is added to its
	 * prop_count key. For example, amount 7000 on id 1 with 500 stored gold writes 7500, and
	 * amount 3 on id 419 with 2 stored writes 5.
	 */
	private void saveGold() {
		int totalGold = 0;
		for (int i = 0; i < oneList.size(); i++) {
			if (oneList.get(i).getId() == 1) {
				totalGold += oneList.get(i).getPrice();
			}else {
				int myPropCoutn = SQLHelper.mySql.getInt("prop_count", oneList.get(i).getId()+"");
				SQLHelper.mySql.setInt("prop_count", oneList.get(i).getId()+"", oneList.get(i).getPrice()+myPropCoutn);
		
			}
		}
		// Gold is written once after the loop, so several id-1 entries would be summed in one
		// write.
		int mGold = SQLHelper.mySql.getIntData("gold");
		SQLHelper.mySql.setData("gold", mGold + totalGold);

		getActivity().getMyGoods().refresGoldStoneLoving();
		mScene.updateHud();

		Lo.s("恭喜主人！获得超值礼包。", true);
	}
	
	/**
	 * pPropId is not read; the rewards are credited and the displays refreshed before the dialog
	 * closes.
	 */
	@Override
	public void buySucess(String pPropId) {
		
		saveGold();
		closeDialog(1);
	}
}
