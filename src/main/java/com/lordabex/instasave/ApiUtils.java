/*
 * Fetches JSON over a URL connection and picks media URLs out of parsed JSON arrays. fetchJson
 * reads the whole response through readStream and parses it as an object. getVideoUrl and
 * getImageUrl both delegate to resolveMediaUrl, which walks item, then images or videos, then a
 * resolution key, then url. JSON and URL errors are logged through Analytics and turned into a
 * null result.
 */
package com.lordabex.instasave;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ApiUtils {

	/**
	 * Lines are joined without separators, so line breaks are dropped. A null stream gives an
	 * empty string, and the stream is closed in finally even when reading throws.
	 */
	public static String readStream(InputStream stream) throws IOException {
		String jsonData = "";
		if (stream != null) {
			StringBuilder builder = new StringBuilder();
			try {
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
						stream));
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					builder.append(line);
				}
				bufferedReader.close();
			} finally {
				stream.close();
			}
			jsonData = builder.toString();
		}

		return jsonData;
	}

	public static URL getVideoUrl(Context context, JSONArray array,
			int position, int quality) {
		return resolveMediaUrl(context, array, position, quality, true);
	}

	private static URL resolveMediaUrl(Context context, JSONArray array,
			int position, int quality, boolean isVideo) {
		URL url = null;

		try {

			// Quality 0 picks the thumbnail only for images; for a video it falls through to
			// low_resolution. Example: quality 0 with isVideo true gives "low_resolution", and
			// quality 2 for images also gives "low_resolution".
			String parameterName = null;

			// quality: 0 = thumbnail (images only), 1 = standard, otherwise low
			if (quality == 0 && !isVideo) {
				parameterName = "thumbnail";
			} else if (quality == 1) {
				parameterName = "standard_resolution";
			} else {
				parameterName = "low_resolution";
			}

			String type = "images";

			if (isVideo) {
				type = "videos";
			}
			
			// Throws JSONException when position is out of range or any key is missing, which is
			// caught below and yields null.
			String urlString = array.getJSONObject(position)
					.getJSONObject(type).getJSONObject(parameterName)
					.getString("url");

			url = new URL(urlString);
		} catch (JSONException e) {
			Analytics.logException(context, e);
			e.printStackTrace();
			return null;
		} catch (MalformedURLException e) {
			Analytics.logException(context, e);
			e.printStackTrace();
			return null;
		}

		return url;
	}

	public static JSONObject fetchJson(Context context, URL url) {
		JSONObject jsonObject = null;
		try {

			URLConnection conn = url.openConnection();
			String result = readStream(conn.getInputStream());

			JSONTokener tokener = new JSONTokener(result);

			jsonObject = (JSONObject) tokener.nextValue();

		} catch (JSONException e) {
			Analytics.logException(context, e);
			e.printStackTrace();
			return null;
		}

		catch (IOException e) {
			Analytics.logException(context, e);
			e.printStackTrace();
			return null;
		}

		return jsonObject;
	}

	public static URL getImageUrl(Context context, JSONArray arr, int position,
			int quality) {
		return ApiUtils.resolveMediaUrl(context, arr, position, quality, false);
	}
}
