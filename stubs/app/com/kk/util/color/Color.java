// Part of the stand-in for the com.kk engine: a mutable RGBA colour with 0..1 components.
package com.kk.util.color;

public class Color
{
	public static final Color BLACK = new Color(0, 0, 0);
	public static final Color RED = new Color(1, 0, 0);
	public static final Color GREEN = new Color(0, 1, 0);
	public static final Color BLUE = new Color(0, 0, 1);
	public static final Color TRANSPARENT = new Color(0, 0, 0, 0);
	/** Opaque white packed as ABGR bytes into a float (lowest alpha bit cleared so it is not a NaN). */
	public static final float WHITE_ABGR_PACKED_FLOAT = Float.intBitsToFloat(0xFEFFFFFF);

	private final float mRed;
	private final float mGreen;
	private final float mBlue;
	private float mAlpha;

	public Color(float pRed, float pGreen, float pBlue)
	{
		this(pRed, pGreen, pBlue, 1);
	}

	public Color(float pRed, float pGreen, float pBlue, float pAlpha)
	{
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
		mAlpha = pAlpha;
	}

	public float getRed()
	{
		return mRed;
	}

	public float getGreen()
	{
		return mGreen;
	}

	public float getBlue()
	{
		return mBlue;
	}

	public float getAlpha()
	{
		return mAlpha;
	}

	public void setAlpha(float pAlpha)
	{
		mAlpha = pAlpha;
	}

	@Override
	public boolean equals(Object pOther)
	{
		if (!(pOther instanceof Color))
		{
			return false;
		}
		Color other = (Color) pOther;
		return mRed == other.mRed && mGreen == other.mGreen && mBlue == other.mBlue && mAlpha == other.mAlpha;
	}

	@Override
	public int hashCode()
	{
		return java.util.Arrays.hashCode(new float[] {mRed, mGreen, mBlue, mAlpha});
	}
}
