/*
 * Reports a failed short URL request on the short URL screen. Results are always cleared, but the
 * dialog is closed and the status line set to the alias-unavailable message only if the search
 * dialog is still open.
 */
package app.draroto.callbacks;

import android.graphics.Color;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.fenretix.draroto.P4_ShortUrl;

public class ShortUrlErrorHandler implements Response.ErrorListener {


    public final P4_ShortUrl activity;

    public ShortUrlErrorHandler(P4_ShortUrl activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {

        activity.clearResults();


        if (activity.searchDialog.isShowing()) {
            activity.searchDialog.dismiss();


            activity.responseText.setTextColor(Color.parseColor("#F31010"));
            activity.responseText.setText("Alias Not Available try another one !!");
        }
    }
}
