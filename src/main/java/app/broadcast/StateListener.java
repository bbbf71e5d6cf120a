package app.broadcast;

/**
 * Listener for state changes reported by a BroadcastRegistry
 *
 * @param <StateT> the state type
 */
public interface StateListener<StateT> {
    /**
     * @param state the new state
     */
    void onStateChanged(StateT state);
}
