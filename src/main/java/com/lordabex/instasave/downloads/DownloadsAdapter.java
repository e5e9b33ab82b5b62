/*
 * Feeds the downloads grid. Each cell is a square frame, built in code, holding a thumbnail, a
 * centred play icon, a progress bar and a hidden selection overlay. getView reuses a recycled cell
 * when one is given, recolours it for the theme, starts a thumbnail load and shows the play icon
 * only for video names. Children are found again by the resource ids assigned when they are
 * created, and DownloadsActivity finds the overlay the same way. setFiles swaps in a new list and
 * asks the grid to redraw.
 */
package com.lordabex.instasave.downloads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lordabex.instasave.R;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.GridLayoutHelper;
import com.lordabex.instasave.imageloader.ImageLoader;
import com.lordabex.instasave.imageloader.MediaImageLoader;

import java.io.File;
import java.util.List;

public class DownloadsAdapter extends BaseAdapter {
    private Context context;
    private List files;

    public DownloadsAdapter(Context context, List files) {
        this.context = context;
        this.files = files;
    }

    /**
     * Fills the frame and crops to cover the square, so thumbnails of any aspect ratio show
     * without borders.
     */
    private View createImageView() {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setId(R.string.ivBitmap);
        return imageView;
    }

    /**
     * A square icon of the given side, centred in the frame and hidden until getView sees a video
     * name.
     */
    private View createPlayIcon(int columnWidth) {
        ImageView playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.play_icon);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(columnWidth, columnWidth);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;

        playIcon.setVisibility(View.GONE);
        playIcon.setLayoutParams(params);
        playIcon.setId(R.string.ivPlay);
        return playIcon;
    }

    /**
     * Added last, so it draws over the thumbnail when showOptions makes it visible. It starts
     * hidden.
     */
    private View createSelectionOverlay() {
        FrameLayout selectOverlay = new FrameLayout(context);
        selectOverlay.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        selectOverlay.setBackgroundResource(R.drawable.bg_selected_transparent);
        selectOverlay.setVisibility(View.GONE);
        selectOverlay.setId(R.string.llSelected);
        return selectOverlay;
    }

    private View createProgressBar(int columnWidth) {
        ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(columnWidth, columnWidth);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        progressBar.setLayoutParams(params);
        progressBar.setId(R.string.pbLoading);
        return progressBar;
    }

    /**
     * Sizes are read when the cell is created. With a column width of 200, the frame is 200 by 200
     * and the play icon and progress bar are 100 by 100. A recycled cell keeps the sizes it was
     * built with.
     */
    private View createItemView() {
        int columnWidth = GridLayoutHelper.getInstance().getColumnWidth();
        int playIconSize = columnWidth / 2;

        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);

        FrameLayout imageContainer = new FrameLayout(context);
        imageContainer.setLayoutParams(new LinearLayout.LayoutParams(columnWidth, columnWidth));
        imageContainer.setBackgroundColor(Color.BLACK);

        imageContainer.addView(createImageView());
        imageContainer.addView(createPlayIcon(playIconSize));
        imageContainer.addView(createProgressBar(playIconSize));
        imageContainer.addView(createSelectionOverlay());

        container.addView(imageContainer);
        return container;
    }

    public void setFiles(List files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int pos) {
        return files.get(pos);
    }

    /**
     * The position itself serves as the id, so an id names a different file after setFiles changes
     * the list.
     */
    @Override
    public long getItemId(int id) {
        return id;
    }

    /**
     * A new MediaImageLoader is made on each call and tied to this cell's progress bar. The
     * thumbnail is requested at the column width on both sides.
     */
    @Override
    public View getView(int pos, View recycle, ViewGroup parent) {
        View view = recycle == null ? createItemView() : recycle;
        int theme = AppSettings.getTheme();
        view.setBackgroundColor(theme == 0 ? Color.BLACK : Color.WHITE);

        ImageView imageView = (ImageView) view.findViewById(R.string.ivBitmap);
        ImageLoader loader = new MediaImageLoader(context);
        loader.setProgressBar((ProgressBar) view.findViewById(R.string.pbLoading));

        File f = (File) getItem(pos);
        String filePath = f.getAbsolutePath();
        loader.display(filePath, imageView, GridLayoutHelper.getInstance().getColumnWidth(), GridLayoutHelper.getInstance().getColumnWidth());

        ImageView playIcon = (ImageView) view.findViewById(R.string.ivPlay);

        // Uses the same case-sensitive suffixes as the video entries in isMediaFile. For example,
        // "a.mp4" shows the icon, while "a.MP4" never reaches the grid.
        if (filePath.endsWith(".mp4") || filePath.endsWith(".avi")) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            // Needed because a recycled cell may last have shown a video.
            playIcon.setVisibility(View.GONE);
        }

        return view;
    }
}
