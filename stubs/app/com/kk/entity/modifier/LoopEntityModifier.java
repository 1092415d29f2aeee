// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;

/** Plays its modifier a number of times, or forever when the count is negative. */
public class LoopEntityModifier extends EntityModifier
{
	private static final int LOOP_FOREVER = -1;

	private IEntityModifier mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(IEntityModifier pEntityModifier)
	{
		this(pEntityModifier, LOOP_FOREVER);
	}

	public LoopEntityModifier(IEntityModifier pEntityModifier, int pLoopCount)
	{
		this(pEntityModifier, pLoopCount, null);
	}

	public LoopEntityModifier(IEntityModifier pEntityModifier, int pLoopCount, IEntityModifierListener pEntityModifierListener)
	{
		super(0, pEntityModifierListener, null);
		mModifier = pEntityModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem)
	{
		if (mFinished)
		{
			return 0;
		}
		onStarted(pItem);
		float used = 0;
		while (true)
		{
			final float step = mModifier.onUpdate(pSecondsElapsed - used, pItem);
			used += step;
			if (!mModifier.isFinished())
			{
				return used;
			}
			mLoop++;
			if (mLoopCount >= 0 && mLoop >= mLoopCount)
			{
				onFinished(pItem);
				return used;
			}
			mModifier.reset();
			// a pass that takes no time would loop without end: go on next frame
			if (step <= 0 || used >= pSecondsElapsed)
			{
				return used;
			}
		}
	}

	@Override
	public void reset()
	{
		super.reset();
		mLoop = 0;
		mModifier.reset();
	}

	@Override
	protected void copyChildren()
	{
		mModifier = mModifier.deepCopy();
	}
}
