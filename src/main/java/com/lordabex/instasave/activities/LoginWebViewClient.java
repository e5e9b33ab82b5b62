/*
 * WebView client for Login that checks each navigation for the token redirect, hands the token to
 * InstagramAuth and stops the WebView from loading that URL.
 */
package com.lordabex.instasave.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lordabex.instasave.InstagramAuth;

/**
 * Catches the redirect to InstagramAuth.instagramUrl that carries the access token, and closes the
 * loading dialog once a page has loaded.
 */
class LoginWebViewClient extends WebViewClient {

    final Login login;

    LoginWebViewClient(Login login) {
        this.login = login;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(InstagramAuth.instagramUrl) && url.contains("#access_token=")) {
            // Everything after the marker is taken as the token, e.g. a redirect ending in
            // "#access_token=abc" gives "abc"; returning true keeps the WebView off that URL.
            String token = url.substring(url.indexOf("#access_token=") + "#access_token=".length());
            InstagramAuth.getInstance(login).onTokenReceived(login, token);
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs for every finished page, so loadingDialog must exist before the first page loads.
        login.loadingDialog.dismiss();
    }
}
