/*
 * Shows the media files from the folder named in the launching intent as a thumbnail grid, newest
 * first. onCreate builds the views, loads the list through loadFiles and hands it to
 * DownloadsAdapter. downloadedFiles is shared with the click listeners, which index it by grid
 * position. A tap opens the file in another app, and a long press marks the cell and opens a
 * choice dialog whose View and Delete buttons carry that position in their tags back to onClick.
 * Deleting goes through a confirmation and then refreshList, which rereads the folder and swaps
 * the adapter's list.
 */
package com.lordabex.instasave.downloads;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordabex.instasave.R;
import com.lordabex.instasave.AdHelper;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.ChoiceDialogBuilder;
import com.lordabex.instasave.GridLayoutHelper;
import com.lordabex.instasave.activities.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also serves as the click listener for the choice dialog's buttons, so onClick tells them apart
 * by comparing the clicked view with viewButton and deleteButton.
 */
public class DownloadsActivity extends BaseActivity implements View.OnClickListener {
    private DownloadsAdapter adapter;
    private LinearLayout tabLayout;
    private TextView messageView;
    private String saveFolder;
    private GridView gridView;
    /**
     * Package-visible so ItemClickListener can read it. It must be the same list the adapter
     * holds, or a grid position would pick the wrong file.
     */
    List downloadedFiles;
    /**
     * Hold the buttons from the latest showOptions call. onClick matches the clicked view against
     * them and reads the position from their tags.
     */
    private View viewButton, deleteButton;
    private Dialog optionsDialog;

    /**
     * Keeps only regular files whose names end in a known media extension. A missing or unreadable
     * directory makes listFiles return null, and that is treated as an empty folder. When nothing
     * is found, it also makes the empty-folder message visible.
     */
    private List loadFiles(String directory) {
        List mediaFiles = new ArrayList();
        File dir = new File(directory);
        File[] files = dir.listFiles();

        if (files != null && files.length > 0) {
            for (File file : files) {
                if (file.isFile() && isMediaFile(file)) {
                    mediaFiles.add(file);
                }
            }
        }

        // Sorting runs after filtering, so the comparator only sees media files. For example,
        // files modified at 100 and 200 come out with the 200 one first.
        Collections.sort(mediaFiles, new NewestFirstComparator(this));

        if (mediaFiles.size() == 0) {
            showEmptyMessage();
        }

        return mediaFiles;
    }

    /**
     * Asks before deleting the file at index and shows its full path as the message. The File is
     * captured now, so a later OK deletes this file even if the list changes meanwhile.
     */
    private void confirmDelete(int index) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final File f = (File) downloadedFiles.get(index);
        builder.setMessage(f.getAbsolutePath());
        builder.setTitle(getString(R.string.delete_file));
        builder.setIcon(android.R.drawable.ic_delete);
        builder.setPositiveButton(getString(R.string.ok), new DeleteConfirmListener(this, f));
        builder.setNegativeButton(getString(R.string.cancel), new CancelListener(this));
        builder.create();
        builder.show();
    }

    /**
     * Makes the long-pressed cell's selection overlay visible, finding it by the id
     * createSelectionOverlay gave it, and opens a View/Delete dialog. The position goes into each
     * button's tag, and the DismissListener hides the overlay again when the dialog closes.
     */
    final void showOptions(View view, int pos) {
        View opt = view.findViewById(R.string.llSelected);
        opt.setVisibility(View.VISIBLE);
        ChoiceDialogBuilder builder = new ChoiceDialogBuilder(this, this);
        viewButton = builder.addOption(getString(R.string.view), false);
        deleteButton = builder.addOption(getString(R.string.delete), false);
        viewButton.setTag(pos);
        deleteButton.setTag(pos);
        optionsDialog = builder.show();
        optionsDialog.setOnDismissListener(new DismissListener(this, opt));
    }

    /**
     * Case-sensitive suffix check. For example, "a.JPG" is not matched and never appears in the
     * grid.
     */
    private boolean isMediaFile(File file) {
        return file.getName().endsWith(".jpg")
                || file.getName().endsWith(".jpeg")
                || file.getName().endsWith(".png")
                || file.getName().endsWith(".mp4")
                || file.getName().endsWith(".avi");
    }

    /**
     * The order matters: saveFolder must be read before loadFiles, and updateGridLayout runs
     * before setAdapter so the grid is configured before it asks for cells. getExtras returns null
     * without extras, so the intent must carry a save_folder extra.
     */
    private void initViews() {
        messageView = (TextView) findViewById(R.id.tvMessage);
        gridView = (GridView) findViewById(R.id.gvDownloads);
        saveFolder = getIntent().getExtras().getString("save_folder");

        downloadedFiles = loadFiles(saveFolder);
        adapter = new DownloadsAdapter(this, downloadedFiles);

        gridView.setOnItemClickListener(new ItemClickListener(this));
        gridView.setOnItemLongClickListener(new ItemLongClickListener(this));

        updateGridLayout();

        gridView.setAdapter(adapter);
        TextView tvPath = (TextView) findViewById(R.id.tvPath);
        tvPath.setText(saveFolder);
    }

    private void applyTheme() {
        // Theme 0 gives a black page and white text. Any other value gives white and black.
        // Running from onResume picks up a theme changed in another screen.
        int theme = AppSettings.getTheme();
        tabLayout.setBackgroundColor(theme == 0 ? Color.BLACK : Color.WHITE);
        messageView.setTextColor(theme == 0 ? Color.WHITE : Color.BLACK);
    }

    /**
     * Rebuilds the list from disk and hands it to the adapter, which redraws. downloadedFiles is
     * reassigned as well, so the listeners keep indexing the list the grid shows.
     */
    final void refreshList() {
        downloadedFiles = loadFiles(saveFolder);
        adapter.setFiles(downloadedFiles);
    }

    /**
     * Picks grid mode 0 for portrait and 1 for every other orientation. It is called only from
     * initViews, which is why the event label says onCreate.
     */
    private void updateGridLayout() {
        Configuration config = getResources().getConfiguration();

        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Analytics.trackEvent(this, "config", "onCreate", "PORTRAIT", null);
            GridLayoutHelper.getInstance().configureGrid(this, gridView, 0);
        } else {
            Analytics.trackEvent(this, "config", "onCreate", "LANDSCAPE", null);
            GridLayoutHelper.getInstance().configureGrid(this, gridView, 1);
        }
    }

    protected void initAds() {
        adsView = AdHelper.showBanner(this, (LinearLayout) findViewById(R.id.llAds), "ca-app-pub-0000000000000000/0000000000");
    }

    /**
     * The MIME type comes from the file name's extension alone. For example, "clip.mp4" yields
     * extension mp4 and the type MimeTypeMap maps it to. If no app accepts the intent,
     * startActivity throws and the exception is only logged.
     */
    public void openFile(File f) {
        Analytics.trackEvent(this, "ui_action", "Downloads", "Launch File", null);
        String url = f.getName();
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        String type = mime.getMimeTypeFromExtension(ext);

        // unknown extension: let any application handle it
        if (type == null) {
            type = "*/*";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(f), type);

        try {
            startActivity(intent);
        } catch (Exception ex) {
            Analytics.logException(this, ex);
        }
    }

    public void showEmptyMessage() {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(getString(R.string.you_dont_have_downloaded_stuff));
    }

    /**
     * Dismisses only while the dialog is showing. An exception thrown by dismiss is logged rather
     * than propagated.
     */
    public void dismissOptions() {
        if (optionsDialog != null && optionsDialog.isShowing()) {
            try {
                optionsDialog.dismiss();
            } catch (Exception ex) {
                Analytics.logException(this, ex);
            }
        }
    }

    /**
     * Handles both choice-dialog buttons, with the tag holding the grid position set in
     * showOptions. The dialog is dismissed in every case, after the file is opened or the
     * confirmation is shown.
     */
    @Override
    public void onClick(View view) {
        view.setBackgroundResource(R.drawable.bg_selected);

        if (view.equals(viewButton)) {
            openFile((File) downloadedFiles.get((Integer) viewButton.getTag()));
        } else if (view.equals(deleteButton)) {
            Analytics.trackEvent(this, "ui_action", "Downloads", "Delete", null);
            confirmDelete((Integer) deleteButton.getTag());
        }

        dismissOptions();
    }

    /**
     * Runs when the activity handles the change itself and re-applies the grid mode. Orientations
     * other than landscape or portrait leave the grid as it was.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Analytics.trackEvent(this, "config", "onConfigurationChanged", "LANDSCAPE", null);
            GridLayoutHelper.getInstance().configureGrid(this, gridView, 1);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Analytics.trackEvent(this, "config", "onConfigurationChanged", "PORTRAIT", null);
            GridLayoutHelper.getInstance().configureGrid(this, gridView, 0);
        }
    }

    /**
     * tabLayout must be found here, because applyTheme reads it from onResume, which comes after
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.downloads);
        tabLayout = (LinearLayout) findViewById(R.id.tabDownloaded);
        initViews();
        initAds();
    }

    @Override
    public void onResume() {
        super.onResume();
        applyTheme();
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackActivityStart(this, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Analytics.trackActivityStop(this, this);
    }
}
