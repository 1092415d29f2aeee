package com.orange.engine.extention.animation;

/**
 * A collision area of a skin, relative to its slot.
 */
public class RectangleArea
{
	private float mLeft;
	private float mTop;
	private float mRight;
	private float mBottom;

	public RectangleArea()
	{
	}

	/**
	 * Note the order: left, right, top, bottom (Slot.collidesWith builds hit areas so), unlike set.
	 */
	public RectangleArea(float pLeft, float pRight, float pTop, float pBottom)
	{
		set(pLeft, pTop, pRight, pBottom);
	}

	public void set(float pLeft, float pTop, float pRight, float pBottom)
	{
		mLeft = pLeft;
		mTop = pTop;
		mRight = pRight;
		mBottom = pBottom;
	}

	public float getLeft()
	{
		return mLeft;
	}

	public float getTop()
	{
		return mTop;
	}

	public float getRight()
	{
		return mRight;
	}

	public float getBottom()
	{
		return mBottom;
	}

	public float getWidth()
	{
		return mRight - mLeft;
	}

	public float getHeight()
	{
		return mBottom - mTop;
	}
}
