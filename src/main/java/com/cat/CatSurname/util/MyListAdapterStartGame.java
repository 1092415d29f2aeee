/*
 * Wraps each RankingData in a StartGameItem sharing one IMyBuy callback when it is constructed. It
 * then serves those prebuilt items to BaseAdapter by position.
 */
package com.cat.CatSurname.util;

import com.cat.CatSurname.entity.treasure.StartGameItem;
import com.cat.CatSurname.scene.MyBaseScene;
import com.kk.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapterStartGame extends BaseAdapter{
	
	private List<StartGameItem> entities = new ArrayList<StartGameItem>(); // 实体
	/**
	 * Counts the items built in the constructor.
	 */
	private int count = 0;
	public MyListAdapterStartGame(MyBaseScene pScene, List<RankingData> rankingData,StartGameItem.IMyBuy iMyBuy) {

		for (int i = 0; i < rankingData.size(); i++) {
			StartGameItem sprite=new StartGameItem(pScene,rankingData.get(i),iMyBuy);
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
