// Part of a small stand-in for the Facebook SDK written for this project (not the real SDK).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only the "me" request: it answers the local user (LocalUser) with the requested fields it
 * knows (id, name, first_name, last_name, email); others are left out, as Facebook leaves out
 * fields a user has not shared.
 */
public final class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public Bundle getParameters() {
        return parameters;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main looper, as the SDK calls back on the UI thread.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = me();
            callback.onCompleted(me, new GraphResponse(me));
        });
    }

    private JSONObject me() {
        String name = LocalUser.name();
        int space = name.indexOf(' ');
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            me.put("id", accessToken.getUserId());
            for (String field : fields.split(",")) {
                switch (field.trim()) {
                    case "name": me.put("name", name); break;
                    case "first_name": me.put("first_name", space < 0 ? name : name.substring(0, space)); break;
                    case "last_name": if (space >= 0) me.put("last_name", name.substring(space + 1)); break;
                    case "email": me.put("email", LocalUser.email()); break;
                    default: break;
                }
            }
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return me;
    }
}
