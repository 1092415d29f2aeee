/*
 * Models an account of the "_User" class and wraps the account endpoints: sign-up, login, update,
 * email verification and password reset. Each network method builds a body of the form {"data":
 * ..., "c": "_User"}, sends it with the headers from RequestManager, and on success copies
 * server-assigned fields into this instance before calling the listener. Only login writes to
 * SpUtil: it stores the session token and the full response JSON there, which getCurrentUser reads
 * back and logOut removes. updateObject sends objectId and sessionToken, so one of them is
 * normally filled by an earlier signUp or login on the same instance.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.listener.EmailVerifyListener;
import cn.bmob.v3.listener.InsertListener;
import cn.bmob.v3.listener.ResetPasswordListener;
import cn.bmob.v3.listener.UpdateListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.requestmanager.RequestManager;

import json.JsonConverter;

import common.ApiRequest;

import response.ServerResponse;

import manager.ApiManager;

import prefs.SpUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BmobUser extends BmobObject {
    private String email;
    private Boolean emailVerified;
    private String password;
    private String sessionToken;
    private String username;

    public String getUsername() {
        return this.username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Boolean getEmailVerified() {
        return this.emailVerified;
    }

    public void setEmailVerified(Boolean emailVerified) {
        this.emailVerified = emailVerified;
    }

    public String getSessionToken() {
        return this.sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * Sends every serialized field of this object, password included, and skips the
     * disposePointerType step that BmobRole uses.
     */
    public void signUp(final Context context, final InsertListener listener) {
        JSONObject postJsonObject = new JSONObject();
        try {
            postJsonObject.put("data", new JSONObject(JsonConverter.toJson(this)));
            postJsonObject.put("c", "_User");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> headerMap = RequestManager.getHeaders(context);
        RequestManager.getInstance(context).prepare(new ApiRequest(context, 1, "https://open.bmob.cn/7/signup", headerMap, postJsonObject)).execute(new XListener() {
            @Override
            public final void onSuccess(ServerResponse response) {
                BmobUser.this.setObjectId(response.getData().get("objectId").getAsString());
                BmobUser.this.setCreatedAt(response.getData().get("createdAt").getAsString());
                // Unlike login, nothing is written to SpUtil here, so this token stays in
                // memory only.
                BmobUser.this.setSessionToken(response.getData().get("sessionToken").getAsString());
                listener.onSuccess();
            }

            @Override
            public final void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Only username and password go into the request body, so both must be set first; any other
     * field on this object is ignored by the server call.
     */
    public void login(final Context context, final InsertListener listener) {
        JSONObject postJsonObject = new JSONObject();
        try {
            JSONObject paramJsonObject = new JSONObject();
            paramJsonObject.put("username", getUsername());
            paramJsonObject.put("password", getPassword());
            postJsonObject.put("data", paramJsonObject);
            postJsonObject.put("c", "_User");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> headerMap = RequestManager.getHeaders(context);
        RequestManager.getInstance(context).prepare(new ApiRequest(context, 1, "https://open.bmob.cn/7/login", headerMap, postJsonObject)).execute(new XListener() {
            @Override
            public final void onSuccess(ServerResponse response) {
                BmobUser.this.setObjectId(response.getData().get("objectId").getAsString());
                BmobUser.this.setCreatedAt(response.getData().get("createdAt").getAsString());
                BmobUser.this.setUpdatedAt(response.getData().get("updatedAt").getAsString());
                BmobUser.this.setSessionToken(response.getData().get("sessionToken").getAsString());
                // The flag is copied only when the response contains it, so otherwise a previously
                // set value on this instance is left unchanged.
                if (response.getData().has("emailVerified")) {
                    BmobUser.this.setEmailVerified(response.getData().get("emailVerified").getAsBoolean());
                }
                // Persist the session so getCurrentUser can restore it later
                new SpUtil(context).putValue("sessionToken", response.getData().get("sessionToken").getAsString());
                // The whole response object is stored, not this instance's fields. A subclass
                // passed to getCurrentUser can therefore pick up extra fields the server returned.
                new SpUtil(context).putValue("user", response.getData().toString());
                listener.onSuccess();
            }

            @Override
            public final void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    @Override
    public void updateObject(final Context context, final UpdateListener listener) {
        JSONObject postJsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject(JsonConverter.toJson(this));
            // Server-managed fields are not sent back
            data.remove("objectId");
            data.remove("sessionToken");
            data.remove("createdAt");
            data.remove("updatedAt");
            postJsonObject.put("data", data);
            postJsonObject.put("c", "_User");
            // The record id goes at the top level of the body, beside "c", to select which user is
            // updated. org.json drops the key if getObjectId returns null.
            postJsonObject.put("objectId", getObjectId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, String> headerMap = RequestManager.getHeaders(context);
        // The token comes from this instance, as set by signUp or login, not from the value saved
        // in SpUtil.
        headerMap.put("X-Bmob-Session-Token", getSessionToken());
        RequestManager.getInstance(context).prepare(new ApiRequest(context, 1, "https://open.bmob.cn/7/update", headerMap, postJsonObject)).execute(new XListener() {
            @Override
            public final void onSuccess(ServerResponse response) {
                // Only updatedAt is refreshed, because the other local fields already match what
                // was just sent.
                BmobUser.this.setUpdatedAt(response.getData().get("updatedAt").getAsString());
                listener.onSuccess();
            }

            @Override
            public final void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }

    /**
     * Static, so no user instance or login is needed; each call builds a fresh ApiManager.
     */
    public static void requestEmailVerify(Context context, String email, EmailVerifyListener listener) {
        new ApiManager().requestEmailVerify(context, email, listener);
    }

    /**
     * Like requestEmailVerify, this delegates to a new ApiManager per call and needs only the
     * email address.
     */
    public static void resetPassword(Context context, String email, ResetPasswordListener listener) {
        new ApiManager().resetPassword(context, email, listener);
    }

    /**
     * Rebuilds the user from the JSON that login saved under "user", falling back to an empty
     * string when nothing is stored, for example after logOut.
     */
    public static <T> T getCurrentUser(Context context, Class<T> user_class) {
        return JsonConverter.fromJson(new SpUtil(context).getValue("user", ""), user_class);
    }

    public static BmobUser getCurrentUser(Context context) {
        return getCurrentUser(context, BmobUser.class);
    }

    /**
     * Removes both keys written by login. BmobUser objects already in memory keep their own
     * sessionToken.
     */
    public static void logOut(Context context) {
        new SpUtil(context).remove("user");
        new SpUtil(context).remove("sessionToken");
    }
}
