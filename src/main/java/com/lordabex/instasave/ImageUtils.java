package com.lordabex.instasave;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    // create a bitmap from the given view
    public static Bitmap captureView(ImageView view) {

        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        view.draw(c);
        return b;
    }

    /*
     * Saves the bitmap as a JPEG in the save folder; the prefix is added to the
     * file name.
     */
    public static String saveBitmap(Bitmap b, String filename, String prefix) {

        // open file output stream from file object
        File file = new File(ImageUtils.buildFilePath(prefix, filename));

        try (FileOutputStream out = new FileOutputStream(file)) {
            // 95 is the JPEG quality, on a scale of 0 to 100.
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            return null;
        }
        return file.getAbsolutePath();

    }

    public static String getFileName(String url) {

        String noParams = url.split("\\?", 2)[0];
        return noParams.substring(noParams.lastIndexOf("/") + 1, noParams.length());
    }

    /**
     * Example: folder "/sdcard/X", prefix "bob" and file "pic.jpg" give "/sdcard/X/(bob)pic.jpg".
     * If that exists, "/sdcard/X/pic(1).jpg", then "pic(2).jpg" and so on are tried. filename must
     * contain a ".".
     */
    public static String buildFilePath(String prefix, String filename) {

        String extension = getFileExtension(filename);
        String fileNameNoExtension = getFileNameWithoutExtension(filename);
        // construct filesystem path
        String saveFolder = AppSettings.getSaveFolder();

        // check if save folder exists
        File f = new File(saveFolder);
        if (!f.exists()) {
            f.mkdirs();
        }

        String nameWithPrefix = saveFolder + File.separator + "(" + prefix + ")" + fileNameNoExtension + extension;
        File pictureFile = new File(nameWithPrefix);
        int i = 1;

        // check if the picture already exists
        while (pictureFile.exists()) {
            nameWithPrefix = AppSettings.getSaveFolder() + File.separator + fileNameNoExtension + "(" + i + ")"
                    + extension;

            pictureFile = new File(nameWithPrefix);
            i++;
        }
        return nameWithPrefix;
    }


    /**
     * A connecting network also counts as available.
     */
    public static boolean isNetworkAvailable(Activity activity) {

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        // if no network is available networkInfo will be null
        // otherwise check if we are connected
        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Activity activity) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        return displaymetrics.widthPixels;
    }

    /**
     * "photo.jpg" gives ".jpg". Without a "." lastIndexOf is -1, and substring throws
     * StringIndexOutOfBoundsException.
     */
    public static String getFileExtension(String filename) {

        return filename.substring(filename.lastIndexOf("."), filename.length());
    }

    public static String getFileNameWithoutExtension(String filename) {

        return filename.substring(0, filename.lastIndexOf("."));
    }

    /**
     * The subtraction depends on AppSettings.isStatusBarShown, which is true until applySettings
     * has loaded the preference.
     */
    public static int getScreenHeight(Activity activity) {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int height = displaymetrics.heightPixels;

        if (AppSettings.isStatusBarShown()) {
            height = height - getStatusBarHeight(activity);
        }

        return height;
    }

    /**
     * Returns the top of the visible display frame, below the status bar. It is 0 before the
     * window is laid out.
     */
    private static int getStatusBarHeight(Activity activity) {

        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        return rect.top;
    }

}
