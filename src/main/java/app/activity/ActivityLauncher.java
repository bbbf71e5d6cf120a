package app.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;

import app.provider.ContextState;
import app.task.Task;
import app.task.TaskCompleter;

import appstore.UpdateService;

/**
 * Asks the app store whether an update of this app is available and starts its update flow
 */
public final class ActivityLauncher {

    public final ContextState state;

    public ActivityLauncher(ContextState state) {
        this.state = state;
    }

    /**
     * Ask the store's update service about this package and its installed version
     *
     * @return a task completed with the answer, or with the exception when asking fails
     */
    public Task<PendingResult> start() {
        TaskCompleter<PendingResult> completer = new TaskCompleter<>();
        try {
            Context context = state.context;
            String packageName = context.getPackageName();
            long installedVersion = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            Intent updateIntent = UpdateService.updateIntent(packageName, installedVersion);
            // Both update types are allowed when an update is available, none otherwise
            PendingIntent[] updateIntents = new PendingIntent[2];
            if (updateIntent != null) {
                for (int updateType = 0; updateType < updateIntents.length; updateType++) {
                    updateIntents[updateType] = PendingIntent.getActivity(context, updateType, updateIntent, PendingIntent.FLAG_IMMUTABLE);
                }
            }
            completer.setResult(new PendingResult(updateIntent == null ? 1 : 2, updateIntents));
        } catch (Exception e) {
            completer.setException(e);
        }
        return completer.task;
    }

    /**
     * Start the flow of the given update type; its result comes back to the activity's
     * onActivityResult under the request code
     */
    public void startUpdateFlow(PendingResult result, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(result.updateIntent(updateType).getIntentSender(), requestCode, null, 0, 0, 0);
    }
}
