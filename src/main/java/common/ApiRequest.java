/*
 * Carries one HTTP request description: method, URL, headers and JSON body. On construction it
 * stamps the body with client metadata: caller type, the launch activity class name, a UUID from
 * RequestManager and an SDK version string. It also provides a string-to-bytes helper that checks
 * the charset.
 */
package common;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {
    /**
     * 请求类型
     */
    public int method;
    /**
     * 请求地址
     */
    public String url;
    /**
     * 头信息
     */
    public Map<String, String> headers;
    /**
     * 请求参数
     */
    public JSONObject params;

    public ApiRequest() {

    }

    /**
     * 构造函数，请求类型固定为1
     *
     * @param method 未使用
     * @param url    请求地址
     * @param head   请求头信息
     * @param arg    请求参数
     */
    public ApiRequest(Context context, int method, String url, Map<String, String> head,
                 JSONObject arg) {
        // The method argument is ignored, so every request built here gets method 1.
        this.method = 1;
        this.url = url;
        this.headers = head;
        // The body is the caller's own object, so the client fields below are written into it in
        // place.
        this.params = arg;

        try {
            JSONObject client = new JSONObject();
            client.put("caller", "Android");
            JSONObject ex = new JSONObject();
            // The class name comes from the component of the app's launch intent.
            ex.put("package", context.getPackageManager()
                    .getLaunchIntentForPackage(context.getPackageName())
                    .getComponent().getClassName());
            ex.put("uuid", cn.bmob.v3.requestmanager.RequestManager.getUuid(context));
            client.put("ex", ex);
            this.params.put("client", client);
            this.params.put("v", "v3.0.8Beta");
        } catch (JSONException e) {
            // Only JSONException is caught here, so other exceptions from the lookups above leave
            // the constructor.
            e.printStackTrace();
        }

    }

    public static byte[] toBytes(final String s, String charsetName) {
        try {
            // Null input gives null instead of throwing, and an unknown charset name becomes an
            // IllegalStateException.
            return s == null ? null : s.getBytes(charsetName);
        } catch (final UnsupportedEncodingException e) {
            throw new IllegalStateException(charsetName + ": " + e);
        }
    }
}
