/*
 * Keeps SearchDialog's search type and hint in step with the spinner: position 0 sets tag (type 0)
 * and position 1 sets user (type 1).
 */
package com.lordabex.instasave.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.lordabex.instasave.R;

class SearchSpinnerListener implements
        android.widget.AdapterView.OnItemSelectedListener {
    final SearchDialog dialog;

    SearchSpinnerListener(SearchDialog searchDialog) {
        dialog = searchDialog;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Any other position changes nothing; the dialog's adapter holds only these two entries.
        if (position == 1) {
            dialog.searchEdit.setHint(R.string.user);
            dialog.searchType = 1;
        } else if (position == 0) {
            dialog.searchEdit.setHint(R.string.tag);
            dialog.searchType = 0;
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
