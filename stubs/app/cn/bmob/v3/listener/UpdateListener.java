// Stand-in for the backend SDK's UpdateListener: success or a failure message.
package cn.bmob.v3.listener;

public abstract class UpdateListener
{
	public abstract void onSuccess();

	public abstract void onFailure(String msg);
}
