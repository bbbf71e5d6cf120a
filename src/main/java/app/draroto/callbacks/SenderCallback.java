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
        /* 状态为2且类型0能取得Intent时，以请求码11启动流程 */
        if (result.updateAvailability == 2
                && result.updateIntent(0) != null) {
            try {
                resultLauncher.startUpdateFlow(result, 0, this.activity, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }

    }
}
