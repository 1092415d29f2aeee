/*
 * Models a role record of the "_Role" class, made of a name and two relation sets for child roles
 * and member users, and creates it on the server. insertObject serializes the whole object to JSON
 * and runs it through the inherited disposePointerType. It then wraps the result with the class
 * name and posts it to the create endpoint. On success it copies the returned objectId and
 * createdAt into this instance before notifying the listener.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.listener.InsertListener;
import cn.bmob.v3.listener.XListener;
import cn.bmob.v3.requestmanager.RequestManager;

import json.JsonConverter;

import common.ApiRequest;

import response.ServerResponse;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BmobRole extends BmobObject {
    private String name;
    /**
     * Both relations start empty and have no setter, so callers fill them through the getters
     * before calling insertObject.
     */
    private BmobRelation roles = new BmobRelation();
    private BmobRelation users = new BmobRelation();
    /**
     * Sent as the "c" field in insertObject to name the server-side class the record is created
     * in.
     */
    public static String className = "_Role";

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BmobRelation getRoles() {
        return this.roles;
    }

    public BmobRelation getUsers() {
        return this.users;
    }

    public BmobRole(String name) {
        setName(name);
    }

    @Override
    public void insertObject(final Context context, final InsertListener listener) {
        JSONObject postJsonObject = new JSONObject();
        try {
            postJsonObject.put("data", disposePointerType(new JSONObject(JsonConverter.toJson(this))));
            postJsonObject.put("c", className);
        } catch (JSONException e) {
            // The exception is only printed, so the request still goes out with whichever fields
            // were put before the failure.
            e.printStackTrace();
        }
        Map<String, String> headerMap = RequestManager.getHeaders(context);
        RequestManager.getInstance(context).prepare(new ApiRequest(context, 1, "https://open.bmob.cn/7/create", headerMap, postJsonObject)).execute(new XListener() {
            @Override
            public final void onSuccess(ServerResponse response) {
                // Writing back the server-assigned id and timestamp here lets later calls on this
                // same instance address the created record.
                BmobRole.this.setObjectId(response.getData().get("objectId").getAsString());
                BmobRole.this.setCreatedAt(response.getData().get("createdAt").getAsString());
                listener.onSuccess();
            }

            @Override
            public final void onFailure(String error) {
                listener.onFailure(error);
            }
        });
    }
}
