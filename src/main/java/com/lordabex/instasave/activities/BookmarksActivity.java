/*
 * Shows the saved bookmarks as a user list. loadUsers builds the list controller in mode 1 and
 * fills it from BookmarkManager. onResume reads the bookmarks again so the list follows changes
 * made on other screens.
 */
package com.lordabex.instasave.activities;

import com.lordabex.instasave.BookmarkManager;
import com.lordabex.instasave.controllers.UserListController;

import java.util.List;

public class BookmarksActivity extends UsersListActivity {
    @Override
    protected void loadUsers(){
        userListController = new UserListController(this,this,1);
        List items = new BookmarkManager(this).getBookmarks();
        // A null or empty bookmark list shows the no-bookmarks state instead of an empty list.
        if (items!=null && items.size()!=0){
            userListController.appendUsers(items);
        }
        else{
            userListController.showNoBookmarks();
        }
    }

    @Override
    protected void setupEmptyState() {

    }

    @Override
    public void onResume(){
        super.onResume();
        // bookmarks may have changed while another screen was open
        List items = new BookmarkManager(this).getBookmarks();
        if (items!=null && items.size()!=0){
            userListController.replaceUsers(items);
        }
        else{
            userListController.showNoBookmarks();
        }
    }
}
