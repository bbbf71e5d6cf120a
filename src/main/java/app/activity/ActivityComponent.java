package app.activity;

import app.core.Provider;
import app.provider.ContextProvider;

/**
 * Builds the activity launcher over the module's context
 */
public final class ActivityComponent {

    /**
     * Each call builds a new ActivityLauncher over a new ContextState
     */
    public final Provider<ActivityLauncher> launcherProvider;

    public ActivityComponent(final ActivityModule module) {
        final ContextProvider contextProvider = new ContextProvider(() -> module.context);
        launcherProvider = () -> new ActivityLauncher(contextProvider.get());
    }
}
