// Stand-in for the backend SDK's request callback: RequestManager answers request(...) with
// onSuccess(JsonNode) and prepare(...) with onSuccess(ServerResponse), on the main thread.
package cn.bmob.v3.listener;

import json.JsonNode;

import response.ServerResponse;

public abstract class XListener
{
	public void onSuccess(JsonNode response)
	{
	}

	public void onSuccess(ServerResponse response)
	{
	}

	public abstract void onFailure(String message);
}
