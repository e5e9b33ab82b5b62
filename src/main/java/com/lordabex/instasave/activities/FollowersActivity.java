/*
 * Lists followers: those of the user whose "user_id" came in the launching intent, or the
 * signed-in user's own followers when that extra is absent.
 */
package com.lordabex.instasave.activities;

import com.lordabex.instasave.controllers.UserListController;

public class FollowersActivity extends UsersListActivity {

    @Override
    protected void loadUsers(){
        userListController = new UserListController(this,this,0);
        // Each step guards against a missing intent or extras bundle before reading the id.
        if (getIntent()!=null && getIntent().getExtras()!=null && getIntent().getExtras().containsKey("user_id")){
            String userId = getIntent().getExtras().getString("user_id");
            userListController.loadFollowedBy(userId);
        }
        else{ //my followers
            userListController.loadOwnFollowedBy();
        }
    }

    @Override
    protected void setupEmptyState() {

    }
}
