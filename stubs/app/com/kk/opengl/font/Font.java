// Part of the stand-in for the com.kk engine: a font backed by a java.awt font (a CJK-capable logical font).
package com.kk.opengl.font;

import java.awt.font.FontRenderContext;

public class Font implements IFont
{
	private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

	private final java.awt.Font mAwtFont;
	private final int mColor;

	/** pColor is an Android ARGB colour int. */
	public Font(java.awt.Font pAwtFont, int pColor)
	{
		mAwtFont = pAwtFont;
		mColor = pColor;
	}

	public java.awt.Font getAwtFont()
	{
		return mAwtFont;
	}

	public int getColor()
	{
		return mColor;
	}

	/** Baseline offset from a line's top. */
	public float getAscent()
	{
		return mAwtFont.getLineMetrics("A", CONTEXT).getAscent();
	}

	@Override
	public float getStringWidth(String pText)
	{
		return pText.isEmpty() ? 0 : (float) mAwtFont.getStringBounds(pText, CONTEXT).getWidth();
	}

	@Override
	public float getLineHeight()
	{
		java.awt.font.LineMetrics metrics = mAwtFont.getLineMetrics("A", CONTEXT);
		return metrics.getAscent() + metrics.getDescent();
	}
}
