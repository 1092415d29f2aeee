// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.entity.modifier;

/** Changes nothing; just lasts its duration. */
public class DelayModifier extends EntityModifier
{
	public DelayModifier(float pDuration)
	{
		this(pDuration, null);
	}

	public DelayModifier(float pDuration, IEntityModifierListener pEntityModifierListener)
	{
		super(pDuration, pEntityModifierListener, null);
	}
}
