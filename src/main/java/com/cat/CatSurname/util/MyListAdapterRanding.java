/*
 * Builds one FightingItem for each RankingData when it is constructed, passing its list index. It
 * then supplies those items to BaseAdapter by position.
 */
package com.cat.CatSurname.util;

import com.cat.CatSurname.entity.treasure.FightingItem;
import com.kk.entity.Entity;
import com.kk.entity.scene.Scene;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapterRanding extends BaseAdapter{
	
	private List<FightingItem> entities = new ArrayList<FightingItem>(); // 实体
	/**
	 * Fixed to the ranking list's size at construction.
	 */
	private int count = 0;
	public MyListAdapterRanding(Scene pScene , List<RankingData> rankingData) {

		for (int i = 0; i < rankingData.size(); i++) {
			FightingItem sprite=new FightingItem(pScene,i,rankingData.get(i));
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
