/*
 * A background cloud sprite that drifts left by mSpeed units per second each time update is
 * called. restPosition moves it to a new spot and picks a random scale, which also sets its speed
 * and replaces any value given to setSpeed.
 */
package com.cat.CatSurname.scene.gameentity;

import com.cat.CatSurname.scene.MyBaseScene;
import com.cat.CatSurname.util.ConstantUtil;
import com.kk.entity.sprite.AnimatedSprite;

public class BackCloud extends AnimatedSprite {

	private float mSpeed = 10f; // 移动速度
	private float mMinScale; // 最小缩放
	private MyBaseScene mScene; // 主场景

	public BackCloud(String pTextureRegionName, MyBaseScene pScene) {
		super(0, 0, pTextureRegionName, pScene.getVertexBufferObjectManager());
		this.mScene = pScene;
	}

	public void update(float pSecondsElapsed) {
		this.mX -= mSpeed * pSecondsElapsed;
	}

	public void setSpeed(int speed) {
		this.mSpeed = (float) speed;
	}

	public void setMinScale(float minScale) {
		this.mMinScale = minScale;
	}

	public void restPosition(float pX, float pY) {
		this.setPosition(pX, pY);
		// 随机缩放比例
		float scale = mMinScale - ConstantUtil.random.nextFloat() + 1;
		if (scale <= mMinScale) {
			scale = mMinScale;
		} else if (scale >= 1.5f) {
			scale = 1.4f;
		}
		mSpeed = 10f * scale;
		this.setScale(scale);
	}

}
