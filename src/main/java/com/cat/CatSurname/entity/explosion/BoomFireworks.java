/*
 * Shows the given bomb icon, and after every 0.05 s of update time it adds a new Cloud just below
 * it to the game layout.
 */
package com.cat.CatSurname.entity.explosion;

import com.cat.CatSurname.scene.gameLayout.GameLayout;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;

public class BoomFireworks extends EntityGroup {
	private float gapTimes=0.05f;//添加云层间隔时间
	private float currentTimes;
	private GameLayout gameLayout;
	private String icon;
	public BoomFireworks(GameLayout gameLayout,Scene pScene,String pIcon)
	{
		super(pScene);
		this.gameLayout=gameLayout;
		icon=pIcon;
		initView();
		setWrapSize();
	}
	
	private void initView() {
		AnimatedSprite icon_technical=new AnimatedSprite(0, 0, icon, getVertexBufferObjectManager());
		attachChild(icon_technical);
	}
	private void addCloud()
	{
		int cloudId;
		// bomb12 uses cloud texture 4 and any other icon uses 5. Type 0 selects the shrinking,
		// fading effect.
		if (icon.equals("bomb12")) {
			cloudId=4;
		}else
			cloudId=5;
		Cloud cloud= new Cloud(cloudId, 0, getVertexBufferObjectManager());
		// Places the cloud's top edge at this group's bottom edge, centred horizontally.
		cloud.setTopPositionY(getBottomY());
		cloud.setCentrePositionX(getCentreX());
		gameLayout.attachChild(cloud);
	}
	
	@Override
	public void onManagedUpdate(float pSecondsElapsed){
		super.onManagedUpdate(pSecondsElapsed);
		currentTimes+=pSecondsElapsed;
		// Leftover time is thrown away on reset, so clouds are at least 0.05 s apart and at most
		// one is added per update.
		if (currentTimes>=gapTimes) {
			addCloud();
			currentTimes=0;
		}
	}
}
