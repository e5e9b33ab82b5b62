/*
 * Turns one entry of a user-list API response into a User built from its picture URL, id and
 * username.
 */
package com.lordabex.instasave.loaders;

import android.content.Context;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.User;

import org.json.JSONArray;
import org.json.JSONException;

public class UserLoader extends ItemFetchTask {

    public UserLoader(Context context, LoadListener listener) {
        super(context, listener);
    }

    @Override
    protected Item parseItem(JSONArray jsonArray, int i) {
        String id = null;
        String username = null;
        String url = null;
        try {
            // Read in this order, so a missing "id" leaves id and username null while the picture
            // URL is kept; the User is still returned.
            url = jsonArray.getJSONObject(i).getString("profile_picture");
            id = jsonArray.getJSONObject(i).getString("id");
            username = jsonArray.getJSONObject(i).getString("username");
        } catch (JSONException e) {
            Analytics.logException(context, e);
            e.printStackTrace();
        }

        return new User(username, id, url);
    }
}
