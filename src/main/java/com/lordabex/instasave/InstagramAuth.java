/*
 * Singleton that runs the Instagram login and keeps the session. It builds a token-type authorize
 * URL from the client id resource and opens Login with it. onTokenReceived then shows a dialog and
 * starts UserInfoTask for "self", whose result arrives at onUserInfoLoaded. That method stores the
 * user, writes the "session" preferences and starts MainActivity. getAccessToken restores a saved
 * session on demand, and logout clears everything and reopens the login page.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lordabex.instasave.activities.Login;
import com.lordabex.instasave.activities.MainActivity;
import com.lordabex.instasave.userinfo.UserInfoCallback;
import com.lordabex.instasave.userinfo.UserInfoTask;

public class InstagramAuth implements UserInfoCallback {

    public static String instagramUrl = "http://instagram.com";
    /**
     * Can be replaced through the "instagram.api" system property; otherwise the public API host
     * is used.
     */
    public static String apiUrl = System.getProperty("instagram.api", "https://api.instagram.com");

    private String accessToken;
    private String userName;
    private String userId;
    private String avatarUrl;
    private String clientId;
    private String authUrl;

    private LoadingDialog loadingDialog;
    private Activity activity;
    private Context context;
    private static InstagramAuth instance = null;

    private InstagramAuth(Context c) {

        this.context = c;
        buildAuthUrl();
    }

    public static InstagramAuth getInstance(Context c) {

        if (instance == null) {
            instance = new InstagramAuth(c);
        }

        // The context is swapped on every call, but authUrl keeps whatever the first context
        // produced.
        instance.context = c;
        return instance;
    }

    private void buildAuthUrl() {

        clientId = context.getString(R.string.instagram_id);

        authUrl = apiUrl + "/oauth/authorize/?client_id=" + clientId + "&redirect_uri=" + instagramUrl
                + "&response_type=token";
    }

    private void saveSession() {

        SharedPreferences prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("access_token", accessToken);
        editor.putString("user", userName);
        editor.putString("id", userId);
        editor.putString("avatar", avatarUrl);
        editor.commit();
    }

    /**
     * Besides returning the token, this refills userName, userId and avatarUrl. The token is null
     * if no session was saved.
     */
    private String loadSession() {

        SharedPreferences prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        userName = prefs.getString("user", null);
        userId = prefs.getString("id", null);
        avatarUrl = prefs.getString("avatar", null);
        return prefs.getString("access_token", null);
    }

    private void clearSession() {

        SharedPreferences prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove("access_token");
        editor.remove("user");
        editor.remove("id");
        editor.remove("avatar");
        editor.commit();
    }

    private void openLoginPage() {

        Intent intent = new Intent(context, Login.class);
        intent.putExtra("url", authUrl);
        context.startActivity(intent);
    }

    public void login() {

        Analytics.trackEvent(context, "ui_action", "Auth", "login", null);
        openLoginPage();
    }

    public void onTokenReceived(Activity activity, String newAccessToken) {

        accessToken = newAccessToken;

        this.activity = activity;
        this.loadingDialog = new LoadingDialog(activity, activity.getString(R.string.loading));
        this.loadingDialog.show();
        // Runs asynchronously and reports back through onUserInfoLoaded on this instance.
        new UserInfoTask(activity, this).execute(new String[]{"self"});
    }

    @Override
    public void onUserInfoLoaded(UserData user) {

        // Needs onTokenReceived to have run first, since that is where loadingDialog is created.
        // The dialog is dismissed on every outcome.
        loadingDialog.dismiss();

        // With an id present, profilePictureUrl must also be set, because it is dereferenced just
        // below.
        if (user != null && activity != null && user.id != null) {
            userId = user.id;
            userName = user.username;

            // Token and name are already set here, so setAvatarUrl saves the session once before
            // the explicit save below.
            setAvatarUrl(user.profilePictureUrl.toString());
            Analytics.trackEvent(context, "ui_action", "Auth", "logged in", null);

            saveSession();

            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // Finishing the login activity keeps it off the back stack. Clearing the field stops
            // the singleton from holding it.
            activity.finish();

            activity = null;

        } else if (userName != null) {
            Analytics.trackEvent(context, "ui_action", "Auth", "onLoaded: user != null", null);
        }
    }

    public void setAvatarUrl(String avatar) {

        this.avatarUrl = avatar;

        // only persist while a session is active
        if (accessToken != null && userName != null) {
            saveSession();
        }
    }

    public void logout() {

        Analytics.trackEvent(context, "ui_action", "Auth", "logout", null);
        // Memory is cleared before the preferences, so a later getAccessToken finds no saved token
        // and returns null.
        accessToken = null;

        userName = null;
        userId = null;
        avatarUrl = null;

        clearSession();
        openLoginPage();
    }

    public String getClientId() {

        return clientId;
    }

    public String getAccessToken() {

        // While no token is held, each call rereads the preferences.
        if (accessToken == null) {
            accessToken = loadSession();
        }

        return accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserId() {

        return userId;
    }

    public String getAvatarUrl() {

        return avatarUrl;
    }


}
