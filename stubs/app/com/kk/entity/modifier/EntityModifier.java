// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.modifier.ease.EaseLinear;
import com.kk.util.modifier.ease.IEaseFunction;

/**
 * Common base: a modifier that runs for a duration and applies an eased value computed from the
 * elapsed time. Sequence, parallel and loop modifiers replace the timing with their own.
 */
public abstract class EntityModifier implements IEntityModifier, Cloneable
{
	protected float mDuration;
	protected float mSecondsElapsed;
	protected boolean mStarted;
	protected boolean mFinished;
	protected IEntityModifierListener mEntityModifierListener;
	protected IEaseFunction mEaseFunction;

	protected EntityModifier(float pDuration, IEntityModifierListener pEntityModifierListener, IEaseFunction pEaseFunction)
	{
		mDuration = pDuration;
		mEntityModifierListener = pEntityModifierListener;
		mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
	}

	/** Called once, on the first step, before the first value is applied. */
	protected void onSetInitialValues(IEntity pEntity)
	{
	}

	/** Applies the value for the eased fraction pPercentage (0..1) of the duration. */
	protected void onSetValues(IEntity pEntity, float pPercentage)
	{
	}

	@Override
	public float onUpdate(float pSecondsElapsed, IEntity pItem)
	{
		if (mFinished)
		{
			return 0;
		}
		onStarted(pItem);
		final float used = Math.max(0, Math.min(pSecondsElapsed, mDuration - mSecondsElapsed));
		mSecondsElapsed += used;
		final boolean end = mSecondsElapsed >= mDuration;
		onSetValues(pItem, end ? 1 : mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		if (end)
		{
			onFinished(pItem);
		}
		return used;
	}

	/** First step: initial values, then the listener's onModifierStarted. */
	protected void onStarted(IEntity pItem)
	{
		if (!mStarted)
		{
			mStarted = true;
			onSetInitialValues(pItem);
			if (mEntityModifierListener != null)
			{
				mEntityModifierListener.onModifierStarted(this, pItem);
			}
		}
	}

	/** Marks the modifier finished before telling the listener, so it fires exactly once. */
	protected void onFinished(IEntity pItem)
	{
		mFinished = true;
		if (mEntityModifierListener != null)
		{
			mEntityModifierListener.onModifierFinished(this, pItem);
		}
	}

	@Override
	public boolean isFinished()
	{
		return mFinished;
	}

	@Override
	public void reset()
	{
		mSecondsElapsed = 0;
		mStarted = false;
		mFinished = false;
	}

	@Override
	public IEntityModifier deepCopy()
	{
		try
		{
			final EntityModifier copy = (EntityModifier) clone();
			copy.copyChildren();
			copy.reset();
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Replaces the nested modifiers of a fresh clone by copies of them. */
	protected void copyChildren()
	{
	}

	static IEntityModifier[] copyAll(IEntityModifier[] pModifiers)
	{
		final IEntityModifier[] copies = new IEntityModifier[pModifiers.length];
		for (int i = 0; i < copies.length; i++)
		{
			copies[i] = pModifiers[i].deepCopy();
		}
		return copies;
	}
}
