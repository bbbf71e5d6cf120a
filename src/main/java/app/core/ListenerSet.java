package app.core;

import java.util.HashSet;
import java.util.Set;

import app.task.TaskCompleter;

/**
 * The completers registered as listeners, guarded by {@link #lock}
 */
public final class ListenerSet {

    /**
     * Lock for synchronized access to the listeners
     */
    public final Object lock = new Object();

    public final Set<TaskCompleter<?>> listeners = new HashSet<>();
}
