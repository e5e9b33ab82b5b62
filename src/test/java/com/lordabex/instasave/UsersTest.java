/*
 * Covers user lists and user pages against the local API server: search, the found list, a user
 * page's grid and details dialog, follows and followers across pages, a retry after a failed page,
 * and empty results. names reads the adapter rather than the child views, so it counts items
 * loaded even if not laid out, and it turns media into their owners' usernames. The lists fill
 * asynchronously, so each test polls with waitFor until the expected count arrives before
 * comparing order.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lordabex.instasave.activities.*;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.sun.net.httpserver.HttpServer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.junit.Assert.*;

public class UsersTest extends AppTestBase {

    /** Users a list shows, or the owners of the media a grid shows. */
    static List<String> names(Activity a, int id) {
        AdapterView<?> v = a.findViewById(id);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < v.getAdapter().getCount(); i++) {
            Object o = v.getAdapter().getItem(i);
            // Items of any other type are skipped, so the result can be shorter than the adapter
            // count.
            if (o instanceof MediaObject) l.add(((MediaObject) o).getUser().getUsername());
            else if (o instanceof User) l.add(((User) o).getUsername());
        }
        return l;
    }

    static List<String> users(Activity a) {
        return names(a, R.id.lvUsers);
    }

    /**
     * Builds the same extras the found list sends when a user is tapped, with the avatar URL the
     * server derives from the id.
     */
    static Activity userPage(String id, String name) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("userid", id)
                .putExtra("username", name).putExtra("profile_picture", server.url() + "/avatars/" + id + ".jpg"));
    }

    @Test
    public void searchUsersAndOpenOne() throws Exception {
        signIn("erin", "erin123");
        Activity main = start(MainActivity.class);
        toolbar(main, R.drawable.search);
        ((Spinner) dialog().findViewById(R.id.spSearchBy)).setSelection(1);
        // Position 1 of the search-by spinner gives a user search; idling lets the selection take
        // effect before the text is typed.
        idle();
        ((TextView) dialog().findViewById(R.id.edSearch)).setText("ra");
        pick("Search");
        Activity found = startNext(main);
        // The server matches "ra" case-insensitively in username or full name, which yields frank
        // and grace in data order.
        waitFor(() -> users(found).size() == 2);
        assertEquals(asList("frank", "grace"), users(found));
        ListView lv = found.findViewById(R.id.lvUsers);
        // Row 1 is grace, so her page must open with id 7 and her avatar URL.
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        Activity page = startNext(found);
        assertEquals("7", page.getIntent().getStringExtra("userid"));
        assertEquals("grace", page.getIntent().getStringExtra("username"));
        assertEquals(server.url() + "/avatars/7.jpg", page.getIntent().getStringExtra("profile_picture"));
        // grace has 7 media and the server pages by six, so the grid stops at six until more is
        // requested.
        waitFor(() -> names(page, R.id.gvMain).size() == 6);
        assertEquals(nCopies(6, "grace"), names(page, R.id.gvMain));
    }

    @Test
    public void userPageFromViewAllPhotosAndHome() throws Exception {
        signIn("erin", "erin123");
        Activity main = start(MainActivity.class);
        waitFor(() -> names(main, R.id.gvMain).size() == 6);
        ((ViewGroup) main.findViewById(R.id.gvMain)).getChildAt(1).showContextMenu();
        // Cell 1 belongs to bob, whose four media all fit on one page.
        pick("View all photos");
        Activity page = startNext(main);
        waitFor(() -> names(page, R.id.gvMain).size() == 4);
        assertEquals(nCopies(4, "bob"), names(page, R.id.gvMain));
        // Home opens the signed-in user's own page: erin has id 5 and no media.
        press(main, "Home");
        Activity home = startNext(main);
        assertEquals("5", home.getIntent().getStringExtra("userid"));
        waitFor(() -> message(home).equals("No photos to show."));
    }

    @Test
    public void userInfo() throws Exception {
        signIn("erin", "erin123");
        Activity page = userPage("7", "grace");
        press(page, "User info");
        // The details dialog is only filled once the user lookup returns, so the test waits for
        // its title.
        waitFor(() -> "Details".equals(alert().getTitle().toString()));
        assertEquals("ID : 7\nUser : grace\nFull name : Grace Alvarez\nBio : Sunset collector.\nFollows : 3\nFollowed by : 5\nMedia : 7\n",
                alert().getMessage().toString());
        // a failed lookup shows what the page knows
        Activity gone = userPage("99", "nobody");
        press(gone, "User info");
        // Id 99 gets a 404, and the dialog falls back to the intent's id and name with zero counts
        // and no full name or bio lines.
        waitFor(() -> String.valueOf(alert().getMessage()).startsWith("ID : 99"));
        assertEquals("ID : 99\nUser : nobody\nFollows : 0\nFollowed by : 0\nMedia : 0\n", alert().getMessage().toString());
    }

    @Test
    public void followersAndFollows() throws Exception {
        signIn("erin", "erin123");
        Activity main = start(MainActivity.class);
        toolbar(main, R.drawable.other, "Following");
        Activity mine = startNext(main);
        // the second page comes as the list end shows
        waitFor(() -> users(mine).size() == 7);
        // After the last page is in, the next button is hidden.
        assertFalse(mine.findViewById(R.id.btnNext).isShown());
        // Seven follows span two server pages, six plus one, in the order of erin's follows list
        // in the data.
        assertEquals(asList("alice", "bob", "carol", "dave", "frank", "grace", "henry"), users(mine));
        toolbar(main, R.drawable.other, "Followed by");
        Activity myFollowers = startNext(main);
        waitFor(() -> users(myFollowers).size() == 1);
        assertEquals(asList("alice"), users(myFollowers));

        Activity page = userPage("7", "grace");
        press(page, "Following");
        Activity follows = startNext(page);
        waitFor(() -> users(follows).size() == 3);
        assertEquals(asList("alice", "dave", "henry"), users(follows));
        press(page, "Followed by");
        Activity followers = startNext(page);
        // Followers come in the order of the user list, since the server scans every user for
        // those who follow id 7.
        waitFor(() -> users(followers).size() == 5);
        assertEquals(asList("alice", "bob", "dave", "erin", "henry"), users(followers));
    }

    @Test
    public void failedNextPageIsLoadedAgain() throws Exception {
        signIn("erin", "erin123");
        // Counts requests so each answer can depend on its order: the first is a full page, the
        // second fails, the third is the last user.
        AtomicInteger calls = new AtomicInteger();
        HttpServer pages = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://127.0.0.1:" + pages.getAddress().getPort() + "/";
        // six users and a next page, which fails once, then one user
        pages.createContext("/", ex -> {
            int n = calls.incrementAndGet();
            StringBuilder data = new StringBuilder();
            // Request 1 builds users 1 to 6, later requests only user 7; a comma goes before every
            // item of request 1 but the first.
            for (int i = n == 1 ? 1 : 7; i <= (n == 1 ? 6 : 7); i++)
                data.append(i > 1 && n == 1 ? "," : "").append("{\"id\":\"" + i + "\",\"username\":\"u" + i + "\",\"profile_picture\":\"" + server.url() + "/avatars/1.jpg\"}");
            // Only the first answer has next_url, pointing back here with cursor=6, so once user 7
            // arrives there is no further page.
            byte[] body = ("{\"data\":[" + data + "],\"pagination\":{" + (n == 1 ? "\"next_url\":\"" + base + "?cursor=6\"" : "") + "}}").getBytes();
            // The second request fails with 500, so the app must ask for the same page again to
            // get user 7.
            ex.sendResponseHeaders(n == 2 ? 500 : 200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        pages.start();
        Activity found = start(new Intent(app, FoundUsersActivity.class).putExtra("searchurl", base));
        waitFor(() -> users(found).size() == 7);
        // Three calls show the failed page was requested once more rather than skipped.
        assertEquals(3, calls.get());
        // No error text may remain once the retry succeeded.
        assertEquals("", message(found));
        assertFalse(found.findViewById(R.id.btnNext).isShown());
        pages.stop(0);
    }

    @Test
    public void noUsersFound() throws Exception {
        signIn("erin", "erin123");
        Activity main = start(MainActivity.class);
        // Search type 1 for "nobody", which matches no username or full name in the data.
        new Navigator(main).search(1, "nobody");
        Activity found = startNext(main);
        waitFor(() -> message(found).equals("No users found."));
        // The loading dialog must be closed once the empty result shows.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(found.findViewById(R.id.btnNext).isShown());
        // An unknown user's followers get a 404 from the server and end in the same empty-list
        // message.
        Activity error = start(new Intent(app, FollowersActivity.class).putExtra("user_id", "99"));
        waitFor(() -> message(error).equals("No users found."));
    }
}
