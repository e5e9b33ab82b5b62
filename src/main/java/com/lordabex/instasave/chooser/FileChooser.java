/*
 * Activity for browsing directories under external storage and returning one of them.
 * loadDirectory is the single place that changes what is shown. Row taps, the up button and the
 * new-folder dialog all go through it, and OK returns currentPath in the "dir" extra.
 */
package com.lordabex.instasave.chooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileChooser extends Activity implements View.OnClickListener {

	/**
	 * Set only by loadDirectory, after the list has been refilled.
	 */
	String currentPath;
	/**
	 * The adapter holds this same list, so it is refilled in place, never replaced.
	 * ItemClickListener indexes it by row position.
	 */
	List entries = new ArrayList();
	private final String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	private ListView listView;
	private FileListAdapter adapter;
	private TextView pathView;
	private FrameLayout okLayout;
	private FrameLayout cancelLayout;
	private FrameLayout createLayout;
	private FrameLayout upLayout;

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

	private void showNewFolderDialog() {

		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(getString(R.string.new_folder));

		final EditText input = new EditText(this);
		alert.setView(input);
		alert.setPositiveButton(getString(R.string.ok), new CreateFolderListener(this, input));
		alert.setNegativeButton(getString(R.string.cancel), new CancelListener(this));
		alert.create();
		alert.show();
	}

	/**
	 * Lists only subdirectories, sorted case-insensitively. A path that is empty or cannot be
	 * listed (listFiles returns null) shows an empty list but still becomes currentPath.
	 */
	final void loadDirectory(String dirPath) {
		List entries = new ArrayList();
		File[] allFiles = new File(dirPath).listFiles();
		if (allFiles != null && allFiles.length > 0) {
			for (File file : allFiles) {
				if (file.isDirectory()) {
					entries.add(new FileItem(file.getName(), file.getParent()));
				}
			}

			Collections.sort(entries);
		}

		this.entries.clear();
		this.entries.addAll(entries);

		adapter.notifyDataSetChanged();

		currentPath = dirPath;
		pathView.setText(currentPath);
	}

	private void goToParent(String dirPath) {
		File file = new File(dirPath);
		// At the filesystem root nothing happens. Otherwise the parent is loaded, e.g.
		// /storage/emulated/0 loads /storage/emulated.
		if (!file.getAbsolutePath().equals(File.separator)) {
			loadDirectory(file.getParent());
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.llCancel:
			finish();
			break;
		case R.id.llUp:
			goToParent(currentPath);
			break;
		case R.id.llOk:
			Intent i = new Intent();
			i.putExtra("dir", currentPath);
			setResult(RESULT_OK, i);
			finish();
			break;
		case R.id.llCreate:
			showNewFolderDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooser);

		okLayout = (FrameLayout) findViewById(R.id.llOk);
		okLayout.setOnClickListener(this);
		cancelLayout = (FrameLayout) findViewById(R.id.llCancel);
		cancelLayout.setOnClickListener(this);
		createLayout = (FrameLayout) findViewById(R.id.llCreate);
		createLayout.setOnClickListener(this);
		upLayout = (FrameLayout) findViewById(R.id.llUp);
		upLayout.setOnClickListener(this);

		pathView = (TextView) findViewById(R.id.tvPath);
		listView = (ListView) findViewById(R.id.lvChooser);
		listView.setOnItemClickListener(itemClickListener);
		pathView.setTextColor(getResources().getColor(R.color.red));

		// The adapter must exist before loadDirectory runs, because loadDirectory notifies it.
		adapter = new FileListAdapter(this, entries);
		listView.setAdapter(adapter);

		loadDirectory(rootPath);
	}

	@Override
	public void onStart() {
		super.onStart();
		Analytics.trackActivityStart(this, this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Analytics.trackActivityStop(this, this);
	}
}
