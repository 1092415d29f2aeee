package com.cat.CatSurname.util;

/**
 * A monster spawn point, read by MosterSQL from the "x:y" pairs of the position column.
 */
public class Vector
{
	private final float x;
	private final float y;

	public Vector(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
}
