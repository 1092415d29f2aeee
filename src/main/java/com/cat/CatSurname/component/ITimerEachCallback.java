/*
 * Extends the timer callback with a per-tick hook that also receives the elapsed seconds and a
 * pass count.
 */
package com.cat.CatSurname.component;

import com.kk.engine.handler.timer.ITimerCallback;
import com.kk.engine.handler.timer.TimerHandler;

public interface ITimerEachCallback extends ITimerCallback {
	public void onTimeEachPassed(final TimerHandler pTimerHandler, float pSecondsElapsed, int passCount);
}
