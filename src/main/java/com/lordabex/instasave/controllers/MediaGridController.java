/*
 * Drives a paged media grid. loadUrl starts a MediaLoader whose result arrives through onLoaded
 * and showResult, which appends the page to items, stores nextUrl and shows or hides the footer
 * with the next button. Footer clicks and MediaScrollListener both page through requestNextPage,
 * which disables the button before loading, so from those paths only one page request runs until
 * updateNextButton enables it again. MediaItemClickListener toggles selection flags on items,
 * which getSelectedItems, selectAll and deselectAll read or change. The same instance also
 * receives save outcomes as LoadCallback and shows them as alerts.
 */
package com.lordabex.instasave.controllers;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordabex.instasave.AlertHelper;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.CustomGridView;
import com.lordabex.instasave.GridLayoutHelper;
import com.lordabex.instasave.ImageUtils;
import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.LoadCallback;
import com.lordabex.instasave.LoadingDialog;
import com.lordabex.instasave.R;
import com.lordabex.instasave.activities.UserActivity;
import com.lordabex.instasave.actions.NavigationActions;
import com.lordabex.instasave.adapter.GridAdapter;
import com.lordabex.instasave.loaders.ItemFetchTask;
import com.lordabex.instasave.loaders.LoadListener;
import com.lordabex.instasave.loaders.LoadResult;
import com.lordabex.instasave.loaders.MediaLoader;

import java.util.ArrayList;
import java.util.List;

public class MediaGridController implements OnClickListener, LoadCallback, LoadListener
{
	// Views
	CustomGridView gridView;
	ImageView nextButton;
	private FrameLayout nextContainer;	
	private TextView emptyView;
	private View footerView;
	private ProgressBar nextProgress;
	private Activity activity;
		
	// States
	int firstVisibleItem = 0;
	/**
	 * URL of the following page, taken from the last non-empty result; null hides the footer and
	 * stops paging.
	 */
	private String nextUrl;	
	
	// Data
	List items;	
	/**
	 * Created with the field, before the constructor body runs, so bindViews can attach it to the
	 * grid.
	 */
	private OnItemClickListener itemClickListener = new MediaItemClickListener(this);
	private GridAdapter adapter;
	private ItemFetchTask currentTask;
	private LoadingDialog loadingDialog;

	public MediaGridController(Activity activity, int gridId)
	{
		this(activity, gridId, null);
	}
	public MediaGridController(Activity activity, int gridId, View header)
	{
		this.activity = activity;
		// Must run first, because it sets gridView, which the header and adapter lines below use.
		bindViews(gridId);
		
		items = new ArrayList();
		
		adapter = new GridAdapter(activity, items);
		if(header != null)
			gridView.addHeaderView(header);
		gridView.setAdapter(adapter);
		loadingDialog = new LoadingDialog(activity, activity.getString(R.string.loading));
	}	
	
	/**
	 * A null result, null items and an empty page show the empty message while the grid has no
	 * items. On that path nextUrl is kept and the next button comes back, so the page can be retried.
	 */
	private void showResult(LoadResult result)
    {
		loadingDialog.dismiss();
    	if(result == null || result.items == null || result.items.size() <= 0)
    	{    		
    		updateNextButton();
    		emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    		// The wording depends only on whether the host activity is a UserActivity.
    		if(activity instanceof UserActivity)
    			emptyView.setText(activity.getString(R.string.no_photos_to_show));
    		else
    			emptyView.setText(activity.getString(R.string.media_not_found));
    	}
    	else
    	{    		
    		emptyView.setVisibility(View.GONE);    		
    		items.addAll(result.items);    		
    		adapter.notifyDataSetChanged();
    		// A last page brings a null nextUrl, which hides the footer; for example, 20 items
    		// plus a final page of 12 gives 32 items and no next button.
    		nextUrl = result.nextUrl;    		
    		updateNextButton();
    	}
    }
	
	private void bindViews(int gridId)
	{
		gridView = (CustomGridView) activity.findViewById(gridId);
		

		emptyView = (TextView)activity.findViewById(R.id.tvMessage);
		emptyView.setLines(3);
		// The footer is inflated without a parent and added to the grid, so its button, progress
		// bar and container are looked up in the footer rather than in the activity.
		footerView = activity.getLayoutInflater().inflate(R.layout.footer, null);
		nextButton = (ImageView) footerView.findViewById(R.id.btnNext);
		nextProgress = (ProgressBar) footerView.findViewById(R.id.pbNext);
		nextContainer = (FrameLayout)footerView.findViewById(R.id.flNext);
		gridView.addFooterView(footerView);
		nextButton.setOnClickListener(this);		
		gridView.setOnItemClickListener(itemClickListener);
		gridView.setOnScrollListener(new MediaScrollListener(this));
	}
	
	private void updateNextButton()
	{
		// Besides showing the footer, the enabled flag is what MediaScrollListener checks before
		// paging, so disabling it here also stops automatic loading.
		if(nextUrl == null)
		{			
			nextContainer.setVisibility(View.GONE);
			nextButton.setVisibility(View.GONE);
			nextButton.setEnabled(false);
		}
		else
		{
			nextButton.setVisibility(View.VISIBLE);
			nextContainer.setVisibility(View.VISIBLE);
			nextButton.setEnabled(true);
		}
		
		// Hidden in both branches, which ends the spinner that requestNextPage turned on.
		nextProgress.setVisibility(View.GONE);
	} 
	
	final void requestNextPage()
	{
		if(nextUrl != null)
		{
			// Disabling before the load keeps the scroll listener from sending a second request
			// for the same page.
			nextButton.setVisibility(View.GONE);
			nextButton.setEnabled(false);
			nextProgress.setVisibility(View.VISIBLE);
			reloadNext();
		}
	}
	
	@Override
	public void onAllSaved()
	{
		AlertHelper.showInfo(activity, activity.getString(R.string.download_complete), activity.getString(R.string.all_files_saved));
	}
	
	public void setMessageColor(int color)
	{
		emptyView.setTextColor(color);
	}
	
	public void setItemLongClickListener(OnItemLongClickListener listener)
	{
		gridView.setOnItemLongClickListener(listener);
	}
	
	@Override
	public void onLoaded(LoadResult result)
	{
		showResult(result);
	}
	@Override
	public void onSuccess(String path)
	{
		new AlertHelper(activity).show(activity.getString(R.string.downloaded) + " " + activity.getString(R.string.to) + " \"" + AppSettings.getSaveFolder() + "\":", path);
	}
	
	public List getSelectedItems()
	{
		// A new list in grid order; the selection flags stay on the shared Item objects.
		List selected = new ArrayList();
		for(Object item : items)
		{
			if(((Item)item).isSelected())
				selected.add(item);
		}
		
		return selected;
	}
	
	public void openItem(int position)
	{
		// Uses the raw position through the grid's own adapter, unlike getItem, which goes through
		// the item id.
		Item item = (Item)gridView.getAdapter().getItem(position);
		NavigationActions.openSlideActivity(activity, item);
	}
	
	@Override
	public void onError(String message)
	{
		new AlertHelper(activity).show(activity.getString(R.string.not_downloaded), message);
	}
	
	public Item getItem(int pos)
    {
    	if(items == null)
			return null;

		// The adapter's item id for the position serves as the index into items; an id outside the
		// list range makes get throw.
		return (Item)items.get((int)gridView.getAdapter().getItemId(pos));
    }	
	
	public void usePortraitLayout()
	{
		// Mode 0 is passed for portrait and 1 for landscape; afterwards the grid jumps back to the
		// first row last recorded by the scroll listener.
		GridLayoutHelper.getInstance().configureGrid(activity, gridView, 0);	
		gridView.setSelection(firstVisibleItem);
	}
	
	public void loadUrl(String url)
	{
		// With no network the loader is not started, and updateNextButton restores the footer
		// according to nextUrl so the page can be requested again.
		if(ImageUtils.isNetworkAvailable(activity))
		{
			emptyView.setVisibility(View.GONE);
			currentTask = new MediaLoader(activity, this);
			currentTask.execute(new String[]{url});
			// The blocking dialog appears only for the first page; later pages show the footer
			// spinner instead.
			if(items.size() == 0)
				loadingDialog.show();
		}
		else
		{
			loadingDialog.dismiss();
			updateNextButton();
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(activity.getString(R.string.cant_connect));
		}
	}	
	
	public void useLandscapeLayout()
	{
		GridLayoutHelper.getInstance().configureGrid(activity, gridView, 1);
		gridView.setSelection(firstVisibleItem);
	}
	
	public void searchTag(String tag)
	{
		Analytics.trackEvent(activity, "ui_action", "search", "By Tag", null);
		// Spaces are stripped, so "new york" queries the tag "newyork"; with no access token
		// nothing is loaded and no message appears.
		if(InstagramAuth.getInstance(activity).getAccessToken() != null)
			loadUrl(InstagramAuth.apiUrl + "/v1/tags/" + tag.replace(" ", "") + "/media/recent?access_token=" + InstagramAuth.getInstance(activity).getAccessToken());
	}
	
	public void selectAll()
    {
    	for(int i = 0; i < items.size(); i++)
    		((Item)items.get(i)).setSelected(true);
    	
    	// The adapter is notified once, after the loop, rather than for each item.
    	adapter.notifyDataSetChanged();
    }
    
    public void deselectAll()
    {
    	for(int i = 0; i < items.size(); i++)
    		((Item)items.get(i)).setSelected(false);
    	adapter.notifyDataSetChanged();
    }
	
    public void loadPopular()
    {
    	// Loads nothing, and shows nothing, when no access token is stored.
    	if(InstagramAuth.getInstance(activity).getAccessToken() != null)
    		loadUrl(InstagramAuth.apiUrl + "/v1/media/popular?access_token=" + InstagramAuth.getInstance(activity).getAccessToken());
    }
	
	public void reloadNext()
	{
		if(nextUrl != null)
			loadUrl(nextUrl);
	}
	
	@Override
	public void onClick(View v)
	{
		if(v.equals(nextButton))
			requestNextPage();
	}	
}
