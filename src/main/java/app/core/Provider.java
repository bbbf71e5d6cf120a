package app.core;

/**
 * Supplies instances of a type on demand
 *
 * @param <T> the type provided
 */
public interface Provider<T> {
    /**
     * @return an instance of the provided type
     */
    T get();
}
