// Stand-in for the Umeng user-feedback SDK: there is no feedback service here, so it opens no
// screen and only logs what the game asks of it.
package com.umeng.fb;

import android.content.Context;
import android.util.Log;

public class FeedbackAgent
{
	private static final String TAG = "FeedbackAgent";

	public FeedbackAgent(Context pContext)
	{
		Log.d(TAG, "created");
	}

	public void sync()
	{
		Log.d(TAG, "sync");
	}

	public void openFeedbackPush()
	{
		Log.d(TAG, "openFeedbackPush");
	}

	public void startFeedbackActivity()
	{
		Log.d(TAG, "startFeedbackActivity");
	}
}
