// Part of the stand-in for the com.kk engine: how a text wraps.
package com.kk.entity.text;

public enum AutoWrap
{
	/** No wrapping (only at '\n'). */
	NONE,
	/** Breaks between any two characters when the line would exceed the wrap width. */
	LETTERS
}
