// Stand-in for the app store's in-app update service (a host service, not rebuilt here): it knows
// the newest version published for each package, which is none unless a test's own call publishes
// one, and gives the intent of the store's update screen while a newer version than the installed
// one is published.
package appstore;

import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class UpdateService {

    private static final Map<String, Long> published = new HashMap<>();

    public static synchronized void publish(String packageName, long versionCode) {
        published.put(packageName, versionCode);
    }

    /**
     * @return the intent of the store's update screen for the package, or null when no newer
     *         version than the installed one is published
     */
    public static synchronized Intent updateIntent(String packageName, long installedVersion) {
        Long latest = published.get(packageName);
        if (latest == null || latest <= installedVersion) {
            return null;
        }
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
