// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.modifier.ease.IEaseFunction;

/** Moves the entity along a cubic Bezier curve: start P1, control points P2 and P3, end P4. */
public class CubicBezierCurveMoveModifier extends EntityModifier
{
	private final float[] mX;
	private final float[] mY;

	public CubicBezierCurveMoveModifier(float pDuration, float pX1, float pY1, float pX2, float pY2, float pX3, float pY3, float pX4, float pY4)
	{
		this(pDuration, pX1, pY1, pX2, pY2, pX3, pY3, pX4, pY4, null);
	}

	public CubicBezierCurveMoveModifier(float pDuration, float pX1, float pY1, float pX2, float pY2, float pX3, float pY3, float pX4, float pY4, IEaseFunction pEaseFunction)
	{
		super(pDuration, null, pEaseFunction);
		mX = new float[] { pX1, pX2, pX3, pX4 };
		mY = new float[] { pY1, pY2, pY3, pY4 };
	}

	@Override
	protected void onSetInitialValues(IEntity pEntity)
	{
		onSetValues(pEntity, 0);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage)
	{
		pEntity.setPosition(bezier(mX, pPercentage), bezier(mY, pPercentage));
	}

	private static float bezier(float[] p, float t)
	{
		final float u = 1 - t;
		return u * u * u * p[0] + 3 * u * u * t * p[1] + 3 * u * t * t * p[2] + t * t * t * p[3];
	}
}
