// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseBackOut implements IEaseFunction
{
	private static final EaseBackOut INSTANCE = new EaseBackOut();

	private EaseBackOut()
	{
	}

	public static EaseBackOut getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		t -= 1;
		return t * t * ((OVERSHOOT + 1) * t + OVERSHOOT) + 1;
	}

	private static final float OVERSHOOT = 1.70158f;
}
