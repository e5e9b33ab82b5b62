/*
 * Records the user list's first visible row and requests the next page of users once the last row
 * comes into view.
 */
package com.lordabex.instasave.controllers;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class UserScrollListener implements OnScrollListener
{
	final UserListController controller;

	UserScrollListener(UserListController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) { }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount)
	{
		controller.firstVisibleItem = firstVisibleItem;
		// For example, first 30 with 10 visible and 40 in total gives 40 >= 40, so a page is
		// requested; the enabled check blocks repeats until the load ends.
		if((firstVisibleItem + visibleItemCount >= totalItemCount) && controller.nextButton.isEnabled())
			controller.requestNextPage();
	}
}
