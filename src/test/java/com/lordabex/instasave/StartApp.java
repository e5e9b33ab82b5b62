/*
 * Starts the local API server on a free port, points InstagramAuth at it and creates the launcher
 * activity in Robolectric. If that activity started another, the second one is built from the
 * recorded intent too. Each screen is printed by class name, followed by its visible non-empty
 * texts found by walking the view tree depth first.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import com.lordabex.instasave.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the API replacement on 127.0.0.1 and the launcher activity opened in
 * Robolectric, printing each screen that opens and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(0);
        // Set before the activity is built, so its requests reach this server.
        InstagramAuth.apiUrl = server.url();
        System.out.println("API replacement at " + server.url());
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        print(activity);
        // Only the first activity started is followed; anything that one starts is not printed.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            // Robolectric only records the intent, so the next activity is built by hand from the
            // intent's component class and the same intent.
            print(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
        }
        server.stop();
    }

    private static void print(Activity activity) {
        System.out.println("Screen opened: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finished)" : ""));
        printTexts(activity.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // isShown is false for a view hidden itself or through a hidden parent, so such texts are
        // skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
