package com.lordabex.instasave.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import com.lordabex.instasave.AppTestBase;
import com.lordabex.instasave.R;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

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

    View cell(int p) {
        return g.getAdapter().getView(p, null, g);
    }

    void longPress(int p, String option) {
        g.getOnItemLongClickListener().onItemLongClick(g, cell(p), p, p);
        click(top(), option);
    }

    static View top() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && findText(d.getWindow().getDecorView(), text) != null) return true;
        return false;
    }

    static void ok() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    String confirm(int n) {
        return "Save " + n + (n == 1 ? " file" : " files") + " to \"" + saveFolder + "\"?";
    }

    /** Clicks the toolbar cell showing the icon. */
    static boolean clickIcon(View v, int icon) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == icon)
            return ((View) v.getParent()).performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (clickIcon(((ViewGroup) v).getChildAt(i), icon)) return true;
        return false;
    }

    /** Waits for the file and checks that it holds what the server serves for the media file. */
    void saved(String name, String media) throws Exception {
        File f = new File(saveFolder, name);
        byte[] served = new URL(server.url() + "/media/" + media).openStream().readAllBytes();
        waitFor(() -> f.length() == served.length);
        assertArrayEquals(served, Files.readAllBytes(f.toPath()));
    }
}
