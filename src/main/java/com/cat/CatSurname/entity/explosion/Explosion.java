/*
 * Sprite animation that plays its sheet once and detaches itself on the last frame. The sheet is
 * either "explode" plus the type id at 150 ms per frame, or an explicit name at 90 ms per frame.
 */
package com.cat.CatSurname.entity.explosion;

import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class Explosion extends AnimatedSprite {

	private static String mTypeName = "explode";
	private int mTypeId;

	public Explosion(int typeId,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, mTypeName + typeId, pVertexBufferObjectManager);
		this.mTypeId = typeId;
		this.animate(150, false, listener);
	}
	
	public Explosion(int typeId,String typeName,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0, 0, typeName, pVertexBufferObjectManager);
		this.mTypeId = typeId;
		this.animate(90, false, listener);
	}

	/**
	 * Instance initializers run before the constructor bodies, so this listener already exists
	 * when animate() is called.
	 */
	private AnimatedSprite.IAnimationListener listener = new AnimatedSprite.IAnimationListener() {

		@Override
		public void onAnimationStarted(AnimatedSprite pAnimatedSprite,
				int pInitialLoopCount) {

		}

		@Override
		public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite,
				int pRemainingLoopCount, int pInitialLoopCount) {

		}

		@Override
		public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
				int pOldFrameIndex, int pNewFrameIndex) {

		}

		@Override
		public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
			pAnimatedSprite.detachSelf();

		}
	};

	public int getTypeId() {
		return mTypeId;
	}

}
