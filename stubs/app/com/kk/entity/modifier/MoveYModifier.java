// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.modifier.ease.IEaseFunction;

/** Moves the entity along y. */
public class MoveYModifier extends SingleValueSpanEntityModifier
{
	public MoveYModifier(float pDuration, float pFromY, float pToY)
	{
		this(pDuration, pFromY, pToY, null, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEaseFunction pEaseFunction)
	{
		this(pDuration, pFromY, pToY, null, pEaseFunction);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pEntityModifierListener)
	{
		this(pDuration, pFromY, pToY, pEntityModifierListener, null);
	}

	public MoveYModifier(float pDuration, float pFromY, float pToY, IEntityModifierListener pEntityModifierListener, IEaseFunction pEaseFunction)
	{
		super(pDuration, pFromY, pToY, pEntityModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetInitialValue(IEntity pEntity, float pValue)
	{
		pEntity.setY(pValue);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pPercentageDone, float pValue)
	{
		pEntity.setY(pValue);
	}
}
