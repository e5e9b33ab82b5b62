/*
 * Checks the full-screen view's menu on the first popular item. slide opens the view from the
 * grid's context menu and waits for its bitmap, and menu taps the menu icon and picks the given
 * rows in order. Saved or shared files are compared either with the on-screen capture (current) or
 * with the bytes the server serves (saved). Share, wallpaper and view actions are checked through
 * the shadows of the started intents and the wallpaper manager.
 */
package com.lordabex.instasave.activities;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.R;
import java.io.File;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 to 22: the full-screen view's media menu, here on grace's photo 117. */
public class MediaMenuTest extends MediaTestBase {
    Activity s;
    ImageView iv;

    void slide() throws Exception {
        main();
        longPress(g, 0, "View full screen");
        s = startNext(a);
        iv = s.findViewById(R.id.ivBitmap);
        // The bitmap arrives after a download, so later steps wait until one is set.
        waitFor(() -> iv.getDrawable() instanceof BitmapDrawable);
    }

    void menu(String... rows) {
        s.findViewById(R.id.ivMenu).performClick();
        pick(rows);
    }

    /** A capture of the view on screen, not the served image. */
    void current(File f) {
        // The file's width must equal the view's, and the view must not be 612 wide like the
        // served standard image, so the file cannot be a copy of the download.
        assertEquals(iv.getWidth(), BitmapFactory.decodeFile(f.getPath()).getWidth());
        assertNotEquals(612, iv.getWidth());
    }

    /** The file the share chooser was started with. */
    File shared() throws Exception {
        // The chooser starts only after the file is written; peeking waits without consuming the
        // intent that the next line takes.
        waitFor(() -> shadowOf(s).peekNextStartedActivity() != null);
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent send = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // EXTRA_STREAM is expected to be a file URI, whose path is the shared file.
        return new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
    }

    @Test
    public void saveCurrentAndOriginal() throws Exception {
        slide();
        menu("Save", "Current");
        // The capture is saved under the owner-prefixed name.
        current(new File(saveFolder, "(grace)117_standard.jpg"));
        assertEquals("117_standard.jpg Downloaded to " + saveFolder, ShadowToast.getTextOfLatestToast());
        // The name is already taken, so after confirming, the original is saved as
        // 117_standard(1).jpg without the owner prefix.
        menu("Save", "Original");
        answer(BUTTON_POSITIVE);
        saved("117_standard(1).jpg", "117_standard.jpg");
        // a folder that can't be written is reported, not named as the saved place
        File blocked = new File(saveFolder, "blocked");
        // A plain file where the folder should be means the sub folder beneath it cannot be
        // created.
        assertTrue(blocked.createNewFile());
        prefs().edit().putString("save_folder", blocked + "/sub").commit();
        // Rereads the preference so the save uses the changed folder.
        AppSettings.applySettings(app);
        menu("Save", "Current");
        assertEquals("117_standard.jpg Not downloaded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareCurrentAndOriginal() throws Exception {
        slide();
        menu("Share", "Current");
        File f = shared();
        // A shared file gets a "shared_" prefix after the owner prefix.
        assertEquals(new File(saveFolder, "(grace)shared_117_standard.jpg"), f);
        current(f);
        menu("Share", "Original");
        // The prefixed shared name exists now, so the original is numbered (1) and has no owner
        // prefix, as buildFilePath does for later copies.
        assertEquals(new File(saveFolder, "shared_117_standard(1).jpg"), shared());
        saved("shared_117_standard(1).jpg", "117_standard.jpg");
        // a failed download is reported and leaves no file
        server.stop();
        server = null;
        menu("Share", "Original");
        waitFor(() -> "shared_117_standard.jpg Not downloaded".equals(ShadowToast.getTextOfLatestToast()));
        // (2) is the name the failed download would have used; no partial file may remain under
        // it.
        assertFalse(new File(saveFolder, "shared_117_standard(2).jpg").exists());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void exifInfo() throws Exception {
        slide();
        menu("EXIF");
        // The EXIF data comes from the served 612-pixel image, not from the screen capture.
        waitFor(() -> String.valueOf(alert().getMessage()).contains("Image Width : 612 pixels"));
        assertEquals("EXIF", alert().getTitle().toString());
    }

    @Test
    public void setAsWallpaper() throws Exception {
        slide();
        menu("Set as wallpaper");
        WallpaperManager wm = WallpaperManager.getInstance(s);
        waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null && !shown("Setting wallpaper…"));
        // The wallpaper is the served 612-pixel image, not the view capture.
        assertEquals(612, shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void viewOnService() throws Exception {
        slide();
        menu("View on Instagram");
        Intent i = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, i.getAction());
        Intent view = i.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The media's link from the server data is offered through a chooser.
        assertEquals(Uri.parse("http://instagram.com/p/Bs2PeS8cDe/"), view.getData());
    }
}
