package app.task;

/**
 * Listener for failed task completions
 */
public interface FailureListener {
    /**
     * Deliver the exception the task failed with
     *
     * @param exception the exception
     */
    void onFailure(Exception exception);
}
