// Stand-in for the Umeng game analytics SDK: it sends nothing anywhere and only logs what the game reports.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent
{
	private static final String TAG = "UMGameAgent";

	public static void onEvent(Context pContext, String pEventId)
	{
		Log.d(TAG, "event " + pEventId);
	}

	public static void onEvent(Context pContext, String pEventId, String pLabel)
	{
		Log.d(TAG, "event " + pEventId + " " + pLabel);
	}

	public static void use(String pItem, int pNumber, double pPrice)
	{
		Log.d(TAG, "use " + pItem + " x" + pNumber + " price " + pPrice);
	}

	public static void pay(double pMoney, double pCoin, int pSource)
	{
		Log.d(TAG, "pay " + pMoney + " item " + pCoin + " source " + pSource);
	}

	public static void startLevel(String pLevel)
	{
		Log.d(TAG, "startLevel " + pLevel);
	}

	public static void finishLevel(String pLevel)
	{
		Log.d(TAG, "finishLevel " + pLevel);
	}

	public static void failLevel(String pLevel)
	{
		Log.d(TAG, "failLevel " + pLevel);
	}
}
