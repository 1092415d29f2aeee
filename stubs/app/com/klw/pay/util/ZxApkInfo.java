// Stand-in for the klw payment SDK's channel set-up: there is no SDK channel to set here.
package com.klw.pay.util;

import android.content.Context;
import android.util.Log;

public class ZxApkInfo
{
	public static void initZxChannelToKlwSdkChannel(Context pContext)
	{
		Log.d("ZxApkInfo", "init");
	}
}
