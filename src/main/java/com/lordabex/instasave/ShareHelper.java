/*
 * Downloads an image off the main thread and then offers it through the system share chooser.
 * download shows a cancelable spinner, wraps it in a DialogDismissHandler and starts a plain
 * Thread running DownloadTask. That task calls back into shareImage. Because the handler is
 * created on the calling thread, download must be called on a Looper thread such as the UI thread.
 */
package com.lordabex.instasave;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

public class ShareHelper {

    /**
     * Package-private so DownloadTask can read strings and show toasts with it.
     */
    Context context;

    public ShareHelper(Context aContext) {

        context = aContext;
    }

    private ProgressDialog createProgressDialog(String message) {

        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        // Canceling only hides the dialog. The download thread keeps running.
        dialog.setCancelable(true);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    private void downloadInBackground(String user, String filename, String imageUrl) {

        // For example, "a.jpg" from user "bob" becomes "shared_a.jpg", which buildFilePath saves
        // as "(bob)shared_a.jpg".
        String newFilename = "shared_" + filename;
        String message = context.getString(R.string.loading);
        ProgressDialog dialog = createProgressDialog(message);
        Handler handler = new DialogDismissHandler(this, dialog);

        new Thread(new DownloadTask(this, user, newFilename, imageUrl, handler)).start();
    }

    public void shareImage(String path) {

        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        // The path is parsed exactly as given, with no scheme added.
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path));
        context.startActivity(Intent.createChooser(shareIntent, "Share Image"));
    }

    public void download(String user, String filename, String imageUrl) {

        downloadInBackground(user, filename, imageUrl);
    }


}
