// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseCubicOut implements IEaseFunction
{
	private static final EaseCubicOut INSTANCE = new EaseCubicOut();

	private EaseCubicOut()
	{
	}

	public static EaseCubicOut getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		t -= 1;
		return t * t * t + 1;
	}
}
