// Part of the stand-in for the com.kk engine (headless replacement, written from the game's callers).
package com.kk.content;

import java.util.HashMap;
import java.util.Map;

/** Key/value extras handed to a started scene. */
public class SceneBundle
{
	private final Map<String, Object> mExtras = new HashMap<String, Object>();

	public void putIntExtra(String pKey, int pValue)
	{
		mExtras.put(pKey, pValue);
	}

	public int getIntExtra(String pKey, int pDefaultValue)
	{
		Object value = mExtras.get(pKey);
		return value instanceof Integer ? (Integer) value : pDefaultValue;
	}

	public void putBooleanExtra(String pKey, boolean pValue)
	{
		mExtras.put(pKey, pValue);
	}

	public boolean getBooleanExtra(String pKey, boolean pDefaultValue)
	{
		Object value = mExtras.get(pKey);
		return value instanceof Boolean ? (Boolean) value : pDefaultValue;
	}

	public void putObjectExtra(String pKey, Object pValue)
	{
		mExtras.put(pKey, pValue);
	}

	public Object getObjectExtra(String pKey)
	{
		return mExtras.get(pKey);
	}
}
