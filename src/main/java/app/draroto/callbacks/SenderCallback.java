/*
 * Success listener that hands a qualifying PendingResult to the ActivityLauncher it was built
 * with, which starts the flow from the given activity; results failing the check are ignored.
 */
package app.draroto.callbacks;

import android.content.IntentSender;

import com.fenretix.draroto.MainHomeActivity;

import app.activity.ActivityLauncher;
import app.activity.PendingResult;
import app.task.SuccessListener;

public class SenderCallback implements SuccessListener<PendingResult> {

    public final MainHomeActivity activity;
    public final ActivityLauncher resultLauncher;

    public SenderCallback(MainHomeActivity activity, ActivityLauncher resultLauncher) {
        this.activity = activity;
        this.resultLauncher = resultLauncher;
    }

    @Override
    public void deliverResult(PendingResult result) {
        /* With availability 2 and an intent for type 0, start that flow under request code 11 */
        if (result.updateAvailability == 2
                && result.updateIntent(0) != null) {
            try {
                resultLauncher.startUpdateFlow(result, 0, this.activity, 11);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch only prints the stack trace; the listener throws nothing and
                // nothing is retried.
                e.printStackTrace();
            }
        }

    }
}
