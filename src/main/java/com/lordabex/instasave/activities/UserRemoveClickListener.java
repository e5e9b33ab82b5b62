/*
 * Dialog button handler that removes one user: it deletes the user's saved bookmark by username,
 * then asks the activity's list controller to drop the row at the stored position.
 */
package com.lordabex.instasave.activities;

import android.content.DialogInterface;

import com.lordabex.instasave.BookmarkManager;
import com.lordabex.instasave.User;

class UserRemoveClickListener implements DialogInterface.OnClickListener {
    final UsersListActivity activity;
    private final User user;
    /**
     * The position is fixed when the dialog is built, so it must still point at this user's row
     * when the click arrives.
     */
    private final int position;

    UserRemoveClickListener(UsersListActivity activity, User user, int position) {
        this.activity = activity;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookmarkManager manager = new BookmarkManager(activity);
        manager.removeBookmark(user.getUsername());
        activity.userListController.removeUser(position);
    }
}
