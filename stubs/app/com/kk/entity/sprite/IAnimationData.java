// Part of the stand-in for the com.kk engine: a sprite animation (tile per entry, duration per entry, loops).
package com.kk.entity.sprite;

public interface IAnimationData
{
	/** Milliseconds per entry. */
	long[] getFrameDurations();

	/** Tile index per entry. */
	int[] getFrames();

	/** Repeats after the first play; 0 = play once, -1 = forever. */
	int getLoopCount();
}
