/*
 * Holds the SDK-wide preference store and offers two entry points. initialize creates the static
 * SpUtil and saves the app key under "appkey". getServerTime asks ApiManager for the server
 * timestamp and reports it as a long.
 */
package cn.bmob.v3;

import android.content.Context;
import android.text.TextUtils;

import prefs.SpUtil;

import cn.bmob.v3.listener.GetServerTimeListener;
import cn.bmob.v3.listener.XListener;

import tool.ErrorReporter;

import json.JsonNode;

import manager.ApiManager;

public class Bmob {

    /**
     * Stays null until initialize runs, and each initialize call replaces it with a new instance.
     */
    public static SpUtil spUtil;

    /**
     * 初始化SDK
     *
     * @param context
     * @param appkey
     */
    public static void initialize(Context context, String appkey) {
        spUtil = new SpUtil(context);
        // An empty or null key is only reported, so any appkey stored by an earlier call stays in
        // place.
        if (TextUtils.isEmpty(appkey)) {
            ErrorReporter.report("appkey is null");
        } else {
            spUtil.putValue("appkey", appkey);
        }
    }

    /**
     * 获取服务器时间
     *
     * @param context
     * @param listener
     */
    public static void getServerTime(Context context, final GetServerTimeListener listener) {
        ApiManager manager = new ApiManager();
        manager.requestServerTime(context, new XListener() {
            @Override
            public void onSuccess(JsonNode response) {
                // ApiManager has already extracted the "S" field, so the node read as a long here
                // is that field.
                listener.onSuccess(response.asLong());
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }
}
