// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

import com.kk.entity.IEntity;
import com.kk.util.color.Color;
import com.kk.util.modifier.ease.IEaseFunction;

/** Changes the entity colour (red, green, blue; alpha is left alone). */
public class ColorModifier extends EntityModifier
{
	private final float[] mFrom;
	private final float[] mTo;

	public ColorModifier(float pDuration, float pFromRed, float pToRed, float pFromGreen, float pToGreen, float pFromBlue, float pToBlue)
	{
		super(pDuration, null, null);
		mFrom = new float[] { pFromRed, pFromGreen, pFromBlue };
		mTo = new float[] { pToRed, pToGreen, pToBlue };
	}

	public ColorModifier(float pDuration, Color pFromColor, Color pToColor, IEaseFunction pEaseFunction)
	{
		super(pDuration, null, pEaseFunction);
		mFrom = new float[] { pFromColor.getRed(), pFromColor.getGreen(), pFromColor.getBlue() };
		mTo = new float[] { pToColor.getRed(), pToColor.getGreen(), pToColor.getBlue() };
	}

	@Override
	protected void onSetInitialValues(IEntity pEntity)
	{
		onSetValues(pEntity, 0);
	}

	@Override
	protected void onSetValues(IEntity pEntity, float pPercentage)
	{
		pEntity.setColor(mFrom[0] + (mTo[0] - mFrom[0]) * pPercentage, mFrom[1] + (mTo[1] - mFrom[1]) * pPercentage,
				mFrom[2] + (mTo[2] - mFrom[2]) * pPercentage);
	}
}
