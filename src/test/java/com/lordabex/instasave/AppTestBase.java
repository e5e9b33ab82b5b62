/*
 * Base class for the app's Robolectric tests: startApp resets state before each test, and the
 * helpers drive screens the way a user would, by text, icon or dialog. A test starts an activity,
 * acts with click, pick, toolbar, press or longPress, and waits on waitFor for network results,
 * because the API server answers on its own threads while the main looper advances only when
 * idled. The dialog helpers always use the dialog shown last, so they belong right after the
 * action that opens it.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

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

    /**
     * Static, so one server on a system-chosen free port (port 0) serves every test in the JVM.
     */
    protected static ApiServer server;
    protected Application app;
    protected File saveFolder;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        // Every URL the app builds from apiUrl now reaches the test server.
        InstagramAuth.apiUrl = server.url();
        app = RuntimeEnvironment.getApplication();
        ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
        // Singletons outlive a test within one JVM, so each is nulled to be rebuilt from the fresh
        // preferences; a renamed field makes every test fail in setup.
        clear(InstagramAuth.class, "instance");
        clear(AdFreePrefs.class, "instance");
        clear(MainActivity.class, "instance");
        clear(FeedActivity.class, "feedInstance");
        clear(LikedStuffActivity.class, "likedInstance");
        clear(VolleyManager.class, "instance");
        BillingHelper.reset();
        saveFolder = new File(app.getFilesDir(), "saved");
        // Only the path is stored; the folder itself is not created here.
        prefs().edit().putString("save_folder", saveFolder.getPath()).commit();
    }

    private static void clear(Class<?> type, String field) throws Exception {
        // Static fields only: the target is ignored for a static field, and null empties it.
        field(type, field).set(null, null);
    }

    /** The field, made accessible. */
    protected static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on that exact class, not inherited ones.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** The app's settings. */
    protected SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Stores the session that the sign-in page gives this user, as InstagramAuth saves it.
     */
    protected void signIn(String username, String password) throws Exception {
        // Signs in through the server directly, skipping the login WebView.
        String token = server.signIn(username, password);
        JSONObject user = new JSONObject(ApiUtils.readStream(new URL(server.url() + "/v1/users/self/?access_token=" + token).openStream())).getJSONObject("data");
        // Committed before returning, so the next activity started already sees a signed-in user.
        app.getSharedPreferences("session", 0).edit().putString("access_token", token).putString("user", username)
                .putString("id", user.getString("id")).putString("avatar", user.getString("profile_picture")).commit();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup takes the activity through create, start, resume and becoming visible, so it is on
        // screen when returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Builds and shows the activity the intent names. */
    protected static Activity start(Intent intent) throws Exception {
        // The class comes from the component name, so the intent must name an explicit component.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Starts the activity that the given one started last, as Android would.
     */
    protected static Activity startNext(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("no activity started");
        }
        return start(intent);
    }

    /** Runs the main looper until nothing is due. */
    protected static void idle() {
        // Runs only tasks already due on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, while background work goes on.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A 15 second wall-clock limit; each round runs due tasks, checks the condition, then
        // sleeps 20 ms so other threads can progress.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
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
        // contentEquals compares characters, so styled text still matches; isShown also skips
        // views under a hidden parent.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first of two views showing the same text wins.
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
        // performClick calls the listener at once; idle then runs what it posted, such as showing
        // a dialog.
        view.performClick();
        idle();
    }

    /** The views of the dialog shown last. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks these rows in turn, each in the dialog shown last (a popup menu, a choice list). */
    protected static void pick(String... rows) {
        for (String row : rows) {
            // The dialog is looked up again for each row, so a row that opens a new dialog leads
            // the next pick into it.
            click(dialog(), row);
        }
    }

    /** The alert dialog shown last, for its title, message and view. */
    protected static ShadowAlertDialog alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Presses a button of the alert dialog shown last, e.g. DialogInterface.BUTTON_POSITIVE. */
    protected static void answer(int button) {
        // getButton gives null for a button the dialog lacks, so the dialog must have this one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    /**
     * Presses the toolbar's header button with this icon (R.drawable.refresh, save, search, other),
     * then picks these rows in the popup it opens; returns the activity.
     */
    protected static <T extends Activity> T toolbar(T a, int icon, String... rows) {
        // Each toolbar button is expected to be a clickable box whose first child is its icon.
        for (View v : a.findViewById(R.id.llTB_top_right).getTouchables()) {
            View i = v instanceof ViewGroup ? ((ViewGroup) v).getChildAt(0) : null;
            // Compares the resource id Robolectric recorded for the drawable, so the icon must
            // have been set from that resource.
            if (i instanceof ImageView && ((ImageView) i).getDrawable() != null && shadowOf(((ImageView) i).getDrawable()).getCreatedFromResId() == icon) {
                v.performClick();
                idle();
                pick(rows);
                return a;
            }
        }
        // Turns the id back into its resource name, e.g. "refresh", for the failure message.
        throw new AssertionError("no toolbar button " + a.getResources().getResourceEntryName(icon));
    }

    /** Presses the button around this label (side bar, file chooser), the box that holds the text; returns the activity. */
    protected static <T extends Activity> T press(T a, String label) {
        ((View) findText(a.getWindow().getDecorView(), label).getParent()).performClick();
        idle();
        return a;
    }

    /** The cell at this position as the grid or list asks its adapter for it. */
    protected static View cell(AdapterView<?> grid, int position) {
        // Builds a fresh view with no convertView, as the grid would, so it works for cells
        // scrolled off screen.
        return grid.getAdapter().getView(position, null, grid);
    }

    /** Long-presses the cell at this position, then picks these rows in the menu it opens. */
    protected static void longPress(AdapterView<?> grid, int position, String... rows) {
        // Calls the long-click listener directly with the position also as the id, bypassing the
        // grid's hit testing and the adapter's ids.
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(grid, position), position, position);
        pick(rows);
    }

    /** The text of the activity's message (tvMessage) if it is shown, else "". */
    protected static String message(Activity a) {
        TextView t = a.findViewById(R.id.tvMessage);
        // isShown also counts a hidden parent, so a message inside a hidden panel reads as "".
        return t.isShown() ? t.getText().toString() : "";
    }

    /** Presses and lets go of the back key. */
    protected static void back(Activity a) {
        // The activity acts on the release of a back press it saw go down, so both events are
        // needed.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
