/*
 * Shows the platform's login help page in a WebView with JavaScript on, handled by
 * LoginHelpWebViewClient, with a banner ad and a loading dialog. The back key is routed by
 * comparing helpUrl with the help start page. Fullscreen is reapplied on every resume.
 */
package com.lordabex.instasave.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lordabex.instasave.AdHelper;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.ImageUtils;
import com.lordabex.instasave.LoadingDialog;
import com.lordabex.instasave.R;
import com.lordabex.instasave.actions.NavigationActions;

public class LoginHelp extends BaseActivity  {
    private WebView webView;
    /**
     * Not private, so classes in this package can reach the dialog shown while the page loads.
     */
    LoadingDialog loadingDialog;
    /**
     * Page loaded on create. onKeyDown compares this field against the same start address.
     */
    String helpUrl = "https://help.instagram.com/374546259294234";
    private void applyTheme() {
        NavigationActions.enterFullscreen(this);
    }

    /**
     * The loading dialog is shown before the client is attached and the load starts.
     */
    private void initWebView(){
        loadingDialog = new LoadingDialog(LoginHelp.this,getString(R.string.loading));
        loadingDialog.show();
        webView = (WebView)findViewById(R.id.wvPage);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setWebViewClient(new LoginHelpWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.loadUrl(helpUrl);
    }

    protected void setupAds(){
        adsView = AdHelper.showBanner(LoginHelp.this,(LinearLayout)findViewById(R.id.llAds),"YOUR_ADMOB_LOGIN_HELP_AD_UNIT_ID");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.applySettings(this);
        NavigationActions.enterFullscreen(this);
        setContentView(R.layout.login_help_page);
        setupAds();
        initWebView();
        // Being offline only produces a warning toast, and the page load is still attempted.
        if (!ImageUtils.isNetworkAvailable(this)){
            Toast.makeText(LoginHelp.this,getString(R.string.cant_connect),Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // back leaves the screen only from the start page, otherwise returns to it
            if (helpUrl.startsWith("https://help.instagram.com/374546259294234")){
                result = super.onKeyDown(keyCode, event);
            }
            else{
                webView.loadUrl("https://help.instagram.com/374546259294234");
                result = true;
            }
        }
        else{
            // Keys other than back keep their default handling.
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Fullscreen is requested again every time the screen returns to the front.
        applyTheme();
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackActivityStart(this,this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Analytics.trackActivityStop(this,this);
    }

}
