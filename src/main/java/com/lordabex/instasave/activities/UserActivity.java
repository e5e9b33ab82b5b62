/*
 * Reuses MainActivity's screen for another user: loadContent points the grid at that user's recent
 * media, setupToolbar adds the profile bar, and the empty registerInstance keeps this activity out
 * of MainActivity's instance slot. The starting intent must carry the extras, since they are read
 * without a check.
 */
package com.lordabex.instasave.activities;

import android.widget.LinearLayout;

import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.R;
import com.lordabex.instasave.menu.ProfileLayouts;

/**
 * One user's page, opened by NavigationActions.openUserPage with the extras "userid", "username"
 * and "profile_picture".
 */
public class UserActivity extends MainActivity {

    @Override
    protected void loadContent(){
        String accessToken = InstagramAuth.getInstance(this).getAccessToken();
        // Without a saved token no request is made.
        if (accessToken!=null){
            // e.g. userid 42 gives apiUrl + "/v1/users/42/media/recent?access_token=" followed by
            // the token.
            String url = InstagramAuth.apiUrl + "/v1/users/"+getIntent().getExtras().getString("userid")+"/media/recent?access_token="+accessToken;
            grid.loadUrl(url);
        }
    }

    // MainActivity.getInstance() stays the main screen
    @Override
    protected void registerInstance() {
    }

    @Override
    protected void setupToolbar(){
        // the main bar marks the toolbar ready, then the profile bar replaces it
        super.setupToolbar();
        ProfileLayouts.populateProfileBar(UserActivity.this,grid,
                getIntent().getExtras().getString("userid"),
                getIntent().getExtras().getString("username"),
                (LinearLayout)findViewById(R.id.llTB_top_left),
                (LinearLayout)findViewById(R.id.llTB_top_right),
                (LinearLayout)findViewById(R.id.llTB_bottom));
    }
}
