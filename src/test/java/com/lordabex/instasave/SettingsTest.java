/*
 * Tests the settings screen and the folder chooser it opens. choose() finds a preference row by
 * key and, for list preferences, the entry in the dialog that opens; the chosen values take effect
 * on the next MainActivity start. Chooser tests walk folders under the external storage root,
 * create folders and hand the result back to settings themselves. The static language field is
 * reset after each test so a chosen locale doesn't carry into later tests.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lordabex.instasave.activities.MainActivity;
import com.lordabex.instasave.activities.PrefActivity;
import com.lordabex.instasave.adapter.GalleryAdapter;
import com.lordabex.instasave.chooser.FileChooser;
import com.lordabex.instasave.chooser.FileItem;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    private PrefActivity settings() throws Exception {
        signIn("alice", "alice123");
        return (PrefActivity) startNext(toolbar(start(MainActivity.class), R.drawable.other, "Settings"));
    }

    /** Taps the setting's row; for a list, then picks the entry in its dialog. */
    private static void choose(PrefActivity p, String key, String entry) {
        ListView list = p.getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) == p.findPreference(key)) list.performItemClick(null, i, i);
        idle();
        if (entry != null) {
            ListView items = ShadowAlertDialog.getLatestAlertDialog().getListView();
            for (int i = 0; i < items.getCount(); i++)
                if (entry.equals(items.getItemAtPosition(i).toString())) items.performItemClick(null, i, i);
            idle();
        }
    }

    private static String path(Activity chooser) {
        return ((TextView) chooser.findViewById(R.id.tvPath)).getText().toString();
    }

    private static void open(Activity chooser, String name) {
        ListView list = chooser.findViewById(R.id.lvChooser);
        for (int i = 0; i < list.getCount(); i++)
            if (((FileItem) list.getItemAtPosition(i)).getName().equals(name)) list.performItemClick(null, i, i);
    }

    private static void newFolder(Activity chooser, String name) {
        // The new-folder dialog's view is the EditText itself.
        press(chooser, chooser.getString(R.string.new_folder));
        ((EditText) alert().getView()).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    @After
    public void forgetLanguage() throws Exception {
        // Writing -1 leaves no language chosen for the next test.
        field(AppSettings.class, "language").setInt(null, -1);
    }

    @Test
    public void languageThemeStatusBarAndScale() throws Exception {
        PrefActivity p = settings();
        choose(p, "lang", "Spanish");
        choose(p, "theme", "Light");
        choose(p, "picture_scale", "Crop");
        // A null entry only taps the row, which flips this setting; the next start then hides the
        // status bar.
        choose(p, "show_status_bar", null);
        assertEquals("Light", p.findPreference("theme").getSummary().toString());
        back(p);

        MainActivity main = start(MainActivity.class);
        assertEquals("Descargas", main.getString(R.string.downloads));
        assertEquals(Color.WHITE, ((ColorDrawable) main.findViewById(R.id.flBG).getBackground()).getColor());
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
        // Crop is stored as "1" and copied into GalleryAdapter's static scale mode.
        assertEquals("1", prefs().getString("picture_scale", null));
        assertEquals(1, field(GalleryAdapter.class, "scaleMode").getInt(null));
    }

    @Test
    public void saveFolderThroughChooser() throws Exception {
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        new File(root, "Pics").mkdirs();
        PrefActivity p = settings();
        choose(p, "save_folder", null);
        Activity chooser = startNext(p);
        assertEquals(root, path(chooser));
        open(chooser, "Pics");
        assertEquals(root + "/Pics", path(chooser));
        newFolder(chooser, "Mine");
        assertTrue(new File(root, "Pics/Mine").isDirectory());
        open(chooser, "Mine");
        assertEquals(root + "/Pics/Mine", path(chooser));
        // Up from Pics/Mine goes back to Pics, which is what OK returns.
        press(chooser, "Up");
        press(chooser, "OK");
        assertTrue(chooser.isFinishing());
        // Robolectric doesn't pass results between activities by itself, so the chooser's result
        // intent is handed to settings here.
        shadowOf(p).receiveResult(chooser.getIntent(), Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(root + "/Pics", prefs().getString("save_folder", null));
        assertEquals(root + "/Pics", p.findPreference("save_folder").getSummary().toString());
    }

    @Test
    public void chooserExistingFolderAndUpAtRoot() throws Exception {
        Activity chooser = start(FileChooser.class);
        // An empty name is ignored with no toast, while repeating a name gives the "already
        // exists" toast.
        newFolder(chooser, "");
        assertEquals(0, ShadowToast.shownToastCount());
        newFolder(chooser, "Same");
        newFolder(chooser, "Same");
        assertEquals("Same already exists", ShadowToast.getTextOfLatestToast());
        // Up is pressed at most 30 times to reach the root; one more press there must leave the
        // path at "/".
        for (int i = 0; i < 30 && !path(chooser).equals("/"); i++) press(chooser, "Up");
        press(chooser, "Up");
        assertEquals("/", path(chooser));
    }

    @Test
    public void firstRunSavesDefaultFolderAndNoLanguageKeepsLocale() throws Exception {
        Locale before = Locale.getDefault();
        // With no stored folder, applySettings writes a default path and returns it from
        // getSaveFolder. With no language chosen, the default locale and English strings stay in
        // place.
        prefs().edit().remove("save_folder").commit();
        AppSettings.applySettings(app);
        String folder = prefs().getString("save_folder", "");
        assertTrue(folder, folder.endsWith("/Media Saver For Instagram"));
        assertEquals(folder, AppSettings.getSaveFolder());
        assertEquals(before, Locale.getDefault());
        assertEquals("Downloads", app.getString(R.string.downloads));
    }
}
