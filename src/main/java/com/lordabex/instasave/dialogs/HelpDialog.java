/*
 * Shows a full-screen translucent help dialog with a layout chosen by the caller, and records an
 * analytics event for the two known layouts. onCreate inflates the layout and wires the OK button
 * in every case, plus a help button only for the login help layout. onClick closes the dialog and
 * opens the login help screen only when the help button was pressed.
 */
package com.lordabex.instasave.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.R;
import com.lordabex.instasave.activities.LoginHelp;

public class HelpDialog extends Dialog implements
        android.view.View.OnClickListener {
    /**
     * Layout resource inflated in onCreate; it must contain a btnOk view, and also btnHelp when it
     * is the login help layout.
     */
    private int layoutId;
    private Button okButton;
    private Button helpButton;
    private Activity activity;

    public HelpDialog(Activity activity, int layoutId) {
        super(activity.getWindow().getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        this.layoutId = layoutId;
        this.activity = activity;
    }

    private void initOkButton() {
        okButton = (Button) findViewById(R.id.btnOk);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // helpButton stays null for every layout except login help, so the OK button and other
        // layouts only close the dialog.
        if (helpButton != null && v.equals(helpButton)) {
            Analytics.trackEvent(activity, "ui_action", "button_pressed", "Auth : It didn't help!", null);
            try {
                Intent intent = new Intent(activity, LoginHelp.class);
                activity.startActivity(intent);
            } catch (Exception e) {
                Analytics.logException(activity, e);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        switch (layoutId) {
            case R.layout.login_help:
                Analytics.trackEvent(activity, "ui_action", "button_pressed", "Auth : Help Dialog Showed", null);
                helpButton = (Button) findViewById(R.id.btnHelp);
                helpButton.setOnClickListener(this);
                break;
            case R.layout.save_by_url_help:
                Analytics.trackEvent(activity, "ui_action", "button_pressed", "Save By URL : Help", null);
                break;
        }

        initOkButton();
    }

}
