// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.modifier.ease.IEaseFunction;

/** Fades the entity alpha. */
public class AlphaModifier extends SingleValueSpanEntityModifier
{
	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha)
	{
		this(pDuration, pFromAlpha, pToAlpha, null, null);
	}

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha, IEaseFunction pEaseFunction)
	{
		this(pDuration, pFromAlpha, pToAlpha, null, pEaseFunction);
	}

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha, IEntityModifierListener pEntityModifierListener)
	{
		this(pDuration, pFromAlpha, pToAlpha, pEntityModifierListener, null);
	}

	public AlphaModifier(float pDuration, float pFromAlpha, float pToAlpha, IEntityModifierListener pEntityModifierListener, IEaseFunction pEaseFunction)
	{
		super(pDuration, pFromAlpha, pToAlpha, pEntityModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetInitialValue(IEntity pEntity, float pValue)
	{
		pEntity.setAlpha(pValue);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pPercentageDone, float pValue)
	{
		pEntity.setAlpha(pValue);
	}
}
