// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseBounceInOut implements IEaseFunction
{
	private static final EaseBounceInOut INSTANCE = new EaseBounceInOut();

	private EaseBounceInOut()
	{
	}

	public static EaseBounceInOut getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		if (t < 0.5f)
		{
			return 0.5f * (1 - bounceOut(1 - t * 2));
		}
		return 0.5f * bounceOut(t * 2 - 1) + 0.5f;
	}

	private static float bounceOut(float t)
	{
		if (t < 1 / 2.75f)
		{
			return 7.5625f * t * t;
		}
		if (t < 2 / 2.75f)
		{
			t -= 1.5f / 2.75f;
			return 7.5625f * t * t + 0.75f;
		}
		if (t < 2.5f / 2.75f)
		{
			t -= 2.25f / 2.75f;
			return 7.5625f * t * t + 0.9375f;
		}
		t -= 2.625f / 2.75f;
		return 7.5625f * t * t + 0.984375f;
	}
}
