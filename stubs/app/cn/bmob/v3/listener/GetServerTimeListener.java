// Stand-in for the backend SDK's GetServerTimeListener: the server time in Unix seconds.
package cn.bmob.v3.listener;

public abstract class GetServerTimeListener
{
	public abstract void onSuccess(long time);

	public abstract void onFailure(String msg);
}
