/*
 * Checks saving from the main grid's context menu, from a multiple selection and by URL, plus the
 * file naming rules and SaveTask's failure and cancel paths. Each save first shows a confirmation
 * naming the file count and the folder, and saved then polls the file until it matches what the
 * local server serves. The cancel test runs its own loopback HttpServer that stalls mid-body, so
 * cancelling hits a download in progress.
 */
package com.lordabex.instasave.activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.lordabex.instasave.*;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;

/** Jobs 14, 15, 16 and the saving rules under them. */
public class SaveTest extends MediaTestBase {

    /**
     * Long-presses cell p, picks Save and any sub choice (a video cell asks for video or
     * thumbnail), and confirms the single-file prompt.
     */
    void saveFromMenu(int p, String... choice) {
        longPress(g, p, "Save");
        pick(choice);
        assertTrue(shown(confirm(1)));
        answer(BUTTON_POSITIVE);
    }

    @Test
    public void saveOneFromContextMenu() throws Exception {
        main();
        saveFromMenu(0);
        saved("(grace)117_standard.jpg", "117_standard.jpg");
        // After a single file is saved, a dialog shows its full path.
        waitFor(() -> shown(saveFolder + File.separator + "(grace)117_standard.jpg"));
        saveFromMenu(4, "Save video");
        saved("(alice)103_standard.mp4", "103_standard.mp4");
        waitFor(() -> shown(saveFolder + File.separator + "(alice)103_standard.mp4"));
        // For a video, Save thumbnail stores the standard jpg of the same media id.
        saveFromMenu(4, "Save thumbnail");
        saved("(alice)103_standard.jpg", "103_standard.jpg");
    }

    @Test
    public void saveSelected() throws Exception {
        main();
        // Tapping cells selects them, so the save button then asks about two files.
        g.performItemClick(cell(g, 0), 0, 0);
        g.performItemClick(cell(g, 1), 1, 1);
        toolbar(a, R.drawable.save);
        assertTrue(shown(confirm(2)));
        answer(BUTTON_POSITIVE);
        saved("(grace)117_standard.jpg", "117_standard.jpg");
        saved("(bob)105_standard.jpg", "105_standard.jpg");
        // The progress dialog is closed after success but keeps its final count and percent.
        waitFor(() -> shown("All files have been saved."));
        assertTrue(shown("Download complete"));
        Dialog progress = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tvText2) != null).findFirst().get();
        assertFalse(progress.isShowing());
        assertEquals("2/2", ((TextView) progress.findViewById(R.id.tvText2)).getText().toString());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.tvPercents)).getText().toString());
        // The selection is cleared once saving ends.
        assertTrue(a.grid.getSelectedItems().isEmpty());
        // the same progress dialog can be shown again
        CustomProgressDialog again = new CustomProgressDialog(a);
        again.show();
        again.dismiss();
        again.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void saveWithNothingSelected() throws Exception {
        main();
        toolbar(a, R.drawable.save);
        assertTrue(shown("No item selected"));
        // File.list gives null because the folder was never created, so nothing was written.
        assertNull(saveFolder.list());
    }

    Dialog byUrl(String text) {
        toolbar(a, R.drawable.other, "Save by URL");
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.edURL)).setText(text);
        d.findViewById(R.id.btnSave).performClick();
        return d;
    }

    @Test
    public void saveByUrl() throws Exception {
        main();
        // A full post link, a bare shortcode and a link with a query string must all resolve to
        // media through the shortcode lookup.
        Dialog d = byUrl("http://instagram.com/p/Bq4XnA1kLm/");
        waitFor(() -> shown(confirm(1)));
        // The URL dialog closes once the lookup succeeds and the confirmation shows.
        assertFalse(d.isShowing());
        answer(BUTTON_POSITIVE);
        saved("(alice)101_standard.jpg", "101_standard.jpg");
        byUrl("Bq8BsE5qRs");
        waitFor(() -> shown(confirm(1)));
        answer(BUTTON_POSITIVE);
        saved("(bob)105_standard.jpg", "105_standard.jpg");
        byUrl("https://instagram.com/p/Br2EvH8tUv/?igshid=abc");
        waitFor(() -> shown(confirm(1)));
        answer(BUTTON_POSITIVE);
        saved("(carol)108_standard.jpg", "108_standard.jpg");
        // a user page's other popup offers it too
        toolbar(start(new Intent(app, UserActivity.class).putExtra("userid", "7").putExtra("username", "grace")
                .putExtra("profile_picture", server.url() + "/avatars/7.jpg")), R.drawable.other, "Save by URL");
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edURL));
    }

    @Test
    public void saveByUrlHelpEmptyAndWrong() throws Exception {
        main();
        Dialog d = byUrl("");
        idle();
        // Empty input leaves the dialog open.
        assertTrue(d.isShowing());
        d.findViewById(R.id.ivHelp).performClick();
        assertTrue(shown(a.getString(R.string.save_by_url_help_text)));
        pick("OK");
        d.dismiss();
        // An unknown shortcode gets a 404 from the server, reported with this text, and nothing is
        // saved.
        byUrl("https://www.instagram.com/p/Nope12345/");
        waitFor(() -> shown("The link is incorrect or the media was not found."));
        assertNull(saveFolder.list());
    }

    @Test
    public void buildFilePathPrefixesAndNumbers() throws Exception {
        // Loads the save folder that buildFilePath builds on.
        AppSettings.applySettings(app);
        for (String name : new String[] {"(bob)pic.jpg", "pic(1).jpg", "pic(2).jpg"}) {
            // Each pass creates the file the previous path named: first the owner-prefixed name,
            // then the plain name numbered (1) and (2), even though the plain unnumbered name
            // never exists.
            assertEquals(new File(saveFolder, name).getPath(), ImageUtils.buildFilePath("bob", "pic.jpg"));
            assertTrue(new File(saveFolder, name).createNewFile());
        }
    }

    @Test
    public void failedDownloadReportsAndKeepsEarlierFiles() throws Exception {
        main();
        // Media 999 does not exist, so the second download gets a 404 after the first file is
        // saved.
        new SaveTask(a, a.grid, Arrays.asList(server.url() + "/media/117_standard.jpg", server.url() + "/media/999_standard.jpg"),
                Arrays.asList("grace", "x")).execute();
        waitFor(() -> shown("Not downloaded"));
        // The file saved before the failure is kept.
        assertArrayEquals(new String[] {"(grace)117_standard.jpg"}, saveFolder.list());
    }

    @Test
    public void cancelStopsAndDropsFileCutShort() throws Exception {
        main();
        CountDownLatch go = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        slow.createContext("/", ex -> {
            try {
                // The headers promise 9000 bytes but only 3000 are sent until the latch opens, so
                // the download stalls with a partial file on disk.
                ex.sendResponseHeaders(200, 9000);
                ex.getResponseBody().write(new byte[3000]);
                ex.getResponseBody().flush();
                go.await();
                ex.getResponseBody().write(new byte[6000]);
            } catch (Exception e) {
            }
            // Write errors after the client has gone are ignored, so the exchange is still closed.
            ex.close();
        });
        slow.start();
        new SaveTask(a, a.grid, Arrays.asList("http://127.0.0.1:" + slow.getAddress().getPort() + "/slow.jpg"),
                Arrays.asList("bob")).execute();
        File f = new File(saveFolder, "(bob)slow.jpg");
        // A partial file on disk shows the transfer has started and is stalled.
        waitFor(() -> f.length() > 0);
        Dialog progress = ShadowDialog.getLatestDialog();
        // Cancel is clicked while the transfer is stalled; the latch is released only afterwards
        // so the server thread can finish.
        click(progress.getWindow().getDecorView(), "Cancel");
        go.countDown();
        // The file cut short by the cancel must be deleted.
        waitFor(() -> !f.exists());
        assertFalse(progress.isShowing());
        slow.stop(0);
    }
}
