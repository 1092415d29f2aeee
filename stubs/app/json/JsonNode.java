// Stand-in for the backend SDK's JsonNode: the "data" of an answer, handing on to Gson.
package json;

import com.google.gson.JsonElement;

public class JsonNode
{
	private final JsonElement mValue;

	public JsonNode(JsonElement pValue)
	{
		mValue = pValue;
	}

	public JsonNode asObject()
	{
		mValue.getAsJsonObject();
		return this;
	}

	public JsonNode get(String pName)
	{
		return new JsonNode(mValue.getAsJsonObject().get(pName));
	}

	public long asLong()
	{
		return mValue.getAsLong();
	}

	@Override
	public String toString()
	{
		return String.valueOf(mValue);
	}
}
