/*
 * Reuses MainActivity's grid for media the signed-in user liked. The request URL is built from the
 * API base and the stored access token, and the latest instance is kept in its own static field.
 */
package com.lordabex.instasave.activities;

import com.lordabex.instasave.InstagramAuth;

public class LikedStuffActivity extends MainActivity {
    private static LikedStuffActivity likedInstance;

    public static LikedStuffActivity getLikedInstance(){
        return likedInstance;
    }

    @Override
    protected void loadContent(){
        String accessToken = InstagramAuth.getInstance(this).getAccessToken();
        // Without a stored access token, nothing is loaded.
        if (accessToken!=null){
            String url = InstagramAuth.apiUrl + "/v1/users/self/media/liked?access_token="+accessToken;
            grid.loadUrl(url);
        }
    }

    @Override
    protected void registerInstance() {
        likedInstance = this;
    }
}
