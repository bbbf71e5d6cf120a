/*
 * Shows a failed IFSC lookup request. Earlier results are cleared, the search dialog is closed if
 * it is still open, and the status line reads "Not Found" in the error colour. Unparseable replies
 * from the response handler also end here.
 */
package app.draroto.callbacks;

import android.graphics.Color;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.fenretix.draroto.P3_Ifsc_Deatils;

public class IfscErrorHandler implements Response.ErrorListener {


    public final P3_Ifsc_Deatils activity;

    public IfscErrorHandler(P3_Ifsc_Deatils activity) {
        this.activity = activity;
    }


    @Override
    public void onErrorResponse(VolleyError volleyError)  {
        activity.clearResults();

        if (activity.searchDialog.isShowing()) {
            activity.searchDialog.dismiss();
        }
        activity.responseText.setTextColor(Color.parseColor("#F31010"));
        activity.responseText.setText("Not Found");

    }
}
