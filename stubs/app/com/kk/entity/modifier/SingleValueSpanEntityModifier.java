// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.modifier.ease.IEaseFunction;

/** Moves one value from a start to an end value over the duration. */
public abstract class SingleValueSpanEntityModifier extends EntityModifier
{
	private final float mFromValue;
	private final float mToValue;

	public SingleValueSpanEntityModifier(float pDuration, float pFromValue, float pToValue, IEntityModifierListener pEntityModifierListener, IEaseFunction pEaseFunction)
	{
		super(pDuration, pEntityModifierListener, pEaseFunction);
		mFromValue = pFromValue;
		mToValue = pToValue;
	}

	protected SingleValueSpanEntityModifier(SingleValueSpanEntityModifier pSingleValueSpanEntityModifier)
	{
		this(pSingleValueSpanEntityModifier.mDuration, pSingleValueSpanEntityModifier.mFromValue, pSingleValueSpanEntityModifier.mToValue,
				pSingleValueSpanEntityModifier.mEntityModifierListener, pSingleValueSpanEntityModifier.mEaseFunction);
	}

	protected abstract void onSetInitialValue(IEntity pEntity, float pValue);

	protected abstract void onSetValue(IEntity pEntity, float pPercentageDone, float pValue);

	@Override
	protected void onSetInitialValues(IEntity pEntity)
	{
		onSetInitialValue(pEntity, mFromValue);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage)
	{
		onSetValue(pEntity, pPercentage, mFromValue + (mToValue - mFromValue) * pPercentage);
	}
}
