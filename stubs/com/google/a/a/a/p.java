// Stand-in for the analytics tracker that Analytics.java calls under this name (no analytics
// library here): accepts and drops every hit.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public class p {
    private static final p tracker = new p();

    public static p a(Context context) {
        return tracker;
    }

    // activity start
    public void a(Activity activity) {
    }

    // activity stop
    public void b(Activity activity) {
    }

    // send a hit
    public void a(Map<String, String> hit) {
    }
}
