/*
 * Tests selection and full-screen viewing on the popular grid, using MediaGridTest's helpers;
 * setup signs in and waits for six items. A tap toggles an item's check mark instead of opening
 * it, and the overflow menu selects or clears all. The long-press menu opens the slide screen with
 * the chosen item in the intent, and that screen has its own share and wallpaper menu.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.lordabex.instasave.activities.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static com.lordabex.instasave.MediaGridTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SelectionTest extends AppTestBase {

    Activity a;
    GridView g;

    @Before
    public void popular() throws Exception {
        signIn("alice", "alice123");
        a = load(start(MainActivity.class), 6);
        g = grid(a);
    }

    boolean checked(int i) {
        // The item's flag and the visible check mark must agree for a cell to count as checked.
        return ((Item) g.getItemAtPosition(i)).isSelected() && cell(g, i).findViewById(R.string.ivCheck).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tapTogglesThenSelectAllAndDeselectAll() throws Exception {
        View c = g.getChildAt(1);
        g.performItemClick(c, 1, g.getItemIdAtPosition(1));
        assertTrue(checked(1));
        assertEquals(View.VISIBLE, c.findViewById(R.string.ivCheck).getVisibility());
        assertFalse(checked(0));
        // A tap only toggles selection and starts nothing.
        assertNull(shadowOf(a).getNextStartedActivity());
        g.performItemClick(c, 1, g.getItemIdAtPosition(1));
        assertFalse(checked(1));
        assertEquals(View.GONE, c.findViewById(R.string.ivCheck).getVisibility());

        toolbar(a, R.drawable.other, "Select all");
        for (int i = 0; i < 6; i++)
            assertTrue(checked(i));
        // With everything selected, the menu offers Deselect all in place of Select all.
        toolbar(a, R.drawable.other);
        assertNull(findText(dialog(), "Select all"));
        pick("Deselect all");
        for (int i = 0; i < 6; i++)
            assertFalse(((Item) g.getItemAtPosition(i)).isSelected());
    }

    @Test
    public void fullScreenFromContextMenuAndItsMenu() throws Exception {
        longPress(g, 2, "View full screen");
        // Peeking leaves the intent in place so startNext can still launch the slide screen.
        Intent i = shadowOf(a).peekNextStartedActivity();
        assertEquals(((Item) g.getItemAtPosition(2)).getThumbnailUrl(), ((Item) i.getParcelableExtra("item")).getThumbnailUrl());
        Activity s = startNext(a);
        assertTrue(s instanceof SlideActivity);
        ImageView iv = s.findViewById(R.id.ivBitmap);
        waitFor(() -> { // Volley's ImageLoader delivers responses after a 100 ms batch delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 612;
        });
        // The last dialog shown must be closed once the full image has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        s.findViewById(R.id.ivMenu).performClick();
        assertNotNull(findText(dialog(), "Share"));
        assertNotNull(findText(dialog(), "Set as wallpaper"));
    }
}
