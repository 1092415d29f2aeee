// Stand-in for the backend SDK's BmobObject: a row of the class named after the subclass
// (GamePlayer -> "GamePlayer") or by its static className (BmobRole -> "_Role"), its instance
// fields serialised by JsonConverter. insertObject POSTs /7/create and keeps the objectId and
// createdAt of the answer; updateObject POSTs /7/update with the fields for its objectId;
// increment adds to the field here, and the next updateObject sends it.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.InsertListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.requestmanager.RequestManager;

import common.ApiRequest;

import json.JsonConverter;

import response.ServerResponse;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class BmobObject
{
	private String objectId;
	private String createdAt;
	private String updatedAt;

	public String getObjectId()
	{
		return objectId;
	}

	public void setObjectId(String objectId)
	{
		this.objectId = objectId;
	}

	public void setCreatedAt(String createdAt)
	{
		this.createdAt = createdAt;
	}

	public void setUpdatedAt(String updatedAt)
	{
		this.updatedAt = updatedAt;
	}

	public void insertObject(Context context, final InsertListener listener)
	{
		post(context, "https://open.bmob.cn/7/create", false, new XListener()
		{
			@Override
			public void onSuccess(ServerResponse response)
			{
				setObjectId(response.getData().get("objectId").getAsString());
				setCreatedAt(response.getData().get("createdAt").getAsString());
				listener.onSuccess();
			}

			@Override
			public void onFailure(String message)
			{
				listener.onFailure(message);
			}
		});
	}

	public void updateObject(Context context, final UpdateListener listener)
	{
		post(context, "https://open.bmob.cn/7/update", true, new XListener()
		{
			@Override
			public void onSuccess(ServerResponse response)
			{
				setUpdatedAt(response.getData().get("updatedAt").getAsString());
				listener.onSuccess();
			}

			@Override
			public void onFailure(String message)
			{
				listener.onFailure(message);
			}
		});
	}

	private void post(Context context, String url, boolean withId, XListener listener)
	{
		JSONObject body = new JSONObject();
		try
		{
			JSONObject data = new JSONObject(JsonConverter.toJson(this));
			data.remove("objectId");
			data.remove("createdAt");
			data.remove("updatedAt");
			body.put("data", data);
			body.put("c", tableName(getClass()));
			if (withId)
			{
				body.put("objectId", objectId);
			}
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		RequestManager.getInstance(context).prepare(new ApiRequest(context, 1, url,
				RequestManager.getHeaders(context), body)).execute(listener);
	}

	/** The table of a class: its public static className where it declares one, else its simple name. */
	static String tableName(Class<?> rowClass)
	{
		try
		{
			return (String) rowClass.getField("className").get(null);
		}
		catch (ReflectiveOperationException e)
		{
			return rowClass.getSimpleName();
		}
	}

	/** Adds to a float field of this object (the callers' cost and failCost). */
	public void increment(String key, Number amount)
	{
		try
		{
			for (Class<?> c = getClass(); c != null; c = c.getSuperclass())
			{
				for (Field field : c.getDeclaredFields())
				{
					if (field.getName().equals(key))
					{
						field.setAccessible(true);
						field.setFloat(this, field.getFloat(this) + amount.floatValue());
						return;
					}
				}
			}
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
		throw new IllegalArgumentException("no field " + key);
	}

	/** Relation and pointer fields as sent: an empty BmobRelation stays an empty object. */
	protected JSONObject disposePointerType(JSONObject data) throws JSONException
	{
		return data;
	}
}
