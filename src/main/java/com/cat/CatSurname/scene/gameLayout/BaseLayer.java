/*
 * Base game layer that narrows getScene and getActivity to this game's scene and activity types.
 * It supplies do-nothing defaults for bomb, monster, cloud, shake and logic hooks, so only
 * subclasses that need them override these hooks.
 */
package com.cat.CatSurname.scene.gameLayout;

import com.cat.CatSurname.MainActivity;
import com.cat.CatSurname.entity.IBomb;
import com.cat.CatSurname.entity.data.MovingData;
import com.cat.CatSurname.entity.moster.Moster;
import com.cat.CatSurname.scene.MyBaseScene;
import com.kk.entity.group.BaseEntityGroup;
import com.kk.entity.layer.Layer;
import com.kk.entity.scene.Scene;

public class BaseLayer extends Layer{

	public BaseLayer(Scene pScene) {
		super(pScene);
	}

	@Override
	public MyBaseScene getScene() {
		return (MyBaseScene) super.getScene();
	}
	
	@Override
	public MainActivity getActivity() {
		return (MainActivity) super.getActivity();
	}
	
	/**
	 * The default horizon is 0, and getCloudGroup and getGamelogic return null unless overridden.
	 */
	public float getHorizon(){
		return 0;
	}
	
	public void putRoleBomb(IBomb bomb){}
	public void putOutRoleBomb(IBomb bomb){}
	public void makeBig(MovingData mData){}
	public BaseEntityGroup getCloudGroup(){return null;}
	public void putInMoster(Moster moster){}
	public void shake(float is){}
	public Gamelogic getGamelogic(){return null;}
}
