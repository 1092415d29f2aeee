/*
 * Shows a tabbed task list. The daily and growth tabs each have their own adapter over MissionData
 * built from ConstantUtil tables; the activity tab only shows a not-yet-open message. initView
 * builds both lists once, marking each task's state against the ids stored under "hasGet" for its
 * category, then selects the daily tab. A tab click goes through setButton, which marks and
 * disables the chosen tab and calls updateView to swap the list's adapter or show the message.
 * Close dismisses the dialog with code 1.
 */
package com.cat.CatSurname.scene.dialog;

import android.util.Log;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.cat.CatSurname.util.ListEntity;
import com.cat.CatSurname.util.MissionData;
import com.cat.CatSurname.util.MyListAdapter;
import com.cat.CatSurname.util.SQLHelper;
import com.cat.CatSurname.util.TextManager;
import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.entity.text.Text;
import com.umeng.analytics.game.UMGameAgent;

import java.util.ArrayList;
import java.util.List;

public class MissionDialog extends MyDialog {

	private ScaleButton word_daily;
	private ScaleButton word_grow;
	private ScaleButton word_activity;
	private ScaleButton bt_close;
	private ListEntity mListEntity;
	private Text activity_text;
	private MyListAdapter dailyAdapter;
	private MyListAdapter growAdapter;
	
	/**
	 * Tab clicks only route to setButton. Close is checked first by identity against the field.
	 */
	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {
		
		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX,
				float pTouchAreaLocalY) {
			if(pButtonSprite == bt_close){
				closeDialog(1);
			}else if(pButtonSprite == word_daily){
				setButton(word_daily);
			}else if(pButtonSprite == word_grow){
				setButton(word_grow);
			}else if(pButtonSprite == word_activity){
				setButton(word_activity);
			}
		}
	}; 
	

	/**
	 * Forwards a close listener to the base dialog. Unlike the one-argument constructor, it
	 * records no analytics event.
	 */
	public MissionDialog(MyBaseScene pScene,IDialogCloseListener listener) {
		super(pScene,listener);
		initView();
	}
	
	public MissionDialog(MyBaseScene pScene) {
		super(pScene);
		initView();
		UMGameAgent.onEvent(getActivity(), "MissionDialog");
	}

	private void initView(){
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1", pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();
		
		bt_close = new ScaleButton(0, 0, "comm_button_close", pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX()-10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);
		
		word_daily = new ScaleButton(0, 0, "mission_word_daily", pVertexBufferObjectManager);
		word_daily.setTopPositionY(bg.getTopY() + 15);
		word_daily.setLeftPositionX(bg.getLeftX() + 30);
		attachChild(word_daily);
		word_daily.setOnClickListener(listener);
		
		word_grow = new ScaleButton(0, 0, "mission_word_grow", pVertexBufferObjectManager);
		// Tabs share the daily tab's top and run left to right with 30-unit gaps. Each is placed
		// from the right edge of the one before, so creation order matters.
		word_grow.setTopPositionY(word_daily.getTopY());
		word_grow.setLeftPositionX(word_daily.getRightX() + 30);
		attachChild(word_grow);
		word_grow.setOnClickListener(listener);
		
		word_activity = new ScaleButton(0, 0, "mission_word_activity", pVertexBufferObjectManager);
		word_activity.setTopPositionY(word_daily.getTopY());
		word_activity.setLeftPositionX(word_grow.getRightX() + 30);
		attachChild(word_activity);
		word_activity.setOnClickListener(listener);
		
		// Hidden at first; updateView shows it only when the activity tab is chosen.
		activity_text = new Text(0, 0, TextManager.getTextManager().getFont36(),"暂未开放！",getVertexBufferObjectManager());
		activity_text.setCentrePosition(bg.getCentreX(), bg.getCentreY());
		activity_text.setColor(0f, 0f, 0f);
		activity_text.setVisible(false);
		attachChild(activity_text);
		
		// The list is inset 30 units on each side and starts 80 below the top to clear the tab
		// row. Its height of bg height minus 100 leaves 20 units at the bottom.
		mListEntity = new ListEntity(bg.getLeftX() + 30, bg.getTopY() + 80, bg.getWidth( ) - 60, bg.getHeight() - 100, getScene());
		attachChild(mListEntity);
		
		List<MissionData> dailyList = new ArrayList<MissionData>();
		List<Integer> dailyGetList = SQLHelper.mySql.getIntList("hasGet","daily");
		// The daily tables are parallel arrays read at the same index. The loop count comes from
		// dailyName, so the id, price and icon arrays need at least as many entries.
		for (int i = 0; i < ConstantUtil.dailyName.length; i++) {
			MissionData missionData = new MissionData(ConstantUtil.dailyId[i]);
			missionData.setPrice(ConstantUtil.dailyPrice[i]);
			missionData.setName(ConstantUtil.dailyName[i]);
			missionData.setIcon(ConstantUtil.dailyIcon[i]);
			// State comes from the ids already recorded under "hasGet" for "daily". Growth tasks
			// below follow the same pattern with "grow".
			missionData.setState(ConstantUtil.getTaskState(dailyGetList, ConstantUtil.dailyId[i]));
			dailyList.add(missionData);
		}
		
		List<MissionData> growList = new ArrayList<MissionData>();
		List<Integer> growGetList = SQLHelper.mySql.getIntList("hasGet","grow");
		for (int i = 0; i < ConstantUtil.growName.length; i++) {
			MissionData missionData = new MissionData(ConstantUtil.growId[i]);
			missionData.setPrice(ConstantUtil.growPrice[i]);
			missionData.setName(ConstantUtil.growName[i]);
			missionData.setIcon(ConstantUtil.growIcon[i]);
			missionData.setState(ConstantUtil.getTaskState(growGetList, ConstantUtil.growId[i]));
			growList.add(missionData);
		}
		
		// Both adapters are built once and reused, so switching tabs only swaps the adapter. Task
		// states reflect storage as read when the dialog was built.
		dailyAdapter = new MyListAdapter(getScene(), this, dailyList);
		growAdapter = new MyListAdapter(getScene(), this, growList);
		
		
		// Item clicks are only logged.
		mListEntity.setOnItemClickListener(new ListEntity.OnItemClickListener() {
			
			@Override
			public void onItemClick(Entity clickItem) {
				Log.v("clickItem", "===============");
			}
		});
		
		// Daily is the default tab. This call also runs updateView, so the list has an adapter
		// from the start.
		setButton(word_daily);
	}

	/**
	 * Any button other than daily or grow, including activity, hides the list and shows the
	 * message. The list keeps its last adapter while hidden.
	 */
	private void updateView(ScaleButton button){
		if(button == word_daily ){
			mListEntity.setVisible(true);
			mListEntity.setAdapter(dailyAdapter);
			activity_text.setVisible(false);
		}else if(button == word_grow ){
			mListEntity.setVisible(true);
			mListEntity.setAdapter(growAdapter);
			activity_text.setVisible(false);
		}else{
			mListEntity.setVisible(false);
			activity_text.setVisible(true);
		}
	}
	
	/**
	 * Exactly one tab ends disabled with tile 1, and the other two are enabled with tile 0. Any
	 * button other than daily or grow falls to the activity case; updateView then follows the same
	 * choice.
	 */
	private void setButton(ScaleButton button){
		if(button  == word_daily){
			word_daily.setEnabled(false);
			word_daily.setCurrentTileIndex(1);
			word_grow.setEnabled(true);
			word_grow.setCurrentTileIndex(0);
			word_activity.setEnabled(true);
			word_activity.setCurrentTileIndex(0);
		}else if(button == word_grow){
			word_daily.setEnabled(true);
			word_daily.setCurrentTileIndex(0);
			word_grow.setEnabled(false);
			word_grow.setCurrentTileIndex(1);
			word_activity.setEnabled(true);
			word_activity.setCurrentTileIndex(0);
		}else{
			word_daily.setEnabled(true);
			word_daily.setCurrentTileIndex(0);
			word_grow.setEnabled(true);
			word_grow.setCurrentTileIndex(0);
			word_activity.setEnabled(false);
			word_activity.setCurrentTileIndex(1);
		}
		updateView(button);
	}
	
	
	
}
