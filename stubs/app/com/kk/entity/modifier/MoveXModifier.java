// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.modifier.ease.IEaseFunction;

/** Moves the entity along x. */
public class MoveXModifier extends SingleValueSpanEntityModifier
{
	public MoveXModifier(float pDuration, float pFromX, float pToX)
	{
		this(pDuration, pFromX, pToX, null, null);
	}

	public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pEntityModifierListener)
	{
		this(pDuration, pFromX, pToX, pEntityModifierListener, null);
	}

	public MoveXModifier(float pDuration, float pFromX, float pToX, IEntityModifierListener pEntityModifierListener, IEaseFunction pEaseFunction)
	{
		super(pDuration, pFromX, pToX, pEntityModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetInitialValue(IEntity pEntity, float pValue)
	{
		pEntity.setX(pValue);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pPercentageDone, float pValue)
	{
		pEntity.setX(pValue);
	}
}
