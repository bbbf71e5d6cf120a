/*
 * Shows a failed IBAN validation request. Earlier results are cleared, the search dialog is closed
 * if it is still open, and the status line reads "Not Found" in the error colour. Replies that the
 * response handler cannot parse also land here.
 */
package app.draroto.callbacks;

import android.graphics.Color;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.fenretix.draroto.P7_Iban_Validator;

public class IbanValidateErrorHandler implements Response.ErrorListener {


    public final P7_Iban_Validator activity;

    public IbanValidateErrorHandler(P7_Iban_Validator activity) {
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
