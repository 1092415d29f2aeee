// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.engine.handler.timer;

import com.kk.engine.handler.IUpdateHandler;

/** Calls its callback once its time has passed in updates; again each period when auto-reset. */
public class TimerHandler implements IUpdateHandler
{
	protected float mTimerSeconds;
	protected float mTimerSecondsElapsed;
	protected boolean mTimerCallbackTriggered;
	protected boolean mAutoReset;
	private final ITimerCallback mTimerCallback;

	public TimerHandler(float pTimerSeconds, ITimerCallback pTimerCallback)
	{
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback)
	{
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	public void setTimerSeconds(float pTimerSeconds)
	{
		mTimerSeconds = pTimerSeconds;
	}

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
		if (mTimerCallbackTriggered && !mAutoReset)
		{
			return;
		}
		mTimerSecondsElapsed += pSecondsElapsed;
		if (mTimerSecondsElapsed >= mTimerSeconds)
		{
			mTimerCallbackTriggered = true;
			mTimerCallback.onTimePassed(this);
			// the next period starts with the time left over, unless the callback re-armed the timer
			if (mAutoReset && mTimerCallbackTriggered)
			{
				mTimerCallbackTriggered = false;
				mTimerSecondsElapsed = Math.max(0, mTimerSecondsElapsed - mTimerSeconds);
			}
		}
	}

	@Override
	public void reset()
	{
		mTimerSecondsElapsed = 0;
		mTimerCallbackTriggered = false;
	}
}
