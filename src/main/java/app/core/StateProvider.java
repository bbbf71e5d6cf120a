package app.core;

/**
 * Source of the state that a BroadcastRegistry reports to its listeners
 */
public interface StateProvider {
}
