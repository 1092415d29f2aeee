// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseBackIn implements IEaseFunction
{
	private static final EaseBackIn INSTANCE = new EaseBackIn();

	private EaseBackIn()
	{
	}

	public static EaseBackIn getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		return t * t * ((OVERSHOOT + 1) * t - OVERSHOOT);
	}

	private static final float OVERSHOOT = 1.70158f;
}
