// Stand-in for the backend SDK's FindListener: the rows found, as T (BmobQuery reads T from the
// anonymous subclass).
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T>
{
	public abstract void onSuccess(List<T> list);

	public abstract void onError(String msg);
}
