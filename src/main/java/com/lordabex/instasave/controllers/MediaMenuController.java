/*
 * Controls the single-media screen. loadImage shows a placeholder and fetches the item's image
 * through Volley, and the menu button opens a choice dialog whose option views are kept in fields
 * so MenuActionClickListener can tell which one was tapped. Saving an item whose image and
 * download URLs match opens a second, size dialog that SaveMenuClickListener handles. The activity
 * and loading dialog are static so MenuHandler can reach them, and loading is shown or hidden by
 * posting message codes 0, 1 and 2 to a shared static handler. The instance also receives save
 * outcomes as LoadCallback and shows them as alerts.
 */
package com.lordabex.instasave.controllers;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.lordabex.instasave.AlertHelper;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.ChoiceDialogBuilder;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.LoadCallback;
import com.lordabex.instasave.LoadingDialog;
import com.lordabex.instasave.R;
import com.lordabex.instasave.VolleyManager;

public class MediaMenuController implements OnClickListener, LoadCallback
{
	// Views
	ImageView bitmapView;
	private ImageView menuButton;	
	/**
	 * Kept so SaveMenuClickListener can close the size dialog after a choice.
	 */
	Dialog sizeDialog;
	/**
	 * Kept so MenuActionClickListener can close the menu after any tap.
	 */
	Dialog menuDialog;
	/**
	 * The click listeners compare option views by identity; each field is replaced whenever its
	 * menu is built again.
	 */
	View saveButton;
	View exifButton;
	View viewAllButton;
	View extraButton;
	View wallpaperButton;
	View shareButton;
	View instagramButton;
	View currentSizeButton;
	View originalSizeButton;
	
	// Data
	Item item;
	private boolean shown = false;
	private int pageMode = 0;
	
    // Listeners 
	private OnClickListener sizeClickListener = new SaveMenuClickListener(this);
	private OnClickListener menuClickListener = new MenuActionClickListener(this);
	
	// Activity
	static Activity activity;
	/**
	 * Shared with MenuHandler, which builds a new dialog only while this is null.
	 */
	static LoadingDialog loadingDialog;
	
	public MediaMenuController(Activity activity)
	{		
		// Each new controller replaces the static activity and clears the dialog, so MenuHandler
		// and the listeners work with the latest instance and the next showLoading builds a fresh
		// dialog for it.
		MediaMenuController.activity = activity;
		MediaMenuController.loadingDialog = null;
		
		menuButton = (ImageView)activity.findViewById(R.id.ivMenu);
		menuButton.setOnClickListener(this);
		bitmapView = (ImageView)activity.findViewById(R.id.ivBitmap);
	}	
	
	final void showSizeMenu() 
	{
		ChoiceDialogBuilder builder = new ChoiceDialogBuilder(activity, sizeClickListener);
		builder.setTitle(activity.getString(R.string.size), false);
		// The stored option views let SaveMenuClickListener tell the two sizes apart.
		currentSizeButton = builder.addOption(activity.getString(R.string.current), false);
		originalSizeButton = builder.addOption(activity.getString(R.string.original), false);
		sizeDialog = builder.show();
	}

	private void showMainMenu()
	{		
		Analytics.trackEvent(activity, "ui_action", "button_pressed", "Show Menu in SlideActivity", null);
		
		ChoiceDialogBuilder builder = new ChoiceDialogBuilder(activity, menuClickListener);
		saveButton = builder.addOption(activity.getString(R.string.save), false);
		instagramButton = builder.addOption(activity.getString(R.string.view_via_instagram), false);
		viewAllButton = builder.addOption(activity.getString(R.string.view_all_photos), false);
		shareButton = builder.addOption(activity.getString(R.string.share), false);
		exifButton = builder.addOption(activity.getString(R.string.exif), false);
		wallpaperButton = builder.addOption(activity.getString(R.string.set_as_wallpaper), false);
		menuDialog = builder.show();
	}
	
	@Override
	public void onAllSaved()
	{
		AlertHelper.showInfo(activity, activity.getString(R.string.download_complete), activity.getString(R.string.all_files_saved));		
	}
	
	public void saveState(Bundle out)
	{	
		
	}
	
	/**
	 * The placeholder is set and loading is shown before the request starts. item.getImageUrl() is
	 * the value handed to the image loader.
	 */
	public void loadImage(Item item)
	{
		// Stored first because the menu listeners read this item when an option is tapped, so the
		// menu depends on loadImage having run.
		this.item = item;
		ImageLoader imageLoader = VolleyManager.getInstance(activity).getImageLoader();
		
		bitmapView.setImageResource(R.drawable.bg1);
		showLoading();
		imageLoader.get(item.getImageUrl(), new MediaImageLoadListener(this));	
	}

	@Override
	public void onSuccess(String path)
	{
		new AlertHelper(activity).show(activity.getString(R.string.downloaded) + " " + activity.getString(R.string.to) + " \"" + AppSettings.getSaveFolder() + "\":", path);		
	}

	
	public void useDefaultMode()
	{
		this.pageMode = 0;
	}
	
	public void restoreState(Bundle in)
	{
		int currentPosition = in.getInt("curPos");
	}
	
	@Override
	public void onError(String message)
	{
		new AlertHelper(activity).show(activity.getString(R.string.not_downloaded), message);
	}
	
    public void useAltMode()
    {
    	this.pageMode = 1;
    }
	
	public void toggleMenuButton()
	{
		// Any visibility other than GONE, including INVISIBLE, counts as shown and is switched to
		// GONE.
		if(menuButton.getVisibility() == View.GONE)
		{
			menuButton.setVisibility(View.VISIBLE);
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Show Menu Button and Ads Banner in SlideActivity", null);
		}
		else
		{
			menuButton.setVisibility(View.GONE);
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Hide Menu Button and Ads Banner in SlideActivity", null);
		}
	}	
    
	public void showLoading()
    {
    	// Posting through the handler keeps show and hide requests in the order they were sent.
    	handler.sendEmptyMessage(0);
    }
    
    public void hideLoading()
    {
    	handler.sendEmptyMessage(1);
    }
    
    public void hideLoadingAfterLoad()
    {
    	handler.sendEmptyMessage(2);
    }
    
    /**
     * Static, so one handler and its queue serve all instances; the no-argument constructor binds
     * it to the looper of the thread that first initializes this class.
     */
    private static Handler handler = new MenuHandler();
    
	@Override
	public void onClick(View v)
	{
		if(v.equals(menuButton))
		{
			showMainMenu();
		}
	}
}
