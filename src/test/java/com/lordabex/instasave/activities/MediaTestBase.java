/*
 * Shared setup for the media tests. main signs in as alice, opens the main screen and waits until
 * the grid holds more than six items, that is, past the server's first page of six. shown searches
 * every dialog still showing for a view with the given text, confirm builds the save prompt, and
 * saved compares a saved file with the server's bytes.
 */
package com.lordabex.instasave.activities;

import android.app.Dialog;
import android.widget.GridView;
import com.lordabex.instasave.AppTestBase;
import com.lordabex.instasave.R;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertArrayEquals;

/** The popular grid of the main screen, its dialogs and the saved files, for SaveTest and MediaMenuTest. */
public abstract class MediaTestBase extends AppTestBase {
    MainActivity a;
    GridView g;

    /** Popular order: 0 is grace's photo 117, 1 bob's photo 105, 4 alice's video 103. */
    void main() throws Exception {
        signIn("alice", "alice123");
        a = start(MainActivity.class);
        g = a.findViewById(R.id.gvMain);
        waitFor(() -> g.getAdapter().getCount() > 6);
    }

    static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) return true;
        return false;
    }

    String confirm(int n) {
        // For example, confirm(2) gives Save 2 files to "<folder>"?, while 1 uses the singular
        // "file".
        return "Save " + n + (n == 1 ? " file" : " files") + " to \"" + saveFolder + "\"?";
    }

    /** Waits for the file and checks that it holds what the server serves for the media file. */
    void saved(String name, String media) throws Exception {
        File f = new File(saveFolder, name);
        byte[] served = new URL(server.url() + "/media/" + media).openStream().readAllBytes();
        // Waiting for the full length first lets the download finish before the bytes are
        // compared.
        waitFor(() -> f.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(f.toPath()));
    }
}
