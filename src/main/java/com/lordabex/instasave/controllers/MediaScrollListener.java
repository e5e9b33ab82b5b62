/*
 * Records the grid's first visible row and requests the next page of media once the last row comes
 * into view.
 */
package com.lordabex.instasave.controllers;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class MediaScrollListener implements OnScrollListener
{
	final MediaGridController controller;

	MediaScrollListener(MediaGridController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount)
	{
		controller.firstVisibleItem = firstVisibleItem;
		// For example, first 12 with 8 visible and 20 in total gives 20 >= 20, so a page is
		// requested; the enabled check blocks repeats until the load ends.
		if((firstVisibleItem + visibleItemCount >= totalItemCount) && controller.nextButton.isEnabled())
			controller.requestNextPage();
	}
}
