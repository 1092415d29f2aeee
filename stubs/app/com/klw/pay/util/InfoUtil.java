// Stand-in for the klw payment SDK's install and device info: answers from what Android knows of
// this install and device. Telephony values are "" where the device has none or refuses them.
package com.klw.pay.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.function.Function;

public class InfoUtil
{
	/** Manifest meta-data that names the distribution channel. */
	public static final String CHANNEL_KEY = "UMENG_CHANNEL";
	public static final String DEFAULT_CHANNEL = "default";

	public static String getAppId(Context pContext)
	{
		return pContext.getPackageName();
	}

	public static String getChannel(Context pContext)
	{
		try
		{
			ApplicationInfo info = pContext.getPackageManager().getApplicationInfo(pContext.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null)
			{
				return String.valueOf(info.metaData.get(CHANNEL_KEY));
			}
		}
		catch (PackageManager.NameNotFoundException e)
		{
		}
		return DEFAULT_CHANNEL;
	}

	public static String getVersionName(Context pContext)
	{
		try
		{
			return pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return "";
		}
	}

	public static int getPhoneType(Context pContext)
	{
		TelephonyManager tm = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? TelephonyManager.PHONE_TYPE_NONE : tm.getPhoneType();
	}

	public static String getIMEI(Context pContext)
	{
		return telephony(pContext, TelephonyManager::getDeviceId);
	}

	public static String getIMSI(Context pContext)
	{
		return telephony(pContext, TelephonyManager::getSubscriberId);
	}

	public static String getPhoneNumber(Context pContext)
	{
		return telephony(pContext, TelephonyManager::getLine1Number);
	}

	/** Android has no public query for the SMS centre. */
	public static String getSmsCenter(Context pContext)
	{
		return "";
	}

	private static String telephony(Context pContext, Function<TelephonyManager, String> pQuery)
	{
		TelephonyManager tm = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null)
		{
			return "";
		}
		try
		{
			String value = pQuery.apply(tm);
			return value == null ? "" : value;
		}
		catch (SecurityException | UnsupportedOperationException e)
		{
			return "";
		}
	}
}
