/*
 * Clickable span holding its Login activity; a tap on the spanned text calls showLoginHelpDialog,
 * whatever view holds it.
 */
package com.lordabex.instasave.activities;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "cannot login" link on the login screen; it opens the login help dialog.
 */
class LoginHelpLinkSpan extends ClickableSpan {

    final Login login;

    LoginHelpLinkSpan(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View widget) {
        login.showLoginHelpDialog();
    }
}
