// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseCircularIn implements IEaseFunction
{
	private static final EaseCircularIn INSTANCE = new EaseCircularIn();

	private EaseCircularIn()
	{
	}

	public static EaseCircularIn getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		return (float) -(Math.sqrt(1 - t * t) - 1);
	}
}
