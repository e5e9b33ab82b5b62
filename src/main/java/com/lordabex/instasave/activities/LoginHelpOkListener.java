/*
 * Gives the dialog an OK button with an empty handler; AlertDialog's own button handling dismisses
 * the dialog.
 */
package com.lordabex.instasave.activities;

import android.content.DialogInterface;

/**
 * OK button of the login help dialog; closing the dialog is all that happens.
 */
class LoginHelpOkListener implements DialogInterface.OnClickListener {

    final Login login;

    LoginHelpOkListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
