/*
 * Collects a search term and a search type, tag or user, and passes both to Navigator. A spinner
 * lists the two types, and SearchSpinnerListener writes the chosen index into searchType and
 * updates the field hint. Pressing Search closes the dialog and starts the search with those two
 * values.
 */
package com.lordabex.instasave.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.lordabex.instasave.Navigator;
import com.lordabex.instasave.R;

public class SearchDialog extends Dialog implements
        android.view.View.OnClickListener {
    /**
     * Package-private, like searchType, so SearchSpinnerListener can change its hint.
     */
    EditText searchEdit;
    private Context context;
    private Button searchButton;
    private Spinner searchBySpinner;
    private ArrayAdapter adapter;
    /**
     * 0 means tag and 1 means user, matching the spinner order built in initViews. It starts at 0,
     * so a search made before any selection event is a tag search.
     */
    int searchType = 0;
    private Activity activity;

    public SearchDialog(Activity activity) {
        super(activity.getWindow().getContext(),
                android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        context = activity;
    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.edSearch);
        searchButton = (Button) findViewById(R.id.btnSearch);
        searchButton.setOnClickListener(this);
        searchBySpinner = (Spinner) findViewById(R.id.spSearchBy);

        // This order fixes the positions that SearchSpinnerListener maps to search types.
        String[] types = {
                activity.getResources().getString(R.string.tag),
                activity.getResources().getString(R.string.user)
        };
        adapter = new ArrayAdapter<String>(activity,
                android.R.layout.simple_spinner_item, types);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        searchBySpinner
                .setOnItemSelectedListener(new SearchSpinnerListener(this));
        searchBySpinner.setAdapter(adapter);
        searchBySpinner.setPrompt(activity.getString(R.string.search_by));
    }

    @Override
    public void onClick(View v) {
        // The term is passed exactly as typed, with no check for empty text.
        dismiss();
        new Navigator(activity).search(searchType, searchEdit
                .getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        initViews();
    }

}
