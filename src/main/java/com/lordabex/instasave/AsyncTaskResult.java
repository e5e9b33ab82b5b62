package com.lordabex.instasave;

/**
 * Pairs a task with the data delivered to it by a handler message.
 *
 * @see InternalHandler
 */
class AsyncTaskResult {
    final AsyncTaskEx task;
    final Object[] data;

    /**
     * For FINISHED messages, data needs at least one element, because InternalHandler reads
     * data[0].
     */
    AsyncTaskResult(AsyncTaskEx task, Object... data) {
        this.task = task;
        this.data = data;
    }
}
