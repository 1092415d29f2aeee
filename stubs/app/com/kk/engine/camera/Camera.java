// Part of the stand-in for the com.kk engine: the visible area in scene units and the surface it maps to.
package com.kk.engine.camera;

public class Camera
{
	private final float mXMin;
	private final float mYMin;
	private final float mWidth;
	private final float mHeight;
	private float mZFar = 1;
	private volatile int mSurfaceWidth;
	private volatile int mSurfaceHeight;

	public Camera(float pX, float pY, float pWidth, float pHeight)
	{
		mXMin = pX;
		mYMin = pY;
		mWidth = pWidth;
		mHeight = pHeight;
		mSurfaceWidth = (int) pWidth;
		mSurfaceHeight = (int) pHeight;
	}

	public float getXMin()
	{
		return mXMin;
	}

	public float getYMin()
	{
		return mYMin;
	}

	public float getWidth()
	{
		return mWidth;
	}

	public float getHeight()
	{
		return mHeight;
	}

	/** Pixels of the view the camera is shown in (the camera size while that is unknown). */
	public int getSurfaceWidth()
	{
		return mSurfaceWidth;
	}

	public int getSurfaceHeight()
	{
		return mSurfaceHeight;
	}

	public void setSurfaceSize(int pSurfaceWidth, int pSurfaceHeight)
	{
		mSurfaceWidth = pSurfaceWidth;
		mSurfaceHeight = pSurfaceHeight;
	}

	public float getZFar()
	{
		return mZFar;
	}

	public void setZClippingPlanes(float pNearZClippingPlane, float pFarZClippingPlane)
	{
		mZFar = pFarZClippingPlane;
	}
}
