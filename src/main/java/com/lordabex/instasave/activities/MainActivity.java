/*
 * Base grid screen for media. onCreate starts InstagramAuth.login() when no access token is
 * stored; otherwise initialize() builds the screen and calls loadContent. Subclasses such as
 * FeedActivity, LikedStuffActivity and SearchResultActivity override loadContent to fill the
 * shared MediaGridController. Long-pressing a grid item opens a choice dialog to save it, open its
 * owner's page or view it fullscreen. The pressed position waits in selectedPosition until onClick
 * handles the chosen option. registerInstance stores the running screen in a static field, and
 * some subclasses override it to use their own field.
 */
package com.lordabex.instasave.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lordabex.instasave.AdHelper;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.ChoiceDialogBuilder;
import com.lordabex.instasave.HintHelper;
import com.lordabex.instasave.InstagramAuth;
import com.lordabex.instasave.InterstitialAds;
import com.lordabex.instasave.Item;
import com.lordabex.instasave.MediaObject;
import com.lordabex.instasave.R;
import com.lordabex.instasave.RatingPrompt;
import com.lordabex.instasave.SaveManager;
import com.lordabex.instasave.VolleyManager;
import com.lordabex.instasave.actions.NavigationActions;
import com.lordabex.instasave.controllers.MediaGridController;
import com.lordabex.instasave.menu.ProfileLayouts;

public class MainActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set by showContextMenu and read by onClick, so it must be set before any option can be
     * tapped.
     */
    private int selectedPosition;
    private Dialog optionsDialog;
    protected MediaGridController grid;
    /**
     * Views returned by ChoiceDialogBuilder. onClick compares the tapped view with each of them to
     * pick the action.
     */
    private View saveOption,fullscreenOption,viewAllOption;

    private FrameLayout background;
    /**
     * Set only through registerInstance. FeedActivity and LikedStuffActivity override that method
     * and store themselves elsewhere, while SearchResultActivity inherits it and lands here.
     */
    private static MainActivity instance;
    /**
     * Becomes true only inside initialize. When onCreate takes the login path, grid and background
     * stay null, and this flag keeps onResume from theming them.
     */
    private boolean toolbarReady = false;

    public static MainActivity getInstance(){
        return instance;
    }

    /**
     * Covers the orientation at creation time, which is why the event is labelled "onCreate".
     * Later rotations go through onConfigurationChanged.
     */
    private void updateOrientation(){
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Analytics.trackEvent(this,"config","onCreate","PORTRAIT",null);
            grid.usePortraitLayout();
        } else {
            Analytics.trackEvent(this,"config","onCreate","LANDSCAPE",null);
            grid.useLandscapeLayout();
        }
    }

    private void initGrid(){
        grid = new MediaGridController(this,R.id.gvMain);
        grid.setItemLongClickListener(itemLongClickListener);
    }


    /**
     * Order matters. The instance is registered first, and the content view is set before
     * findViewById. The grid must exist before updateOrientation, setupToolbar (which receives it)
     * and loadContent use it.
     */
    private void initialize(){
        registerInstance();

        AppSettings.applySettings(this);
        NavigationActions.enterFullscreen(this);
        setContentView(R.layout.activity_main);

        background = (FrameLayout)findViewById(R.id.flBG);

        setupAds();
        initGrid();
        updateOrientation();
        setupToolbar();
        // Subclass hook; the base version loads popular media.
        loadContent();

        HintHelper.showHintOnce(MainActivity.this,"CONTEXT_MENU_HINT_SHOWED");
        InterstitialAds.showInterstitialOnStart(MainActivity.this);
    }

    protected void loadContent(){
        grid.loadPopular();
    }

    protected void registerInstance(){
        instance = this;
    }

    protected void setupToolbar(){
        ProfileLayouts.populateSelfBar(MainActivity.this,grid,
                (LinearLayout)findViewById(R.id.llTB_top_left),
                (LinearLayout)findViewById(R.id.llTB_top_right),
                (LinearLayout)findViewById(R.id.llTB_bottom));

        toolbarReady = true;
    }

    protected void setupAds(){
        adsView = AdHelper.showBanner(MainActivity.this,(LinearLayout)findViewById(R.id.llAds),"YOUR_ADMOB_AD_UNIT_ID");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            Analytics.trackEvent(this,"config","onConfigurationChanged","LANDSCAPE",null);

            if (grid!=null){
                grid.useLandscapeLayout();
            }
        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            Analytics.trackEvent(this,"config","onConfigurationChanged","PORTRAIT",null);

            if (grid!=null){
                grid.usePortraitLayout();
            }
        }
    }

    /**
     * Shows the pressed cell's selection overlay and builds the three options. The dismiss
     * listener hides the overlay again however the dialog closes.
     */
    final void showContextMenu(View v,int position){
        View selected = v.findViewById(R.string.llSelected);
        selected.setVisibility(View.VISIBLE);

        Analytics.trackEvent(this,"ui_action","context_menu","Show Context Menu in MainActivity",null);

        selectedPosition = position;
        ChoiceDialogBuilder builder = new ChoiceDialogBuilder(MainActivity.this,this);
        saveOption = builder.addOption(getString(R.string.save),false);
        viewAllOption = builder.addOption(getString(R.string.view_all_photos),false);
        fullscreenOption = builder.addOption(getString(R.string.view_fullscreen),false);
        optionsDialog = builder.show();

        optionsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                selected.setVisibility(View.GONE);
            }
        });
    }

    private AdapterView.OnItemLongClickListener itemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            showContextMenu(view,position);

            // Returning true consumes the long press, so the grid's normal item click does not
            // also fire.
            return true;
        }
    };

    @Override
    public void onClick(View v) {
        // Marks the tapped option as selected before the dialog is dismissed below.
        v.setBackgroundResource(R.drawable.bg_selected);
        Item item = grid.getItem(selectedPosition);
        if (v.equals(saveOption)){
           SaveManager.saveSingle(MainActivity.this,grid,item);
        }
        else if (v.equals(viewAllOption)){
            // The item must be a MediaObject here, because it is cast to read the owner's name and
            // thumbnail.
            NavigationActions.openUserPage(MainActivity.this,item.getUserId(),((MediaObject)item).getUser().getUsername(),((MediaObject)item).getUser().getThumbnailUrl());
        }
        else if (v.equals(fullscreenOption)){
            grid.openItem(selectedPosition);
        }

        // Every option ends by dismissing, which also runs the dismiss listener that hides the
        // cell overlay.
        optionsDialog.dismiss();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no token, login() is started and initialize is skipped, so grid, background and the
        // toolbar stay unset.
        if (InstagramAuth.getInstance(this).getAccessToken()==null){
            InstagramAuth.getInstance(this).login();
        }
        else{
            initialize();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            // only the main screen clears the cache and offers the rating on exit
            if (!(this instanceof FeedActivity) && !(this instanceof SearchResultActivity) && !(this instanceof LikedStuffActivity) && !(this instanceof UserActivity)){
                VolleyManager.getInstance(this).getRequestQueue().getCache().clear();
                RatingPrompt.maybeShowRating(this,true,false);
            }
            else{
                result = super.onKeyDown(keyCode, event);
            }

        }
        else{
            result = super.onKeyDown(keyCode, event);
        }

        return result;

    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() only asks for the screen to close. The theme code below still runs when the
        // toolbar is ready.
        if (InstagramAuth.getInstance(this).getAccessToken()==null){
            this.finish();
        }

        if (toolbarReady){
            applyTheme();
        }
    }

    /**
     * Theme 1 gives black messages on a white background, and any other value gives white on
     * black. The toolbar is built again first.
     */
    private void applyTheme(){
        NavigationActions.enterFullscreen(MainActivity.this);
        setupToolbar();
        if (AppSettings.getTheme()==1){
            grid.setMessageColor(Color.BLACK);
            background.setBackgroundColor(Color.WHITE);
        }else{
            grid.setMessageColor(Color.WHITE);
            background.setBackgroundColor(Color.BLACK);
        }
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
