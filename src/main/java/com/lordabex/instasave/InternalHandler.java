/*
 * Handles AsyncTaskEx messages on the thread of the Looper it was created with. msg.obj must be an
 * AsyncTaskResult.
 */
package com.lordabex.instasave;

import android.os.Handler;
import android.os.Message;

class InternalHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        AsyncTaskResult result = (AsyncTaskResult) msg.obj;
        switch (msg.what) {
            // FINISHED passes only the first data element on as the result, PROGRESS passes the
            // whole array, and other codes are ignored.
            case AsyncTaskEx.FINISHED:
                result.task.finish(result.data[0]);
                break;
            case AsyncTaskEx.PROGRESS:
                result.task.onProgressUpdate(result.data);
                break;
            case AsyncTaskEx.CANCELED:
                result.task.onCancelled();
                break;
        }
    }
}
