package app.task;

import java.util.concurrent.CountDownLatch;

/**
 * Success and failure listener that counts down a latch once the task completes
 */
public final class TaskWaiter implements SuccessListener, FailureListener {
    // Latch to track task completion
    public final CountDownLatch latch = new CountDownLatch(1);

    @Override
    public final void onFailure(Exception exception) {
        // The latch starts at one; whichever callback fires first releases waiters, and later
        // count-downs do nothing.
        latch.countDown();
    }

    @Override
    public final void deliverResult(Object result) {
        latch.countDown();
    }
}
