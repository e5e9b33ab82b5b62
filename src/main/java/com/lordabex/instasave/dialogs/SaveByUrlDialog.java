/*
 * Lets the user paste a post link, reduces it to a shortcode and loads that single media item so
 * it can be saved. On creation the URL field is prefilled from the clipboard when it holds a
 * matching link. Pressing Save builds an API query, shows a progress spinner and starts a
 * MediaLoadTask with this dialog as its callback. onMediaLoaded then hides the spinner, either
 * hands the item to SaveManager or shows an incorrect-URL alert, and closes the dialog; the help
 * icon opens a HelpDialog on top.
 */
package com.lordabex.instasave.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.AlertHelper;
import com.lordabex.instasave.R;
import com.lordabex.instasave.SaveManager;
import com.lordabex.instasave.media.MediaCallback;
import com.lordabex.instasave.media.MediaLoadTask;
import com.lordabex.instasave.controllers.MediaGridController;

public class SaveByUrlDialog extends Dialog implements
        android.view.View.OnClickListener, MediaCallback {
    private EditText urlEdit;
    private Button saveButton;
    private ImageView helpIcon;
    /**
     * Created in initViews, so it exists only after onCreate; onClick and dismissProgress depend
     * on that order.
     */
    private Dialog progressDialog;
    private Activity activity;
    private MediaGridController mediaSource;

    public SaveByUrlDialog(Activity activity, MediaGridController mediaSource) {
        super(activity.getWindow().getContext(),
                android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        this.mediaSource = mediaSource;
    }

    private ProgressDialog createProgressDialog(String title) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setMessage(title);
        return dialog;
    }

    @SuppressLint("NewApi")
    private boolean clipboardHasText() {
        // Below API level 11 only the older text clipboard service is used; from 11 on, the
        // content clipboard reports clips instead of text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            return clipboard.hasText();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            return clipboard.hasPrimaryClip();
        }

    }

    @SuppressLint("NewApi")
    private String readClipboardUrl() {
        String link = "";
        String shortcode = "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) activity
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.getText() != null)
                link = clipboard.getText().toString();

        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) activity
                    .getSystemService(Activity.CLIPBOARD_SERVICE);
            // Each step of the clip chain is checked, so an empty clip or a non-text item leaves
            // link empty instead of throwing.
            if (clipboard != null && clipboard.getPrimaryClip() != null
                    && clipboard.getPrimaryClip().getItemAt(0) != null
                    && clipboard.getPrimaryClip().getItemAt(0).getText() != null)
                link = clipboard.getPrimaryClip().getItemAt(0).getText()
                        .toString();
        }
        if (link.startsWith("http://instagram.com/p/")
                || link.startsWith("https://instagram.com/p/"))
            return link;
        return shortcode;
    }

    private void initViews() {
        urlEdit = (EditText) findViewById(R.id.edURL);
        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        helpIcon = (ImageView) findViewById(R.id.ivHelp);
        helpIcon.setOnClickListener(this);

        if (clipboardHasText())
            urlEdit.setText(readClipboardUrl());

        progressDialog = createProgressDialog(activity
                .getString(R.string.preparing_for_download));
    }

    private void dismissProgress() {
        // Any exception from dismissing is reported to analytics rather than escaping the load
        // callback.
        if (progressDialog != null && progressDialog.isShowing()) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                Analytics.logException(activity, e);
            }
        }
    }

    @Override
    public void onMediaLoaded(Item result) {
        dismissProgress();
        // A null result is treated as a bad link and produces the incorrect-URL alert; in both
        // branches the dialog closes afterwards.
        if (result != null) {
            Analytics.trackEvent(activity, "ui_action", "button_pressed", "Save By URL : READY TO SAVE", null);
            SaveManager.saveSingle(activity, mediaSource, result);
        } else {
            Analytics.trackEvent(activity, "ui_action", "button_pressed", "Save By URL : STH WRONG", null);
            new AlertHelper(activity).showMessage(activity.getString(R.string.incorrect_url));
        }
        dismiss();
    }

    @Override
    public void onClick(View v) {
        String query;
        if (v.equals(saveButton)) {
            Analytics.trackEvent(activity, "ui_action", "button_pressed", "Save By URL : Save", null);
            String shortcode = urlEdit.getText().toString();
            // Empty text only logs an event; the dialog stays open and nothing is loaded.
            if (!shortcode.equals("")) {
                shortcode = shortcode.replace("www.", "")
                        .replace("http://instagram.com/p/", "")
                        .replace("https://instagram.com/p/", "")
                        .split("\\?", 2)[0].replace("/", "");
                // Gives apiUrl + "/v1/media/shortcode/ABC123?client_id=" followed by the client id
                // from InstagramAuth.
                query = InstagramAuth.apiUrl + "/v1/media/shortcode/"
                        + shortcode
                        + "?client_id="
                        + InstagramAuth.getInstance(activity)
                        .getClientId();
                // The spinner is shown before the task starts and is hidden again in
                // onMediaLoaded.
                progressDialog.show();
                new MediaLoadTask(activity, this).execute(new String[]{query});
            } else {
                Analytics.trackEvent(activity, "ui_action", "button_pressed", "Save By URL : SHORTCODE IS EMPTY!", null);
            }

        } else if (v.equals(helpIcon)) {
            new HelpDialog(activity, R.layout.save_by_url_help).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_by_url);
        Analytics.trackEvent(activity, "ui_action", "button_pressed", "Save By URL", null);
        initViews();
    }

}
