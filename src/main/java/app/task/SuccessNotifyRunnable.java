package app.task;

/**
 * Runnable to launch a task listener callback for a task which has completed
 * with a successful result
 */
public final class SuccessNotifyRunnable implements Runnable {

    /**
     * The dispatcher to notify
     */
    public final SuccessDispatcher dispatcher;

    /**
     * The task that has completed
     */
    public final Task task;

    /**
     * Construct a new SuccessNotifyRunnable
     *
     * @param listener the dispatcher to notify
     * @param task the task that has completed
     */
    public SuccessNotifyRunnable(SuccessDispatcher listener, Task task) {
        this.dispatcher = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        // Only scheduled for successful tasks, so getResult() returns the result here instead of
        // throwing.
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null)
                dispatcher.listener.deliverResult(task.getResult());
        }
    }
}
