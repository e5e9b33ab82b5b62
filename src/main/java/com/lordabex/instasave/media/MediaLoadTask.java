/*
 * Fetches one media item's JSON in the background and hands the parsed Item to a MediaCallback on
 * the UI thread. doInBackground passes its String params to fetchMedia. AsyncTask feeds
 * fetchMedia's result to onPostExecute, which casts it and calls deliverMedia. The first param is
 * the request URL. A malformed URL or a missing JSON key yields a null Item, which is still
 * delivered to the listener.
 */
package com.lordabex.instasave.media;

import android.content.Context;
import android.os.AsyncTask;

import com.lordabex.instasave.ApiUtils;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.MediaObject;
import com.lordabex.instasave.User;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaLoadTask extends AsyncTask {
	private Context context;
	private MediaCallback listener;

	public MediaLoadTask(Context context, MediaCallback listener) {
		this.listener = listener;
		this.context = context;
	}

	protected Item fetchMedia(String... params) {
		String url = params[0];
		JSONObject item;
		Item mediaObject = null;
		try {
			item = ApiUtils.fetchJson(context, new URL(url));
			if (item != null) {
				// org.json's getJSONObject throws JSONException when "data" is absent rather than
				// returning null, so a missing key ends in the catch below with a null result.
				item = item.getJSONObject("data");
			}
			if (item != null) {
				// Populate media data from the JSONObject
				String thumbnailUrl = item.getJSONObject("images").getJSONObject(
						"low_resolution").getString("url");
				String imageUrl = item.getJSONObject("images")
						.getJSONObject("standard_resolution").getString("url");
				String mediaId = item.getString("id");
				String userId = item.getJSONObject("user").getString("id");
				String userName = item.getJSONObject("user").getString(
						"username");
				String userImg = item.getJSONObject("user").getString(
						"profile_picture");
				String link = item.getString("link");
				
				// Photos download the standard-resolution image, and videos replace this with the
				// video's standard-resolution URL below.
				String downloadUrl = imageUrl;

				// Check if video
				String mediaType = item.getString("type");
				if (mediaType.equals("video")) {
					downloadUrl = item.getJSONObject("videos").getJSONObject(
							"standard_resolution").getString("url");
				}

				mediaObject = new MediaObject(thumbnailUrl, imageUrl, downloadUrl,
						userId, mediaId, link, new User(userName, userId,
								userImg));
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mediaObject;
	}

	protected void deliverMedia(Item result) {
		super.onPostExecute(result);
		if (listener != null) {
			listener.onMediaLoaded(result);
		}
	}

	// Wrappers

	@Override
	protected Object doInBackground(Object... params) {
		// The cast only works when execute is handed a String array itself, as in new String[] {
		// url }. Separate String arguments would arrive as an Object[] and fail the cast.
		return fetchMedia((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		deliverMedia((Item) result);
	}
}
