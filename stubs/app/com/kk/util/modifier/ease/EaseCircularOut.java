// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseCircularOut implements IEaseFunction
{
	private static final EaseCircularOut INSTANCE = new EaseCircularOut();

	private EaseCircularOut()
	{
	}

	public static EaseCircularOut getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		t -= 1;
		return (float) Math.sqrt(1 - t * t);
	}
}
