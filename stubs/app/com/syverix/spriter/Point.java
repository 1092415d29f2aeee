package com.syverix.spriter;

/**
 * Stand-in for the Spriter runtime's Point (the vendored runtime is not in the repository): an x, y
 * pair in SCML units, y pointing up.
 */
public class Point
{
	public float x, y;

	public Point(float x, float y)
	{
		this.x = x;
		this.y = y;
	}
}
