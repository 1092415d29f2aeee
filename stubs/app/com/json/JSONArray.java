// Stand-in for the com.json API that RankingDialog uses: a JSON array kept in an org.json one,
// with an add that inserts at an index (org.json has none).
package com.json;

public class JSONArray
{
	private final org.json.JSONArray mArray;

	public JSONArray()
	{
		mArray = new org.json.JSONArray();
	}

	JSONArray(org.json.JSONArray pArray)
	{
		mArray = pArray;
	}

	public int length()
	{
		return mArray.length();
	}

	public JSONObject getJSONObject(int pIndex)
	{
		try
		{
			return new JSONObject(mArray.getJSONObject(pIndex));
		}
		catch (org.json.JSONException e)
		{
			throw new JSONException(e);
		}
	}

	/** Removes and returns the element at pIndex; later elements move down one. */
	public Object remove(int pIndex)
	{
		return wrap(mArray.remove(pIndex));
	}

	/** Inserts pValue at pIndex; the elements from pIndex on move up one. */
	public void add(int pIndex, Object pValue)
	{
		try
		{
			for (int i = mArray.length(); i > pIndex; i--)
			{
				mArray.put(i, mArray.get(i - 1));
			}
			mArray.put(pIndex, unwrap(pValue));
		}
		catch (org.json.JSONException e)
		{
			throw new JSONException(e);
		}
	}

	static Object unwrap(Object pValue)
	{
		if (pValue instanceof JSONObject)
		{
			return ((JSONObject) pValue).mObject;
		}
		if (pValue instanceof JSONArray)
		{
			return ((JSONArray) pValue).mArray;
		}
		return pValue;
	}

	static Object wrap(Object pValue)
	{
		if (pValue instanceof org.json.JSONObject)
		{
			return new JSONObject((org.json.JSONObject) pValue);
		}
		if (pValue instanceof org.json.JSONArray)
		{
			return new JSONArray((org.json.JSONArray) pValue);
		}
		return pValue;
	}
}
