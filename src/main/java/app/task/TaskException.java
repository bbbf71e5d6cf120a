package app.task;

/**
 * Base exception for exceptions thrown while consuming completed tasks
 */
public abstract class TaskException extends RuntimeException {
    /**
     * Construct a TaskException from an error message
     *
     * @param message the error message
     * @see RuntimeException#RuntimeException(String message)
     */
    public TaskException(String message) {
        // Unchecked, so callers of Task.getResult need not declare it.
        super(message);
    }

    /**
     * Construct a TaskException from a wrapped Throwable
     *
     * @param throwable the throwable to wrap
     * @see RuntimeException#RuntimeException(Throwable)
     */
    public TaskException(Throwable throwable) {
        super(throwable);
    }
}
