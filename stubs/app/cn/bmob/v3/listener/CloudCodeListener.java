// Stand-in for the backend SDK's CloudCodeListener: the cloud function's answer (a JsonNode).
package cn.bmob.v3.listener;

public abstract class CloudCodeListener
{
	public abstract void onSuccess(Object result);

	public abstract void onFailure(String msg);
}
