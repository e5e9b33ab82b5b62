package com.lordabex.instasave;

import android.app.Activity;
import android.view.View;

class SaveChoiceListener implements View.OnClickListener {

    SaveChoiceListener(Activity activity, Item item, LoadCallback adapter) {
        this.activity = activity;
        this.item = item;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        view.setBackgroundResource(R.drawable.bg_selected);

        // Each click appends one name, matching the username saveSingle already queued. The video
        // button queues the download URL and the other button queues the image URL.
        if (view.equals(SaveManager.videoButton)) {
            Analytics.trackEvent(this.activity, "ui_action", "button_pressed", "Save (Single) : Video", null);
            SaveManager.saveNames.add(item.getDownloadUrl());
        } else {
            Analytics.trackEvent(this.activity, "ui_action", "button_pressed", "Save (Single) : Thumbnail Of Video", null);
            SaveManager.saveNames.add(item.getImageUrl());
        }

        SaveManager.showSaveConfirm(activity, adapter, 1, true);
        SaveManager.choiceDialog.dismiss();
    }

    final private Activity activity;
    final private Item item;
    final private LoadCallback adapter;
}
