// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.util.modifier;

public interface IModifier<T>
{
	/** Advances by up to pSecondsElapsed and applies the value to pItem; returns the seconds consumed. */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public boolean isFinished();

	/** Re-arms the modifier so it runs again from the start. */
	public void reset();

	public interface IModifierListener<T>
	{
		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
