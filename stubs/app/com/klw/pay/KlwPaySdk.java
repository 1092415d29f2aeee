// Stand-in for the klw SMS payment SDK. Billing is not available here: every payment is reported
// to the listener as failed and nothing is ever paid. Product info comes from this file's table.
package com.klw.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.klw.pay.vo.Vo_PropSmsInfo;

public class KlwPaySdk
{
	private static final String TAG = "KlwPaySdk";

	public static final int ERROR_UNAVAILABLE = -1;
	public static final String MESSAGE_UNAVAILABLE = "短信支付不可用";

	private static final String SERVICES_PHONE = "000-00000000";
	/** Colour row of the game's price tip (1..5): grey text, red price. */
	private static final int SMS_TAG = 3;
	/** Product id and price in yuan. */
	private static final String[][] PROPS = {
		{ "001", "6" }, { "002", "10" }, { "003", "6" }, { "004", "10" }, { "005", "10" },
		{ "513", "50" }, { "514", "100" }, { "515", "200" }, { "516", "500" } };

	public static void init(Activity pActivity)
	{
		Log.d(TAG, "init");
	}

	public static void activate()
	{
		Log.d(TAG, "activate");
	}

	public static void destroy()
	{
		Log.d(TAG, "destroy");
	}

	/** Null for an id the table does not have. */
	public static Vo_PropSmsInfo getVoPropSmsInfo(String pPropId)
	{
		for (String[] prop : PROPS)
		{
			if (prop[0].equals(pPropId))
			{
				return new Vo_PropSmsInfo(prop[1], SERVICES_PHONE, SMS_TAG);
			}
		}
		return null;
	}

	/** Always fails: the listener hears it on the main thread, as after a payment screen. */
	public static void pay(final String pPropId, final PaySdkManager.IOnPaySdkListener pListener)
	{
		Log.d(TAG, "pay " + pPropId + ": not available");
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				pListener.onPayFail(pPropId, ERROR_UNAVAILABLE, MESSAGE_UNAVAILABLE);
			}
		});
	}
}
