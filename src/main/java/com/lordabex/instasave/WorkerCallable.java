package com.lordabex.instasave;

import java.util.concurrent.Callable;

/**
 * Manages the worker task that will be called in the new thread.
 *
 * @see AsyncTaskEx#doInBackground
 */
abstract class WorkerCallable implements Callable {
    /**
     * Written by execute before submission and read by call on the pool thread.
     */
    Object[] params;
}
