/*
 * Starts screens from a host activity: bookmarks, the search dialog, and search results. For
 * search, the query is URL-encoded and routed by type.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.Intent;

import com.lordabex.instasave.activities.BookmarksActivity;
import com.lordabex.instasave.activities.FoundUsersActivity;
import com.lordabex.instasave.activities.SearchResultActivity;
import com.lordabex.instasave.dialogs.SearchDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Navigator {

	public Navigator(Activity act) {
		activity = act;
	}

	public void openBookmarks() {
		Intent i = new Intent(activity, BookmarksActivity.class);
		activity.startActivity(i);
	}

	/**
	 * Type 1 builds a user-search API URL with the stored access token and opens the found-users
	 * screen, and does nothing when there is no token. Type 0 passes the encoded query as tags.
	 * Any other type does nothing.
	 */
	public void search(int type, String searchQuery) {

		try {
			// If UTF-8 encoding fails, the raw query is used unchanged.
			searchQuery = URLEncoder.encode(searchQuery, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 1 = search users, 0 = search tags
		if (type == 1) {
			Analytics.trackEvent(activity, "ui_action", "search", "By User", null);

			if (InstagramAuth.getInstance(activity).getAccessToken() != null) {
				String searchUrl = InstagramAuth.apiUrl + "/v1/users/search?q=" + searchQuery + "&access_token="
						+ InstagramAuth.getInstance(activity).getAccessToken();

				Intent i = new Intent(activity, FoundUsersActivity.class);
				i.putExtra("searchurl", searchUrl);
				activity.startActivity(i);
			}

		} else if (type == 0) {
			Intent i = new Intent(activity, SearchResultActivity.class);
			i.putExtra("tags", searchQuery);

			activity.startActivity(i);
		}
	}

	public void showSearchDialog() {
		SearchDialog dialog = new SearchDialog(activity);
		dialog.show();
	}

	private Activity activity;
}
