package app.task;

import app.core.ListenerSet;

/**
 * Run by a RemovableListener on its executor once the task has completed
 */
public final class ListenerRemovalRunnable implements Runnable {

    /**
     * The dispatcher needing to be updated
     */
    public final RemovableListener dispatcher;

    /**
     * The task that has completed
     */
    public final Task task;

    public ListenerRemovalRunnable(RemovableListener dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        // Lock order is dispatcher.lock then registry.lock; keep it the same elsewhere to avoid
        // deadlock.
        synchronized (dispatcher.lock) {
            // If the listener holder is set, remove its completer from the registry's listeners
            if (dispatcher.listener != null) {
                final ListenerSet registry = dispatcher.listener.registry;
                final TaskCompleter key = dispatcher.listener.key;

                synchronized(registry.lock) {
                    // Removal happens whether the task succeeded or failed.
                    registry.listeners.remove(key);
                }
            }
        }
    }
}
