/*
 * Callable run on AsyncTaskEx's pool. It lowers the pool thread to background priority, then runs
 * the task's doInBackground with the params that execute stored.
 */
package com.lordabex.instasave;

import android.os.Process;

class WorkerTask extends WorkerCallable {
    final AsyncTaskEx task;

    WorkerTask(AsyncTaskEx task) {

        this.task = task;
    }

    @Override
    public Object call() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return task.doInBackground(params);
    }
}
