package app.task;

import java.util.concurrent.Executor;

/**
 * A TaskListener which dispatches a failure task result to
 * a consumer listener on an executor
 *
 * @param <ResultT> the result type of the task
 */
public final class FailureDispatcher<ResultT> implements TaskListener<ResultT> {

    /**
     * Lock to be used for synchronizing access to the listener
     */
    public final Object lock = new Object();

    /**
     * The executor on which the listener should be run
     */
    public final Executor executor;

    /**
     * The listener this instance proxies for
     */
    public final FailureListener listener;

    /**
     * Construct a new FailureDispatcher
     *
     * @param executor the executor on which the listener should be run
     * @param listener the listener to proxy for
     */
    public FailureDispatcher(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<ResultT> task) {
        // We are only concerned with failure tasks
        if (!task.isSuccessful()) {
            synchronized (lock) {
                // Nothing to notify without a listener
                if (listener == null)
                    return;
            }
            // The callback runs on the executor; with the direct executor it runs before
            // onComplete returns.
            executor.execute(new FailureNotifyRunnable(this, task));
        }
    }
}
