/*
 * Collects media to save into static parallel lists of URLs and usernames, then asks for
 * confirmation before a SaveTask runs. saveSingle handles one item and offers a choice between
 * video and thumbnail when the two URLs differ. saveMulti takes the grid's selection. The static
 * fields are shared with SaveChoiceListener and SaveConfirmListener, so each save call resets the
 * lists and they must stay unchanged until the confirm button is pressed.
 */
package com.lordabex.instasave;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.lordabex.instasave.controllers.MediaGridController;

import java.util.ArrayList;
import java.util.List;

public class SaveManager {
	public static void saveSingle(final Activity activity, LoadCallback callback, final Item item) {
		Analytics.trackEvent(activity, "ui_action", "menu_item", "Save (Single)", null);

		saveUrls = new ArrayList<String>();
		saveUsernames = new ArrayList<String>();
		// The item must be a MediaObject. saveUsernames holds usernames that match saveUrls by
		// index.
		saveUsernames.add(((MediaObject) item).getUser().getUsername());
		
		// When the image URL equals the download URL, that URL is queued directly. Otherwise
		// SaveChoiceListener adds the entry the user picks.
		if (item.getImageUrl().equals(item.getDownloadUrl())) {
			saveUrls.add(item.getDownloadUrl());
			showSaveConfirm(activity, callback, 1, true);
		} else {
			View.OnClickListener listener = new SaveChoiceListener(activity, item, callback);
		
			ChoiceDialogBuilder choiceDialogBuilder = new ChoiceDialogBuilder(activity,
					listener);
		
			// Both buttons share one listener that tells them apart by comparing against
			// videoButton, so this field must be set before either button is clicked.
			videoButton = choiceDialogBuilder.addButton(activity.getString(R.string.save_video),
					false);
		
			thumbnailButton = choiceDialogBuilder.addButton(
					activity.getString(R.string.save_thumbnail), false);
		
			choiceDialog = choiceDialogBuilder.show();
		}
	}

	public static void saveMulti(Activity activity, MediaGridController grid) {
		List<Item> selectedItems = grid.getSelectedItems();
		
		saveUrls = new ArrayList<String>();
		saveUsernames = new ArrayList<String>();
		
		// A null or empty selection leaves both lists empty, which leads to the no-selection alert
		// below.
		if (selectedItems != null && selectedItems.size() != 0) {
			for (Item item : selectedItems) {
				
				saveUrls.add(item.getDownloadUrl());
				saveUsernames.add(((MediaObject)item).getUser().getUsername());
			}
		}

		Analytics.trackEvent(activity, "ui_action", "menu_item", "Save (Multi)", (long) saveUrls.size());

		if (saveUrls.size() == 0) {
			AlertHelper alertHelper = new AlertHelper(activity);
			alertHelper.showAlert(activity.getString(R.string.no_item_selected),
					activity.getString(R.string.select_items));
			return;
		}

		// Stored so SaveConfirmListener can deselect the items once the user confirms.
		selection = grid;
		showSaveConfirm(activity, grid, saveUrls.size(), false);
	}

	static void showSaveConfirm(final Activity activity, LoadCallback callback,
		final int count, boolean isSingle) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The message reads: save, the count, file or files, to, and the quoted save folder. A
		// count of 1 picks the singular resource; any other count picks the plural.
		String msg = activity.getString(R.string.save) + " " + count + " ";

		if (count == 1) {
			msg += activity.getString(R.string.file);
		} else {
			msg += activity.getString(R.string.files);
		}

		msg += " " + activity.getString(R.string.to) + " " + "\""
				+ AppSettings.getSaveFolder();

		msg += "\"?";

		builder.setMessage(msg);

		builder.setTitle(activity.getString(R.string.save));
		builder.setIcon(R.drawable.save);
		builder.setPositiveButton(activity.getString(R.string.ok), new SaveConfirmListener(isSingle, activity, callback));
		builder.setNegativeButton(activity.getString(R.string.cancel), new NoOpClickListener());
		builder.create();
		builder.show();
	}
	
	static List<String> saveUrls;
	static List<String> saveUsernames;
	static MediaGridController selection;
	static View videoButton;
	static Dialog choiceDialog;

	private static View thumbnailButton;
}
