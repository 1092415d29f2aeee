// Stand-in for the backend SDK's ServerResponse: the "data" object of an answer, as Gson's JsonObject.
package response;

import com.google.gson.JsonObject;

public class ServerResponse
{
	private final JsonObject mData;

	public ServerResponse(JsonObject pData)
	{
		mData = pData;
	}

	public JsonObject getData()
	{
		return mData;
	}
}
