package app.draroto.callbacks;

import android.graphics.Color;

import c.b.c.p;
import c.b.c.t;

import com.fenretix.draroto.P7_Iban_Validator;

/**
 * Failure path for IBAN validation. It always clears results and shows "Not Found", whether or not
 * the dialog was open.
 */
public class IbanValidateErrorHandler implements p.a_2 {


    public final P7_Iban_Validator activity;

    public IbanValidateErrorHandler(P7_Iban_Validator activity) {
        this.activity = activity;
    }
    @Override
    public void a(t volleyError) {
        activity.clearResults();

        if (activity.searchDialog.isShowing()) {
            activity.searchDialog.dismiss();
        }
        activity.responseText.setTextColor(Color.parseColor("#F31010"));
        activity.responseText.setText("Not Found");

    }
}
