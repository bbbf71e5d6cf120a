package app.provider;

import android.content.Context;

import app.core.Provider;

/**
 * Provider that wraps the context supplied by its source in a new ContextState
 */
public final class ContextProvider implements Provider<ContextState>  {

    public final Provider<Context> contextSource;

    /**
     * Construct a new ContextProvider
     *
     * @param contextSource the provider to source the context from
     */
    public ContextProvider(Provider<Context> contextSource) {
        this.contextSource = contextSource;
    }

    @Override
    public final ContextState get() {
        // The context is fetched from the source on every call, and each call returns a new
        // ContextState.
        final Context context = contextSource.get();
        return new ContextState(context);
    }
}
