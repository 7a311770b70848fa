package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's Graph API request. There is no Graph server here, so every
 * request completes with an empty result: no friends, and an empty profile.
 */
public class GraphRequest {

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final Bundle parameters = new Bundle();
    private final GraphJSONArrayCallback arrayCallback;
    private final GraphJSONObjectCallback objectCallback;

    private GraphRequest(GraphJSONArrayCallback arrayCallback, GraphJSONObjectCallback objectCallback) {
        this.arrayCallback = arrayCallback;
        this.objectCallback = objectCallback;
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return new GraphRequest(callback, null);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(null, callback);
    }

    /** The request's own parameters: changes made to the bundle go with the request. */
    public Bundle getParameters() {
        return parameters;
    }

    /** Runs the request on the calling thread; the callback has run when this returns. */
    public GraphResponse executeAndWait() {
        // No network call is made here: the callback gets an empty array or object, where the SDK
        // fetches them from the Graph API.
        GraphResponse response = new GraphResponse();
        if (arrayCallback != null) {
            arrayCallback.onCompleted(new JSONArray(), response);
        } else if (objectCallback != null) {
            objectCallback.onCompleted(new JSONObject(), response);
        }
        return response;
    }

    /** Runs the request later; the callback runs on the main thread. */
    public void executeAsync() {
        // The SDK's executeAsync runs the request off the main thread and returns a
        // GraphRequestAsyncTask.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                executeAndWait();
            }
        });
    }
}
