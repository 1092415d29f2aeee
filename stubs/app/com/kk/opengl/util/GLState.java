// Part of the stand-in for the com.kk engine: GL state of the draw path (headless: nothing is drawn, only the scissor flag is kept).
package com.kk.opengl.util;

public class GLState
{
	private boolean mScissorTest;

	public void pushProjectionGLMatrix()
	{
	}

	public void popProjectionGLMatrix()
	{
	}

	public void pushModelViewGLMatrix()
	{
	}

	public void popModelViewGLMatrix()
	{
	}

	public void loadModelViewGLMatrixIdentity()
	{
	}

	public void translateModelViewGLMatrixf(float pX, float pY, float pZ)
	{
	}

	public void rotateModelViewGLMatrixf(float pAngle, float pX, float pY, float pZ)
	{
	}

	/** Returns whether it was already enabled. */
	public boolean enableScissorTest()
	{
		boolean was = mScissorTest;
		mScissorTest = true;
		return was;
	}

	/** Returns whether it was enabled. */
	public boolean disableScissorTest()
	{
		boolean was = mScissorTest;
		mScissorTest = false;
		return was;
	}
}
