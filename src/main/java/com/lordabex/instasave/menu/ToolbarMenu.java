/*
 * Base class for the app's toolbars. It owns a header strip, a footer strip and a side button bar,
 * and builds a new popup choice dialog each time the other button is pressed. It is the click
 * listener for every view it and its subclasses create, and it handles the popup items shared by
 * all menus (downloads, settings, logout, disable ads) before subclasses check their own.
 * Subclasses add popup items through addMenuItems.
 */
package com.lordabex.instasave.menu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.ChoiceDialogBuilder;
import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.R;
import com.lordabex.instasave.billing.BillingHelper;
import com.lordabex.instasave.downloads.DownloadsActivity;
import com.lordabex.instasave.widgets.AvatarStrip;
import com.lordabex.instasave.widgets.ButtonBar;

public class ToolbarMenu implements View.OnClickListener {

	/**
	 * Dialog from the most recent show; it is dismissed on the next click of any view.
	 */
	private Dialog popupDialog;
	protected Activity activity;
	protected AvatarStrip headerSection;
	protected AvatarStrip footerSection;
	protected ButtonBar sideSection;
	protected ChoiceDialogBuilder menuBuilder;
	protected View downloadsButton;
	protected View settingsButton;
	/**
	 * Null before the first popup and whenever a popup is built without an access token;
	 * v.equals(null) is false, so the logout branch cannot match then.
	 */
	protected View logoutButton;
	protected View cancelButton;
	protected View otherButton;
	protected View disableAdsButton;
	
	public ToolbarMenu(Activity activity){	
		this.activity = activity;
		headerSection = new AvatarStrip(activity, this);
		footerSection = new AvatarStrip(activity, this);
		sideSection = new ButtonBar(activity, this);
	}

	private void buildMenu(){
		// A new builder each time, so the item fields always point at the views of the latest
		// popup.
		menuBuilder = new ChoiceDialogBuilder(activity, this);
		cancelButton = menuBuilder.addMenuItem(activity.getString(R.string.cancel), true, R.drawable.cancel);
		if(InstagramAuth.getInstance(activity).getAccessToken()!=null)
			logoutButton = menuBuilder.addMenuItem(activity.getString(R.string.logout), true, R.drawable.exit);
		addMenuItems();
		disableAdsButton =	menuBuilder.addMenuItem(activity.getString(R.string.disable_ads), true, R.drawable.disable_ads);
		// The disable-ads item is always added, and checkReadyOrDefer decides whether it stays
		// visible.
		if(BillingHelper.getInstance(activity).checkReadyOrDefer(this)) {
			Analytics.trackEvent(activity, "ui_action", "Billing", "RemoveAds button showed", null);
		} else {
			disableAdsButton.setVisibility(View.GONE);
			Analytics.trackEvent(activity, "ui_action", "Billing", "RemoveAds button NOT showed", null);
		}
	}
	
	private void showPopup() {
		popupDialog = menuBuilder.show();			
	}
	
	private void removeAds() {
		Analytics.trackEvent(activity, "ui_action", "Billing", "Remove Ads button pressed", null);
		BillingHelper.getInstance(activity).purchaseAdFree();
	}
	
	/**
	 * Errors from dismiss are logged instead of thrown, so the click handler carries on after a
	 * failed dismissal.
	 */
	private void dismissPopup() {
		if(popupDialog!=null && popupDialog.isShowing()) {
			try {
				popupDialog.dismiss();
			} catch (Exception e) {
				Analytics.logException(activity, e);
			}
		}
	}
	
	protected void addMenuItems(){}

	public void onMenuDismissed(){}

	public View getHeaderView() {
		return headerSection.getView();
	}
	
	public View getFooterView() {
		return footerSection.getView();
	}
	
	public View getSideView() {
		return sideSection.getContainer();
	}

	protected void openDownloads() {
		Intent intent = new Intent(activity, DownloadsActivity.class);
		// The downloads screen receives the current save folder in the save_folder extra.
		intent.putExtra("save_folder", AppSettings.getSaveFolder());
		activity.startActivity(intent);
	}
	
	protected void confirmLogout() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(R.string.confirm_logout));
		builder.setTitle(activity.getString(R.string.logout));
        builder.setIcon(R.drawable.exit);
        // OK logs out through LogoutConfirmListener; Cancel only closes the dialog.
        builder.setPositiveButton(activity.getString(R.string.ok), 
        		new LogoutConfirmListener(this));
        builder.setNegativeButton(activity.getString(R.string.cancel),
        		new CancelListener(this));
		builder.create();
        builder.show();
	}
	
	/**
	 * Dismisses any showing popup first, then handles the shared items; subclasses call this
	 * before their own checks. Items picked from the popup get the selected background before
	 * acting.
	 */
	@Override
	public void onClick(View v) {		
		dismissPopup();
		// otherButton is set only by subclasses, so a plain ToolbarMenu never opens the popup.
		if(otherButton!=null && v.equals(otherButton)){
			
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Toolbar : Other", null);
			buildMenu(); 
			showPopup();

		} else if(v.equals(downloadsButton)){
			v.setBackgroundResource(R.drawable.bg_selected);
			openDownloads();

		} else if(v.equals(settingsButton)) {
			v.setBackgroundResource(R.drawable.bg_selected);
			AppSettings.openSettings(activity);

		} else if(v.equals(logoutButton)) {
			v.setBackgroundResource(R.drawable.bg_selected);
			confirmLogout();

		} else if(disableAdsButton!=null && v.equals(disableAdsButton)){
			
			removeAds();
			
		}
		
	}


}
