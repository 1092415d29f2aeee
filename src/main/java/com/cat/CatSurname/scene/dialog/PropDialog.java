/*
 * Displays a fixed catalogue of three props in a scrollable ListEntity, with an icon, name,
 * description, price and id for each. initView builds RankingData rows from parallel arrays and
 * hands them to a MyListAdapterStartGame. Item taps are only logged, and the close button is the
 * only input that changes state.
 */
package com.cat.CatSurname.scene.dialog;

import android.util.Log;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ListEntity;
import com.cat.CatSurname.util.MyListAdapterStartGame;
import com.cat.CatSurname.util.RankingData;
import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;

public class PropDialog extends MyDialog {

	private AnimatedSprite bg;
	private ScaleButton bt_close;
	private ListEntity mListEntity;
	private MyListAdapterStartGame fightAdapter;
	public PropDialog(MyBaseScene pScene) {
		super(pScene);
		initView();
	}

	private void initView() {
		bg=new AnimatedSprite(0, 0, "comm_bg1",pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();
		
		AnimatedSprite comm_title_flag=new AnimatedSprite(0, 0, "comm_title_flag",pVertexBufferObjectManager);
		comm_title_flag.setCentrePositionX(bg.getCentreX());
		comm_title_flag.setTopPositionY(bg.getTopY()+10);
		attachChild(comm_title_flag);
		
		AnimatedSprite word_start=new AnimatedSprite(0, 0, "by_top",pVertexBufferObjectManager);
		word_start.setTopPositionY(bg.getTopY()+15);
		word_start.setCentrePositionX(bg.getCentreX());
		attachChild(word_start);
		
		bt_close=new ScaleButton(0, 0, "comm_button_close", pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY()+10);
		bt_close.setRightPositionX(bg.getRightX()-10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
		
		// The list is inset 30 on each side and 100 from the top, and its height is bg height
		// minus 200, which leaves 100 at the bottom as well.
		mListEntity = new ListEntity(bg.getLeftX()+30,bg.getTopY()+100,bg.getWidth()-60,bg.getHeight()-200,getScene());
		attachChild(mListEntity);
		
		// Parallel arrays: the loop runs over icon.length and uses the same index in the others,
		// so all five arrays must have equal length. Ids 414 and 415 are the values PayPropDialog
		// checks.
		String[] icon={"icon_technical4","icon_technical5","game_ico_mine"};
		String[] name={"大灯笼","荆棘之树","地雷"};
		String[] explain={"全屏杀伤，最暴力技能","招唤荆棘之树帮忙打怪，持续输出很好","保护主角，敌人踩中会受到大量伤害"};
		int[] price={20,10,1200};
		int[] id={414,415,419};
		List<RankingData> fightList = new ArrayList<RankingData>();
		for (int i = 0; i < icon.length; i++) {
			RankingData missionData = new RankingData();
			missionData.setPrice(price[i]);
			missionData.setName(name[i]);
			missionData.setIcon(icon[i]);
			missionData.setExplain(explain[i]);
			missionData.setId(id[i]);
			fightList.add(missionData);
		}
		fightAdapter = new MyListAdapterStartGame(getScene(), fightList,null);
		mListEntity.setAdapter(fightAdapter);
		mListEntity.setOnItemClickListener(new ListEntity.OnItemClickListener() {
			@Override
			public void onItemClick(Entity clickItem) {
				// Taps only write a log line; this dialog does not start a purchase.
				Log.v("clickItem", "===============");
			}
		});
		
		
	}
	private BaseButton.OnClickListener listener=new BaseButton.OnClickListener() {
		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if(pButtonSprite==bt_close){
				// Closes with code 0 and, unlike PayPropDialog, resumes nothing.
				closeDialog(0);
			}
			
		}
	};
}
