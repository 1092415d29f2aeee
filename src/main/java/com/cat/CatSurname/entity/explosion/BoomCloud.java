/*
 * Shows a prayer icon at 1.5 scale. On each update, once 0.05 s have built up, it adds a cloud
 * from GameFactory, centred on this group, to the start dialog.
 */
package com.cat.CatSurname.entity.explosion;

import com.cat.CatSurname.scene.dialog.StartGameDialog;
import com.cat.CatSurname.scene.gamedata.GameFactory;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

public class BoomCloud extends EntityGroup {
	private float gapTimes=0.05f;//添加云层间隔时间
	private float currentTimes;

	StartGameDialog startGameDialog;
	public BoomCloud(StartGameDialog startGameDialog,Scene pScene)
	{
		super(pScene);
		this.startGameDialog=startGameDialog;
		initView();
		setWrapSize();
	}
	
	private void initView() {
		AnimatedSprite icon_technical=new AnimatedSprite(0, 0, "game_item_prayer", getVertexBufferObjectManager());
		attachChild(icon_technical);
		icon_technical.setScale(1.5f);
	}
	private void addCloud()
	{
		int cloudId=5;
		Cloud cloud=GameFactory.getInstance().getClound(cloudId,1);
		cloud.setCentrePositionY(getCentreY());
		cloud.setCentrePositionX(getCentreX());
		// Clouds are attached to the dialog, not to this group, so they are not children of this
		// entity.
		startGameDialog.attachChild(cloud);
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		currentTimes+=pSecondsElapsed;
		// Resetting to 0 drops leftover time, so at most one cloud is added per update. With 16 ms
		// frames one appears every fourth frame (0.064 s).
		if (currentTimes>=gapTimes) {
			addCloud();
			currentTimes=0;
		}
	}
}
