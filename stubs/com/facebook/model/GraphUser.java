package com.facebook.model;

import org.json.JSONObject;

/**
 * Stand-in for a Facebook Graph user: the "id", "name" and "birthday" (MM/dd/yyyy or MM/dd) of one
 * Graph object. A missing key leaves its field null.
 */
public class GraphUser {
    /**
     * Public fields on a class here; the SDK's GraphUser is an interface with getters.
     */
    public String id;
    public String name;
    public String birthday;

    public GraphUser(JSONObject object) {
        id = object.optString("id", null);
        name = object.optString("name", null);
        birthday = object.optString("birthday", null);
    }
}
