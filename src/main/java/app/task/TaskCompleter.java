package app.task;

public final class TaskCompleter<ResultT> {
    public final Task<ResultT> task = new Task<>();

    /**
     * Set completed task with a result
     *
     * @param result the result
     * @return returns true if transition to complete state was successful
     */
    public final boolean setResult(ResultT result) {
        // Unlike Task.setResult, a second completion returns false instead of throwing.
        final Task<ResultT> task = this.task;

        // Synchronize at task level
        synchronized (task.lock) {
            // Task already complete
            if (task.complete)
                return false;

            task.complete = true;
            task.result = result;
        }

        // Attempt to run listeners for the completed task
        task.listeners.drainListeners(task);
        return true;
    }

    /**
     * Set completed task with an exception
     *
     * @param exception the exception
     * @return returns true if transition to complete state was successful, false if the
     *         task is already complete
     */
    public final boolean setException(Exception exception) {
        final Task<ResultT> task = this.task;

        // Synchronize at the task level and check for and prevent multiple completions
        synchronized (task.lock) {
            if (task.complete)
                return false;

            task.complete = true;
            task.exception = exception;
        }

        // try to drain and run listeners
        task.listeners.drainListeners(task);
        return true;
    }
}
