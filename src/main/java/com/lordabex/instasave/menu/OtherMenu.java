/*
 * Back-button menu for secondary screens, with header refresh and save avatars plus the popup
 * trigger. Its popup offers downloads, selection toggles, an extension hook, settings and save by
 * URL. Clicks pass through BackButtonMenu and ToolbarMenu first and are then matched here.
 */
package com.lordabex.instasave.menu;

import android.app.Activity;
import android.view.View;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.R;
import com.lordabex.instasave.SaveManager;
import com.lordabex.instasave.actions.NavigationActions;
import com.lordabex.instasave.dialogs.SaveByUrlDialog;
import com.lordabex.instasave.controllers.MediaGridController;

public class OtherMenu extends BackButtonMenu {

	private MediaGridController selectionListener;	
	private boolean selectionMode;
	private View saveButton;
	private View selectAllButton;
	private View deselectAllButton;
	private View refreshButton;
	private View saveByUrlButton;

	public OtherMenu(Activity activity, MediaGridController selectionListener) {
		// The super constructor calls addButtons, so refresh and save are added before the other
		// avatar below. selectionListener is assigned only afterwards, so it is not yet set while
		// addButtons runs.
		super(activity);
		selectionMode = false;
		otherButton = headerSection.addAvatar(activity.getString(R.string.other), R.drawable.other);
		this.selectionListener = selectionListener;
	}

	@Override
	protected void addMenuItems() {
		super.addMenuItems();

		downloadsButton = menuBuilder.addMenuItem(activity.getString(R.string.downloads), true, R.drawable.downloads);

		// Selection toggles exist only when there is a grid, and selectionMode decides which one
		// stays visible.
		if(selectionListener!=null){
			selectAllButton = menuBuilder.addMenuItem(activity.getString(R.string.select_all), true, R.drawable.select_all);
			deselectAllButton = menuBuilder.addMenuItem(activity.getString(R.string.deselect_all), true, R.drawable.select_all);
			if(selectionMode)
				selectAllButton.setVisibility(View.GONE);
			if(!selectionMode)
				deselectAllButton.setVisibility(View.GONE);
		}

		// Hook for subclasses; their items go between the selection toggles and settings.
		addExtraMenuItems();

		settingsButton = menuBuilder.addMenuItem(activity.getString(R.string.action_settings), true, R.drawable.settings);

		saveByUrlButton = menuBuilder.addMenuItem(activity.getString(R.string.save_by_url), true, R.drawable.download);

	}

	protected void addExtraMenuItems() {
	}

	@Override
	protected void addButtons() {

		refreshButton = headerSection.addAvatar(activity.getString(R.string.refresh), R.drawable.refresh);
		saveButton = headerSection.addAvatar(activity.getString(R.string.save), R.drawable.save);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if(v.equals(saveButton)) {

			SaveManager.saveMulti(activity, selectionListener);

		} else if (v.equals(refreshButton)) {

			NavigationActions.refresh(activity);			

		} 

		// This is a separate if chain, so the header checks above and the popup checks below are
		// tested independently, and a given view matches at most one of them.
		if(v.equals(selectAllButton)) {
			v.setBackgroundResource(R.drawable.bg_selected);
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Select All", null);
			selectAllButton.setVisibility(View.GONE);
			deselectAllButton.setVisibility(View.VISIBLE);
			selectionListener.selectAll();
			// Remembered so that the popup rebuilt on the next other press shows the deselect
			// item.
			selectionMode = true;
		} else if(v.equals(deselectAllButton)) {
			v.setBackgroundResource(R.drawable.bg_selected);
			Analytics.trackEvent(activity, "ui_action", "button_pressed", "Deselect All", null);
			selectAllButton.setVisibility(View.VISIBLE);
			deselectAllButton.setVisibility(View.GONE);
			selectionListener.deselectAll();
			selectionMode = false;
		} else if(v.equals(saveByUrlButton)){
			v.setBackgroundResource(R.drawable.bg_selected);
			// The dialog gets the same grid this menu was built with.
			new SaveByUrlDialog(activity, selectionListener).show();
		}
	}
}
