// Stand-in for the backend SDK's JsonConverter: objects to JSON text and back, handing on to Gson
// (instance fields, inherited ones included; null fields left out; "" reads as null).
package json;

import com.google.gson.Gson;

public class JsonConverter
{
	private static final Gson GSON = new Gson();

	public static String toJson(Object pObject)
	{
		return GSON.toJson(pObject);
	}

	public static <T> T fromJson(String pJson, Class<T> pClass)
	{
		return GSON.fromJson(pJson, pClass);
	}
}
