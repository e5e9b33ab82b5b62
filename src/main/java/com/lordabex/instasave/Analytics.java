/*
 * Gives the app static analytics calls. Activity start, activity stop and events are passed to
 * com.google.a.a.a.p with the given context, and logException ignores its arguments.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.Context;

public class Analytics {

    public static void trackActivityStart(Context context, Activity activity) {

        com.google.a.a.a.p.a(context).a(activity);
    }

    public static void trackEvent(Context context, String category, String action, String label, Long value) {

        // Category, action, label and value are passed to au.a in that order. Every caller shown
        // passes null as the value.
        com.google.a.a.a.p.a(context).a(com.google.a.a.a.au.a(category, action, label, value).a());
    }

    public static void trackActivityStop(Context context, Activity activity) {

        com.google.a.a.a.p.a(context).b(activity);
    }

    // exceptions are not reported
    public static void logException(Context context, Exception ex) {

    }
}
