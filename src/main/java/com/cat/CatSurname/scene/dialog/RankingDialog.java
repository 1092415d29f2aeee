/*
 * Shows two leaderboards, fighting power and endless score, parsed from JSON strings cached in
 * SQLHelper under "key_fighting" and "key_neverScore". The constructor loads the local player and
 * their best endless score first, because getRanking places that player in each array by their
 * current value. initView turns up to ten entries of each list into RankingData rows with a
 * separate adapter per list. setButton toggles the two tab buttons and swaps which adapter the
 * shared ListEntity shows.
 */
package com.cat.CatSurname.scene.dialog;

import android.util.Log;

import com.cat.CatSurname.component.BaseButton;
import com.cat.CatSurname.component.ScaleButton;
import com.cat.CatSurname.data.GamePlayer;
import com.cat.CatSurname.dialog.MyDialog;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ListEntity;
import com.cat.CatSurname.util.Lo;
import com.cat.CatSurname.util.MyListAdapterRanding;
import com.cat.CatSurname.util.RankingData;
import com.cat.CatSurname.util.SQLHelper;
import com.json.JSONArray;
import com.json.JSONException;
import com.json.JSONObject;
import com.kk.entity.Entity;
import com.kk.entity.sprite.AnimatedSprite;

import java.util.ArrayList;
import java.util.List;

public class RankingDialog extends MyDialog {
	private ScaleButton bt_close, word_fight, word_endless;
	private ListEntity mListEntity;
	private MyListAdapterRanding fightAdapter ,endlessAdapter;
	/**
	 * Field names inside each result object. key_fight and key_neverScore also tell sortJsonArray
	 * and updataMy which score to compare and write.
	 */
	private String key_fight = "fighting";
	private String key_name = "name";
	private String key_objectId = "objectId";
	private String key_neverScore = "neverScore";
	private GamePlayer mPlayer;
	private int myNeverScore;
	public RankingDialog(MyBaseScene pScene) {
		super(pScene);
		mPlayer=getActivity().getMyGoods().getGamePlayer();
		// Must be read before initView, because sortJsonArray compares entries against it.
		myNeverScore=SQLHelper.mySql.getIntData("history_endless_score");
		initView();
	}

	private void initView() {
		AnimatedSprite bg = new AnimatedSprite(0, 0, "comm_bg1",
				pVertexBufferObjectManager);
		attachChild(bg);
		setWrapSize();

		bt_close = new ScaleButton(0, 0, "comm_button_close",
				pVertexBufferObjectManager);
		bt_close.setTopPositionY(bg.getTopY() + 10);
		bt_close.setRightPositionX(bg.getRightX() - 10);
		attachChild(bt_close);
		bt_close.setOnClickListener(listener);

		word_fight = new ScaleButton(0, 0, "ranking_word_fight",
				pVertexBufferObjectManager);
		word_fight.setTopPositionY(bg.getTopY() + 15);
		word_fight.setLeftPositionX(bg.getLeftX() + 30);
		attachChild(word_fight);
		word_fight.setOnClickListener(listener);

		word_endless = new ScaleButton(0, 0, "ranking_word_endless",
				pVertexBufferObjectManager);
		word_endless.setTopPositionY(word_fight.getTopY());
		word_endless.setLeftPositionX(word_fight.getRightX() + 30);
		attachChild(word_endless);
		word_endless.setOnClickListener(listener);

		mListEntity = new ListEntity(bg.getLeftX() + 30, bg.getTopY() + 80,
				bg.getWidth() - 60, bg.getHeight() - 100, getScene());
		attachChild(mListEntity);
		// Each array is already reordered by getRanking, so the local player's entry appears at
		// the rank their current score earns.
		JSONArray fightArray = getRanking("key_fighting");
		JSONArray endlessArray = getRanking("key_neverScore");
		List<RankingData> fightList = new ArrayList<RankingData>();
		// Keeps at most ten rows: the loop breaks after index 9. Ranks are position plus one, from
		// 1 to 10.
		for (int i = 0; i < fightArray.length(); i++) {
			RankingData missionData = new RankingData();
			int price = getJsonDataInt(fightArray, i, key_fight);
			missionData.setFighting(price);
			missionData.setName(getJsonDataString(fightArray, i, key_name));
			missionData.setUserId(getJsonDataString(fightArray, i, key_objectId));
			missionData.setId(i + 1);
			// Type 0 marks fighting rows and 1 marks endless rows; the adapter receives this with
			// each row.
			missionData.setType(0);
			fightList.add(missionData);
			if (i >= 9) {
				break;
			}
		}
		List<RankingData> endlessList = new ArrayList<RankingData>();
		for (int i = 0; i < endlessArray.length(); i++) {
			RankingData missionData = new RankingData();
			int price = getJsonDataInt(endlessArray, i, key_neverScore);
			missionData.setFighting(price);
			missionData.setName(getJsonDataString(endlessArray, i, key_name));
			missionData.setUserId(getJsonDataString(endlessArray, i, key_objectId));
			missionData.setId(i + 1);
			missionData.setType(1);
			endlessList.add(missionData);
			if (i >= 9) {
				break;
			}
		}
		fightAdapter = new MyListAdapterRanding(getScene(), fightList);
		endlessAdapter = new MyListAdapterRanding(getScene(), endlessList);
		mListEntity.setOnItemClickListener(new ListEntity.OnItemClickListener() {
			@Override
			public void onItemClick(Entity clickItem) {
				Log.v("clickItem", "===============");
			}
		});
		// Adapters are attached only through setButton, so this call both selects the fighting tab
		// and fills the list.
		setButton(word_fight);
	}
	// Moves or inserts the local player's entry at the rank their current score earns
	private void sortJsonArray(JSONArray array,String key){
		// myPosition is the index of the player's existing entry. myRanking is the first index
		// whose score the player matches or beats before reaching their own entry, or their own
		// index if no earlier entry is beaten. Example: scores [500, 300, 200], player at index 2
		// now holds 350. i=1 gives myRanking 1 and i=2 gives myPosition 2. Remove, update and
		// insert at 1 give [500, 350, 300].
		int myPosition=-1;
		int myRanking=-1;
		try {
			for (int i = 0; i < array.length(); i++) {
				String id=array.getJSONObject(i).getString(key_objectId);
				if(id.equals(mPlayer.getObjectId())){
					myPosition=i;
					if(myRanking<0){
						myRanking=i;
					}
				}else{
					int keyValue=array.getJSONObject(i).getInt(key);
					if(key.equals(key_neverScore)){
						// The myPosition<0 check means only entries before the player's own entry
						// can set the rank.
						if(myNeverScore>=keyValue && myPosition<0 && myRanking<0){
							myRanking=i;
						}
					}else if(key.equals(key_fight)){
						if(mPlayer.getFighting()>=keyValue && myPosition<0 && myRanking<0){
							myRanking=i;
						}
					}
				}
			}
			Lo.d("我的名次", "myPosition："+myPosition+" myRanking:"+myRanking);
			if(myPosition>-1){
				JSONObject object= (JSONObject)array.remove(myPosition);
				updataMy(object,key);
				// If no earlier entry was beaten, myRanking equals myPosition and the updated
				// entry goes back where it was.
				array.add(myRanking, object);
			}else if(myPosition==-1 && myRanking>=0){
				JSONObject ject=new JSONObject();
				ject.put(key_name, mPlayer.getName());
				ject.put(key_objectId, mPlayer.getObjectId());
				ject.put(key_fight, mPlayer.getFighting());
				ject.put(key_neverScore,myNeverScore);
				array.add(myRanking,ject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Overwrites only the field being ranked with the player's current value, leaving the other
	 * score as stored.
	 */
	private void updataMy(JSONObject ject,String key){
		if(key.equals(key_neverScore)){
			ject.put(key,myNeverScore);
		}else{
			ject.put(key,mPlayer.getFighting());
		}
	}

	/**
	 * The stored string is parsed as an object whose "results" array holds the entries. A parse
	 * failure returns an empty array, so that tab shows no rows. Only the two known keys trigger
	 * reordering.
	 */
	private JSONArray getRanking(String key) {
		String data = SQLHelper.mySql.getStringData(key);
		Lo.d("getRanking", "data:" + data);
		JSONArray jsonArray;
		try {
			jsonArray = new JSONObject(data).getJSONArray("results");
			if(key.equals("key_fighting")){
				sortJsonArray(jsonArray,key_fight);
			}else if(key.equals("key_neverScore")){
				sortJsonArray(jsonArray,key_neverScore);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			jsonArray=new JSONArray();
		}
		return jsonArray;
	}

	/**
	 * A bad entry yields "0" instead of throwing, so one malformed row does not stop the list from
	 * being built.
	 */
	private String getJsonDataString(JSONArray jec, int index, String keyName) {
		String string;
		try {
			string = jec.getJSONObject(index).getString(keyName);
		} catch (JSONException e) {
			e.printStackTrace();
			string = "0";
		}
		return string;
	}

	/**
	 * A missing or non-numeric value becomes 0 for that row, and the row is still listed.
	 */
	private int getJsonDataInt(JSONArray jec, int index, String keyName) {
		int i;
		try {
			i = jec.getJSONObject(index).getInt(keyName);
		} catch (JSONException e) {
			e.printStackTrace();
			i = 0;
		}
		return i;
	}

	private BaseButton.OnClickListener listener = new BaseButton.OnClickListener() {
		@Override
		public void onClick(BaseButton pButtonSprite, float pTouchAreaLocalX, float pTouchAreaLocalY) {
			if (pButtonSprite == bt_close) {
				closeDialog(1);
			} else if (pButtonSprite == word_fight) {
				setButton(word_fight);
			} else if (pButtonSprite == word_endless) {
				setButton(word_endless);
			}

		}
	};

	/**
	 * Any button other than word_fight shows the endless list.
	 */
	private void updateView(ScaleButton button) {
		if (button == word_fight) {
			mListEntity.setAdapter(fightAdapter);
		} else {
			mListEntity.setAdapter(endlessAdapter);
		}
	}

	/**
	 * The selected tab is disabled and shows tile 1, so it cannot be pressed again; the other tab
	 * is enabled and shows tile 0.
	 */
	private void setButton(ScaleButton button) {
		if (button == word_fight) {
			word_fight.setEnabled(false);
			word_fight.setCurrentTileIndex(1);
			word_endless.setEnabled(true);
			word_endless.setCurrentTileIndex(0);
		} else {
			word_endless.setEnabled(false);
			word_endless.setCurrentTileIndex(1);
			word_fight.setEnabled(true);
			word_fight.setCurrentTileIndex(0);
		}
		updateView(button);
	}
}
