/*
 * Rectangle that can rotate about its X and Y axes as well as its Z axis, exposing all three
 * angles through I3DRotation. The Z angle is the inherited mRotation, so the 2D rotation API and
 * setZRotation change the same value. applyRotation feeds all three angles into the model-view
 * matrix around the inherited rotation center, which lets the 3D rotation modifiers and timelines
 * animate the rectangle.
 */
package com.orange.engine.extention.animation;

import com.kk.entity.primitive.Rectangle;
import com.kk.entity.primitive.vbo.IRectangleVertexBufferObject;
import com.kk.opengl.util.GLState;
import com.kk.opengl.vbo.DrawType;
import com.kk.opengl.vbo.VertexBufferObjectManager;

public class Rectangle3D extends Rectangle implements I3DRotation {

	// ===========================================================
	// Fields
	// ===========================================================
	
	/** 绕x轴的转角 */
	protected float mXRotation = 0;
	
	/** 绕y轴的转角 */
	protected float mYRotation = 0;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Rectangle3D(final float pX, final float pY, final float pWidth, final float pHeight, final IRectangleVertexBufferObject pRectangleVertexBufferObject) {
		super(pX, pY, pWidth, pHeight, pRectangleVertexBufferObject);
	}

	public Rectangle3D(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager);
	}

	public Rectangle3D(final float pX, final float pY, final float pWidth, final float pHeight, final VertexBufferObjectManager pVertexBufferObjectManager, final DrawType pDrawType) {
		super(pX, pY, pWidth, pHeight, pVertexBufferObjectManager, pDrawType);
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================

	@Override
	public float getXRotation() {
		return this.mXRotation;
	}
	
	@Override
	public float getYRotation() {
		return this.mYRotation;
	}
	
	/**
	 * Z rotation reads and writes the superclass field, so it matches what the inherited rotation
	 * getters see.
	 */
	@Override
	public float getZRotation() {
		return this.mRotation;
	}

	@Override
	public void setXRotation(final float pXRotation) {
		this.mXRotation = pXRotation;

	}
	
	

	@Override
	public void setYRotation(float pYRotation) {
		this.mYRotation = pYRotation;
	}
	
	@Override
	public void setZRotation(float pZRotation) {
		this.mRotation = pZRotation;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	
	@Override
	protected void applyRotation(final GLState pGLState) {
		final float rotation = this.mRotation;
		final float xRotation = this.mXRotation;
		final float yRotation = this.mYRotation;
		if(xRotation != 0){
			final float rotationCenterX = this.mRotationCenterX;
			final float rotationCenterY = this.mRotationCenterY;
			pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(xRotation, 1, 0f, 0f);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}
		if(yRotation != 0){
			final float rotationCenterX = this.mRotationCenterX;
			final float rotationCenterY = this.mRotationCenterY;
			pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(yRotation, 0f, 1, 0);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}
		if (rotation != 0) {
			final float rotationCenterX = this.mRotationCenterX;
			final float rotationCenterY = this.mRotationCenterY;
			pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
			pGLState.rotateModelViewGLMatrixf(rotation, 0.0f, 0.0f, 1.0f);
			pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
		}
	}
	
	@Override
	public boolean isXRotated() {
		return this.mXRotation != 0;
	}
	
	@Override
	public boolean isYRotated() {
		return this.mYRotation != 0;
	}
	
	/**
	 * Delegates to the inherited 2D check, which uses the same mRotation field as getZRotation.
	 */
	@Override
	public boolean isZRotated() {
		return this.isRotated();
	}
}
