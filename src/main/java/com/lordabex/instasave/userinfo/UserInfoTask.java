/*
 * Loads a user's profile and counts from the API in the background and passes them to a
 * UserInfoCallback on the UI thread. loadUser builds the request URL with buildUrl, then
 * requestUserInfo fetches it and parses it into a UserData. Failures are logged to Analytics and
 * yield null, which is still delivered to the callback.
 */
package com.lordabex.instasave.userinfo;

import android.content.Context;
import android.os.AsyncTask;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.ApiUtils;
import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.UserData;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoTask extends AsyncTask {
	private Context context;
	private UserInfoCallback callback;

	public UserInfoTask(Context context, UserInfoCallback callback) {
		this.context = context;
		this.callback = callback;
	}

	private String buildUrl(String id) {
		String accessToken = InstagramAuth.getInstance(context).getAccessToken();
		String url;
		// A signed-in session sends its access token, and otherwise the app's client id is sent.
		// For id "42", the URL is apiUrl + "/v1/users/42/?access_token=" followed by the token.
		if (accessToken != null) {
			url = InstagramAuth.apiUrl + "/v1/users/" + id
					+ "/?access_token=" + accessToken;
		} else {
			// Prepare user id request
			url = InstagramAuth.apiUrl + "/v1/users/" + id
					+ "/?client_id="
					+ InstagramAuth.getInstance(context).getClientId();
		}
		return url;
	}

	private UserData requestUserInfo(String requestUrl) {
		// Returns null if the request fails or any key is missing, so callers can fall back.
		UserData userData = new UserData();
		try {
			URL url = new URL(requestUrl);
			JSONObject user = ApiUtils.fetchJson(context, url);
			if (user != null) {
				user = user.getJSONObject("data");
			}
			if (user != null) {
				try {
					userData.fullName = user.getString("full_name");
					userData.biography = user.getString("bio");
					userData.website = user.getString("website");
					userData.id = user.getString("id");
					userData.username = user.getString("username");
					// A malformed picture URL throws MalformedURLException, which the outer
					// handler catches.
					userData.profilePictureUrl = new URL(user
							.getString("profile_picture"));

					JSONObject counts = user.getJSONObject("counts");
					userData.following = counts.getInt("follows");
					userData.postCount = counts.getInt("media");
					userData.followers = counts.getInt("followed_by");
					// Returning inside the try means any missing key skips this line and reaches
					// the null at the end. A partly filled UserData is never returned.
					return userData;
				} catch (JSONException e1) {
					Analytics.logException(context, e1);
					e1.printStackTrace();
				}
			}
		} catch (MalformedURLException e) {
			Analytics.logException(context, e);
			e.printStackTrace();
		} catch (JSONException e) {
			Analytics.logException(context, e);
			e.printStackTrace();
		}
		return null;
	}

	protected UserData loadUser(String... params) {
		String userId = params[0];
		String requestUrl = buildUrl(userId);
		return requestUserInfo(requestUrl);
	}

	protected void deliverUserInfo(UserData result) {
		super.onPostExecute(result);
		if (callback != null) {
			callback.onUserInfoLoaded(result);
		}
	}

	// Wrappers

	@Override
	protected Object doInBackground(Object... params) {
		// As with the media task, execute must be given a String array, or the cast fails.
		return loadUser((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverUserInfo((UserData) result);
	}
}
