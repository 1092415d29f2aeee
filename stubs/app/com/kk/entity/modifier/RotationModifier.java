// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.modifier.ease.IEaseFunction;

/** Turns the entity (degrees) about its rotation centre. */
public class RotationModifier extends SingleValueSpanEntityModifier
{
	public RotationModifier(float pDuration, float pFromRotation, float pToRotation)
	{
		this(pDuration, pFromRotation, pToRotation, null, null);
	}

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation, IEaseFunction pEaseFunction)
	{
		this(pDuration, pFromRotation, pToRotation, null, pEaseFunction);
	}

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation, IEntityModifierListener pEntityModifierListener)
	{
		this(pDuration, pFromRotation, pToRotation, pEntityModifierListener, null);
	}

	public RotationModifier(float pDuration, float pFromRotation, float pToRotation, IEntityModifierListener pEntityModifierListener, IEaseFunction pEaseFunction)
	{
		super(pDuration, pFromRotation, pToRotation, pEntityModifierListener, pEaseFunction);
	}

	@Override
	protected void onSetInitialValue(IEntity pEntity, float pValue)
	{
		pEntity.setRotation(pValue);
	}

	@Override
	protected void onSetValue(IEntity pEntity, float pPercentageDone, float pValue)
	{
		pEntity.setRotation(pValue);
	}
}
