// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import java.util.Arrays;

import com.kk.entity.IEntity;

/** Runs its modifiers together; ends when the longest one ends. */
public class ParallelEntityModifier extends EntityModifier
{
	private IEntityModifier[] mModifiers;

	public ParallelEntityModifier(IEntityModifier... pEntityModifiers)
	{
		this(null, pEntityModifiers);
	}

	public ParallelEntityModifier(IEntityModifierListener pEntityModifierListener, IEntityModifier... pEntityModifiers)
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
		boolean allFinished = true;
		for (IEntityModifier modifier : mModifiers)
		{
			if (!modifier.isFinished())
			{
				used = Math.max(used, modifier.onUpdate(pSecondsElapsed, pItem));
			}
			allFinished &= modifier.isFinished();
		}
		if (allFinished)
		{
			onFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset()
	{
		super.reset();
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
