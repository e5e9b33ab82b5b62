/*
 * Full-screen viewer for one Item passed as the "item" parcelable extra and shown through
 * MediaMenuController. Portrait uses the controller's default mode and landscape its alt mode,
 * both at creation and on rotation. The menu key toggles its menu button. The controller's state
 * is saved and restored with the instance state. Each resume closes the screen if the access token
 * is gone and reapplies the black or white background.
 */
package com.lordabex.instasave.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.R;
import com.lordabex.instasave.actions.NavigationActions;
import com.lordabex.instasave.controllers.MediaMenuController;

public class SlideActivity extends Activity{
    /**
     * Created by loadItem in onCreate. The save, restore and key handlers use it without null
     * checks, relying on onCreate having run first.
     */
    private MediaMenuController slideView;
    private FrameLayout background;

    private void loadItem(){
        // The intent must carry extras holding the "item" parcelable.
        Item item = getIntent().getExtras().getParcelable("item");
        slideView = new MediaMenuController(SlideActivity.this);
        slideView.loadImage(item);
    }
    /**
     * The analytics label "onCreate" marks this check at creation. Later rotations go through
     * onConfigurationChanged.
     */
    private void updateOrientation(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Analytics.trackEvent(this,"config","onCreate","PORTRAIT",null);
            slideView.useDefaultMode();
        } else {
            Analytics.trackEvent(this,"config","onCreate","LANDSCAPE",null);
            slideView.useAltMode();
        }
    }

    private void applyTheme(){
        NavigationActions.enterFullscreen(SlideActivity.this);
        // Theme 0 gives a black background, and any other value gives white.
        background.setBackgroundColor(AppSettings.getTheme()==0 ? Color.BLACK : Color.WHITE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Analytics.trackEvent(this,"config","onConfigurationChanged","LANDSCAPE",null);
            // Null checks guard against a change arriving before loadItem has created the
            // controller.
            if (slideView!=null){
                slideView.useAltMode();
            }
        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Analytics.trackEvent(this,"config","onConfigurationChanged","PORTRAIT",null);
            if (slideView!=null){
                slideView.useDefaultMode();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested even before super.onCreate, and applyTheme requests it again on
        // every resume.
        NavigationActions.enterFullscreen(SlideActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen);
        background = (FrameLayout)findViewById(R.id.flBG);
        loadItem();
        updateOrientation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // The menu key is consumed to toggle the controller's menu button. Other keys keep their
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            slideView.toggleMenuButton();
            result = true;
        }
        else{
            result = super.onKeyDown(keyCode, event);
        }


        return result;

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState){
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so the controller built in onCreate already exists to
        // receive the saved state.
        slideView.restoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() only asks for the screen to close. applyTheme below still runs.
        if (InstagramAuth.getInstance(this).getAccessToken()==null){
            this.finish();
        }
        applyTheme();
    }

    @Override
    protected void onSaveInstanceState(Bundle outstate){

        super.onSaveInstanceState(outstate);
        // The superclass saves first, then the controller adds its own entries to the same bundle.
        slideView.saveState(outstate);
    }

    @Override
    public void onStart() {
        super.onStart();
        Analytics.trackActivityStart(this,this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Analytics.trackActivityStop(this,this);
    }


}
