package com.lordabex.instasave;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import com.lordabex.instasave.activities.FeedActivity;
import com.lordabex.instasave.activities.LikedStuffActivity;
import com.lordabex.instasave.activities.MainActivity;
import com.lordabex.instasave.billing.AdFreePrefs;
import com.lordabex.instasave.billing.BillingHelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the API replacement on 127.0.0.1. Each test starts with no
 * session, the app's singletons cleared and an empty save folder, on a small phone in touch mode:
 * two rows fill a media grid, so its footer stays off screen until scrolled to (out of touch mode
 * the grid keeps a selection and scrolls to the footer after a page loads).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h320dp-port")
public abstract class AppTestBase {

    protected static ApiServer server;
    protected Application app;
    protected File saveFolder;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        InstagramAuth.apiUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        clear(InstagramAuth.class, "instance");
        clear(AdFreePrefs.class, "instance");
        clear(MainActivity.class, "instance");
        clear(FeedActivity.class, "feedInstance");
        clear(LikedStuffActivity.class, "likedInstance");
        clear(VolleyManager.class, "instance");
        BillingHelper.reset();
        saveFolder = new File(app.getFilesDir(), "saved");
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("save_folder", saveFolder.getPath()).commit();
    }

    private static void clear(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Stores the session that the sign-in page gives this user, as InstagramAuth saves it.
     */
    protected void signIn(String username, String password) throws Exception {
        String token = server.signIn(username, password);
        JSONObject user = new JSONObject(ApiUtils.readStream(new URL(server.url() + "/v1/users/self/?access_token=" + token).openStream())).getJSONObject("data");
        app.getSharedPreferences("session", 0).edit().putString("access_token", token).putString("user", username)
                .putString("id", user.getString("id")).putString("avatar", user.getString("profile_picture")).commit();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Starts the activity that the given one started last, as Android would.
     */
    protected static Activity startNext(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, while background work goes on.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The shown view under root whose text is the given one, or null.
     */
    protected static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            fail("no view shows " + text);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
