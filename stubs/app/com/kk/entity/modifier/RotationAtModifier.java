// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;

/** Sets the rotation centre, then turns the entity. */
public class RotationAtModifier extends RotationModifier
{
	private final float mRotationCenterX;
	private final float mRotationCenterY;

	public RotationAtModifier(float pDuration, float pFromRotation, float pToRotation, float pRotationCenterX, float pRotationCenterY)
	{
		super(pDuration, pFromRotation, pToRotation);
		mRotationCenterX = pRotationCenterX;
		mRotationCenterY = pRotationCenterY;
	}

	@Override
	protected void onSetInitialValues(IEntity pEntity)
	{
		pEntity.setRotationCenter(mRotationCenterX, mRotationCenterY);
		super.onSetInitialValues(pEntity);
	}
}
