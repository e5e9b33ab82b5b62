/*
 * Hosts the sign-in web page. onCreate reads the page address from the "url" intent extra, then
 * sets up the ad banner, the toolbar and a CustomWebView driven by LoginWebViewClient. It then
 * clears all cookies. A clickable part of the title text opens LoginHelp, and showLoginHelpDialog
 * offers help as a dialog whose buttons are handled by LoginHelpOkListener and
 * LoginHelpFailedListener. Once the toolbar has been built, every resume rebuilds it and reapplies
 * the light or dark theme.
 */
package com.lordabex.instasave.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lordabex.instasave.AdHelper;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.CustomWebView;
import com.lordabex.instasave.ImageUtils;
import com.lordabex.instasave.LoadingDialog;
import com.lordabex.instasave.R;
import com.lordabex.instasave.RatingPrompt;
import com.lordabex.instasave.actions.NavigationActions;
import com.lordabex.instasave.billing.BillingHelper;
import com.lordabex.instasave.menu.ProfileLayouts;

public class Login extends BaseActivity {
    /**
     * Not private, so classes in this package can reach the dialog that initWebView shows.
     */
    LoadingDialog loadingDialog;
    int loadState = 0;
    private CustomWebView webView;
    private String url;
    private TextView titleView;
    /**
     * Set by setupToolbar. While it is false, onResume skips applyTheme, which uses the title view
     * found in onCreate.
     */
    boolean toolbarShown = false;

    private void setupToolbar(){
        ProfileLayouts.populateSelfBar(Login.this, null,(LinearLayout)findViewById(R.id.llTB_top_left),
                (LinearLayout)findViewById(R.id.llTB_top_right),(LinearLayout)findViewById(R.id.llTB_bottom));
        toolbarShown = true;
    }

    /**
     * Theme 1 gives black text on a white title, and any other value gives white on black. The
     * toolbar is built again on each call.
     */
    private void applyTheme(){
        NavigationActions.enterFullscreen(Login.this);
        setupToolbar();

        if (AppSettings.getTheme()==1){
            titleView.setTextColor(Color.BLACK);
            titleView.setBackgroundColor(Color.WHITE);
        }else{
            titleView.setTextColor(Color.WHITE);
            titleView.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Resets loadState to 0 for each new load and shows the loading dialog before the page request
     * starts.
     */
    private void initWebView(){
        loadState = 0;
        loadingDialog = new LoadingDialog(Login.this,getString(R.string.loading));
        loadingDialog.show();

        webView = (CustomWebView)findViewById(R.id.wvLogin);
        webView.setVerticalScrollBarEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);

        webView.setWebViewClient(new LoginWebViewClient(this));
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Stops the web view from storing the password typed into the login form.
        settings.setSavePassword(false);

        webView.loadUrl(url);
    }

    final void onReady(){

    }

    /**
     * A failure to start LoginHelp is logged to Analytics instead of being thrown.
     */
    final void openLoginHelp(){
        try {
            Intent intent = new Intent(this, LoginHelp.class);
            this.startActivity(intent);
        }
        catch (Exception e){
            Analytics.logException(this,e);
        }
    }

    /**
     * Any failure while building or showing the dialog is reported to Analytics instead of ending
     * the screen.
     */
    final void showLoginHelpDialog(){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setView(getLayoutInflater().inflate(R.layout.login_help, null));
            builder.setTitle(getString(R.string.login_help_title));
            builder.setNeutralButton("OK", new LoginHelpOkListener(this));
            builder.setNegativeButton(getString(R.string.it_did_not_help), new LoginHelpFailedListener(this));
            builder.create();
            builder.show();
        }catch (Exception e){
            Analytics.logException(Login.this,e);
        }
    }

    /**
     * Reads the same key that MainActivity passes to HintHelper.showHintOnce. The result is false
     * when the key was never stored.
     */
    final boolean isContextMenuHintShown(){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        return prefs.getBoolean("CONTEXT_MENU_HINT_SHOWED",false);
    }

    protected void setupAds(){
        adsView = AdHelper.showBanner(Login.this,(LinearLayout)findViewById(R.id.llAds),"YOUR_ADMOB_AD_UNIT_ID");
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackActivityStart(this,this);
    }

    protected void setupHelpLink(TextView tv){
        // Example: with "Log in" and "Help" the text is "Log in ( Help )". indexOf finds "(" at 7
        // and ")" at 14.
        String s = getString(R.string.please_login)+" ( "+getString(R.string.cannot_login)+" )";
        int start = s.indexOf("(");
        int end = s.indexOf(")");

        // the part in brackets becomes a clickable link
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(s, TextView.BufferType.SPANNABLE);
        // The cast works because the text was just set with BufferType.SPANNABLE.
        Spannable mySpannable = (Spannable) tv.getText();
        ClickableSpan myClickableSpan = new LoginHelpLinkSpan(this);
        // The span end is exclusive, so end+1 makes the clickable range 7 to 15 cover both
        // brackets in the example.
        mySpannable.setSpan(myClickableSpan, start, end+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSettings.applySettings(this);
        NavigationActions.enterFullscreen(this);

        setContentView(R.layout.login);

        titleView = (TextView)findViewById(R.id.tvTitle);

        setupHelpLink(titleView);


        // The launching intent must carry extras with a "url" entry, because getExtras() is used
        // without a null check.
        url = getIntent().getExtras().getString("url");
        setupAds();
        setupToolbar();
        initWebView();
        // Being offline only produces a warning toast, and the page load set up above is still
        // attempted.
        if (!ImageUtils.isNetworkAvailable(this)){
            Toast.makeText(Login.this,getString(R.string.cant_connect),Toast.LENGTH_LONG).show();
        }

        // start the login without any previous session cookies
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        // Before Lollipop the older removeAllCookie call is used. From Lollipop on,
        // removeAllCookies runs with no completion callback.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeAllCookie();

        }
        else{
            cookieManager.removeAllCookies(null);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Analytics.trackActivityStop(this,this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // BillingHelper.reset() is called every time this screen is destroyed.
        BillingHelper.reset();
    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        // Back is consumed here: it only lets RatingPrompt decide about a rating and never runs
        // the superclass back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            RatingPrompt.maybeShowRating(this,true,false);
        }
        else{
            result = super.onKeyDown(keyCode, event);
        }
        return result;

    }

    @Override
    public void onResume() {
        super.onResume();
        // setupToolbar in onCreate sets the flag, so every resume, including the first, reapplies
        // the theme.
        if (toolbarShown){
            applyTheme();
        }
    }



}
