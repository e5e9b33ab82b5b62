/*
 * Runs on AsyncTaskEx: onPreExecute shows the dialog, doInBackground downloads the URLs in order
 * over HttpURLConnection into ImageUtils.buildFilePath while posting progress through
 * AsyncTaskEx.handler, and onPostExecute closes the dialog and reports to the LoadCallback. The
 * task is also the dialog's cancel listener, so a tap calls cancel(true) and the loops stop at
 * their next isCancelled check. urls and usernames are read at the same index, so usernames must
 * be at least as long as urls.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads each URL into the save folder, under the username at the same index, while
 * CustomProgressDialog shows the current file and the total. Its cancel button stops the task;
 * files already saved stay.
 */
public class SaveTask extends AsyncTaskEx implements View.OnClickListener {

    private Activity activity;
    private LoadCallback callback;
    private List urls;
    private List usernames;
    private CustomProgressDialog progressDialog;
    private String errorMessage;

    public SaveTask(Activity activity, LoadCallback callback, List urls, List usernames) {
        this.activity = activity;
        this.callback = callback;
        this.urls = urls;
        this.usernames = usernames;
    }

    /**
     * Hands the values to onProgressUpdate on the handler's thread.
     */
    private void publishProgress(Object... values) {
        // Posts one message per call; the copy loop calls it after every buffer, so a large file
        // sends many updates.
        handler.obtainMessage(PROGRESS, new AsyncTaskResult(this, values)).sendToTarget();
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new CustomProgressDialog(activity);
        progressDialog.setTitle(activity.getString(R.string.save));
        progressDialog.setIcon(R.drawable.save);
        // Both bars count in percent, the unit onProgressUpdate computes.
        progressDialog.setCurrentFileMax(100);
        progressDialog.setTotalMax(100);
        progressDialog.setCancelListener(this);
        progressDialog.show();
    }

    /**
     * Returns the path of the last saved file. A failed download stops the task and leaves its
     * message in errorMessage.
     */
    @Override
    protected Object doInBackground(Object... params) {
        String path = null;
        try {
            for (int i = 0; i < urls.size() && !isCancelled(); i++) {
                String url = (String) urls.get(i);
                String name = ImageUtils.getFileName(url);
                // Sends the index from 0; onProgressUpdate adds one for display.
                publishProgress(name, i, 0);

                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                // -1 when the server sends no length; the copy loop then reports 0 percent for
                // that whole file.
                int length = c.getContentLength();
                InputStream inputStream = c.getInputStream();
                path = ImageUtils.buildFilePath((String) usernames.get(i), name);
                FileOutputStream fileOutput = new FileOutputStream(path);

                byte[] buffer = new byte[1024];
                int bufferLength;
                long total = 0;
                // Cancel is checked before each read, so the copy stops after at most one more
                // 1024-byte buffer.
                while (!isCancelled() && (bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                    total += bufferLength;
                    // e.g. 51200 of 102400 bytes gives 50; total is a long so total * 100 cannot
                    // overflow on large files.
                    publishProgress(name, i, length > 0 ? (int) (total * 100 / length) : 0);
                }
                fileOutput.close();
                inputStream.close();

                // a file cut short by cancel is not kept
                if (isCancelled()) {
                    new File(path).delete();
                }
            }
        } catch (IOException e) {
            Analytics.logException(activity, e);
            errorMessage = e.toString();
        }
        // null when the list is empty or the first download fails before its path is built;
        // otherwise the last path built.
        return path;
    }

    /**
     * values: file name, file index, percent of that file.
     */
    @Override
    protected void onProgressUpdate(Object... values) {
        int index = (Integer) values[1];
        int percent = (Integer) values[2];
        progressDialog.setText1((String) values[0]);
        // e.g. index 1 of 4 files shows 2/4.
        progressDialog.setText2((index + 1) + "/" + urls.size());
        progressDialog.setCurrentFileProgress(percent);
        // Each earlier file counts 100; e.g. the second of 4 files at 50 percent gives (100 + 50)
        // / 4 = 37.
        progressDialog.setTotalProgress((index * 100 + percent) / urls.size());
    }

    /**
     * One saved file reports its path, several report onAllSaved.
     */
    @Override
    protected void onPostExecute(Object result) {
        progressDialog.dismiss();
        if (callback != null) {
            if (errorMessage != null) {
                callback.onError(errorMessage);
            } else if (urls.size() == 1) {
                callback.onSuccess((String) result);
            } else {
                callback.onAllSaved();
            }
        }
        RatingPrompt.maybeShowRating(activity, false, true);
    }

    @Override
    protected void onCancelled() {
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // The loops in doInBackground poll isCancelled, so they stop at their next check after
        // this.
        cancel(true);
    }
}
