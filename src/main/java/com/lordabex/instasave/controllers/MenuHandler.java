/*
 * Runs the loading-dialog messages that MediaMenuController posts, using the controller's static
 * activity and dialog.
 */
package com.lordabex.instasave.controllers;

import android.os.Handler;
import android.os.Message;

import com.lordabex.instasave.Analytics;
import com.lordabex.instasave.LoadingDialog;
import com.lordabex.instasave.R;

class MenuHandler extends Handler
{
	// 0: show the loading dialog, 1: loading failed, 2: loading finished
	@Override
    public void handleMessage(Message msg)
    {
    	switch(msg.what)
    	{
    		case 0 :
    			// The dialog is built and shown only while the field is null; dismissing does not
    			// clear the field, so later show messages do nothing until a new controller resets
    			// it.
    			if(MediaMenuController.loadingDialog == null)
    			{
    				try
    				{
    					MediaMenuController.loadingDialog = new LoadingDialog(MediaMenuController.activity, MediaMenuController.activity.getString(R.string.loading));
    					MediaMenuController.loadingDialog.show();
    				}
    				catch(Exception e)
    				{
    					// A failure while creating or showing the dialog is logged and printed
    					// instead of being thrown out of the handler.
    					Analytics.logException(MediaMenuController.activity, e);
    					e.printStackTrace();
    				}
    			}    				
    			break;
    		case 1 :
    			MediaMenuController.loadingDialog.dismiss();
    			break;
    		case 2 :
    			MediaMenuController.loadingDialog.dismiss();
    			break;
    	}
    }
}
