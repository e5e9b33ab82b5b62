/*
 * Reuses MainActivity's grid screen for the signed-in user's feed, and keeps the most recently
 * registered instance in its own static field.
 */
package com.lordabex.instasave.activities;

import com.lordabex.instasave.InstagramAuth;

public class FeedActivity extends MainActivity {
    private static FeedActivity feedInstance;

    public static FeedActivity getFeedInstance(){
        return feedInstance;
    }

    @Override
    protected void loadContent(){
        String accessToken = InstagramAuth.getInstance(this).getAccessToken();
        // Without a stored access token, nothing is loaded and the grid stays empty.
        if (accessToken!=null){
            String url = InstagramAuth.apiUrl + "/v1/users/self/feed?access_token="+accessToken;
            grid.loadUrl(url);
        }
    }

    @Override
    protected void registerInstance() {
        feedInstance = this;
    }
}
