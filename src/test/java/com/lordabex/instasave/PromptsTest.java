/*
 * Tests the prompts around the main screen. These are the rating dialog shown on back, the ad
 * banner and its removal after a purchase, the interstitial timing kept in preferences, and the
 * one-time context-menu hint. Static fields on RatingPrompt, AdFreePrefs and Inventory are set
 * through reflection so each case starts from known values. Purchases are cleared after every test
 * so one test's purchase can't remove ads in another.
 */
package com.lordabex.instasave;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.lordabex.instasave.activities.MainActivity;
import com.lordabex.instasave.billing.AdFreePrefs;
import com.lordabex.instasave.billing.BillingHelper;
import com.lordabex.instasave.iab.Inventory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PromptsTest extends AppTestBase {

    private MainActivity main;

    @Before
    public void signInFirst() throws Exception {
        signIn("alice", "alice123");
    }

    @After
    public void dropPurchases() throws Exception {
        ((Map<?, ?>) field(Inventory.class, "purchases").get(null)).clear();
    }

    private void open() {
        main = start(MainActivity.class);
        idle();
    }

    /** Leaves the main screen with back after the given runs; the rating prompt, or null. */
    private AlertDialog back(boolean ranBefore, boolean asked, int launchCount) throws Exception {
        // The hint is marked as already shown so its dialog doesn't open on this launch.
        prefs().edit().putBoolean("wasRunningBefore", ranBefore).putBoolean("askedForRatingBefore", asked)
                .putBoolean("CONTEXT_MENU_HINT_SHOWED", true).commit();
        // The static launch counter is set directly so the test can pick which run this launch
        // counts as.
        field(RatingPrompt.class, "launchCount").set(null, launchCount);
        open();
        back(main);
        AlertDialog d = shown("Rate the app");
        // The activity finishes on back exactly when no prompt was shown.
        assertEquals(d != null, !main.isFinishing());
        return d;
    }

    /** The shown dialog with this title, or null. */
    private static AlertDialog shown(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog && title.equals(shadowOf((AlertDialog) d).getTitle())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    private Intent press(AlertDialog d, int button) {
        d.getButton(button).performClick();
        idle();
        assertTrue(main.isFinishing());
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loveItOpensStore() throws Exception {
        Intent store = press(back(true, false, 0), BUTTON_POSITIVE);
        assertEquals("market://details?id=com.lordabex.instasave", store.getDataString());
        // Answering the prompt records that the user has been asked.
        assertTrue(prefs().getBoolean("askedForRatingBefore", false));
    }

    @Test
    public void ratingPromptBranches() throws Exception {
        Intent mail = press(back(true, false, 0), BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@app.example", mail.getDataString());
        assertTrue(prefs().getBoolean("askedForRatingBefore", false));
        // Neutral closes without starting anything and leaves askedForRatingBefore false, so the
        // prompt can return.
        assertNull(press(back(true, false, 0), BUTTON_NEUTRAL));
        assertFalse(prefs().getBoolean("askedForRatingBefore", false));
        // An earlier answer, or a launch count of 3 or 7, stops the prompt from showing; after the
        // run at 7 the counter reads 0.
        assertNull(back(true, true, 0));
        assertNull(back(true, false, 3));
        assertNull(back(true, false, 7));
        assertEquals(0, field(RatingPrompt.class, "launchCount").get(null));
        // A first run shows nothing and only sets wasRunningBefore; the next run at count 0
        // prompts again.
        assertNull(back(false, false, 0));
        assertTrue(prefs().getBoolean("wasRunningBefore", false));
        assertNotNull(back(true, false, 0));
    }

    private int banners() {
        LinearLayout ads = main.findViewById(R.id.llAds);
        // An AdView as the only child counts as one banner; any other layout reports the raw child
        // count.
        return ads.getChildCount() == 1 && ads.getChildAt(0) instanceof AdView ? 1 : ads.getChildCount();
    }

    @Test
    public void adsUnlessPaid() throws Exception {
        open();
        assertEquals(1, banners());
        // Choosing Disable ads without a purchase only stores 0 and keeps the banner.
        toolbar(main, R.drawable.other, "Disable ads");
        assertEquals(0, prefs().getInt("DISABLE_ADS", -1));
        open();
        assertEquals(1, banners());
        Inventory.addPurchase("instasave.ads.disable");
        // Billing state and the cached AdFreePrefs instance are reset so the next launch reads the
        // purchase again. That launch stores 1, and the banner is gone on the launch after it.
        BillingHelper.reset();
        field(AdFreePrefs.class, "instance").set(null, null);
        open();
        assertEquals(1, prefs().getInt("DISABLE_ADS", 0));
        open();
        assertEquals(0, banners());
        toolbar(main, R.drawable.other);
        assertNull(findText(dialog(), "Disable ads"));
    }

    @Test
    public void interstitialOncePerInterval() throws Exception {
        // A launch shows an interstitial and stamps last_show_time. A stamp 60 s old is left
        // unchanged, while one a full AD_SHOW_MIN_INTERVAL old allows another showing.
        long now = System.currentTimeMillis();
        open();
        assertTrue(prefs().getLong("last_show_time", 0) >= now);
        prefs().edit().putLong("last_show_time", now - 60000).commit();
        open();
        assertEquals(now - 60000, prefs().getLong("last_show_time", 0));
        prefs().edit().putLong("last_show_time", now - InterstitialAds.AD_SHOW_MIN_INTERVAL).commit();
        open();
        assertTrue(prefs().getLong("last_show_time", 0) >= now);
    }

    @Test
    public void contextMenuHintShownOnce() throws Exception {
        open();
        AlertDialog hint = shown("Hint");
        // The hint shows only while its flag is unset; confirming it sets the flag, so the next
        // launch skips it.
        assertEquals(app.getString(R.string.CONTEXT_MENU_HINT_SHOWED), shadowOf(hint).getMessage());
        hint.getButton(BUTTON_POSITIVE).performClick();
        open();
        assertTrue(prefs().getBoolean("CONTEXT_MENU_HINT_SHOWED", false));
        assertNull(shown("Hint"));
    }
}
