// Stand-in for the com.json API that RankingDialog uses: a JSON object kept in an org.json one.
package com.json;

public class JSONObject
{
	final org.json.JSONObject mObject;

	public JSONObject()
	{
		mObject = new org.json.JSONObject();
	}

	/** Throws for any text that is not a JSON object, "null" included. */
	public JSONObject(String pJson)
	{
		try
		{
			mObject = new org.json.JSONObject(pJson);
		}
		catch (org.json.JSONException e)
		{
			throw new JSONException(e);
		}
	}

	JSONObject(org.json.JSONObject pObject)
	{
		mObject = pObject;
	}

	public JSONArray getJSONArray(String pName)
	{
		try
		{
			return new JSONArray(mObject.getJSONArray(pName));
		}
		catch (org.json.JSONException e)
		{
			throw new JSONException(e);
		}
	}

	public String getString(String pName)
	{
		try
		{
			return mObject.getString(pName);
		}
		catch (org.json.JSONException e)
		{
			throw new JSONException(e);
		}
	}

	public int getInt(String pName)
	{
		try
		{
			return mObject.getInt(pName);
		}
		catch (org.json.JSONException e)
		{
			throw new JSONException(e);
		}
	}

	public JSONObject put(String pName, Object pValue)
	{
		try
		{
			mObject.put(pName, JSONArray.unwrap(pValue));
			return this;
		}
		catch (org.json.JSONException e)
		{
			throw new JSONException(e);
		}
	}
}
