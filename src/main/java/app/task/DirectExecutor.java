package app.task;

import java.util.concurrent.Executor;

/**
 * An executor that runs code on the calling thread. Whatever thread queues work on this executor will run the work.
 */
public final class DirectExecutor implements Executor {
    /**
     * Handle the execution of runnable command in the running thread
     *
     * @param command the command to run
     */
    @Override
    public final void execute(Runnable command) {
        // Runs before execute returns; anything the command throws reaches the caller.
        command.run();
    }
}
