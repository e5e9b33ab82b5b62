/*
 * Tests the downloads screen. It lists image and video files from the save folder newest first by
 * modification time and marks videos with a play badge. Thumbnails load off the main thread, and a
 * long press offers View and Delete. Files hold real PNG data so decoding succeeds. open() signs
 * in and reaches the screen through the main toolbar menu each time, so it can be called again
 * after the folder changes.
 */
package com.lordabex.instasave;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordabex.instasave.activities.MainActivity;
import com.lordabex.instasave.downloads.DownloadsActivity;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DownloadsTest extends AppTestBase {

    private DownloadsActivity d;
    private GridView grid;

    /**
     * Always writes a 40x30 PNG whatever the extension, so only the name decides how the screen
     * treats the file. mkdirs covers a save folder that doesn't exist yet.
     */
    private File file(String name, long time) throws Exception {
        File f = new File(saveFolder, name);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        f.setLastModified(time);
        return f;
    }

    private void open() throws Exception {
        signIn("alice", "alice123");
        d = (DownloadsActivity) startNext(toolbar(start(MainActivity.class), R.drawable.other, "Downloads"));
        grid = d.findViewById(R.id.gvDownloads);
    }

    @Test
    public void listsNewestFirstViewsAndDeletes() throws Exception {
        // Modification times are far apart, so the expected order is b.png, v.mp4, a.jpg, which is
        // not their name order.
        File old = file("a.jpg", 1_000_000_000L), video = file("v.mp4", 2_000_000_000L), newest = file("b.png", 3_000_000_000L);
        open();
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(newest, grid.getAdapter().getItem(0));
        assertEquals(video, grid.getAdapter().getItem(1));
        assertEquals(old, grid.getAdapter().getItem(2));
        assertEquals(saveFolder.getPath(), ((TextView) d.findViewById(R.id.tvPath)).getText().toString());
        // The cell's child views are found by R.string ids, not R.id.
        ImageView thumb = cell(grid, 2).findViewById(R.string.ivBitmap);
        // The thumbnail is decoded in the background, so the test polls until a plain
        // BitmapDrawable is set.
        waitFor(() -> thumb.getDrawable().getClass() == BitmapDrawable.class);
        assertEquals(View.VISIBLE, cell(grid, 1).findViewById(R.string.ivPlay).getVisibility());
        assertEquals(View.GONE, cell(grid, 0).findViewById(R.string.ivPlay).getVisibility());

        longPress(grid, 2, "View");
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(old), view.getData());

        // Grid index 1 is the video. Declining first proves a cancelled confirmation leaves the
        // file on disk.
        longPress(grid, 1, "Delete");
        answer(BUTTON_NEGATIVE);
        assertTrue(video.exists());
        longPress(grid, 1, "Delete");
        answer(BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(old, grid.getAdapter().getItem(1));
        // With files still listed, the empty message must stay hidden.
        assertNotEquals(View.VISIBLE, d.findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void emptyOrMissingFolderAndSkippedFiles() throws Exception {
        open();
        assertEquals("You haven't downloaded anything yet.", message(d));
        assertEquals(Color.WHITE, ((TextView) d.findViewById(R.id.tvMessage)).getCurrentTextColor());
        // The message view sits inside the downloaded tab's layout.
        assertNotNull(d.findViewById(R.id.tabDownloaded).findViewById(R.id.tvMessage));

        // A directory with an image extension, a text file and an upper-case .JPG must all be
        // skipped. Only the lower-case .jpeg is listed.
        new File(saveFolder, "sub.jpg").mkdirs();
        file("notes.txt", 1000);
        file("upper.JPG", 1000);
        File only = file("x.jpeg", 1000);
        open();
        assertEquals(1, grid.getAdapter().getCount());
        longPress(grid, 0, "Delete");
        answer(BUTTON_POSITIVE);
        assertFalse(only.exists());
        assertEquals(0, grid.getAdapter().getCount());
        // Deleting the last file must bring the empty message back without reopening the screen.
        assertTrue(d.findViewById(R.id.tvMessage).isShown());
    }
}
