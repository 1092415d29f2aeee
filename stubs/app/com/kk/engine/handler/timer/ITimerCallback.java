// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.engine.handler.timer;

public interface ITimerCallback
{
	public void onTimePassed(TimerHandler pTimerHandler);
}
