// Part of the stand-in for the com.kk engine: attribute helpers for SAX parsers.
package com.kk.util;

import org.xml.sax.Attributes;

public class SAXUtils
{
	/** Throws IllegalArgumentException when the attribute is missing. */
	public static String getAttributeOrThrow(Attributes pAttributes, String pAttributeName)
	{
		String value = pAttributes.getValue("", pAttributeName);
		if (value == null)
		{
			value = pAttributes.getValue(pAttributeName);
		}
		if (value == null)
		{
			throw new IllegalArgumentException("No value found for attribute: '" + pAttributeName + "'");
		}
		return value;
	}

	public static float getFloatAttributeOrThrow(Attributes pAttributes, String pAttributeName)
	{
		return Float.parseFloat(getAttributeOrThrow(pAttributes, pAttributeName));
	}

	public static int getIntAttributeOrThrow(Attributes pAttributes, String pAttributeName)
	{
		return Integer.parseInt(getAttributeOrThrow(pAttributes, pAttributeName));
	}
}
