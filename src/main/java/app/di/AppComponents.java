package app.di;

import app.activity.ActivityComponent;

/**
 * Holds the components shared by the whole app
 */
public final class AppComponents {

    /**
     * Created once, by the first activity that needs it, under the class lock
     */
    public static ActivityComponent activityComponent;

    /**
     * @throws IllegalStateException naming the type when the requirement is null
     */
    public static void checkRequirement(Object requirement, Class<?> type) {
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
