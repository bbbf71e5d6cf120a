package app.core;

import app.task.TaskCompleter;

/**
 * Holds a completer together with the ListenerSet it is registered in
 *
 * @param <ResultT> the result type of the completer's task
 */
public final class ListenerHolder<ResultT> {

    public final ListenerSet registry;
    public final TaskCompleter<ResultT> key;

    public ListenerHolder(ListenerSet registry, TaskCompleter<ResultT> key) {
        this.registry = registry;
        this.key = key;
    }
}
