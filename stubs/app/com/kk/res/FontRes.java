// Part of the stand-in for the com.kk engine: registry of fonts by name (java.awt fonts, CJK-capable).
package com.kk.res;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.graphics.Typeface;

import com.kk.opengl.font.Font;

public class FontRes
{
	private static final Map<String, Font> sFonts = new ConcurrentHashMap<String, Font>();

	/** Registers a font of pSize pixels in the typeface's style (logical sans-serif, so CJK text measures right); pColor is ARGB. */
	public static void loadFont(int pTextureWidth, int pTextureHeight, Typeface pTypeface, float pSize, boolean pAntiAlias, int pColor, String pKey)
	{
		int style = java.awt.Font.PLAIN;
		if (pTypeface != null && pTypeface.isBold())
		{
			style |= java.awt.Font.BOLD;
		}
		if (pTypeface != null && pTypeface.isItalic())
		{
			style |= java.awt.Font.ITALIC;
		}
		java.awt.Font font = new java.awt.Font(java.awt.Font.SANS_SERIF, style, 1).deriveFont(pSize);
		sFonts.put(pKey, new Font(font, pColor));
	}

	/** Null when nothing is registered under the key. */
	public static Font getFont(String pKey)
	{
		return sFonts.get(pKey);
	}
}
