/*
 * Moves a sprite along a path from a Parabola. Each frame it feeds eight times the elapsed
 * lifetime into parabola.run and adds the returned x and y offsets to its start point. It detaches
 * itself after 10 seconds.
 */
package com.cat.CatSurname.entity;

import com.cat.CatSurname.util.Parabola;
import com.kk.entity.scene.Scene;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class BulletEntity extends AnimatedSprite {

	private float old_x, old_y; // 刚开始的位置

	private Parabola parabola; // 抛物线接口类

	private float mTime;

	private Scene scene;

	public BulletEntity(float pX, float pY, Scene scene, Parabola parabola,
			String pTextureRegionName,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegionName, pVertexBufferObjectManager);

		this.parabola = parabola;
		// Shifts the sprite by half its width and height toward smaller coordinates before the
		// start point is recorded.
		this.setCentrePosition(this.getCentreX() - this.getWidth() / 2, this
				.getCentreY()
				- this.getHeight() / 2);
		old_x = this.getCentreX();
		old_y = this.getCentreY();
		this.scene = scene;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		mTime += pSecondsElapsed;
		// Time is scaled by 8, so at 0.5 s run receives 4; location[0] is the x offset and
		// location[1] the y offset.
		float[] location = parabola.run(mTime * 8);
		this.setCentrePosition(old_x + location[0], old_y + location[1]);

		if (this.getLeftX() > scene.getRightX()) {// 判断子弹是否会出屏幕

		} else if (this.getRightX() < scene.getLeftX()) {

		} else if (this.getBottomY() < scene.getTopY()) {

		} else if (this.getTopY() < scene.getBottomY()) {

		}

		// Detaches only once the accumulated time passes 10 seconds.
		if (mTime > 10) {// 存在超过10秒后移除
			detachSelf();
		}

	}
}
