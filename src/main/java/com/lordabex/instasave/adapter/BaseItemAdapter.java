/*
 * Supplies the shared core of the app's adapters: it keeps the context, an inflater and the item
 * list, answers count and lookups straight from that list, and uses each position as the item id.
 */
package com.lordabex.instasave.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseItemAdapter extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;
	protected List items;

	public BaseItemAdapter(Context ctx, List items) {
		this.context = ctx;
		this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
	}

	/**
	 * Swapping the list alone would not refresh the attached view; notifyDataSetChanged makes it
	 * rebind its visible rows from the new list.
	 */
	public void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
