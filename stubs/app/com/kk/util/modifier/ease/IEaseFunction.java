// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier.ease;

public interface IEaseFunction
{
	/** Eased fraction (0 at the start, 1 at the end) of pSecondsElapsed out of pDuration. */
	public float getPercentage(float pSecondsElapsed, float pDuration);
}
