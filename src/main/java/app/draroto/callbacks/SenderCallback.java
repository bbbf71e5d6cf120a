package app.draroto.callbacks;

import android.content.IntentSender;

import com.fenretix.draroto.MainHomeActivity;

public class SenderCallback implements c.d.a.c.a.h.b_2 {

    public final MainHomeActivity activity;
    public final c.d.a.c.a.a.b_2 resultLauncher;

    public SenderCallback(MainHomeActivity activity, c.d.a.c.a.a.b_2 resultLauncher) {
        this.activity = activity;
        this.resultLauncher = resultLauncher;
    }

    @Override
    public void b(Object obj) {
        c.d.a.c.a.a.a_2 result = (c.d.a.c.a.a.a_2) obj;
        /* 状态为2且类型0能取得Intent时，以请求码11启动流程 */
        if (result.a == 2
                && result.a(c.d.a.c.a.a.c_2.c(0)) != null) {
            try {
                resultLauncher.b(result, 0, this.activity, 11);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }

    }
}
