// Stand-in for the backend SDK's ResetPasswordListener: success or a failure message.
package cn.bmob.v3.listener;

public abstract class ResetPasswordListener
{
	public abstract void onSuccess();

	public abstract void onFailure(String msg);
}
