// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseCubicInOut implements IEaseFunction
{
	private static final EaseCubicInOut INSTANCE = new EaseCubicInOut();

	private EaseCubicInOut()
	{
	}

	public static EaseCubicInOut getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		t *= 2;
		if (t < 1)
		{
			return 0.5f * t * t * t;
		}
		t -= 2;
		return 0.5f * (t * t * t + 2);
	}
}
