// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.engine.handler;

public interface IUpdateHandler
{
	/** Called once a frame with the frame time in seconds. */
	public void onUpdate(float pSecondsElapsed);

	public void reset();
}
