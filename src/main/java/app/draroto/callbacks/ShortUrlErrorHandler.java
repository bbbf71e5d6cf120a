package app.draroto.callbacks;

import android.graphics.Color;

import c.b.c.p;
import c.b.c.t;

import com.fenretix.draroto.P4_ShortUrl;

/**
 * Results are always cleared on failure, but the alias message appears only if the dialog was
 * still open. Every failure is reported as an alias clash.
 */
public class ShortUrlErrorHandler implements p.a_2 {


    public final P4_ShortUrl activity;

    public ShortUrlErrorHandler(P4_ShortUrl activity) {
        this.activity = activity;
    }


    @Override
    public void a(t volleyError) {

        activity.clearResults();


        if (activity.searchDialog.isShowing()) {
            activity.searchDialog.dismiss();


            activity.responseText.setTextColor(Color.parseColor("#F31010"));
            activity.responseText.setText("Alias Not Available try another one !!");
        }
    }
}
