/*
 * Dialog button listener holding the Login activity it was made for; any click, whatever the
 * button index, forwards to Login.openLoginHelp.
 */
package com.lordabex.instasave.activities;

import android.content.DialogInterface;

/**
 * "It did not help" button of the login help dialog; it opens the LoginHelp screen.
 */
class LoginHelpFailedListener implements DialogInterface.OnClickListener {

    final Login login;

    LoginHelpFailedListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        login.openLoginHelp();
    }
}
