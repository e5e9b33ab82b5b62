/*
 * Holds app-wide settings in static fields that other classes read through getters. applySettings
 * loads them from the default SharedPreferences, and picture scale is handed on to GalleryAdapter.
 * Language goes first so the resource configuration already carries the chosen locale when
 * loadSaveFolder reads app_name for the default folder name.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import com.lordabex.instasave.activities.PrefActivity;
import com.lordabex.instasave.adapter.GalleryAdapter;

import java.io.File;
import java.util.Locale;

public class AppSettings {

    public static int pictureScale = 14;
    public static boolean enabled = true;

    /**
     * Resolved once, when the class loads, and reused for every default save folder.
     */
    private final static String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * Stays -1 until a stored value other than "-1" is seen. After that, a later "-1" does not
     * reset it.
     */
    private static int language = -1;
    private static boolean enableAds = true;
    private static boolean enableDownloads = true;
    private static boolean statusBarShown = true;
    private static int theme = 0;
    private static String saveFolder = "";

    public static int getLanguage() {

        return language;
    }

    public static void openSettings(Activity activity) {

        Intent settings = new Intent(activity, PrefActivity.class);
        activity.startActivity(settings);
    }

    public static void applySettings(Context context) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        applyLanguage(context, prefs);
        loadSaveFolder(context, prefs);
        applyStatusBar(context, prefs);
        applyTheme(context, prefs);
        applyPictureScale(prefs);
    }

    private static void applyLanguage(Context context, SharedPreferences prefs) {
        // Stored as a string, with "-1" meaning no explicit choice.
        String lang = prefs.getString("lang", "-1");

        if (!lang.equals("-1")) {
            // Integer.valueOf throws NumberFormatException if the stored value is not numeric.
            language = Integer.valueOf(lang);

            Locale locale;

            // "1" selects Spanish and "2" selects Russian. Any other value, such as "0", falls
            // through to English.
            if (lang.equals("1")) {
                locale = new Locale("es");

            } else if (lang.equals("2")) {
                locale = new Locale("ru");

            } else {
                locale = new Locale("en");
            }

            // Both the JVM default and the resource configuration are updated, so later getString
            // calls on this context return the chosen language.
            Locale.setDefault(locale);
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);
        }
    }

    private static void applyPictureScale(SharedPreferences prefs) {

        // For example, a stored "2" becomes scale mode 2 on GalleryAdapter.
        int scaleMode = Integer.valueOf(prefs.getString("picture_scale", "0"));
        GalleryAdapter.setScaleMode(scaleMode);
    }

    public static void setSaveFolder(String aSaveFolder) {

        saveFolder = aSaveFolder;
    }

    private static void applyStatusBar(Context context, SharedPreferences prefs) {
        // Defaults to true when the preference was never written.
        statusBarShown = prefs.getBoolean("show_status_bar", true);

        if (statusBarShown) {
            Analytics.trackEvent(context, "config", "StatusBar", "show", null);

        } else {
            Analytics.trackEvent(context, "config", "StatusBar", "don't show", null);
        }
    }

    public static boolean isStatusBarShown() {

        return statusBarShown;
    }

    public static String getSaveFolder() {

        return saveFolder;
    }

    private static void loadSaveFolder(Context context, SharedPreferences prefs) {

        String saveFolder = prefs.getString("save_folder", "");

        // An empty value is replaced with "<external storage>/<app_name> For Instagram" and
        // committed, so later runs read the stored path back.
        if (saveFolder.equals("")) {
            saveFolder = externalStorageDir + File.separator + context.getString(R.string.app_name) + " For Instagram";

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("save_folder", saveFolder);
            editor.commit();
        }

        setSaveFolder(saveFolder);
    }

    public static int getTheme() {

        return theme;
    }

    private static void applyTheme(Context context, SharedPreferences prefs) {

        // "0" is reported as dark, and every other value as light.
        theme = Integer.valueOf(prefs.getString("theme", "0"));
        if (theme == 0) {
            Analytics.trackEvent(context, "config", "Theme", "dark", null);

        } else {
            Analytics.trackEvent(context, "config", "Theme", "light", null);
        }
    }

}
