// Part of the stand-in for the com.kk engine: turns a DOWN followed soon enough by an UP into a click.
package com.kk.input.touch.detector;

import com.kk.input.touch.TouchEvent;

public class ClickDetector
{
	private final long mTriggerClickMaximumMilliseconds;
	private final IClickDetectorListener mClickDetectorListener;
	private long mDownTime = Long.MIN_VALUE;
	private int mPointerID = -1;

	public ClickDetector(long pTriggerClickMaximumMilliseconds, IClickDetectorListener pClickDetectorListener)
	{
		mTriggerClickMaximumMilliseconds = pTriggerClickMaximumMilliseconds;
		mClickDetectorListener = pClickDetectorListener;
	}

	/** Times come from the events' MotionEvent. Returns whether a click fired. */
	public boolean onTouchEvent(TouchEvent pSceneTouchEvent)
	{
		long time = pSceneTouchEvent.getMotionEvent().getEventTime();
		if (pSceneTouchEvent.isActionDown())
		{
			mDownTime = time;
			mPointerID = pSceneTouchEvent.getPointerID();
			return false;
		}
		if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel())
		{
			boolean click = pSceneTouchEvent.isActionUp() && mPointerID == pSceneTouchEvent.getPointerID()
					&& mDownTime != Long.MIN_VALUE && time - mDownTime <= mTriggerClickMaximumMilliseconds;
			mDownTime = Long.MIN_VALUE;
			mPointerID = -1;
			if (click)
			{
				mClickDetectorListener.onClick(this, pSceneTouchEvent.getPointerID(), pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
			}
			return click;
		}
		return false;
	}

	public interface IClickDetectorListener
	{
		void onClick(ClickDetector pClickDetector, int pPointerID, float pSceneX, float pSceneY);
	}
}
