package app.task;

/**
 * Runnable to launch a task listener callback for a task which has completed
 * with a failure
 */
public final class FailureNotifyRunnable implements Runnable {

    /**
     * The failure listener to notify
     */
    public final FailureDispatcher listener;

    /**
     * The task that has completed
     */
    public final Task task;

    /**
     * Construct a new FailureNotifyRunnable
     *
     * @param listener the listener to notify
     * @param task the task that has completed
     */
    public FailureNotifyRunnable(FailureDispatcher listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        // The failure callback runs while holding the dispatcher lock, with task.lock nested
        // inside it briefly.
        synchronized (listener.lock) {
            // Only notify if a failure listener is set
            if (listener.listener != null) {
                // Extract the exception from the task by locking on that task
                final Exception exception;
                synchronized (task.lock) {
                    // Read under task.lock, the same lock that guards the write in setException.
                    exception = task.exception;
                }
                // Pass the exception to onFailure()
                listener.listener.onFailure(exception);
            }
        }
    }
}
