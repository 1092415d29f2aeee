// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseLinear implements IEaseFunction
{
	private static final EaseLinear INSTANCE = new EaseLinear();

	private EaseLinear()
	{
	}

	public static EaseLinear getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		return t;
	}
}
