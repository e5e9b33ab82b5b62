/*
 * Shows users found by a search by handing the "searchurl" intent extra to the list controller,
 * which loads that URL.
 */
package com.lordabex.instasave.activities;

import com.lordabex.instasave.controllers.UserListController;

public class FoundUsersActivity extends UsersListActivity {

    @Override
    protected void loadUsers(){
        userListController = new UserListController(this,this,0);
        String searchUrl = getIntent().getExtras().getString("searchurl");
        userListController.loadUrl(searchUrl);

    }

    @Override
    protected void setupEmptyState() {

    }
}
