/*
 * Settings screen built from R.xml.prefs. When no language has been chosen yet, it preselects one
 * that matches the device. It shows the current theme and save folder as summaries. Tapping the
 * folder opens FileChooser, and the "dir" it returns is written to the "save_folder" preference.
 * Back calls AppSettings.applySettings before the default handling.
 */
package com.lordabex.instasave.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.lordabex.instasave.AppSettings;
import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.R;
import com.lordabex.instasave.actions.NavigationActions;
import com.lordabex.instasave.chooser.FileChooser;

import java.util.Locale;

public class PrefActivity extends PreferenceActivity {
    private Preference saveFolderPref,langPref,themePref;
    /**
     * Default shared preferences, assigned in onCreate and used by onActivityResult to store the
     * chosen folder.
     */
    private SharedPreferences prefs;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A cancelled chooser changes nothing, and so does a null or empty "dir" result.
        if (resultCode == Activity.RESULT_OK) {
            String result = intent.getStringExtra("dir");
            if (result!=null && !result.equals("")){
                saveFolderPref.setSummary(""+result);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("save_folder",""+result);
                // commit() writes the preference synchronously before returning.
                editor.commit();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NavigationActions.enterFullscreen(this);
        addPreferencesFromResource(R.xml.prefs);

        saveFolderPref = findPreference("save_folder");
        langPref =  findPreference("lang");
        themePref =  findPreference("theme");

        // no language chosen yet: preselect the device language if supported
        if (AppSettings.getLanguage()<0){
            String defLang = Locale.getDefault().getLanguage();
            int defLangIx = 0;
            if (defLang.equals("es")){
                defLangIx = 1;
            }
            else if (defLang.equals("ru")){
                defLangIx = 2;
            }
            ((ListPreference)langPref).setValueIndex(defLangIx);
        }

        // Theme 0 shows the dark label, and any other value shows the light label.
        themePref.setSummary(AppSettings.getTheme()==0 ? getString(R.string.dark) : getString(R.string.light));

        themePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Looks up the display entry for the new value. If the value matches the second
                // entry, findIndexOfValue returns 1 and entries[1] becomes the summary. Returning
                // true lets the change be saved.
                preference.setSummary(((ListPreference)preference).getEntries()[((ListPreference) preference).findIndexOfValue((String) newValue)]);
                return true;
            }
        });

        saveFolderPref.setSummary(AppSettings.getSaveFolder());
        prefs = PreferenceManager.getDefaultSharedPreferences(PrefActivity.this);

        saveFolderPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent in = new Intent(PrefActivity.this, FileChooser.class);
                // Request code 100; onActivityResult reacts only to the result code and the "dir"
                // extra.
                startActivityForResult(in, 100);
                return true;
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            // Settings are applied before the superclass handles back and closes the screen.
            AppSettings.applySettings(this);
        }
        return super.onKeyDown(keyCode, event);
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
