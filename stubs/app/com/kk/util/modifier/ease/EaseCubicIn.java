// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public class EaseCubicIn implements IEaseFunction
{
	private static final EaseCubicIn INSTANCE = new EaseCubicIn();

	private EaseCubicIn()
	{
	}

	public static EaseCubicIn getInstance()
	{
		return INSTANCE;
	}

	@Override
	public float getPercentage(float pSecondsElapsed, float pDuration)
	{
		float t = pSecondsElapsed / pDuration;
		return t * t * t;
	}
}
