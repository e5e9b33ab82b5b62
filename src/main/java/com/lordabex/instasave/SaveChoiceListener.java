package com.lordabex.instasave;

import android.app.Activity;
import android.view.View;

class SaveChoiceListener implements View.OnClickListener {

    SaveChoiceListener(Activity activity, Item item, LoadCallback callback) {
        this.activity = activity;
        this.item = item;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        view.setBackgroundResource(R.drawable.bg_selected);

        // Each click appends one URL, matching the username saveSingle already queued. The video
        // button queues the download URL and the other button queues the image URL.
        if (view.equals(SaveManager.videoButton)) {
            Analytics.trackEvent(this.activity, "ui_action", "button_pressed", "Save (Single) : Video", null);
            SaveManager.saveUrls.add(item.getDownloadUrl());
        } else {
            Analytics.trackEvent(this.activity, "ui_action", "button_pressed", "Save (Single) : Thumbnail Of Video", null);
            SaveManager.saveUrls.add(item.getImageUrl());
        }

        SaveManager.showSaveConfirm(activity, callback, 1, true);
        SaveManager.choiceDialog.dismiss();
    }

    final private Activity activity;
    final private Item item;
    final private LoadCallback callback;
}
