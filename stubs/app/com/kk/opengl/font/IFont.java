// Part of the stand-in for the com.kk engine: a font texts are measured with.
package com.kk.opengl.font;

public interface IFont
{
	float getStringWidth(String pText);

	/** Ascent plus descent. */
	float getLineHeight();
}
