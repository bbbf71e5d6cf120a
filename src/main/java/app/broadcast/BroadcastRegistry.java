package app.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.core.StateProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Utility helper to register and unregister a broadcast listener based on state changes
 *
 * @param <StateT> the state type to listen for
 */
public abstract class BroadcastRegistry<StateT> {
    /**
     * Application context when available, so the registration is not tied to the lifetime of the
     * Context passed in.
     */
    public final Context appContext;
    public final IntentFilter filter;
    public final StateProvider stateProvider;

    public final Set<StateListener<StateT>> listeners = new HashSet<>();

    public StateReceiver receiver = null;
    /**
     * Set by callers; while true the receiver stays registered even when no listeners are present.
     */
    public volatile boolean registered = false; // Captures whether the application should be receiving state updates

    public abstract void onReceive(Context context, Intent intent);

    public BroadcastRegistry(StateProvider stateProvider, IntentFilter filter, Context context) {
        this.stateProvider = stateProvider;
        this.filter = filter;
        Context applicationContext = context.getApplicationContext();
        appContext = applicationContext != null ? applicationContext : context;
    }

    /**
     * Register or unregister the broadcast listener if need be based on the application receiving state updates
     */
    public final void updateRegistration() {
        // Register when state updates are wanted or anyone listens; the null check prevents a
        // second registration of the same receiver.
        if (registered || !listeners.isEmpty()) {
            if (receiver == null) {
                receiver = new StateReceiver(this);
                appContext.registerReceiver(receiver, filter);
            }
        }

        // Unregister only when neither condition holds, then drop the receiver so the next call
        // can register a fresh one.
        if (!registered && listeners.isEmpty()) {
            if (receiver != null) {
                appContext.unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }

    /**
     * Dispatch a state change event to all listeners
     *
     * @param state the new state
     */
    public final synchronized void notifyListeners(StateT state) {
        // Iterate a copy so listeners may add or remove themselves from inside onStateChanged.
        Set<StateListener<StateT>> listeners = new HashSet<>(this.listeners);
        for (StateListener<StateT> listener : listeners) {
            listener.onStateChanged(state);
        }
    }
}
