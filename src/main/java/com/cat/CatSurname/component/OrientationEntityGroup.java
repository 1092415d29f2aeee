/*
 * Entity group that, when clipping is enabled, limits the drawing of its children to a scissor
 * rectangle matching its bounds. The rectangle can be anchored at the right end of the width the
 * group had when setOrientation was called. Colour changes are passed on to every direct child.
 */
package com.cat.CatSurname.component;

import android.opengl.GLES20;

import com.kk.engine.camera.Camera;
import com.kk.entity.IEntity;
import com.kk.entity.group.EntityGroup;
import com.kk.entity.scene.Scene;
import com.kk.opengl.util.GLState;
import com.kk.util.adt.list.SmartList;

public class OrientationEntityGroup extends EntityGroup{

	private boolean isLeft;
	private float originalW;
	
	public OrientationEntityGroup(Scene pScene) {
		super(pScene);
	}

	public OrientationEntityGroup(float pWidth, float pHeight, Scene pScene) {
		super(pWidth, pHeight, pScene);
	}
	
	/**
	 * Records the current width as the full width, so call this after the group has its final size
	 * and before shrinking it.
	 */
	public void setOrientation(boolean isLeft){
		this.isLeft = isLeft;
		originalW = getWidth();
	}

	@Override
	public void onManagedDraw(GLState pGLState, Camera pCamera) {
		if (!mClippingEnabled) {
			drawEntity(pGLState, pCamera);
		} else {
			// Converts scene units to surface pixels: a camera 800 units wide on a 1600-pixel
			// surface gives a factor of 2.
			final float cameraFactorX = pCamera.getSurfaceWidth()/ pCamera.getWidth();
			final float cameraFactorY = pCamera.getSurfaceHeight()/ pCamera.getHeight();

			float coorX = 0;
			float coorY = 0;

			float coorW = getWidth();
			float coorH = getHeight();
			
			// Clips from originalW minus the current width up to originalW, so a shrinking width
			// hides the left part and the visible part stays flush right.
			if (isLeft) {
				coorX = originalW-getWidth();
				coorW = originalW;
			}

			// Calculate the coordinates for the rectangle, when applying the offset
			float[] ltPosition = convertLocalToSceneCoordinates(coorX, coorY);

			final float left = ltPosition[0] * cameraFactorX;
			final float top = ltPosition[1] * cameraFactorY;

			float[] tbPosition = convertLocalToSceneCoordinates(coorW, coorH);

			final float right = tbPosition[0] * cameraFactorX;
			final float bottom = tbPosition[1] * cameraFactorY;

			final float realWidth = right - left;
			final float realHeight = bottom - top;

			pGLState.pushProjectionGLMatrix();

			final int[] previousScissorBox = new int[4];
			// The previous scissor box is saved and restored after drawing, and the test is
			// disabled only if it was off before, so any enclosing scissor state is put back.
			GLES20.glGetIntegerv(GLES20.GL_SCISSOR_BOX, previousScissorBox, 0);
			final boolean alreadyEnable = pGLState.enableScissorTest();
			// glScissor measures y from the bottom of the surface, hence the surface height minus
			// bottom.
			GLES20.glScissor(Math.round(left), Math.round(pCamera
					.getSurfaceHeight()
					- bottom), Math.round(realWidth), Math.round(realHeight));

			drawEntity(pGLState, pCamera);
			
			GLES20.glScissor(previousScissorBox[0], previousScissorBox[1],
					previousScissorBox[2], previousScissorBox[3]);
			if (!alreadyEnable) {
				pGLState.disableScissorTest();
			}

			pGLState.popProjectionGLMatrix();
		}
	}
	
	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		SmartList<IEntity> children = this.mChildren;
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setColor(pRed, pGreen, pBlue);
		}
	}
}
