package app.task;

import java.util.concurrent.Executor;

/**
 * Result of an asynchronous operation. Listeners are queued and run once the
 * task has been completed with a result or with an exception.
 *
 * @param <ResultT> the type of object returned by the task completion
 */
public final class Task<ResultT> {

    /**
     * Lock for coordinating access to the complete flag
     */
    public final Object lock = new Object();

    /**
     * Whether this task has completed
     */
    public boolean complete;

    /**
     * Represents set result value if present
     */
    public ResultT result;

    /**
     * Represents set exception if present
     */
    public Exception exception;

    /**
     * Synchronized queue used to track listeners triggered on completion
     */
    public final ListenerQueue<ResultT> listeners = new ListenerQueue<>();

    /**
     * Get the result (it must be ensured that task is complete before)
     *
     * @return the result of the task
     */
    public final ResultT getResult() {
        synchronized (lock) {
            // If task is not finish yet
            if (!complete)
                throw new IllegalStateException("Task is not yet complete");

            // A stored exception takes priority; the result is never returned for a failed task.
            if (exception != null)
                throw new TaskRuntimeException(exception);

            return result;
        }
    }

    /**
     * Set exception for this uncompleted task
     *
     * @param exception the exception to complete the task with
     */
    public final void setException(Exception exception) {
        synchronized (lock) {
            // Prevent moving from completed to failure
            if (!complete)
                complete = true;
            else
                throw new IllegalStateException("Task is already complete");

            // Passing null leaves the task complete with no exception, so isSuccessful() reports
            // true and getResult() returns null.
            this.exception = exception;
        }

        // Potentially drain listeners
        listeners.drainListeners(this);
    }

    /**
     * Set the result of this uncompleted task
     *
     * @param result the result
     */
    public final void setResult(ResultT result) {
        synchronized (lock) {
            // Prevent moving from completed to success
            if (!complete)
                complete = true;
            else
                throw new IllegalStateException("Task is already complete");

            this.result = result;
        }

        // Potentially drain listeners
        listeners.drainListeners(this);
    }

    /**
     * Add a success listener
     *
     * @param executor the executor to run the callback on
     * @param callback the listener callback for the success case
     * @return returns the task instance for further operations
     */
    public final Task<ResultT> addOnSuccessListener(Executor executor, SuccessListener<ResultT> callback) {
        // Queue a SuccessDispatcher for the callback
        listeners.addListener(new SuccessDispatcher<>(executor, callback));

        // Drain listeners if the task is already complete
        notifyListeners();

        return this;
    }

    /**
     * Is task success state
     *
     * @return true if complete and no error.
     */
    public final boolean isSuccessful() {
        synchronized (lock) {
            // Success is defined by the absence of an exception, not by a non-null result.
            return (complete && exception == null);
        }
    }

    /**
     * Drain listeners if task is complete
     */
    public final void notifyListeners() {
        // If task is not finished yet, we will notify the listeners when setResult/setException completes task and calls
        // its drainListeners method.
        synchronized (lock) {
            // For incomplete tasks the drain is done later by setResult or setException.
            if (!complete)
                return;
        }

        listeners.drainListeners(this);
    }
}
