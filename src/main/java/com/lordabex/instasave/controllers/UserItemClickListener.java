/*
 * Opens the user page for a tapped row in UserListController's list.
 */
package com.lordabex.instasave.controllers;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.lordabex.instasave.User;
import com.lordabex.instasave.actions.NavigationActions;

class UserItemClickListener implements OnItemClickListener
{
	final UserListController controller;
	private final Activity activity;

	UserItemClickListener(UserListController controller, Activity activity)
	{
		this.controller = controller;
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id)
	{
		// With a footer added, ListView.getAdapter returns the wrapping adapter, which gives -1
		// for the footer row; the range check skips that row and any other id outside users.
		int pos = (int)controller.userList.getAdapter().getItemId(position);
		if(pos >= 0 && pos < controller.users.size())
		{	
			User user = (User)controller.users.get(pos);
			NavigationActions.openUserPage(activity, user.getUserId(), user.getUsername(), user.getThumbnailUrl());
		}
	}
}
