/*
 * Builds and sends the SDK's account, time and push requests. Each method fills the static params
 * object, wraps it in an ApiRequest with RequestManager headers and a fixed URL, and executes the
 * command returned by RequestManager. The XListener callback is then translated into the caller's
 * listener. Because params, api and requestCommand are static, every ApiManager instance shares
 * them, and each call overwrites them. The callbacks use the listener captured at call time, not
 * these fields.
 */
package manager;

import common.ApiRequest;

import android.content.Context;
import android.util.Log;

import cn.bmob.v3.listener.EmailVerifyListener;
import cn.bmob.v3.listener.PushListener;
import cn.bmob.v3.listener.ResetPasswordListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.requestmanager.RequestManager;

import json.JsonNode;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiManager {
    
    /**
     * Holds the last request built by any instance and is reassigned on every call.
     */
    private static ApiRequest api;
    private static RequestManager requestCommand;
    /**
     * A new object is created at the start of each method, and ApiRequest then adds its client
     * fields to it.
     */
    private static JSONObject params;
    
    public ApiManager() {
    }

    public final void requestEmailVerify(Context context, final String email, final EmailVerifyListener listener) {
        try {
            params = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("email", email);
            params.put("data", data);
            // Only the verification request names the "_User" table in "c"; the reset request
            // sends "data" alone.
            params.put("c", "_User");

        } catch (JSONException e1) {
            // On failure the request is still sent with whatever fields were set.
            e1.printStackTrace();
        }
        api = new ApiRequest(context, 1, "https://open.bmob.cn/7/email_verify",
                RequestManager.getHeaders(context), params);
        requestCommand = RequestManager.getInstance(context)
                .request(api);
        requestCommand.execute(new XListener() {
            @Override
            public void onSuccess(JsonNode response) {
                // Success carries no payload, so the response body is discarded.
                listener.onSuccess();
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    public final void resetPassword(Context context, final String email, final ResetPasswordListener listener) {

        try {
            params = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("email", email);
            params.put("data", data);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        api = new ApiRequest(context, 1, "https://open.bmob.cn/7/reset",
                RequestManager.getHeaders(context), params);
        requestCommand = RequestManager.getInstance(context)
                .request(api);
        requestCommand.execute(new XListener() {
            @Override
            public void onSuccess(JsonNode response) {
                listener.onSuccess();
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    public final void requestServerTime(Context context, final XListener listener) {
        // The body starts empty, and ApiRequest still adds the client and version fields.
        params = new JSONObject();
        api = new ApiRequest(context, 1, "https://open.bmob.cn/7/timestamp",
                RequestManager.getHeaders(context),
                params);
        requestCommand = RequestManager.getInstance(context)
                .request(api);
        requestCommand.execute(new XListener() {
            @Override
            public void onSuccess(JsonNode response) {
                // Only the "S" member of the response object is passed on, and Bmob.getServerTime
                // reads it as a long.
                listener.onSuccess(response.asObject().get("S"));
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }

    /**发送push消息
     * @param context
     * @param message
     * @param where
     * @param listener
     */
    public final void pushMessage(Context context, String message, JSONObject where, PushListener listener) {
        try {
            params = new JSONObject();
            JSONObject tempJson = new JSONObject();
            // For message "hi" and a where query, the body becomes
            // {"data":{"data":{"alert":"hi"},"where":where}}, plus the client and "v" fields.
            tempJson.put("alert", message);
            JSONObject dataJson = new JSONObject();
            dataJson.put("data", tempJson);
            // Without a where query, the push body carries no filter.
            if (where != null) {
                dataJson.put("where", where);
            }
            params.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        api = new ApiRequest(context, 1,
                "https://open.bmob.cn/7/push", RequestManager.getHeaders(context),
                params);

        requestCommand = RequestManager.getInstance(context)
                .request(api);
        requestCommand.execute(new XListener() {
            @Override
            public void onSuccess(JsonNode response) {
                // Unlike the other methods, the listener is optional here, and a null listener
                // drops success silently.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onFailure(String message) {
                if (listener != null) {
                    listener.onFailure(message);
                } else {
                    // Failures with no listener are logged under the tag BmobPush so they still
                    // leave a trace.
                    Log.e("BmobPush", "Push Message Error: " + message);
                }
            }
        });
    }
}
