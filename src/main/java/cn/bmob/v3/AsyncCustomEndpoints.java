/*
 * Sends a named cloud function call to a fixed endpoint URL. The function name and any caller
 * parameters are merged into one JSON body, and the headers come from RequestManager with an extra
 * "a" entry added. The request runs through RequestManager, and its success or failure callback is
 * handed unchanged to the CloudCodeListener. The shorter overload simply passes null parameters.
 */
package cn.bmob.v3;

import common.ApiRequest;

import android.content.Context;

import cn.bmob.v3.listener.CloudCodeListener;
import cn.bmob.v3.listener.XListener;

import tool.Decoder;

import json.JsonNode;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AsyncCustomEndpoints {

    /**
     * 调用Endpoint
     * @param context
     * @param functionName
     * @param listener
     */
    public void callEndpoint(Context context, String functionName, CloudCodeListener listener) {
        // With null parameters the body carries only the function name under "_e", plus the fields
        // ApiRequest adds itself.
        callEndpoint(context, functionName, null, listener);
    }

    /**
     * 调用Endpoint
     * @param context
     * @param functionName
     * @param objectParams 参数
     * @param listener
     */
    public void callEndpoint(final Context context, String functionName, JSONObject objectParams, final CloudCodeListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("_e", functionName);
            if (objectParams != null) {
                // Caller keys are copied after "_e", so a caller key named "_e" overwrites the
                // function name.
                Iterator iter = objectParams.keys();
                while (iter.hasNext()) {
                    String key = iter.next().toString();
                    params.put(key, objectParams.get(key));
                }
            }
        } catch (JSONException e) {
            // On a JSON error the request is still sent with whatever fields were put before the
            // failure.
            e.printStackTrace();
        }
        Map<String, String> JHeaders = cn.bmob.v3.requestmanager.RequestManager.getHeaders(context);
        // The header value is the byte result of Decoder.decode on RequestManager's encoded value,
        // turned into a String with the platform default charset.
        JHeaders.put("a", new String(Decoder.decode(cn.bmob.v3.requestmanager.RequestManager.getEncodedValue(context))));
        ApiRequest api = new ApiRequest(context, 1,
                "https://cloud.codenow.cn/1/endpoint", JHeaders, params);
        cn.bmob.v3.requestmanager.RequestManager.getInstance(context)
                .request(api).execute(new XListener() {
            @Override
            public void onSuccess(JsonNode response) {
                // The listener receives the raw response node with no unwrapping.
                listener.onSuccess(response);
            }

            @Override
            public void onFailure(String message) {
                listener.onFailure(message);
            }
        });
    }
}
