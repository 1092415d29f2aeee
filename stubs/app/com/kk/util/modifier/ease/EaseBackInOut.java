// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseBackInOut implements IEaseFunction
{
	private static final EaseBackInOut INSTANCE = new EaseBackInOut();

	private EaseBackInOut()
	{
	}

	public static EaseBackInOut getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		final float s = OVERSHOOT * 1.525f;
		t *= 2;
		if (t < 1)
		{
			return 0.5f * (t * t * ((s + 1) * t - s));
		}
		t -= 2;
		return 0.5f * (t * t * ((s + 1) * t + s) + 2);
	}

	private static final float OVERSHOOT = 1.70158f;
}
