/*
 * Turns the token's account JSON into a profile, delivered by a post to the main looper.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook sign-in service's profile request: answers, on the main thread, with
 * the token's account as {"id", "name", "email", "picture": {"data": {"url"}}}.
 */
public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * Parameters are ignored here, unlike the Facebook SDK, where they (such as fields) shape the
     * request.
     */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject account = new JSONObject(token.account);
                    JSONObject me = new JSONObject();
                    me.put("id", account.optString("id"));
                    me.put("name", account.optString("name"));
                    me.put("email", account.optString("email"));
                    if (account.has("picture")) {
                        me.put("picture", new JSONObject().put("data", new JSONObject().put("url", account.getString("picture"))));
                    }
                    callback.onCompleted(me, new GraphResponse());
                } catch (JSONException e) {
                    throw new FacebookException(e.getMessage());
                }
            }
        });
    }
}
