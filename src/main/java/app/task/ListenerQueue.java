package app.task;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Maintains the queue of listeners for a task and ensures
 * listeners are invoked in the order that they were added.
 *
 * @param <ResultT> the result type
 */
public final class ListenerQueue<ResultT> {

    /**
     * Lock for synchronized access to the queue
     */
    public final Object lock = new Object();

    /**
     * Queue of listeners
     */
    public Queue<TaskListener<ResultT>> listeners;

    /**
     * True if the queue is in the process of draining
     */
    public boolean draining;

    /**
     * Add a listener to the queue.  This does not trigger execution, only
     * {@link #drainListeners(Task)} will do that.
     *
     * @param listener the listener to add
     */
    public final void addListener(TaskListener<ResultT> listener) {
        synchronized (lock) {
            // Created lazily; until the first add, drainListeners returns without doing anything.
            if (listeners == null) {
                listeners = new ArrayDeque<>();
            }
            listeners.add(listener);
        }
    }

    /**
     * Drain listeners from the queue and invoke their completion handling
     *
     * @param task the task to provide to the listener
     */
    public final void drainListeners(Task<ResultT> task) {
        // Ensure that concurrent access to this method never invokes
        // listeners multiple times
        synchronized (lock) {
            // Only one thread drains at a time; a second caller returns and leaves the queue to
            // the active drainer.
            if (listeners == null || draining)
                return;

            draining = true;
        }

        while (true) {
            TaskListener<ResultT> listener;
            synchronized (lock) {

                // Polling under the lock means listeners added during a drain are picked up by
                // this same loop. An add after draining is reset is drained by the adder's own
                // notifyListeners call.
                listener = listeners.poll();
                if (listener == null) {
                    draining = false;
                    return;
                }
            }

            // Called outside the lock so a listener can add further listeners without blocking.
            listener.onComplete(task);
        }
    }
}
