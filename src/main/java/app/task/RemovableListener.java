package app.task;

import java.util.concurrent.Executor;

import app.core.ListenerHolder;

/**
 * Task listener that, once the task completes, removes the held listener
 * from its ListenerSet on the given executor
 *
 * @param <ResultT> the type of result passed to the listener
 */
public final class RemovableListener<ResultT> implements TaskListener<ResultT> {

    /**
     * Lock to use for protecting synchronized access
     */
    public final Object lock = new Object();

    /**
     * The executor on which the removal should be run
     */
    public final Executor executor;

    /**
     * The listener this instance proxies for
     */
    public final ListenerHolder<ResultT> listener;

    /**
     * Construct a new RemovableListener
     *
     * @param executor the executor to run the removal on
     * @param listener the listener this instance proxies for
     */
    public RemovableListener(Executor executor, ListenerHolder<ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Task<ResultT> task) {
        // The listener field is final, so this is null only if the constructor received null.
        synchronized (lock) {
            // Nothing to do without a listener
            if (listener == null)
                return;
        }

        // Run the removal on the executor
        executor.execute(new ListenerRemovalRunnable(this, task));
    }
}
