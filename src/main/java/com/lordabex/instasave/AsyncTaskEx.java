package com.lordabex.instasave;

import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs doInBackground on a shared pool and reports results through one static handler. Each
 * instance can be executed only once.
 */
public abstract class AsyncTaskEx {

    private static final int CORE_POOL_SIZE = 5;
    private static final int MAXIMUM_POOL_SIZE = 10;
    private static final int KEEP_ALIVE = 10;

    /**
     * The queue is unbounded, so the executor never grows past CORE_POOL_SIZE. Tasks beyond five
     * wait in the queue, and MAXIMUM_POOL_SIZE is never reached.
     */
    private static final LinkedBlockingQueue workQueue = new LinkedBlockingQueue<>();

    private static final ThreadFactory threadFactory = new NamedThreadFactory();

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE,
            KEEP_ALIVE, TimeUnit.SECONDS, workQueue, threadFactory);

    /**
     * Message codes that InternalHandler switches on.
     */
    static final int FINISHED = 1;
    static final int PROGRESS = 2;
    static final int CANCELED = 3;

    /**
     * Created when the class is initialised, on whichever thread first uses AsyncTaskEx. That
     * thread needs a Looper, and all callbacks run on it.
     */
    static final InternalHandler handler = new InternalHandler();

    private volatile Status status = Status.PENDING;

    private final WorkerCallable worker;
    private final FutureTask future;

    public AsyncTaskEx() {
        worker = new WorkerTask(this);

        future = new TaskFuture(this, worker);
    }

    /**
     * Status becomes FINISHED only after onPostExecute returns, so during that callback it still
     * reads RUNNING.
     */
    void finish(Object result) {
        onPostExecute(result);
        status = Status.FINISHED;
    }

    /**
     * <p>
     * Starts task execution with the given parameters. The task is run on a
     * shared pool of background threads.
     * </p>
     *
     * @param params The parameters of the task.
     * @return This instance of AsyncTaskEx.
     * @throws IllegalStateException If the status is either
     *                               {@link Status#RUNNING} or {@link Status#FINISHED}.
     */
    public final AsyncTaskEx execute(Object... params) {
        if (status != Status.PENDING) {
            switch (status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task:"
                            + " the task has already been executed "
                            + "(a task can be executed only once)");
            }
        }

        // Set before onPreExecute, so a second execute from within that callback throws.
        status = Status.RUNNING;

        onPreExecute();

        // params are stored before submission. executor.execute makes them visible to the pool
        // thread.
        worker.params = params;
        executor.execute(future);

        return this;
    }

    /**
     * Runs on the calling thread before {@link #doInBackground}.
     *
     * @see #doInBackground
     */
    protected void onPreExecute() {

    }

    protected void onPostExecute(Object result) {

    }

    /**
     * Runs on the handler's thread when a progress message is delivered.
     *
     * @param values The values indicating progress.
     * @see #doInBackground
     */
    protected void onProgressUpdate(Object... values) {

    }

    /**
     * <p>
     * Cancel the task.
     * </p>
     *
     * @param mayInterruptIfRunning should you cancel a task even if it is running
     * @return false if the task could not be cancelled
     * @see #isCancelled()
     * @see #onCancelled()
     * @see #doInBackground(Object[])
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Delegates to the FutureTask. Once the task has completed, this returns false.
        return future.cancel(mayInterruptIfRunning);
    }

    /**
     * <p>
     * Called when the task has been canceled.
     * </p>
     *
     * @see #isCancelled()
     * @see #cancel(boolean)
     * @see #doInBackground(Object[])
     */
    protected void onCancelled() {

    }

    /**
     * Returns true if the task was cancelled before it completed normally.
     */
    public final boolean isCancelled() {
        return future.isCancelled();
    }

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to {@link #execute} by the
     * caller of this task.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     */
    protected abstract Object doInBackground(Object... params);
}
