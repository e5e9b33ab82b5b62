/*
 * Builds the main screen's toolbar: header avatars for refresh, save, search and the popup
 * trigger, a side bar of section buttons, and popup items that are added each time ToolbarMenu
 * rebuilds its popup. Each click goes first to ToolbarMenu.onClick, which dismisses any showing
 * popup and handles the shared items, and then to the chain here. Most navigation checks for an
 * access token, logs analytics events, and shows a login message when the token is missing.
 * selectionMode keeps the select-all state so a rebuilt popup shows the matching toggle.
 */
package com.lordabex.instasave.menu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lordabex.instasave.AlertHelper;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.Navigator;
import com.lordabex.instasave.R;
import com.lordabex.instasave.SaveManager;
import com.lordabex.instasave.actions.NavigationActions;
import com.lordabex.instasave.activities.FeedActivity;
import com.lordabex.instasave.activities.FollowersActivity;
import com.lordabex.instasave.activities.FollowingActivity;
import com.lordabex.instasave.activities.LikedStuffActivity;
import com.lordabex.instasave.activities.MainActivity;
import com.lordabex.instasave.dialogs.SaveByUrlDialog;
import com.lordabex.instasave.controllers.MediaGridController;

public class MainMenu extends ToolbarMenu {

	/**
	 * Grid whose items are selected and saved. When it is null, the save button does nothing and
	 * the select items are never added.
	 */
	private MediaGridController selectionListener;
	private View refreshButton;
	private View saveButton;
	private View searchButton;
	/**
	 * True after select all and false after deselect all; read when the popup is rebuilt to hide
	 * the toggle that does not apply.
	 */
	private boolean selectionMode;
	private View selectAllButton;
	private View deselectAllButton;
	private View homeButton;
	private View feedButton;
	private View saveByUrlButton;
	private View followingButton;
	private View followersButton;
	private View bookmarksButton;
	private View popularButton;
	private View likedButton;

	public MainMenu(Activity activity, MediaGridController selectionListener) {
		super(activity);
		selectionMode = false;
		this.selectionListener = selectionListener;
		refreshButton = headerSection.addAvatar(activity.getString(R.string.refresh), R.drawable.refresh);
		saveButton = headerSection.addAvatar(activity.getString(R.string.save), R.drawable.save);
		searchButton = headerSection.addAvatar(activity.getString(R.string.search), R.drawable.search);
		// otherButton is inherited, and ToolbarMenu.onClick opens the popup when it is pressed.
		otherButton = headerSection.addAvatar(activity.getString(R.string.other), R.drawable.other);
		
		feedButton = sideSection.addButton(activity.getString(R.string.feed), R.drawable.newsfeed);		
		popularButton = sideSection.addButton(activity.getString(R.string.popular), R.drawable.popular);
		likedButton = sideSection.addButton(activity.getString(R.string.liked), R.drawable.like);
		homeButton = sideSection.addButton(activity.getString(R.string.home), R.drawable.home);
		
		// The side button matching the hosting activity is highlighted, and any other activity
		// gets no highlight. Because instanceof also matches subclasses, this order decides the
		// highlight when one listed activity extends another.
		if(activity instanceof LikedStuffActivity){
			likedButton.setBackgroundResource(R.drawable.bg_selected);
		} else if(activity instanceof FeedActivity){
			feedButton.setBackgroundResource(R.drawable.bg_selected);
		} else if(activity instanceof MainActivity){
			popularButton.setBackgroundResource(R.drawable.bg_selected);
		}
	}

	/**
	 * Opens the signed-in user's page using the id, name and avatar held by the auth singleton;
	 * without a token it shows a login message instead.
	 */
	private void openHome(){
		
		Analytics.trackEvent(activity, "ui_action", "button_pressed", "Home (current user's photos)", null);
		if(InstagramAuth.getInstance(activity).getAccessToken()!=null) {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Home : authorized", null);
			NavigationActions.openUserPage(activity,
					InstagramAuth.getInstance(activity).getUserId(),
					InstagramAuth.getInstance(activity).getUserName(),
					InstagramAuth.getInstance(activity).getAvatarUrl());
		} else {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Home : not authorized", null);
			new AlertHelper(activity).showMessage(activity.getString(R.string.not_logged_in), activity.getString(R.string.please_login_to_see_your_photos));
		}		
	}
	/**
	 * Starts a fresh FeedActivity when a token exists, otherwise shows a login message. Two
	 * analytics events record the press and which branch was taken.
	 */
	private void openFeed() {
		Analytics.trackEvent(activity, "ui_action", "button_pressed", "Feed", null);
		if(InstagramAuth.getInstance(activity).getAccessToken()!=null) {	
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Feed : authorized", null);
			
			// The activity returned by FeedActivity.getFeedInstance(), if any, is finished before a
			// new FeedActivity starts.
			if (FeedActivity.getFeedInstance() != null) {
				FeedActivity.getFeedInstance().finish();
			}
			Intent intent = new Intent(activity, FeedActivity.class);
			activity.startActivity(intent);

		} else {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Feed : not authorized", null);
			new AlertHelper(activity).showMessage(activity.getString(R.string.not_logged_in), activity.getString(R.string.please_login));
		}
	}
	
	/**
	 * Same shape as openFeed, for the liked-items screen.
	 */
	private void openLiked() {
		Analytics.trackEvent(activity, "ui_action", "button_pressed", "Liked", null);
		if(InstagramAuth.getInstance(activity).getAccessToken()!=null) {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Liked : authorized", null);
			// Same pattern as openFeed: the activity returned by getLikedInstance() is finished
			// before starting anew.
			if (LikedStuffActivity.getLikedInstance() != null)
				LikedStuffActivity.getLikedInstance().finish();
			Intent intent = new Intent(activity, LikedStuffActivity.class);
			activity.startActivity(intent);
		} else {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Liked : not authorized", null);
			new AlertHelper(activity).showMessage(activity.getString(R.string.not_logged_in), activity.getString(R.string.please_login_to_see_your_liked_stuff));
		}		
	}

	/**
	 * Starts the following list without finishing any earlier instance, unlike openFeed and
	 * openLiked.
	 */
	private void openFollowing() {
		Analytics.trackEvent(activity, "ui_action", "button_pressed", "ShowUsersWhichIFollow", null);
		if(InstagramAuth.getInstance(activity).getAccessToken()!=null) {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "ShowUsersWhichIFollow : authorized", null);
			Intent intent = new Intent(activity, FollowingActivity.class);
			activity.startActivity(intent);
		} else {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "ShowUsersWhichIFollow : not authorized", null);
			new AlertHelper(activity).showMessage(activity.getString(R.string.not_logged_in), activity.getString(R.string.please_login_to_see_users_which_you_follow));
		}		
	}
	
	/**
	 * Same as openFollowing, for the followers list.
	 */
	private void openFollowers() {
		Analytics.trackEvent(activity, "ui_action", "button_pressed", "ShowMyFollowers", null);
		if(InstagramAuth.getInstance(activity).getAccessToken()!=null) {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "ShowMyFollowers : authorized", null);
			Intent intent = new Intent(activity, FollowersActivity.class);
			activity.startActivity(intent);
		} else {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "ShowMyFollowers : not authorized", null);
			new AlertHelper(activity).showMessage(activity.getString(R.string.not_logged_in), activity.getString(R.string.please_login_to_see_your_followers));
		}		
	}

	/**
	 * Unlike the other openers, this logs an event only when a token exists and shows the generic
	 * login message otherwise. Any MainActivity returned by getInstance is finished before
	 * openMainActivity runs.
	 */
	private void openPopular() {
		if(InstagramAuth.getInstance(activity).getAccessToken()!=null) {
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Popular", null);
			if (MainActivity.getInstance() != null)
				MainActivity.getInstance().finish();
			NavigationActions.openMainActivity(activity);
		} else {
			new AlertHelper(activity).showMessage(activity.getString(R.string.not_logged_in), activity.getString(R.string.please_login));
		}
	}

	/**
	 * Search also needs a token, but logs no analytics event.
	 */
	private void openSearch() {
		if(InstagramAuth.getInstance(activity).getAccessToken()!=null) {
			Navigator navigator = new Navigator(activity);
			navigator.showSearchDialog();
		} else {
			new AlertHelper(activity).showMessage(activity.getString(R.string.not_logged_in), activity.getString(R.string.please_login));
		}
	}

	/**
	 * Switches the toggle to its deselect form and marks every grid item. It runs only after a
	 * click on selectAllButton, which exists only when selectionListener is non-null.
	 */
	private void selectAll() {
		Analytics.trackEvent(activity, "ui_action", "button_pressed", "Select All", null);
		selectAllButton.setVisibility(View.GONE);
		deselectAllButton.setVisibility(View.VISIBLE);
		selectionListener.selectAll();
		selectionMode = true;
	}

	private void deselectAll() {
		Analytics.trackEvent(activity, "ui_action", "button_pressed", "Deselect All", null);
		selectAllButton.setVisibility(View.VISIBLE);
		deselectAllButton.setVisibility(View.GONE);
		selectionListener.deselectAll();
		selectionMode = false;
	}

	/**
	 * ToolbarMenu.buildMenu calls this between the logout item and the disable-ads item, so these
	 * items appear in that slot, and every press of the other button creates new views for them.
	 */
	@Override
	protected void addMenuItems() {
		super.addMenuItems();		
		
		if(selectionListener!=null){
			selectAllButton = menuBuilder.addMenuItem(activity.getString(R.string.select_all), true, R.drawable.select_all);
			deselectAllButton = menuBuilder.addMenuItem(activity.getString(R.string.deselect_all), true, R.drawable.select_all);
			// Only one of the two toggles stays visible, chosen by selectionMode; after select
			// all, for example, the popup shows only the deselect item.
			if(selectionMode)
				selectAllButton.setVisibility(View.GONE);
			if(!selectionMode)
				deselectAllButton.setVisibility(View.GONE);
		}
		
		// downloadsButton and settingsButton are inherited fields, so ToolbarMenu.onClick handles
		// their clicks.
		downloadsButton = menuBuilder.addMenuItem(activity.getString(R.string.downloads), true, R.drawable.downloads);
		
		followingButton = menuBuilder.addMenuItem(activity.getString(R.string.following), true, R.drawable.followed);
		followersButton = menuBuilder.addMenuItem(activity.getString(R.string.followed_by), true, R.drawable.followers);
		
		bookmarksButton = menuBuilder.addMenuItem(activity.getString(R.string.bookmarks), true, R.drawable.mb_bookmark);
		// Bookmarks are hidden when no one is signed in at the time the popup is built.
		if(InstagramAuth.getInstance(activity).getAccessToken()==null){
			bookmarksButton.setVisibility(View.GONE);
		}
		settingsButton = menuBuilder.addMenuItem(activity.getString(R.string.action_settings), true, R.drawable.settings);
		
		saveByUrlButton = menuBuilder.addMenuItem(activity.getString(R.string.save_by_url), true, R.drawable.download);				

	}

	/**
	 * The base handler runs first and dismisses any showing popup; after that, at most one branch
	 * below matches. Popup items get the selected background before acting, while header and side
	 * buttons do not.
	 */
	@Override
	public void onClick(View v) {
		
		super.onClick(v);
		
		if(v.equals(searchButton)) {

			openSearch();

		} else if (v.equals(refreshButton)) {

			NavigationActions.refresh(activity);

		} else if (v.equals(saveButton)) {

			// Without a grid there is nothing to save, so the press is ignored.
			if(selectionListener!=null){
				SaveManager.saveMulti(activity, selectionListener);
			}

		} else if(v.equals(likedButton)){
			
			openLiked();
			
		} else if(v.equals(popularButton)){

			openPopular();

		} else if (v.equals(homeButton)) {

			openHome();

		} else if(v.equals(selectAllButton)) {
			v.setBackgroundResource(R.drawable.bg_selected);
			selectAll();

		} else if(v.equals(deselectAllButton)) {
			v.setBackgroundResource(R.drawable.bg_selected);
			deselectAll();

		} else if(v.equals(saveByUrlButton)){
			v.setBackgroundResource(R.drawable.bg_selected);
			// The dialog receives the grid, which may be null.
			new SaveByUrlDialog(activity, selectionListener).show();
	        
		} else if(v.equals(followingButton)){	
			v.setBackgroundResource(R.drawable.bg_selected);
			openFollowing();
			
		} else if(v.equals(followersButton)){	
			v.setBackgroundResource(R.drawable.bg_selected);
			openFollowers();
			
		} else if(v.equals(bookmarksButton)){
			v.setBackgroundResource(R.drawable.bg_selected);
			// No token check happens here; the item is only hidden if no token existed when the
			// popup was built.
			new Navigator(activity).openBookmarks();

		} else if(v.equals(feedButton)){
			
			openFeed();
		}
	}


}
