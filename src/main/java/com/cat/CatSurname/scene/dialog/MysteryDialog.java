/*
 * Builds a dialog that offers four items picked at random each time it is constructed. initView
 * fills a 24-entry pool and a five-entry pool of named entries from parallel arrays and shuffles
 * both. It then copies either four pool entries, or three pool entries plus one named entry, into
 * myList, depending on a random roll. myList is shuffled again and each entry is shown as a
 * MysteryItem in one of four equal columns across the background. The only button closes the
 * dialog.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.treasure.MysteryItem;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.RankingData;
import com.kk.entity.sprite.AnimatedSprite;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MysteryDialog extends MyDialog {

	/**
	 * Filled once in initView with the offers actually shown; each entry is a fresh copy, not one
	 * of the shuffled pool objects.
	 */
	private ArrayList<RankingData> myList;

	private ScaleButton bt_close;

	/**
	 * Matches the clicked button by identity against bt_close, which is only assigned at the end
	 * of initView; a close click calls closeDialog with code 1.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == bt_close) {
				MysteryDialog.this.closeDialog(1);
			}
		}
	};

	public MysteryDialog(MyBaseScene pScene) {
		super(pScene);
		initView();
		// Reports an analytics event named after the dialog each time one is constructed, after
		// the view is built.
		UMGameAgent.onEvent(getActivity(), "MysteryDialog");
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
				"merchant_word", pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 15);
		attachChild(treasure_word);

		// countList, priceList, iconList and idList are parallel: index i of each forms one offer.
		// All four must keep the same 24 entries, because the loop bound comes from countList
		// alone.
		int countList[] = new int[] { 10000, 20000, 30000, 40000, 50000, 60000,
				5, 10, 15, 20, 25, 30, 5, 10, 15, 20, 25, 30, 5, 10, 15, 20, 25,
				30 };

		int priceList[] = new int[] { 90, 180, 270, 360, 450, 540, 80, 150,
				280, 300, 400, 500, 40, 80, 120, 180, 220, 260, 30, 60, 90,
				120, 150, 180 };

		String iconList[] = new String[] { "daily_ico_coin",
				"daily_ico_coin", "daily_ico_coin", "daily_ico_coin",
				"daily_ico_coin", "daily_ico_coin", "icon_technical4",
				"icon_technical4", "icon_technical4", "icon_technical4",
				"icon_technical4", "icon_technical4", "icon_technical5",
				"icon_technical5", "icon_technical5", "icon_technical5",
				"icon_technical5", "icon_technical5", "game_ico_mine",
				"game_ico_mine", "game_ico_mine", "game_ico_mine",
				"game_ico_mine", "game_ico_mine" };
		
		int idList[] = new int[] { 1, 1, 1, 1, 1, 1, 414, 414, 414, 414, 414,
				414, 415, 415, 415, 415, 415, 415, 419, 419, 419, 419, 419, 419 };

		List<RankingData> oneList = new ArrayList<RankingData>();
		for (int i = 0; i < countList.length; i++) {
			RankingData rankingData = new RankingData();
			rankingData.setCount(countList[i]);
			rankingData.setPrice(priceList[i]);
			rankingData.setIcon(iconList[i]);
			rankingData.setId(idList[i]);
			oneList.add(rankingData);
		}
		// Shuffling the whole pool lets the later get(0) to get(3) calls pick distinct random
		// offers.
		Collections.shuffle(oneList);

		
		 String[] nameBullet=new String[]{"榴弹","中子弹","爆破弹","核弹","达姆弹"};
		 String[] iconBullet=new String[]{"bomb2","bomb3","bomb4","bomb5","bomb6"};
		 // These five entries get a name but no count; the loop runs to nameBullet.length, so the
		 // other three arrays need at least as many entries.
		 int[] idBullet=new int[]{302,303,304,305,306};
		 int priceBullet[]=new int[]{480,600,700,800,1000};
		
		
		List<RankingData> bulletList = new ArrayList<RankingData>();
		for (int i = 0; i < nameBullet.length; i++) {
			RankingData rankingData = new RankingData();
			rankingData.setPrice(priceBullet[i]);
			rankingData.setName(nameBullet[i]);
			rankingData.setIcon(iconBullet[i]);
			rankingData.setId(idBullet[i]);
			bulletList.add(rankingData);
		}
		Collections.shuffle(bulletList);

		// nextInt(4) returns 0 to 3, and only 1 takes the mixed branch, so about one build in four
		// shows three pool offers plus one named entry.
		int mRandom=ConstantUtil.random.nextInt(4);
		
		myList=new ArrayList<RankingData>();
		if (mRandom!=1) {
			for (int i = 0; i < 4; i++) {
				RankingData myData=new RankingData();
				myData.setIcon(oneList.get(i).getIcon());
				myData.setId(oneList.get(i).getId());
				myData.setPrice(oneList.get(i).getPrice());
				myData.setCount(oneList.get(i).getCount());
				myList.add(myData);
			}
		}else {
			for (int i = 0; i < 3; i++) {
				RankingData myData=new RankingData();
				myData.setIcon(oneList.get(i).getIcon());
				myData.setId(oneList.get(i).getId());
				myData.setPrice(oneList.get(i).getPrice());
				myData.setCount(oneList.get(i).getCount());
				myList.add(myData);
			}
			// A single pass that takes the first shuffled named entry.
			for (int i = 0; i < 1; i++) {
				RankingData myData=new RankingData();
				myData.setIcon(bulletList.get(i).getIcon());
				myData.setId(bulletList.get(i).getId());
				myData.setPrice(bulletList.get(i).getPrice());
				myData.setName(bulletList.get(i).getName());
				myData.setCount(bulletList.get(i).getCount());
				myList.add(myData);
			}
		}
		// Shuffled again so the named entry does not always land in the fourth column.
		Collections.shuffle(myList);
		
		// Splits the background width, less the margin, into four columns. For an 830-wide
		// background, width is 200 and startX is 115, giving centres 115, 315, 515 and 715.
		float topY = 100, margin = 30, width = (bg.getWidth() - margin) / 4f, startX = margin
				/ 2f + width / 2f;
		for (int i = 0; i < myList.size(); i++) {
			// Passes a 1-based position along with the offer.
			MysteryItem day1 = new MysteryItem(getScene(), i + 1,
					myList.get(i));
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
	}
}
