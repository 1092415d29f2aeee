/*
 * Turns each MissionData into an ArticlItem bound to the scene and the article dialog when it is
 * constructed. It then serves those items to BaseAdapter by position; unlike the mission list, no
 * index is passed.
 */
package com.cat.CatSurname.util;

import com.cat.CatSurname.entity.treasure.ArticlItem;
import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.scene.dialog.ArticleDialog;
import com.kk.entity.Entity;

import java.util.ArrayList;
import java.util.List;

public class MyListAdapterArticl extends BaseAdapter{
	
	private List<ArticlItem> entities = new ArrayList<ArticlItem>(); // 实体
	/**
	 * Set once from the number of items built.
	 */
	private int count = 0;
	public MyListAdapterArticl(MyBaseScene pScene, ArticleDialog articleDialog,List<MissionData> missionData) {

		for (int i = 0; i < missionData.size(); i++) {
			ArticlItem sprite=new ArticlItem(pScene,articleDialog,missionData.get(i));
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
