/*
 * Positive-button handler of the new-folder dialog: it creates the typed name as a subdirectory of
 * the chooser's current path and then refreshes the list.
 */
package com.lordabex.instasave.chooser;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.lordabex.instasave.R;

import java.io.File;

class CreateFolderListener implements DialogInterface.OnClickListener {

	final FileChooser chooser;
	private final EditText editText;

	CreateFolderListener(FileChooser chooser, EditText editText) {
		this.chooser = chooser;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String value = editText.getText().toString();

		// Empty input does nothing. Any mkdir failure is shown with the "already exists" message,
		// and the current directory is reloaded either way so a new folder appears.
		if (!value.equals("")) {
			File newDirectory = new File(chooser.currentPath + "/" + value);
			if (!newDirectory.mkdir())
				Toast.makeText(chooser, value + " " + chooser.getString(R.string.already_exists), Toast.LENGTH_SHORT)
						.show();
			chooser.loadDirectory(chooser.currentPath);
		}
	}

}
