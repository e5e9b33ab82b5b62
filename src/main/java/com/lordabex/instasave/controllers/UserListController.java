/*
 * Loads users from the follows and followed-by endpoints through UserLoader; showResult appends
 * each page, stores nextUrl and shows or hides the footer. Paging starts from the next button's
 * onClick or from UserScrollListener through requestNextPage, and both disable the button, so
 * updateNextButton decides when it can be used again. The users list is shared with the adapter
 * and with UserItemClickListener, so changes go through appendUsers, removeUser, showNoBookmarks
 * or replaceUsers, each followed by an adapter update. saveState and restoreState carry the last
 * visible position under the key lastPos.
 */
package com.lordabex.instasave.controllers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.ImageUtils;
import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.LoadingDialog;
import com.lordabex.instasave.ProgressListener;
import com.lordabex.instasave.R;
import com.lordabex.instasave.User;
import com.lordabex.instasave.adapter.BaseItemAdapter;
import com.lordabex.instasave.adapter.RemovableAdapter;
import com.lordabex.instasave.adapter.UserAdapter;
import com.lordabex.instasave.loaders.LoadListener;
import com.lordabex.instasave.loaders.LoadResult;
import com.lordabex.instasave.loaders.UserLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged user list with the same footer pattern as MediaGridController, where nextUrl holds the
 * next page. mode 0 uses UserAdapter, and any other value uses RemovableAdapter with
 * progressListener.
 */
public class UserListController implements OnClickListener, LoadListener
{
	// Views
	ListView userList;	
	ImageView nextButton;
	private LoadingDialog loadingDialog;
	private FrameLayout nextContainer;
	private TextView emptyView;
	private ProgressBar nextProgress;
	private View footerView;
	private Activity activity;	
	
	// States
	int firstVisibleItem = 0;
	/**
	 * URL of the following page from the last non-empty result; null hides the footer and stops
	 * paging.
	 */
	private String nextUrl;
	
	// Data
	List users;	
	private BaseItemAdapter adapter;

	public UserListController(Activity activity, ProgressListener progressListener, int mode)
	{
		this.activity = activity;
		loadingDialog = new LoadingDialog(activity, activity.getString(R.string.loading));
		userList = (ListView)activity.findViewById(R.id.lvUsers);
		footerView = activity.getLayoutInflater().inflate(R.layout.footer, null);
		nextButton = (ImageView)footerView.findViewById(R.id.btnNext);
		nextProgress = (ProgressBar)footerView.findViewById(R.id.pbNext);
		nextContainer = (FrameLayout)footerView.findViewById(R.id.flNext);
		userList.addFooterView(footerView);
		nextButton = (ImageView)activity.findViewById(R.id.btnNext);
		emptyView = (TextView)activity.findViewById(R.id.tvMessage);
		
		users = new ArrayList();	
		
		if(mode == 0)
			adapter = new UserAdapter(activity, users, ImageUtils.getScreenHeight(activity));
		else
			adapter = new RemovableAdapter(activity, progressListener, users, ImageUtils.getScreenHeight(activity));
		// Wires the click, item-tap and scroll handlers after the adapter has been chosen.
		nextButton.setOnClickListener(this);
		userList.setAdapter(adapter);
		userList.setOnItemClickListener(new UserItemClickListener(this, activity));
		userList.setOnScrollListener(new UserScrollListener(this));
	}	

	final void requestNextPage()
	{
		if(nextUrl != null)
		{
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "ULGallery : Next", null);
			nextButton.setVisibility(View.GONE);
			// The footer spinner replaces the button while the page loads.
			nextProgress.setVisibility(View.VISIBLE);
			nextButton.setEnabled(false);
			reloadNext();
		}
	}
	
	private void updateNextButton()
	{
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
			// Puts back the normal image that onClick swaps for the disabled one.
			nextButton.setImageResource(R.drawable.more_btn);
		}
		
		nextProgress.setVisibility(View.GONE);		
	}
	
	public void reloadNext()
	{
		if(nextUrl != null)
			loadUrl(nextUrl);
	}
	
	public void setMessageColor(int color)
	{
		emptyView.setTextColor(color);
	}
	
	public void saveState(Bundle out)
	{	
		// Stores the last visible row; restoreState scrolls back to it under the same key.
		out.putInt("lastPos", userList.getLastVisiblePosition());
	}	

	@Override
	public void onLoaded(LoadResult result)
	{
		showResult(result);
	}

	public void loadUrl(String url)
	{
		UserLoader loader = new UserLoader(activity, this);
		loader.execute(new String[]{url});
		// The loader starts at once; the blocking dialog appears only while the list is empty, so
		// later pages show the footer spinner.
		if(users.size() == 0)
			loadingDialog.show();
	}
	
	public void appendUsers(List toAdd)
	{
		// Appends without touching nextUrl or the footer.
		this.users.addAll(toAdd);
		adapter.notifyDataSetChanged();
	}

	public User getUser(int position)
	{
		// The adapter's item id for the row is the index into users.
		return (User)users.get((int)userList.getAdapter().getItemId(position));	
	}
	
	public void showNoBookmarks()
	{
		// Clears the shared list in place so the adapter sees the change; nextUrl is left as it
		// is.
		users.clear();
		adapter.notifyDataSetChanged();
		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(activity.getString(R.string.you_dont_have_bookmarks));
	}
	public void restoreState(Bundle in)
	{
		// A bundle without lastPos gives 0, which scrolls to the top.
		userList.smoothScrollToPosition(in.getInt("lastPos"));
	}

	/**
	 * A null or empty result shows users_not_found while the list has no users, keeps nextUrl
	 * and brings the button back. Non-empty pages are appended.
	 */
	public void showResult(LoadResult result)
    {
		loadingDialog.dismiss();
    	if(result == null || result.items == null || result.items.size() <= 0)
    	{
    		updateNextButton();
    		emptyView.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    		emptyView.setText(activity.getString(R.string.users_not_found));
    	}
    	else
    	{    		
    		emptyView.setVisibility(View.GONE);
    		users.addAll(result.items);
    		adapter.notifyDataSetChanged();
    		// A null nextUrl on the last page hides the footer in the call below.
    		nextUrl = result.nextUrl;
    		updateNextButton();
    	}
    }
	
	public void loadFollows(String userId)
    {
		String accessToken = InstagramAuth.getInstance(activity).getAccessToken();
		if(accessToken != null)
			loadUrl(InstagramAuth.apiUrl + "/v1/users/" + userId + "/follows?access_token=" + accessToken);
    }
    
    public void replaceUsers(List sorted)
	{
		// The field now points at the given list, so later appends, removals and taps act on it;
		// setItems gives the adapter that same list.
		this.users = sorted;
		adapter.setItems(users);
	}
    
	public void loadOwnFollows()
    {
    	// Needs the signed-in user's id; without one nothing loads.
    	if(InstagramAuth.getInstance(activity).getUserId() != null)
    		loadFollows(InstagramAuth.getInstance(activity).getUserId());
    }    
    
    public void removeUser(int position)
	{
		// The int cast picks List.remove(int index); a long would box to Long and call
		// remove(Object), which would look for a Long element instead.
		users.remove((int)userList.getAdapter().getItemId(position));		
		adapter.notifyDataSetChanged();
	}
    
	public void loadFollowedBy(String userId)
    {
		String accessToken = InstagramAuth.getInstance(activity).getAccessToken();
		if(accessToken != null)
			loadUrl(InstagramAuth.apiUrl + "/v1/users/" + userId + "/followed-by?access_token=" + accessToken);
    }
	
	public void loadOwnFollowedBy()
    {
    	if(InstagramAuth.getInstance(activity).getUserId() != null)
    		loadFollowedBy(InstagramAuth.getInstance(activity).getUserId());
    }    
	
	/**
	 * The disabled image set below is changed back by updateNextButton once the page has loaded.
	 */
	@Override
	public void onClick(View v)
	{
		if(v.equals(nextButton))
		{
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "UsersListActivity: Next", null);
			nextButton.setEnabled(false);
			nextButton.setImageResource(R.drawable.disabled_more_btn);
			// If nextUrl is null nothing loads, and the button stays disabled with the disabled
			// image.
			if(nextUrl != null)
				loadUrl(nextUrl);
		}
	}
}
