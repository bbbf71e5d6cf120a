package app.task;

import java.util.concurrent.Executor;

/**
 * A TaskListener which dispatches a successful task result to
 * a consumer listener on an executor
 *
 * @param <ResultT> the result type to pass to the listener
 */
public final class SuccessDispatcher<ResultT> implements TaskListener<ResultT> {

    /**
     * Lock to be used for synchronizing access to the listeners
     */
    public final Object lock = new Object();

    /**
     * The executor on which the listener should be run
     */
    public final Executor executor;

    /**
     * The listener this instance proxies for
     */
    public final SuccessListener<? super ResultT> listener;

    /**
     * Construct a SuccessDispatch
     *
     * @param executor the executor to run the listener on
     * @param successListener the listener to proxy for
     */
    public SuccessDispatcher(Executor executor, SuccessListener<? super ResultT> successListener) {
        this.executor = executor;
        this.listener = successListener;
    }

    @Override
    public final void onComplete(Task<ResultT> task) {
        // Only successful tasks are dispatched
        if(task.isSuccessful()) {
            synchronized (lock) {
                if (listener == null)
                    return;
            }

            // Deliver the result on the executor
            executor.execute(new SuccessNotifyRunnable(this, task));
        }
    }
}
