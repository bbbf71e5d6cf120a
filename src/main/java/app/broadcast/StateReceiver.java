package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver registered by a BroadcastRegistry; hands every broadcast on to that registry
 */
public final class StateReceiver extends BroadcastReceiver {

    public final BroadcastRegistry registry;

    public StateReceiver(BroadcastRegistry registry) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        registry.onReceive(context, intent);
    }
}
