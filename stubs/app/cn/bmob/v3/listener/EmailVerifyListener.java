// Stand-in for the backend SDK's EmailVerifyListener: success or a failure message.
package cn.bmob.v3.listener;

public abstract class EmailVerifyListener
{
	public abstract void onSuccess();

	public abstract void onFailure(String msg);
}
