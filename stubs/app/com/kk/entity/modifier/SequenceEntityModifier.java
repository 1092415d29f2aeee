// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import java.util.Arrays;

import com.kk.entity.IEntity;

/** Runs its modifiers one after the other; time left over when one ends goes to the next. */
public class SequenceEntityModifier extends EntityModifier
{
	private IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(IEntityModifier... pEntityModifiers)
	{
		this(null, pEntityModifiers);
	}

	public SequenceEntityModifier(IEntityModifierListener pEntityModifierListener, IEntityModifier... pEntityModifiers)
	{
		super(0, pEntityModifierListener, null);
		mModifiers = Arrays.copyOf(pEntityModifiers, pEntityModifiers.length, IEntityModifier[].class);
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
		while (mCurrent < mModifiers.length)
		{
			final IEntityModifier current = mModifiers[mCurrent];
			used += current.onUpdate(pSecondsElapsed - used, pItem);
			if (!current.isFinished())
			{
				return used;
			}
			mCurrent++;
		}
		onFinished(pItem);
		return used;
	}

	@Override
	public void reset()
	{
		super.reset();
		mCurrent = 0;
		for (IEntityModifier modifier : mModifiers)
		{
			modifier.reset();
		}
	}

	@Override
	protected void copyChildren()
	{
		mModifiers = copyAll(mModifiers);
	}
}
