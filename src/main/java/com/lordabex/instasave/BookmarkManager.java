package com.lordabex.instasave;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps bookmarked users as "username;thumbnailUrl;userId" strings through StringListStore under
 * the "bookmarks"/"users" keys. addBookmark writes an entry, getBookmarks parses the entries back
 * into User objects, isBookmarked searches the joined entries and removeBookmark removes an entry
 * by username. Every action except isBookmarked also sends an analytics event.
 */
public class BookmarkManager extends StringListStore {

    private Activity activity;

    public BookmarkManager(Activity activity) {

        this.activity = activity;
    }

    public List getBookmarks() {

        Analytics.trackEvent(activity, "ui_action", "bookmark", "view bookmarks", null);
        String[] bookmarks = getEntries(activity, "bookmarks", "users");
        List<User> list = new ArrayList<User>();
        // No stored entries returns an empty list, not null.
        if (bookmarks == null) {
            return list;
        }

        for (String bookmark : bookmarks) {
            String[] fields = bookmark.split(";");
            // Entries that do not split into exactly three fields are skipped, for example a
            // username that contains ';'.
            if (fields != null && fields.length == 3) {
                // The stored order is username, thumbnail, id; it is passed to the User
                // constructor as username, id, thumbnail.
                list.add(new User(fields[0], fields[2], fields[1]));
            }
        }
        return list;
    }

    public void addBookmark(User user) {

        if (user != null) {
            String bookmark = user.getUsername() + ";" + user.getThumbnailUrl() + ";" + user.getUserId();
            addEntry(activity, "bookmarks", "users", bookmark);
            Analytics.trackEvent(activity, "ui_action", "bookmark", "add bookmark", null);
        }
    }

    public boolean isBookmarked(String username) {
        if (username == null || username.equals("")) {
            return false;
        }

        String usernames = getJoinedEntries(activity, "bookmarks", "users");
        // The check expects comma-joined entries. Requiring ";" after the name keeps "ann" from
        // matching "joann;...".
        return usernames != null &&
                (usernames.startsWith(username + ";") || usernames.contains("," + username + ";"));
    }

    public void removeBookmark(String username) {

        removeEntry(activity, "bookmarks", "users", username);
        Analytics.trackEvent(activity, "ui_action", "bookmark", "remove bookmark", null);
    }
}
