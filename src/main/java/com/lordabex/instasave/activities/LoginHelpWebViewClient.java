/*
 * WebView client for LoginHelp that writes into its loadingDialog and helpUrl fields when a page
 * finishes, so loadingDialog must be set before the first page loads.
 */
package com.lordabex.instasave.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Closes the loading dialog once a page has loaded and keeps helpUrl at that page, which
 * LoginHelp.onKeyDown checks.
 */
class LoginHelpWebViewClient extends WebViewClient {

    final LoginHelp loginHelp;

    LoginHelpWebViewClient(LoginHelp loginHelp) {
        this.loginHelp = loginHelp;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        loginHelp.loadingDialog.dismiss();
        loginHelp.helpUrl = url;
    }
}
