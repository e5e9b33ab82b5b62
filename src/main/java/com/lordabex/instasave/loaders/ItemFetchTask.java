/*
 * Base background task that fetches one JSON page from a URL and turns each entry of its "data"
 * array into an Item through the subclass's parseItem. doInBackground runs fetchItems on the first
 * URL given to execute, and onPostExecute hands the LoadResult to the LoadListener on the main
 * thread. Subclasses supply only the per-entry parsing.
 */
package com.lordabex.instasave.loaders;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lordabex.instasave.ApiUtils;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.Item;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ItemFetchTask extends AsyncTask {
    protected Context context;

    private LoadListener listener;

    public ItemFetchTask(Context context, LoadListener listener) {
        super();
        this.listener = listener;
        this.context = context;
    }

    protected abstract Item parseItem(JSONArray jsonArray,
                                      int i);

    /**
     * Only uri[0] is read, and the result always has a non-null item list. With no response the
     * list stays empty, noData stays false and nextUrl is null; a response without "data" sets
     * noData.
     */
    protected LoadResult fetchItems(String... uri) {
        String urlString = uri[0];
        JSONObject jsonObject = null;
        LoadResult result = new LoadResult();
        result.items = new ArrayList();
        try {
            URL url = new URL(urlString);
            jsonObject = ApiUtils.fetchJson(context, url);

            if (jsonObject == null) {
                Log.d("logs", "object is null");
            } else {
                // A missing "meta" or "code" is logged as empty and does not stop "data" parsing.
                Log.d("logs", jsonObject.optJSONObject("meta") == null ? ""
                        : jsonObject.optJSONObject("meta").optString("code"));
            }

            if (jsonObject != null && jsonObject.has("data")) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray != null) {
                    int jsonCount = jsonArray.length();
                    for (int i = 0; i < jsonCount; i++) {
                        Item item = parseItem(jsonArray, i);
                        // Each parsed entry is added as returned, so the list keeps the order of
                        // the JSON array.
                        result.items.add(item);
                    }
                }
            } else if (jsonObject != null) {
                result.noData = true;
            }
        } catch (MalformedURLException e) {
            Analytics.logException(context, e);
            e.printStackTrace();
        } catch (JSONException e) {
            Analytics.logException(context, e);
            e.printStackTrace();
        }
        try {
            // Runs even after a failure above, so a next-page link is still read when present. A
            // missing "pagination" or "next_url" leaves nextUrl null.
            if (jsonObject != null)
                result.nextUrl = jsonObject.getJSONObject("pagination")
                        .getString("next_url");
            else
                result.nextUrl = null;
        } catch (JSONException e) {
            Analytics.logException(context, e);
            e.printStackTrace();
        }
        return result;
    }

    protected void deliverResult(LoadResult result) {
        super.onPostExecute(result);
        listener.onLoaded(result);
    }

    @Override
    protected Object doInBackground(Object... uri) {
        return fetchItems((String[]) uri);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((LoadResult) result);
    }

}
