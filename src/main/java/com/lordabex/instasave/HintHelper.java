/*
 * Shows a hint dialog the first time a given marker is seen. A boolean preference stored under the
 * marker name prevents it from showing again.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class HintHelper {

    public static void showHintOnce(Activity activity, String marker) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        boolean isShowed = prefs.getBoolean(marker, false);

        if (!isShowed) {
            SharedPreferences.Editor editor = prefs.edit();
            Analytics.trackEvent(activity, "ui_action", "hint", marker, null);
            String hintText = "";

            // Only this marker has hint text. Any other marker shows a dialog with an empty
            // message but is still recorded as shown.
            if (marker.equals("CONTEXT_MENU_HINT_SHOWED")) {
                hintText = activity.getString(R.string.CONTEXT_MENU_HINT_SHOWED);
            }
            new AlertHelper(activity).show(activity.getString(R.string.hint), hintText, android.R.drawable.ic_dialog_info);
            editor.putBoolean(marker, true);
            editor.commit();
        }
    }

}
