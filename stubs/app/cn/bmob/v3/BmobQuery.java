// Stand-in for the backend SDK's BmobQuery: equality filters, POSTed to /7/find for the class
// of the FindListener's type argument (its table named as BmobObject names it); each row of the
// answer's "results" becomes a T.
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.requestmanager.RequestManager;

import com.google.gson.JsonElement;

import common.ApiRequest;

import json.JsonConverter;

import response.ServerResponse;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BmobQuery<T>
{
	private final JSONObject where = new JSONObject();

	public BmobQuery<T> addWhereEqualTo(String key, Object value)
	{
		try
		{
			where.put(key, value);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}
		return this;
	}

	@SuppressWarnings("unchecked")
	public void findObjects(Context context, final FindListener<T> listener)
	{
		final Class<T> rowClass = (Class<T>) ((ParameterizedType) listener.getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];
		JSONObject body = new JSONObject();
		try
		{
			// Only the collected equality filters go in the body, with no limit, skip or sort
			// order, unlike the real BmobQuery, which also offers range filters, setLimit and
			// order.
			body.put("data", new JSONObject().put("where", where));
			body.put("c", BmobObject.tableName(rowClass));
		}
		catch (JSONException e)
		{
			throw new IllegalStateException(e);
		}
		RequestManager.getInstance(context).prepare(new ApiRequest(context, 1, "https://open.bmob.cn/7/find",
				RequestManager.getHeaders(context), body)).execute(new XListener()
		{
			@Override
			public void onSuccess(ServerResponse response)
			{
				List<T> rows = new ArrayList<T>();
				for (JsonElement row : response.getData().getAsJsonArray("results"))
				{
					rows.add(JsonConverter.fromJson(row.toString(), rowClass));
				}
				listener.onSuccess(rows);
			}

			@Override
			public void onFailure(String message)
			{
				listener.onError(message);
			}
		});
	}
}
