/*
 * AsyncTask that downloads an image from a URL on a background thread and collects every metadata
 * tag in it as text. It then shows that text in an alert dialog on the UI thread. doInBackground
 * passes the first parameter to readExif, and onPostExecute passes the text to showResult.
 */
package com.lordabex.instasave;

import android.content.Context;
import android.os.AsyncTask;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Directory;
import com.drew.metadata.Tag;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

public class ExifTask extends AsyncTask {

    private Context context;

    public ExifTask(Context context) {
        this.context = context;
    }


    /**
     * Only uri[0] is used. Each tag in each metadata directory adds one "name : description" line.
     * Any URL, I/O or parsing error is swallowed, and the method returns whatever was collected so
     * far, which may be the empty string.
     */
    protected String readExif(String... uri) {


        String result = "";

        try (InputStream is = new URL(uri[0]).openStream();
             BufferedInputStream bis = new BufferedInputStream(is)) {

            Iterator<Directory> it = ImageMetadataReader.readMetadata(bis, true).getDirectories()
                    .iterator();
            while (it.hasNext()) {
                Directory directory = it.next();

                for (Tag tag : directory.getTags()) {
                    result += tag.getTagName() + " : " + tag.getDescription() + "\n";
                }
            }

        } catch (MalformedURLException e) {

        } catch (IOException | ImageProcessingException e) {

        }

        return result;
    }

    protected void showResult(String result) {
        super.onPostExecute(result);

        // The dialog opens even when the result is empty.
        new AlertHelper(context).show(context.getString(R.string.exif), result);

    }

    /**
     * The first parameter must be the URL string.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return readExif((String) params[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        showResult((String)result);
    }
}
