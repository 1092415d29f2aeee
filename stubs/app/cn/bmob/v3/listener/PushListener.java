// Stand-in for the backend SDK's PushListener: success or a failure message.
package cn.bmob.v3.listener;

public abstract class PushListener
{
	public abstract void onSuccess();

	public abstract void onFailure(String msg);
}
