package app.activity;

import android.app.PendingIntent;

/**
 * What the app store answered about an update of this app
 */
public final class PendingResult {

    /**
     * 1 when no update is available, 2 when one is
     */
    public final int updateAvailability;

    /**
     * The intent that starts each update type's flow (0 flexible, 1 immediate); null where that
     * type is not allowed
     */
    public final PendingIntent[] updateIntents;

    public PendingResult(int updateAvailability, PendingIntent[] updateIntents) {
        this.updateAvailability = updateAvailability;
        this.updateIntents = updateIntents;
    }

    /**
     * @param updateType 0 for the flexible flow, 1 for the immediate one
     * @return the intent that starts that flow, or null
     */
    public PendingIntent updateIntent(int updateType) {
        return updateIntents[updateType];
    }
}
