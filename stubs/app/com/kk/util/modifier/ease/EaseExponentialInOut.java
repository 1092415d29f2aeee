// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseExponentialInOut implements IEaseFunction
{
	private static final EaseExponentialInOut INSTANCE = new EaseExponentialInOut();

	private EaseExponentialInOut()
	{
	}

	public static EaseExponentialInOut getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		if (t <= 0)
		{
			return 0;
		}
		if (t >= 1)
		{
			return 1;
		}
		t *= 2;
		if (t < 1)
		{
			return 0.5f * (float) Math.pow(2, 10 * (t - 1));
		}
		return 0.5f * (2 - (float) Math.pow(2, -10 * (t - 1)));
	}
}
