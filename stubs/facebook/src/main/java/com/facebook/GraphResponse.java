// Part of a small stand-in for the Facebook SDK written for this project (not the real SDK).
package com.facebook;

import org.json.JSONObject;

public final class GraphResponse {
    private final JSONObject jsonObject;

    public GraphResponse(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    /**
     * The stand-in answers from local settings, so there is never an error.
     */
    public FacebookRequestError getError() {
        return null;
    }
}
