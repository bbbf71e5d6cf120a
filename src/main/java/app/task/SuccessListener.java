package app.task;

/**
 * Listener for successful task completions
 *
 * @param <ResultT> the result type to deliver
 */
public interface SuccessListener<ResultT> {
    /**
     * Deliver the successful task result
     *
     * @param result the result
     */
    void deliverResult(ResultT result);
}
