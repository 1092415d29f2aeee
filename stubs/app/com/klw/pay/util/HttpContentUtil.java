// Stand-in for the klw payment SDK's HTTP helper. It makes no network call (the game's URL names a
// fixed payment server): every request is answered with an error and empty content.
package com.klw.pay.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class HttpContentUtil
{
	public static final int ERROR_NO_NETWORK = -1;

	public interface IOnHttpContentListener
	{
		void onGetHttpContent(Object pUserData, String pContent, int pErrorCode);
	}

	/** The listener hears the error on the main thread, as after a request on another thread. */
	public static void getHttpContentForThread(String pUrl, final Object pUserData, final IOnHttpContentListener pListener)
	{
		Log.d("HttpContentUtil", "not sent: " + pUrl);
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				pListener.onGetHttpContent(pUserData, "", ERROR_NO_NETWORK);
			}
		});
	}
}
