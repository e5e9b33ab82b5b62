/*
 * Runs on its own thread, started by ShareHelper. It picks a free path in the save folder, streams
 * the image URL into that file, then signals the handler to close the progress dialog and passes
 * the saved file's path to ShareHelper.shareImage. On an I/O failure it deletes the partial file
 * and posts a toast through the handler, so that handler's thread must have a Looper.
 */
package com.lordabex.instasave;

import android.os.Handler;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {

    final ShareHelper helper;
    private final String user;
    private final String filename;
    private final String imageUrl;
    private final Handler handler;

    DownloadTask(final ShareHelper helper, final String user, final String filename, final String imageUrl,
                 final Handler handler) {

        this.helper = helper;
        this.user = user;
        this.filename = filename;
        this.imageUrl = imageUrl;
        this.handler = handler;
    }

    @Override
    public void run() {

        // Resolved before connecting. buildFilePath also creates the save folder if it is missing,
        // and the file object is kept so the catch block can delete it.
        File file = new File(ImageUtils.buildFilePath(user, filename));

        try {
            URL url = new URL(imageUrl);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();

            // Try-with-resources closes both streams, and the finally block disconnects even when
            // reading fails.
            try (FileOutputStream fileOutput = new FileOutputStream(file);
                 InputStream inputStream = c.getInputStream()) {

                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // read returns -1 at end of stream, which ends the loop.
                while ((bufferLength = inputStream.read(buffer)) > 0) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
            } finally {
                c.disconnect();
            }

            // close progress dialog
            handler.sendEmptyMessage(0);

            // The dialog message has already been sent, so the chooser opens without the spinner.
            // The final message after the try is then ignored by the handler.
            helper.shareImage(file.getAbsolutePath());

        } catch (final MalformedURLException e) {

            // The output file has not been opened yet, so there is nothing to delete. No toast is
            // shown and logException does nothing.
            Analytics.logException(helper.context, e);

        } catch (final IOException e) {

            Analytics.logException(helper.context, e);
            // the broken file is not kept, and the user is told
            file.delete();
            // Posted so the Toast is created on the handler's Looper thread, not on this download
            // thread.
            handler.post(new Runnable() {
                public void run() {
                    Toast.makeText(helper.context, filename + " " + helper.context.getString(R.string.not_downloaded), Toast.LENGTH_SHORT).show();
                }
            });
        }

        // close progress dialog
        handler.sendEmptyMessage(0);
    }
}
