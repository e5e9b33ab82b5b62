/*
 * Runs the WorkerCallable and, once it has ended, turns the outcome into a message for
 * AsyncTaskEx.handler. done runs on whichever thread finished or cancelled the work and only
 * posts, so the task's own callbacks run on the handler's thread.
 */
package com.lordabex.instasave;

import android.os.Message;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

/**
 * The FutureTask behind AsyncTaskEx. When it is done, the result (FINISHED) or the cancellation
 * (CANCELED) goes to AsyncTaskEx.handler as an AsyncTaskResult.
 */
class TaskFuture extends FutureTask {

    final AsyncTaskEx task;

    TaskFuture(AsyncTaskEx task, WorkerCallable worker) {
        super(worker);
        this.task = task;
    }

    @Override
    protected void done() {
        Message message;
        Object result = null;

        try {
            // get does not block here, since done runs only after the work has finished or been
            // cancelled.
            result = get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            // An exception from doInBackground is rethrown unchecked with its cause, and no
            // message is posted for that run.
            throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
        } catch (CancellationException e) {
            // A cancelled run carries no values.
            message = AsyncTaskEx.handler.obtainMessage(AsyncTaskEx.CANCELED, new AsyncTaskResult(task, (Object[]) null));
            message.sendToTarget();
            return;
        }

        message = AsyncTaskEx.handler.obtainMessage(AsyncTaskEx.FINISHED, new AsyncTaskResult(task, result));
        message.sendToTarget();
    }
}
