// Stand-in for the backend SDK's InsertListener: success or a failure message.
package cn.bmob.v3.listener;

public abstract class InsertListener
{
	public abstract void onSuccess();

	public abstract void onFailure(String msg);
}
