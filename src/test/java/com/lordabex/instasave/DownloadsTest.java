package com.lordabex.instasave;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordabex.instasave.activities.MainActivity;
import com.lordabex.instasave.downloads.DownloadsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DownloadsTest extends AppTestBase {

    private File file(String name, long time) throws Exception {
        File f = new File(saveFolder, name);
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", f);
        f.setLastModified(time);
        return f;
    }

    private DownloadsActivity open() throws Exception {
        signIn("alice", "alice123");
        MainActivity main = start(MainActivity.class);
        return (DownloadsActivity) other(main, "Downloads");
    }

    /** Presses the toolbar's "other" avatar (the 4th in the header strip) and picks a popup row. */
    static android.app.Activity other(android.app.Activity a, String row) throws Exception {
        android.view.ViewGroup v = a.findViewById(R.id.llTB_top_right);
        for (int d = 0; d < 3; d++) v = (android.view.ViewGroup) v.getChildAt(0);
        v.getChildAt(3).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), row);
        return startNext(a);
    }

    /** A grid cell as the grid asks for it. */
    private static View cell(DownloadsActivity d, int pos) {
        GridView g = d.findViewById(R.id.gvDownloads);
        return g.getAdapter().getView(pos, null, g);
    }

    private static void options(DownloadsActivity d, int pos, String option) {
        GridView grid = d.findViewById(R.id.gvDownloads);
        grid.getOnItemLongClickListener().onItemLongClick(grid, cell(d, pos), pos, pos);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), option);
    }

    private static void confirm(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void listsNewestFirstViewsAndDeletes() throws Exception {
        File old = file("a.jpg", 1_000_000_000L), video = file("v.mp4", 2_000_000_000L), newest = file("b.png", 3_000_000_000L);
        DownloadsActivity d = open();
        GridView grid = d.findViewById(R.id.gvDownloads);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(newest, grid.getAdapter().getItem(0));
        assertEquals(video, grid.getAdapter().getItem(1));
        assertEquals(old, grid.getAdapter().getItem(2));
        assertEquals(saveFolder.getPath(), ((TextView) d.findViewById(R.id.tvPath)).getText().toString());
        ImageView thumb = cell(d, 2).findViewById(R.string.ivBitmap);
        waitFor(() -> thumb.getDrawable().getClass() == BitmapDrawable.class);
        assertEquals(View.VISIBLE, cell(d, 1).findViewById(R.string.ivPlay).getVisibility());
        assertEquals(View.GONE, cell(d, 0).findViewById(R.string.ivPlay).getVisibility());

        options(d, 2, "View");
        Intent view = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(old), view.getData());

        options(d, 1, "Delete");
        confirm(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(video.exists());
        options(d, 1, "Delete");
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(video.exists());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(old, grid.getAdapter().getItem(1));
        assertNotEquals(View.VISIBLE, d.findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void emptyOrMissingFolderAndSkippedFiles() throws Exception {
        DownloadsActivity d = open();
        TextView message = d.findViewById(R.id.tvMessage);
        assertTrue(message.isShown());
        assertEquals("You haven't downloaded anything yet.", message.getText().toString());

        new File(saveFolder, "sub.jpg").mkdirs();
        file("notes.txt", 1000);
        file("upper.JPG", 1000);
        File only = file("x.jpeg", 1000);
        d = open();
        assertEquals(1, ((GridView) d.findViewById(R.id.gvDownloads)).getAdapter().getCount());
        options(d, 0, "Delete");
        confirm(DialogInterface.BUTTON_POSITIVE);
        assertFalse(only.exists());
        assertEquals(0, ((GridView) d.findViewById(R.id.gvDownloads)).getAdapter().getCount());
        assertTrue(d.findViewById(R.id.tvMessage).isShown());
    }
}
