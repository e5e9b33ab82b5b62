/*
 * Tests the bookmark flow end to end. A user's page adds a bookmark from its toolbar menu, and the
 * bookmarks list opens that user again and removes rows after a confirmation dialog. Stored
 * preference text is read so that malformed entries are skipped in the list but kept in storage.
 * Sign-in, menus, dialogs and the test server all come from helpers in AppTestBase and UsersTest.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.lordabex.instasave.activities.BookmarksActivity;
import com.lordabex.instasave.activities.MainActivity;

import org.junit.Test;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.lordabex.instasave.UsersTest.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class BookmarksTest extends AppTestBase {

    /** Taps the remove icon of a row and answers the confirmation. */
    static void remove(Activity a, int row, int button) {
        ((ListView) a.findViewById(R.id.lvUsers)).getChildAt(row).findViewById(R.id.ivRemove).performClick();
        answer(button);
    }

    @Test
    public void addListAndRemoveBookmark() throws Exception {
        signIn("erin", "erin123");
        Activity page = userPage("7", "grace");
        toolbar(page, R.drawable.other, "Add to bookmarks");
        // Reopening the overflow menu checks that the add entry is gone once the user is
        // bookmarked.
        toolbar(page, R.drawable.other);
        assertNull(findText(dialog(), "Add to bookmarks"));
        Activity main = start(MainActivity.class);
        toolbar(main, R.drawable.other, "Bookmarks");
        Activity list = startNext(main);
        assertEquals(asList("grace"), users(list));
        ListView lv = list.findViewById(R.id.lvUsers);
        // A tap on the row must start the user's page, carrying the id and the avatar URL built
        // from the test server's address.
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals("7", open.getStringExtra("userid"));
        assertEquals(server.url() + "/avatars/7.jpg", open.getStringExtra("profile_picture"));
        // A negative answer must leave the list as it was; only the positive answer removes the
        // row.
        remove(list, 0, BUTTON_NEGATIVE);
        assertEquals(asList("grace"), users(list));
        remove(list, 0, BUTTON_POSITIVE);
        assertEquals(asList(), users(list));
        // A fresh list with nothing stored shows the empty message instead of rows.
        assertEquals("You don't have any bookmarks yet.", message(start(BookmarksActivity.class)));
    }

    @Test
    public void storedBookmarks() throws Exception {
        // Entries are comma separated, with fields split by semicolons. Only the three-field
        // entries are listed, so "broken" and the four-field entry are skipped. Removing shown row
        // 1 drops only "bo;p1;1", and the skipped entries stay in storage in their places.
        app.getSharedPreferences("bookmarks", 0).edit().putString("users", "bob;p2;2,broken,bo;p1;1,a;b;c;d").commit();
        Activity list = start(BookmarksActivity.class);
        assertEquals(asList("bob", "bo"), users(list));
        remove(list, 1, BUTTON_POSITIVE);
        assertEquals(asList("bob"), users(list));
        BookmarkManager m = new BookmarkManager(list);
        assertFalse(m.isBookmarked("bo"));
        assertTrue(m.isBookmarked("bob"));
        assertEquals("bob;p2;2,broken,a;b;c;d", m.getJoinedEntries(list, "bookmarks", "users"));
    }
}
