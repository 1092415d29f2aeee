/*
 * Builds one MissionItem for each MissionData when it is constructed, passing the scene, the
 * dialog and the item's index. It then hands those prebuilt items to BaseAdapter by position.
 */
package com.cat.CatSurname.util;

import com.cat.CatSurname.entity.treasure.MissionItem;
import com.cat.CatSurname.scene.dialog.MissionDialog;
import com.kk.entity.Entity;
import com.kk.entity.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapter extends BaseAdapter{
	
	private List<MissionItem> entities = new ArrayList<MissionItem>(); // 实体
	/**
	 * Fixed at construction to the number of items built.
	 */
	private int count = 0;
	public MyListAdapter(Scene pScene, MissionDialog pDialog,List<MissionData> missionData) {

		for (int i = 0; i < missionData.size(); i++) {
			MissionItem sprite=new MissionItem(pScene, pDialog, i,missionData.get(i));
			entities.add(sprite);
		}
		count = entities.size();
	}

	@Override
	public int getCount() {
		
		return count;
	}

	@Override
	public Entity getEntity(int position, Entity convertEntity) {
		
		Entity convertEntity1=entities.get(position);
		return convertEntity1;
	}

}
