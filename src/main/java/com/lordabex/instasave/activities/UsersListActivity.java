/*
 * Base of the user-list screens: onCreate applies the app settings, sets the users_list layout,
 * then calls loadUsers and setupEmptyState in that order, so loadUsers must create
 * userListController before anything reads it. onProgress, the remove-icon callback, opens a
 * confirmation whose OK button hands the user and position to UserRemoveClickListener.
 */
package com.lordabex.instasave.activities;

import android.app.AlertDialog;
import android.os.Bundle;

import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.ProgressListener;
import com.lordabex.instasave.R;
import com.lordabex.instasave.User;
import com.lordabex.instasave.controllers.UserListController;

/**
 * Screen with one user list. Subclasses create userListController in loadUsers. As the
 * ProgressListener of RemovableAdapter it receives the position of a tapped remove icon.
 */
public abstract class UsersListActivity extends BaseActivity implements ProgressListener {
    protected UserListController userListController;

    protected abstract void loadUsers();

    protected abstract void setupEmptyState();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.applySettings(this);
        setContentView(R.layout.users_list);
        // The layout must be set first so subclasses can find their views, and the empty state is
        // set up only after the users are loaded.
        loadUsers();
        setupEmptyState();
    }

    /**
     * Asks before removing the bookmark at this position.
     */
    @Override
    public void onProgress(int position) {
        // Looks the user up by the adapter position the remove icon reported, so the position must
        // still match the list.
        User user = userListController.getUser(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(user.getUsername());
        builder.setTitle(getString(R.string.delete));
        builder.setIcon(R.drawable.mb_remove);
        builder.setPositiveButton(getString(R.string.ok), new UserRemoveClickListener(this, user, position));
        builder.setNegativeButton(getString(R.string.cancel), new DialogDismissListener(this));
        builder.create();
        builder.show();
    }
}
