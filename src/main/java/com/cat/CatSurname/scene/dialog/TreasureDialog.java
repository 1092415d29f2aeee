/*
 * Builds a modal panel that offers two treasure chests. A background, a title flag and title art
 * are placed first. Parallel arrays of icon, name, tip, description, price and id are then packed
 * into RankingData objects, and each becomes a stacked TreasureItem row. The constructor records
 * an analytics event once the view exists, and the only listener closes the dialog when the close
 * button is tapped.
 */
package com.cat.CatSurname.scene.dialog;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.entity.treasure.TreasureItem;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.RankingData;
import com.kk.entity.sprite.AnimatedSprite;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

public class TreasureDialog extends MyDialog {

	private ScaleButton bt_close;

	public TreasureDialog(MyBaseScene pScene) {
		super(pScene);
		initView();
		UMGameAgent.onEvent(getActivity(),"TreasureDialog");
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1",
				pVertexBufferObjectManager);
		attachChild(bg);
		// Only the background is attached at this point, and every later child is positioned from
		// bg's edges and centre rather than from the dialog's own bounds.
		setWrapSize();
		AnimatedSprite comm_title_flag = new AnimatedSprite(0, 0,
				"comm_title_flag", pVertexBufferObjectManager);
		comm_title_flag.setCentrePositionX(bg.getCentreX());
		comm_title_flag.setTopPositionY(bg.getTopY() + 10);
		attachChild(comm_title_flag);

		AnimatedSprite treasure_word = new AnimatedSprite(0, 0,
				"treasure_word", pVertexBufferObjectManager);
		treasure_word.setCentrePositionX(bg.getCentreX());
		treasure_word.setTopPositionY(bg.getTopY() + 15);
		attachChild(treasure_word);

		// The six arrays are read together by index i, and the loop runs icon.length times, so
		// each array needs at least that many entries. Entry 0 is the price-240 chest with id 1,
		// and entry 1 is the price-1800 chest with id 2.
		String[] icon = { "treasure_ico1", "treasure_ico2" };
		String[] name = { "幸运宝箱", "超级幸运宝箱" };
		String[] tips = { "(有概率得到极品装备)", "(有概率得到极品装备,至少一件装备哦)" };
		String[] explain = { "开启宝箱随机得到1件装备、宝石或金币",
				"开启宝箱随机得到8件装备、宝石或金币" };
		int[] price = { 240, 1800 };
		int[] id = { 1, 2 };
		List<RankingData> fightList = new ArrayList<RankingData>();
		for (int i = 0; i < icon.length; i++) {
			RankingData missionData = new RankingData();
			missionData.setPrice(price[i]);
			missionData.setName(name[i]);
			missionData.setIcon(icon[i]);
			missionData.setTips(tips[i]);
			missionData.setExplain(explain[i]);
			missionData.setId(id[i]);
			fightList.add(missionData);
		}

		// get(0) and get(1) rely on the loop having produced two entries. The first row sits 20
		// below the title art and the second 10 below the first.
		TreasureItem treasureItem1 = new TreasureItem(getScene(),
				fightList.get(0));
		treasureItem1.setCentrePositionX(bg.getCentreX());
		treasureItem1.setTopPositionY(treasure_word.getBottomY() + 20);
		attachChild(treasureItem1);

		TreasureItem treasureItem2 = new TreasureItem(getScene(),
				fightList.get(1));
		treasureItem2.setCentrePositionX(bg.getCentreX());
		treasureItem2.setTopPositionY(treasureItem1.getBottomY() + 10);
		attachChild(treasureItem2);

		bt_close = new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		// Pins the close button 10 inside the background's top-right corner.
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX() - 10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
	}

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			// Compared by identity, because this listener is registered only on bt_close.
			if (pButtonSprite == bt_close) {
				closeDialog(1);
			}
		}
	};
}
