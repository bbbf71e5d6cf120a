/*
 * Shows a failed card validation request. Earlier results are cleared, the search dialog is closed
 * if it is still open, and the status line reads "Not Found" in the error colour. Replies that the
 * response handler cannot parse also end up here.
 */
package app.draroto.callbacks;

import android.graphics.Color;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.fenretix.draroto.P6_Card_Validate;

public class CardValidateErrorHandler implements Response.ErrorListener {

    public final P6_Card_Validate activity;

    public CardValidateErrorHandler(P6_Card_Validate activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.clearResults();

        if (activity.searchDialog.isShowing()) {
            activity.searchDialog.dismiss();
        }
        activity.responseText.setTextColor(Color.parseColor("#F31010"));
        activity.responseText.setText("Not Found");

    }
}
