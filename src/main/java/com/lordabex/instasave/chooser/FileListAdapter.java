/*
 * ListView adapter over the chooser's shared entry list that shows each FileItem's name in a
 * chooser_item row. It keeps the list reference itself, so the chooser's in-place refills appear
 * after notifyDataSetChanged.
 */
package com.lordabex.instasave.chooser;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lordabex.instasave.R;

import java.util.List;

public class FileListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List items;

	public FileListAdapter(Context context, List items) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A recycled row is reused when offered; only otherwise is a new row inflated.
		if (convertView == null)
			view = inflater.inflate(R.layout.chooser_item, null);

		((TextView) view.findViewById(R.id.tvName)).setText(((FileItem) items.get(position)).getName());

		return view;
	}

}
