/*
 * Splits the monster layer into three scene-sized groups, bottom, middle and top, and lets callers
 * add or remove entities in each group.
 */
package com.cat.CatSurname.scene.gameLayout;

import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.layer.Layer;
import com.kk.entity.scene.Scene;

public class MosterLayer extends Layer {
	private EntityGroup bottomGroup;
	private EntityGroup middleGroup;
	private EntityGroup topGroup;

	public MosterLayer(Scene pScene) {
		super(pScene.getWidth(),pScene.getHeight(),pScene);

		bottomGroup = new EntityGroup(pScene.getWidth(),pScene.getHeight(),this.getScene());
		middleGroup = new EntityGroup(pScene.getWidth(),pScene.getHeight(),this.getScene());
		topGroup = new EntityGroup(pScene.getWidth(),pScene.getHeight(),this.getScene());
		// Attach order fixes the groups' order among this layer's children, with bottom first and
		// top last.
		this.attachChild(bottomGroup);
		this.attachChild(middleGroup);
		this.attachChild(topGroup);
	}
	public void addBottom(IEntity pEntity){
		bottomGroup.attachChild(pEntity);
	}
	
	public void detachBottom(IEntity pEntity){
		bottomGroup.detachChild(pEntity);
	}

	public void addMiddle(IEntity pEntity){
		middleGroup.attachChild(pEntity);
	}

	/**
	 * Only the middle group offers sorting; the bottom and top groups keep whatever child order
	 * they have.
	 */
	public void sortMiddle(){
		middleGroup.sortChildren();
	}
	
	public void detachMiddle(IEntity pEntity){
		middleGroup.detachChild(pEntity);
	}
	public void addTopGroup(IEntity pEntity){
		topGroup.attachChild(pEntity);
	}
	
	public void detachTop(IEntity pEntity){
		topGroup.detachChild(pEntity);
	}
}
