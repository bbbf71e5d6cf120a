package app.provider;

import android.content.Context;

/**
 * The context that the activity components work in
 */
public final class ContextState {

    public final Context context;

    public ContextState(Context context) {
        this.context = context;
    }
}
