package app.task;

/**
 * Exception thrown when the result of a task that failed is requested
 */
public class TaskRuntimeException extends TaskException {
    /**
     * Wraps the exception stored in the failed task; it is available through getCause().
     */
    public TaskRuntimeException(Throwable wrapped) {
        super(wrapped);
    }
}
