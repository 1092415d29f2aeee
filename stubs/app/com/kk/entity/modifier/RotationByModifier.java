// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;

/** Turns the entity by an angle relative to where it is. */
public class RotationByModifier extends EntityModifier
{
	private final float mRotation;
	private float mApplied;

	public RotationByModifier(float pDuration, float pRotation)
	{
		super(pDuration, null, null);
		mRotation = pRotation;
	}

	@Override
	protected void onSetInitialValues(IEntity pEntity)
	{
		mApplied = 0;
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage)
	{
		final float target = mRotation * pPercentage;
		pEntity.setRotation(pEntity.getRotation() + target - mApplied);
		mApplied = target;
	}
}
