// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, not served) openapi.models.User, written from this app's calls.
package com.sina.weibo.sdk.openapi.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Weibo user from the users/show answer.
 */
public class User {

    public String id;
    public String screen_name;
    public String profile_image_url;

    /** The user in a JSON answer, or null when it is not JSON. */
    public static User parse(String jsonString) {
        try {
            JSONObject json = new JSONObject(jsonString);
            User user = new User();
            user.id = json.optString("id", "");
            user.screen_name = json.optString("screen_name", "");
            user.profile_image_url = json.optString("profile_image_url", "");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }
}
