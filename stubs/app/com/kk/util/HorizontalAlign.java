// Part of the stand-in for the com.kk engine: horizontal alignment of text lines.
package com.kk.util;

public enum HorizontalAlign
{
	LEFT,
	CENTER,
	RIGHT
}
