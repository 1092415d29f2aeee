package com.cat.CatSurname.entity.level;

/**
 * A position on the level map, laid out by PathLogic; LevelView centres a LevelItem on it.
 */
public class Point
{
	private float x;
	private float y;

	public float getX()
	{
		return x;
	}

	public void setX(float x)
	{
		this.x = x;
	}

	public float getY()
	{
		return y;
	}

	public void setY(float y)
	{
		this.y = y;
	}
}
