// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.util;

import android.util.Log;

import com.kk.engine.handler.IUpdateHandler;

/** Logs the frames per second once a second while registered. */
public class FPSLogger implements IUpdateHandler
{
	private float mSeconds;
	private int mFrames;

	@Override
	public void onUpdate(float pSecondsElapsed)
	{
		mSeconds += pSecondsElapsed;
		mFrames++;
		if (mSeconds >= 1)
		{
			Log.d("FPSLogger", "FPS: " + mFrames / mSeconds);
			reset();
		}
	}

	@Override
	public void reset()
	{
		mSeconds = 0;
		mFrames = 0;
	}
}
