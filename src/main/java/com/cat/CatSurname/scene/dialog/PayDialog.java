/*
 * Builds a shop dialog with heart, coin and diamond tabs, each backed by its own list adapter over
 * rows read once from the local database. initView lays out the background, the tabs, a close
 * button and a horizontal list. It loads three row sets into MissionData lists, wraps each in an
 * adapter and picks the starting tab from type. The constructor, the tab clicks and
 * onBuyDiamondView all go through setButton, which disables one tab, moves the highlight sprite
 * under it and swaps the list's adapter.
 */
package com.cat.CatSurname.scene.dialog;

import android.util.Log;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.gamedata.MosterSQL;
import com.cat.CatSurname.util.ListEntityH;
import com.cat.CatSurname.util.MissionData;
import com.cat.CatSurname.util.MyListAdapterHeart;
import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

public class PayDialog extends MyDialog {

	private MyListAdapterHeart coinAdapter;

	private MyListAdapterHeart heartAdapter;

	private MyListAdapterHeart diamondAdapter;

	private ScaleButton bt_close;
	private ScaleButton word_coin;
	private ScaleButton word_heart;
	private ScaleButton word_diamond;

	private AnimatedSprite comm_button_title;

	private ListEntityH mListEntity;

	/**
	 * Starting tab: 0 picks hearts, 1 picks coins, and any other value, such as 2 or -1, picks
	 * diamonds.
	 */
	private int type;

	private MyBaseScene mScene;

	public PayDialog(MyBaseScene pScene, int pType) {
		super(pScene);
		mScene = pScene;
		type = pType;
		initView();
		UMGameAgent.onEvent(this.getActivity(),"PayDialog");
	}

	/**
	 * Passes a close listener on to MyDialog; unlike the other constructor, it sends no analytics
	 * event.
	 */
	public PayDialog(MyBaseScene pScene, int pType, MyDialog.IDialogCloseListener listener) {
		super(pScene, listener);
		mScene = pScene;
		type = pType;
		initView();
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1",
				pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();
		
		comm_button_title = new AnimatedSprite(0, 0, "comm_button_title",
				pVertexBufferObjectManager);
		attachChild(comm_button_title);

		word_coin = new ScaleButton(0, 0, "button_title_word_coin",
				pVertexBufferObjectManager);
		word_coin.setCentrePositionX(bg.getCentreX());
		word_coin.setTopPositionY(bg.getTopY() + 25);
		attachChild(word_coin);
		word_coin.setOnClickListener(listener);

		word_heart = new ScaleButton(0, 0, "button_title_word_heart",
				pVertexBufferObjectManager);
		// The heart tab sits 50 units left of the centred coin tab and the diamond tab 50 units
		// right of it, all sharing its top edge.
		word_heart.setRightPositionX(word_coin.getLeftX() - 50);
		word_heart.setTopPositionY(word_coin.getTopY());
		attachChild(word_heart);
		word_heart.setOnClickListener(listener);

		word_diamond = new ScaleButton(0, 0, "button_title_word_diamond",
				pVertexBufferObjectManager);
		word_diamond.setLeftPositionX(word_coin.getRightX() + 50);
		word_diamond.setTopPositionY(word_coin.getTopY());
		attachChild(word_diamond);
		word_diamond.setOnClickListener(listener);

		bt_close = new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX() - 10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);

		// The list is inset 20 units on each side, starts 80 below the top to clear the tabs, and
		// leaves 20 at the bottom; a 600 by 400 background gives a 560 by 300 list.
		mListEntity = new ListEntityH(bg.getLeftX() + 20, bg.getTopY() + 80,
				bg.getWidth() - 40, bg.getHeight() - 100, getScene());
		attachChild(mListEntity);

		MosterSQL sql = new MosterSQL(getActivity());
		// Each returned row is read by index as 0 id, 1 icon, 2 count, 3 present and 4 price,
		// following the order of the last five column names passed here.
		String[][] myHeart = sql.getStringGroup("gold", "iconName",
				"daily_ico_heart", "groundId", "iconName", "count", "present",
				"price");
		String[][] myCoin = sql.getStringGroup("gold", "iconName",
				"daily_ico_coin", "groundId", "iconName", "count", "present",
				"price");
		String[][] myDiamond = sql.getStringGroup("gold", "iconName",
				"daily_ico_diamond", "groundId", "iconName", "count",
				"present", "price");
		sql.close();

		List<MissionData> heartList = new ArrayList<MissionData>();
		// Numeric cells go through Integer.parseInt, so an empty or non-numeric value throws
		// NumberFormatException and the dialog is not built; an empty result just gives an empty
		// list.
		for (int i = 0; i < myHeart.length; i++) {
			MissionData missionData = new MissionData();
			missionData.setCount(Integer.parseInt(myHeart[i][2]));
			missionData.setPresent(Integer.parseInt(myHeart[i][3]));
			missionData.setPrice(Integer.parseInt(myHeart[i][4]));
			missionData.setName("爱心");
			missionData.setIcon(myHeart[i][1]);
			missionData.setExplain("增加" + myHeart[i][2] + "爱心");
			missionData.setId(Integer.parseInt(myHeart[i][0]));
			heartList.add(missionData);
		}
		List<MissionData> coinList = new ArrayList<MissionData>();
		for (int i = 0; i < myCoin.length; i++) {
			MissionData missionData = new MissionData();
			missionData.setCount(Integer.parseInt(myCoin[i][2]));
			missionData.setPresent(Integer.parseInt(myCoin[i][3]));
			missionData.setPrice(Integer.parseInt(myCoin[i][4]));
			missionData.setName("金币");
			missionData.setIcon(myCoin[i][1]);
			missionData.setExplain("增加" + myCoin[i][2] + "金币");
			missionData.setId(Integer.parseInt(myCoin[i][0]));
			coinList.add(missionData);
		}
		List<MissionData> diamondList = new ArrayList<MissionData>();
		for (int i = 0; i < myDiamond.length; i++) {
			MissionData missionData = new MissionData();
			missionData.setCount(Integer.parseInt(myDiamond[i][2]));
			missionData.setPresent(Integer.parseInt(myDiamond[i][3]));
			missionData.setPrice(Integer.parseInt(myDiamond[i][4]));
			missionData.setName("宝石");
			missionData.setIcon(myDiamond[i][1]);
			missionData.setExplain("增加" + myDiamond[i][2] + "宝石");
			missionData.setId(Integer.parseInt(myDiamond[i][0]));
			diamondList.add(missionData);
		}

		// All three adapters are built up front and kept, so switching tabs only swaps which
		// adapter the list uses and never queries the database again.
		heartAdapter = new MyListAdapterHeart(mScene, heartList, this);
		coinAdapter = new MyListAdapterHeart(mScene, coinList, this);
		diamondAdapter = new MyListAdapterHeart(mScene, diamondList, this);
		mListEntity.setOnItemClickListener(new ListEntityH.OnItemClickListener() {

			@Override
			public void onItemClick(Entity clickItem) {
				Log.v("clickItem", "===============");
			}
		});

		// The first selection goes through setButton so the tab states, the highlight and the
		// adapter all start out matching type.
		if (type == 0) {
			setButton(word_heart);
		} else if (type == 1) {
			setButton(word_coin);
		} else {
			setButton(word_diamond);
		}
	}

	public void onBuyDiamondView() {
		setButton(word_diamond);
	}

	/**
	 * The listener is a field initializer, so it is assigned before the constructor body runs
	 * initView and is non-null when the buttons register it.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {

		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if (pButtonSprite == bt_close) {
				closeDialog(1);
			} else if (pButtonSprite == word_coin) {
				setButton(word_coin);
			} else if (pButtonSprite == word_heart) {
				setButton(word_heart);
			} else if (pButtonSprite == word_diamond) {
				setButton(word_diamond);

			} 
		}

	};

	/**
	 * Disables the chosen tab and enables the other two, centres the highlight sprite 10 units
	 * below the chosen tab's centre, and gives the list that tab's adapter. Any button other than
	 * coin or heart falls through to the diamond branch.
	 */
	private void setButton(ScaleButton button) {
		if (button == word_coin) {
			word_coin.setEnabled(false);
			word_heart.setEnabled(true);
			word_diamond.setEnabled(true);
			comm_button_title.setCentrePosition(word_coin.getCentreX(),
					word_coin.getCentreY() + 10);
			mListEntity.setAdapter(coinAdapter);
		} else if (button == word_heart) {
			word_coin.setEnabled(true);
			word_heart.setEnabled(false);
			word_diamond.setEnabled(true);
			comm_button_title.setCentrePosition(word_heart.getCentreX(),
					word_heart.getCentreY() + 10);
			mListEntity.setAdapter(heartAdapter);
		} else {
			word_coin.setEnabled(true);
			word_heart.setEnabled(true);
			word_diamond.setEnabled(false);
			comm_button_title.setCentrePosition(word_diamond.getCentreX(),
					word_diamond.getCentreY() + 10);
			mListEntity.setAdapter(diamondAdapter);
		}
	}

}
