package app.activity;

import android.content.Context;

/**
 * Supplies the context that the activity components are built over
 */
public final class ActivityModule {

    public final Context context;

    public ActivityModule(Context context) {
        this.context = context;
    }
}
