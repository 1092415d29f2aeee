/*
 * Draws an animated sprite only inside a rectangle given in its own local coordinates, using the
 * GL scissor test. The four setters clamp the edges to the sprite's bounds. onManagedDraw maps the
 * rectangle through scene and camera into surface pixels and sets the scissor box around the
 * parent draw. It then restores the previous box, the scissor state and the projection matrix.
 */
package com.cat.CatSurname.util;

import android.opengl.GLES20;

import com.kk.engine.camera.Camera;
import com.kk.entity.sprite.AnimatedSprite;
import com.kk.opengl.util.GLState;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class ClipSprite extends AnimatedSprite {

	private boolean mClippingEnabled = true;

	private float mClipLeftX;
	private float mClipTopY;
	private float mClipRightX;
	private float mClipBottomY;

	public ClipSprite(final float pX, final float pY,
			String pTextureRegionName,
			final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegionName, pVertexBufferObjectManager);
		// The clip starts as the whole sprite: left and top start at zero, and right and bottom
		// take the size read once here.
		this.mClipRightX = getWidth();
		this.mClipBottomY = getHeight();

	}

	public boolean isClippingEnabled() {
		return this.mClippingEnabled;
	}

	public void setClippingEnabled(final boolean pClippingEnabled) {
		this.mClippingEnabled = pClippingEnabled;
	}

	public float getClipLeftX() {
		return this.mClipLeftX;
	}

	public void setClipLeftX(float pClipLeftX) {
		// Negative values become 0; there is no upper bound and no check against the right edge.
		pClipLeftX = (pClipLeftX < 0) ? 0 : pClipLeftX;
		this.mClipLeftX = pClipLeftX;
	}

	public float getClipTopY() {
		return this.mClipTopY;
	}

	public void setClipTopY(float pClipTopY) {
		pClipTopY = (pClipTopY < 0) ? 0 : pClipTopY;
		this.mClipTopY = pClipTopY;
	}

	public float getClipRightX() {
		return this.mClipRightX;
	}

	public void setClipRightX(float pClipRightX) {
		pClipRightX = (pClipRightX > this.getWidth()) ? this.getWidth()
				: pClipRightX;
		this.mClipRightX = pClipRightX;
	}

	public float getClipBottomY() {
		return this.mClipBottomY;
	}

	public void setClipBottomY(float pClipBottomY) {
		pClipBottomY = (pClipBottomY > this.getHeight()) ? this.getHeight()
				: pClipBottomY;
		this.mClipBottomY = pClipBottomY;
	}

	@Override
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
		if (!mClippingEnabled) {
			super.onManagedDraw(pGLState, pCamera);
			return;
		}

		// Ratio of surface pixels to camera units, e.g. an 800-wide camera on a 1600-pixel surface
		// gives 2.
		final float cameraWidthToSurfaceWidthFactor = pCamera
				.getSurfaceWidth() / pCamera.getWidth();
		final float cameraHeightToSurfaceHeightFactor = pCamera
				.getSurfaceHeight() / pCamera.getHeight();

		/* Get the scene-coordinates of the rectangle. */
		final float[] ltPosition = this.convertLocalToSceneCoordinates(
				this.mClipLeftX, this.mClipTopY);
		final float left = ltPosition[0]
				* cameraWidthToSurfaceWidthFactor;
		final float top = ltPosition[1]
				* cameraHeightToSurfaceHeightFactor;
		final float[] tbPosition = this.convertLocalToSceneCoordinates(
				this.mClipRightX, this.mClipBottomY);
		final float right = tbPosition[0]
				* cameraWidthToSurfaceWidthFactor;
		final float bottom = tbPosition[1]
				* cameraHeightToSurfaceHeightFactor;
		final float width = right - left;
		final float height = bottom - top;

		pGLState.pushProjectionGLMatrix();
		final boolean alreadyEnable = pGLState.enableScissorTest();

		// The current box is saved so that an enclosing clip is put back after this sprite and its
		// children draw.
		final int[] previousScissorBox = new int[4];
		GLES20.glGetIntegerv(GLES20.GL_SCISSOR_BOX, previousScissorBox, 0);

		/* Set the scissor box. */
		GLES20.glScissor(Math.round(left),
				Math.round(pCamera.getSurfaceHeight() - bottom),
				Math.round(width), Math.round(height));

		super.onManagedDraw(pGLState, pCamera);

		GLES20.glScissor(previousScissorBox[0], previousScissorBox[1],
				previousScissorBox[2], previousScissorBox[3]);
		// The test is switched off only if this call turned it on.
		if (!alreadyEnable) {
			pGLState.disableScissorTest();
		}
		pGLState.popProjectionGLMatrix();
	}
}
