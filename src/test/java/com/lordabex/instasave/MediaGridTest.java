/*
 * Tests the paged media grid. The popular, feed, liked and tag-search screens load pages of items
 * from the test server into a GridView whose last row holds a next button. The file also checks
 * the CustomGridView adapter, which pads rows around a header and footer, and the single-use
 * AsyncTaskEx. Media ids are read back from thumbnail URLs. load() polls until enough items have
 * arrived, so id checks run only after the background fetch delivers. SelectionTest imports these
 * helpers statically.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lordabex.instasave.activities.*;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MediaGridTest extends AppTestBase {

    static GridView grid(Activity a) {
        return a.findViewById(R.id.gvMain);
    }

    /** Media ids shown in the grid, in order. */
    static List<String> ids(Activity a) {
        // Only Item positions count, so header, padding and footer cells are skipped. The id is
        // the digits between "/media/" and the underscore, so ".../media/117_a.jpg" gives "117".
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < grid(a).getCount(); i++)
            if (grid(a).getItemAtPosition(i) instanceof Item)
                ids.add(((Item) grid(a).getItemAtPosition(i)).getThumbnailUrl().replaceAll(".*/media/(\\d+)_.*", "$1"));
        return ids;
    }

    static Activity load(Activity a, int n) throws Exception {
        // Returns as soon as at least n ids are shown; it does not wait for anything further.
        waitFor(() -> ids(a).size() >= n);
        return a;
    }

    /** btnNext in the footer, whose row takes the last 3 cells. */
    static View next(Activity a) {
        // With three columns the footer row is the last three positions, so count minus 3 is its
        // first cell; with 9 positions that is cell 6.
        return cell(grid(a), grid(a).getCount() - 3).findViewById(R.id.btnNext);
    }

    @Test
    public void popularMostLikedFirstAndNextPages() throws Exception {
        signIn("alice", "alice123");
        Activity a = load(start(MainActivity.class), 6);
        // Popular is ordered by likes, so ids are not ascending. Six items plus the three footer
        // cells give 9 positions.
        assertEquals(Arrays.asList("117", "105", "101", "120", "103", "118"), ids(a));
        assertEquals(9, grid(a).getCount());
        assertEquals(View.VISIBLE, next(a).getVisibility());
        next(a).performClick();
        load(a, 12);
        assertEquals(Arrays.asList("111", "109", "107", "104", "122", "115"), ids(a).subList(6, 12));
        next(a).performClick();
        load(a, 18);
        next(a).performClick();
        load(a, 24);
        // Four pages of 6 give 24 items, and adding the footer row makes 27. The button is hidden
        // once no further page exists.
        assertEquals(27, grid(a).getCount());
        assertEquals(View.GONE, next(a).getVisibility());
    }

    @Test
    public void nextPageOfflineOrFailedCanBeRetried() throws Exception {
        signIn("alice", "alice123");
        Activity a = load(start(MainActivity.class), 6);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, a click shows the can't-connect message and leaves the button
        // enabled and visible for a retry.
        shadowOf(cm).setActiveNetworkInfo(null);
        next(a).performClick();
        assertEquals(app.getString(R.string.cant_connect), message(a));
        assertTrue(next(a).isEnabled());
        assertEquals(View.VISIBLE, next(a).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        next(a).performClick();
        load(a, 12);
        // With the server stopped, the request fails. The button must be re-enabled, the progress
        // bar hidden, no message shown and the 12 loaded items kept.
        server.stop();
        server = null;
        next(a).performClick();
        waitFor(() -> next(a).isEnabled());
        assertEquals(View.VISIBLE, next(a).getVisibility());
        assertEquals(View.GONE, ((View) next(a).getParent()).findViewById(R.id.pbNext).getVisibility());
        assertEquals("", message(a));
        assertEquals(12, ids(a).size());
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-port")
    public void footerInViewLoadsNextPageOnce() throws Exception {
        signIn("alice", "alice123");
        Activity a = load(start(MainActivity.class), 12);
        waitFor(() -> next(a).getVisibility() == View.VISIBLE);
        // Twelve distinct ids in 15 positions show that the second page was appended exactly once.
        assertEquals(12, new HashSet<>(ids(a)).size());
        assertEquals(15, grid(a).getCount());
    }

    @Test
    public void feedFromSideBar() throws Exception {
        signIn("alice", "alice123");
        // Feed is opened from the side bar once popular has loaded, and lists the newest ids
        // first.
        Activity a = load(startNext(press(load(start(MainActivity.class), 6), "Feed")), 6);
        assertTrue(a instanceof FeedActivity);
        assertEquals(Arrays.asList("124", "123", "122", "121", "120", "119"), ids(a));
    }

    @Test
    public void likedMedia() throws Exception {
        signIn("carol", "carol123");
        Activity a = load(startNext(press(load(start(MainActivity.class), 6), "Liked")), 4);
        assertTrue(a instanceof LikedStuffActivity);
        assertEquals(Arrays.asList("117", "105", "104", "101"), ids(a));
        // Four liked items take one full row and one cell. Two padding cells finish that row, then
        // the footer row follows: 9 positions, with position 5 as null padding.
        assertEquals(9, grid(a).getCount());
        assertNull(grid(a).getItemAtPosition(5));
        assertEquals(View.GONE, next(a).getVisibility());
    }

    Activity searchTag(String tag) throws Exception {
        Activity a = load(start(MainActivity.class), 6);
        toolbar(a, R.drawable.search);
        View d = dialog();
        // The search dialog searches by tag by default.
        assertEquals("Tag", ((android.widget.Spinner) d.findViewById(R.id.spSearchBy)).getSelectedItem());
        ((TextView) d.findViewById(R.id.edSearch)).setText(tag);
        d.findViewById(R.id.btnSearch).performClick();
        return startNext(a);
    }

    @Test
    public void searchByTag() throws Exception {
        signIn("alice", "alice123");
        Activity a = load(searchTag("food"), 3);
        assertEquals(Arrays.asList("110", "109", "108"), ids(a));
        // A tag with no results must show the no-media message and leave the grid without items.
        a = searchTag("nosuchtag");
        TextView msg = a.findViewById(R.id.tvMessage);
        waitFor(() -> msg.isShown());
        assertEquals("No media found.", msg.getText().toString());
        assertTrue(ids(a).isEmpty());
    }

    @Test
    public void refreshRestartsWithOwnIntent() throws Exception {
        signIn("alice", "alice123");
        Activity a = load(start(new Intent(app, SearchResultActivity.class).putExtra("tags", "snow")), 2);
        // Refresh finishes the screen and starts it again with its own intent, so the tags extra
        // carries over and the same two results reload.
        toolbar(a, R.drawable.refresh);
        assertTrue(a.isFinishing());
        Activity b = load(startNext(a), 2);
        assertEquals(Arrays.asList("120", "119"), ids(b));
    }

    @Test
    public void headerFooterGridRows() {
        // A non-selectable header and a footer each take a full row, and the last item row is
        // padded to the column count.
        CustomGridView g = new CustomGridView(app);
        View h = new View(app), f = new View(app);
        g.addHeaderView(h, "head", false);
        g.addFooterView(f);
        List<String> l = new ArrayList<>(Arrays.asList("a", "b", "c", "d"));
        ArrayAdapter<String> ad = new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, l);
        g.setAdapter(ad);
        g.setNumColumns(3);
        ListAdapter w = g.getAdapter();
        // header row 0-2, items 3-6, padding 7-8, footer row 9-11
        assertEquals(12, g.getCount());
        assertEquals("head", w.getItem(0));
        assertFalse(w.isEnabled(0));
        assertNull(w.getItem(2));
        assertEquals("a", w.getItem(3));
        // Item ids are positions in the wrapped adapter, so the fourth item, at grid position 6,
        // has id 3. Padding reports -1 and can't be selected.
        assertEquals(3, w.getItemId(6));
        assertNull(w.getItem(7));
        assertEquals(-1, w.getItemId(8));
        assertFalse(w.isEnabled(8));
        // Padding cells are INVISIBLE rather than GONE, so they still hold their place in the row.
        assertEquals(View.INVISIBLE, w.getView(8, null, g).getVisibility());
        // The footer view is wrapped in a container, and that container is what the row's first
        // cell returns.
        assertSame(f, ((ViewGroup) w.getView(9, null, g)).getChildAt(0));
        assertNull(w.getItem(10));
        g.setPadding(10, 0, 10, 0);
        g.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        g.layout(0, 0, 320, 2000);
        // The footer's container spans the grid width minus horizontal padding: 320 - 10 - 10 =
        // 300.
        assertEquals(300, ((View) f.getParent()).getWidth());
        l.addAll(Arrays.asList("e", "f", "g"));
        ad.notifyDataSetChanged();
        // With seven items: 3 header + 7 items + 2 padding + 3 footer = 15, and "g" sits at 3 + 6
        // = 9.
        assertEquals(15, g.getCount());
        assertEquals("g", g.getItemAtPosition(9));
        g.setNumColumns(2);
        // With two columns: 2 header + 7 items + 1 padding + 2 footer = 12, written as 2 * 2 + 8.
        assertEquals(2 * 2 + 8, w.getCount());
    }

    @Test
    public void offlineShowsCantConnect() throws Exception {
        signIn("alice", "alice123");
        // Starting offline must show the message at once and never open a progress dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity a = start(MainActivity.class);
        TextView msg = a.findViewById(R.id.tvMessage);
        assertEquals(View.VISIBLE, msg.getVisibility());
        assertEquals(app.getString(R.string.cant_connect), msg.getText().toString());
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d instanceof ProgressDialog);
    }

    /**
     * With no parameters the task blocks until it is interrupted; with a parameter it returns the
     * first one as its result.
     */
    static class Task extends AsyncTaskEx {
        List<Object> calls = new ArrayList<>(); // filled on the main thread

        protected Object doInBackground(Object... p) {
            try {
                // No one counts the latch down, so await returns only through the interrupt that
                // cancel(true) sends.
                if (p.length == 0)
                    new CountDownLatch(1).await();
            } catch (InterruptedException e) {
            }
            return p.length > 0 ? p[0] : null;
        }

        protected void onPostExecute(Object r) {
            calls.add(r);
        }

        protected void onCancelled() {
            calls.add("cancelled");
        }
    }

    @Test
    public void asyncTaskExRunsOnceAndReportsCancel() throws Exception {
        Task t = new Task();
        t.execute("x");
        // A second execute must fail, both while the task is running and after it has finished.
        assertThrows(IllegalStateException.class, () -> t.execute("y"));
        waitFor(() -> !t.calls.isEmpty());
        assertEquals(Arrays.asList("x"), t.calls);
        assertThrows(IllegalStateException.class, () -> t.execute("z"));
        Task c = new Task();
        c.execute();
        // After cancellation only onCancelled may report, so onPostExecute must never add the null
        // result.
        assertTrue(c.cancel(true));
        assertTrue(c.isCancelled());
        waitFor(() -> c.calls.contains("cancelled"));
        assertFalse(c.calls.contains(null));
    }
}
