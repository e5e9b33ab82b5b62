/*
 * Turns one entry of a media API response into a MediaObject that carries its owner as a User, for
 * ItemFetchTask to collect into its list.
 */
package com.lordabex.instasave.loaders;

import android.content.Context;

import com.lordabex.instasave.ApiUtils;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.MediaObject;
import com.lordabex.instasave.User;

import org.json.JSONArray;
import org.json.JSONException;

public class MediaLoader extends ItemFetchTask {

    public MediaLoader(Context context, LoadListener listener) {
        super(context, listener);
    }

    @Override
    protected Item parseItem(JSONArray jsonArray, int i) {
        boolean isVideo = false;
        // thumbnailUrl and imageUrl come from getImageUrl with quality 0 and 1. downloadUrl starts
        // out as imageUrl.
        String thumbnailUrl = ApiUtils.getImageUrl(context, jsonArray, i, 0)
                .toString();
        String imageUrl = ApiUtils.getImageUrl(context, jsonArray, i, 1)
                .toString();
        String downloadUrl = imageUrl;

        // Any of these not read before a JSONException stays null; the item is still built from
        // whatever was read.
        String id = null;
        String ownerId = null;
        String userName = null;
        String userPhoto = null;
        String linkTo = null;

        try {
            id = jsonArray.getJSONObject(i).getString("id");
            // Fields are read in order. A missing "user" object therefore leaves the owner id,
            // name, photo, link and type unread, so the type never reaches the video check. The
            // item then keeps the image URL as its download URL, with isVideo false.
            ownerId = jsonArray.getJSONObject(i).getJSONObject("user")
                    .getString("id");
            userName = jsonArray.getJSONObject(i).getJSONObject("user")
                    .getString("username");
            userPhoto = jsonArray.getJSONObject(i).getJSONObject("user")
                    .getString("profile_picture");
            linkTo = jsonArray.getJSONObject(i).getString("link");
            String type = jsonArray.getJSONObject(i).getString("type");
            // Only videos replace downloadUrl, with the video URL. Images keep the image URL.
            if (type.equals("video")) {
                downloadUrl = ApiUtils.getVideoUrl(context, jsonArray, i, 1).toString();
                isVideo = true;
            }

        } catch (JSONException e) {
            Analytics.logException(context, e);
            e.printStackTrace();
        }

        // ownerId is passed both as the item's owner and as the User's id.
        Item item = new MediaObject(thumbnailUrl, imageUrl, downloadUrl,
                ownerId, id, linkTo, new User(userName, ownerId,
                userPhoto));
        item.setVideo(isVideo);
        return item;
    }

}
