// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;

/** Moves the entity by an offset relative to where it is. */
public class MoveByModifier extends EntityModifier
{
	private final float mX;
	private final float mY;
	private float mAppliedX;
	private float mAppliedY;

	public MoveByModifier(float pDuration, float pX, float pY)
	{
		super(pDuration, null, null);
		mX = pX;
		mY = pY;
	}

	@Override
	protected void onSetInitialValues(IEntity pEntity)
	{
		mAppliedX = 0;
		mAppliedY = 0;
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage)
	{
		final float x = mX * pPercentage;
		final float y = mY * pPercentage;
		pEntity.setPosition(pEntity.getX() + x - mAppliedX, pEntity.getY() + y - mAppliedY);
		mAppliedX = x;
		mAppliedY = y;
	}
}
