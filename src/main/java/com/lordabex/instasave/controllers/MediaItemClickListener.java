/*
 * Toggles the selection flag of a tapped grid item and shows or hides the check mark in that cell
 * to match.
 */
package com.lordabex.instasave.controllers;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordabex.instasave.Item;
import com.lordabex.instasave.R;

class MediaItemClickListener implements OnItemClickListener
{
	final MediaGridController controller;
	
	MediaItemClickListener(MediaGridController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// The adapter's item id is the index into controller.items; ids outside the list range are
		// ignored.
		int pos = (int)controller.gridView.getAdapter().getItemId(position);
		if(pos >= 0 && pos < controller.items.size())
		{
			boolean selected = !((Item)controller.items.get(pos)).isSelected();
			((Item)controller.items.get(pos)).setSelected(selected);				

			// Only the tapped cell's view is updated; the adapter is not notified.
			if(selected)
				view.findViewById(R.string.ivCheck).setVisibility(View.VISIBLE);					
			else
				view.findViewById(R.string.ivCheck).setVisibility(View.GONE);
		}
	}
}
