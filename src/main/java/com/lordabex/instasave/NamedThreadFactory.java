/*
 * Thread factory used by AsyncTaskEx's shared executor.
 */
package com.lordabex.instasave;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A {@link java.util.concurrent.ThreadFactory} that names created threads.
 */
class NamedThreadFactory implements ThreadFactory {

    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        // The counter starts at 1 and getAndIncrement gives each thread a distinct number even
        // under concurrent creation: "AsyncTaskEx #1", "#2" and so on.
        return new Thread(r, "AsyncTaskEx #" + threadNumber.getAndIncrement());
    }
}
