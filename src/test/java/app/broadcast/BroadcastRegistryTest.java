/*
 * Runs a BroadcastRegistry subclass against the Robolectric application. It checks that the
 * registry's receiver is registered with the context while the registry has a listener or its
 * registered flag is set, and unregistered once neither holds. It also checks that only broadcasts
 * matching the filter reach onReceive, and that notifyListeners calls every listener with the
 * state.
 */
package app.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Job 17: a BroadcastRegistry registers its receiver while it is wanted. */
@RunWith(RobolectricTestRunner.class)
public class BroadcastRegistryTest {

    static final String ACTION = "com.fenretix.draroto.STATE";

    /**
     * Records the action of each broadcast it receives, so a test can see which intents got
     * through the filter.
     */
    static final class Registry extends BroadcastRegistry<String> {
        final List<String> received = new ArrayList<>();

        Registry(Context context) {
            super(null, new IntentFilter(ACTION), context);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent.getAction());
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Tests compare against a count taken beforehand, so receivers registered elsewhere in the
     * application do not affect the result.
     */
    private int registered() {
        return shadowOf(app).getRegisteredReceivers().size();
    }

    @Test
    public void registersWhileListenedToOrRegistered() {
        Registry registry = new Registry(app);
        int before = registered();
        StateListener<String> listener = state -> { };
        registry.listeners.add(listener);
        registry.updateRegistration();
        StateReceiver receiver = registry.receiver;
        // A second update with nothing changed keeps the same receiver and registers nothing more.
        registry.updateRegistration();
        assertSame(receiver, registry.receiver);
        assertEquals(before + 1, registered());

        registry.listeners.remove(listener);
        // With the listener gone, the registered flag alone keeps the receiver registered.
        // Clearing the flag too unregisters the receiver and drops the field.
        registry.registered = true;
        registry.updateRegistration();
        assertEquals(before + 1, registered());
        registry.registered = false;
        registry.updateRegistration();
        assertNull(registry.receiver);
        assertEquals(before, registered());
    }

    @Test
    public void aMatchingBroadcastReachesOnReceive() {
        Registry registry = new Registry(app);
        registry.registered = true;
        registry.updateRegistration();
        app.sendBroadcast(new Intent("com.fenretix.draroto.OTHER"));
        app.sendBroadcast(new Intent(ACTION));
        // Broadcasts are delivered on the main looper, so it must be idled before the check. The
        // other action never arrives because the filter names only ACTION.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(ACTION), registry.received);
    }

    @Test
    public void notifyListenersReachesEveryListener() {
        Registry registry = new Registry(app);
        List<String> heard = new ArrayList<>();
        registry.listeners.add(state -> heard.add("first " + state));
        registry.listeners.add(state -> heard.add("second " + state));
        registry.notifyListeners("on");
        // Sorted so the check does not depend on the order in which the listeners are called.
        heard.sort(null);
        assertEquals(List.of("first on", "second on"), heard);
    }
}
