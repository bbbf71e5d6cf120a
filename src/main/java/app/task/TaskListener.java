package app.task;

/**
 * Listener that is called when a task completes
 *
 * @param <ResultT> the result type
 */
public interface TaskListener<ResultT> {
    /**
     * Callback to execute on task completion
     *
     * @param task the completed task
     */
    void onComplete(Task<ResultT> task);
}
