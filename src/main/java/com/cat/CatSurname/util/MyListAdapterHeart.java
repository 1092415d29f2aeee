/*
 * Creates one HeartItem for each MissionData, linked to the scene and the pay dialog, when it is
 * constructed. It then returns those fixed items to BaseAdapter by position.
 */
package com.cat.CatSurname.util;

import com.cat.CatSurname.entity.treasure.HeartItem;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.dialog.PayDialog;
import com.kk.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapterHeart extends BaseAdapter{
	
	private List<HeartItem> entities = new ArrayList<HeartItem>(); // 实体
	/**
	 * Equals the number of HeartItems created; later list changes are not reflected.
	 */
	private int count = 0;
	public MyListAdapterHeart(MyBaseScene pScene, List<MissionData> missionData,PayDialog payDialog) {

		for (int i = 0; i < missionData.size(); i++) {
			HeartItem sprite=new HeartItem(pScene,missionData.get(i), payDialog);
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
