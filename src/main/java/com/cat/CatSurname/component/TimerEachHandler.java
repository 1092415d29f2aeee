/*
 * Extends the engine timer so that, besides the final onTimePassed callback, it also fires
 * onTimeEachPassed, either on every update or each time elapsed time crosses the next of a fixed
 * number of equal steps. onUpdate adds each frame's time to the inherited counter and to a
 * per-step counter, calls onUpdateEach, then fires the final callback once the total is reached.
 * With auto-reset, reset then clears progress and the step counter along with the base state, so
 * the next cycle starts again at step one.
 */
package com.cat.CatSurname.component;

import com.kk.engine.handler.timer.TimerHandler;

public class TimerEachHandler extends TimerHandler {
	private boolean mAutoCallBack;
	// passed as number: report on every update instead of at fixed steps
	private static final int AUTOBACK = -1;
	private ITimerEachCallback mTimerEachCallback;
	private float mEachTime, mTimerSecondsElapsedEach;
	private int progress = 1;

	public TimerEachHandler(float pTimerSeconds, ITimerEachCallback pTimerCallback) {
		this(pTimerSeconds, AUTOBACK, false, pTimerCallback);
	}

	public TimerEachHandler(float pTimerSeconds, int number, ITimerEachCallback pTimerCallback) {
		this(pTimerSeconds, number, false, pTimerCallback);
	}

	public TimerEachHandler(float pTimerSeconds, int number, boolean pAutoReset, ITimerEachCallback pTimerCallback) {
		super(pTimerSeconds, pAutoReset, pTimerCallback);
		// Float division: 3 seconds with number 3 gives 1.0 per step, while 0 gives Infinity, so
		// no step is ever reported.
		mEachTime = pTimerSeconds / number;
		mTimerEachCallback = pTimerCallback;
		if (number == AUTOBACK) {
			mAutoCallBack = true;
		}
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (this.mAutoReset) {
			this.mTimerSecondsElapsed += pSecondsElapsed;
			this.mTimerSecondsElapsedEach += pSecondsElapsed;
			onUpdateEach(pSecondsElapsed);
			if (this.mTimerSecondsElapsed >= this.mTimerSeconds) {
				this.mTimerCallbackTriggered = true;
				mTimerEachCallback.onTimePassed(this);
				// Restarts the cycle so the timer keeps firing; the non-reset branch instead stays
				// silent after its one trigger.
				reset();
			}
		} else if (!this.mTimerCallbackTriggered) {
			this.mTimerSecondsElapsed += pSecondsElapsed;
			this.mTimerSecondsElapsedEach += pSecondsElapsed;
			onUpdateEach(pSecondsElapsed);

			if (this.mTimerSecondsElapsed >= this.mTimerSeconds) {
				this.mTimerCallbackTriggered = true;
				mTimerEachCallback.onTimePassed(this);
			}
		}
	}

	private void onUpdateEach(float pSecondsElapsed) {
		if (mAutoCallBack) {
			mTimerEachCallback.onTimeEachPassed(this, mTimerSecondsElapsed, progress);
		} else {
			// At most one step per update: a long frame crossing two boundaries reports one now
			// and the other next frame. Example with mEachTime 1.0: elapsed 1.2 passes 1*1.0,
			// progress becomes 2 and 2 is reported.
			if (mTimerSecondsElapsedEach >= (progress * mEachTime)) {
				progress++;
				mTimerEachCallback.onTimeEachPassed(this, mTimerSecondsElapsed, progress);
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		progress = 1;
		mTimerSecondsElapsedEach = 0;
	}

}
