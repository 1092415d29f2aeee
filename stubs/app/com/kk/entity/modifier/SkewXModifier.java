// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.modifier.ease.IEaseFunction;

/** Changes the entity skew along x. */
public class SkewXModifier extends SingleValueSpanEntityModifier
{
	public SkewXModifier(float pDuration, float pFromSkewX, float pToSkewX, IEaseFunction pEaseFunction)
	{
		this(pDuration, pFromSkewX, pToSkewX, null, pEaseFunction);
	}

	public SkewXModifier(float pDuration, float pFromSkewX, float pToSkewX, IEntityModifierListener pEntityModifierListener, IEaseFunction pEaseFunction)
	{
		super(pDuration, pFromSkewX, pToSkewX, pEntityModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetInitialValue(IEntity pEntity, float pValue)
	{
		pEntity.setSkew(pValue, pEntity.getSkewY());
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pPercentageDone, float pValue)
	{
		pEntity.setSkew(pValue, pEntity.getSkewY());
	}
}
