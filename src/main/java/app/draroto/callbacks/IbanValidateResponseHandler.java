/*
 * Volley success callback for the IBAN screen. It acts only while the search dialog is open and
 * parses the reply as a JSON object. It copies "messages", "valid", "iban" and five bank fields
 * into the activity. It then shows either every detail row with the success icon, or an invalid
 * status, a toast of the messages and the failure icon. Parse failures go to the error handler.
 */
package app.draroto.callbacks;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.android.volley.ParseError;
import com.android.volley.Response;

import com.fenretix.draroto.P7_Iban_Validator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the IBAN validation result, and the bank details under "bankData", from a JSON reply.
 */
public class IbanValidateResponseHandler implements Response.Listener<String> {

    public final P7_Iban_Validator activity;

    public IbanValidateResponseHandler(P7_Iban_Validator activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String resultIban) {

        // Replies that come after the dialog was closed are ignored.
        if (activity.searchDialog.isShowing()) {
            activity.searchDialog.dismiss();
            try {
                // Old rows and both icons are reset first, so a new reply never appears next to
                // the previous lookup's state.
                activity.clearResults();
                activity.falseIcon.setVisibility(View.GONE);
                activity.trueIcon.setVisibility(View.GONE);

                //Getting object of the json data
                JSONObject ibanData = new JSONObject(resultIban);
                // A reply without "bankData", as for an IBAN of unknown format, gives null here,
                // so each bank field below becomes "Null" and "valid" is still shown.
                JSONObject ibanDetails = ibanData.optJSONObject("bankData");

                // Each key sits in its own try block, so one missing key sets just that field to
                // "Null" while the rest still load.
                try {

                    activity.messageValue = ibanData.getString("messages");
                } catch (Exception e) {

                    activity.messageValue = "Null";
                }

                try {

                    activity.validValue = ibanData.getString("valid");
                } catch (Exception e) {

                    activity.validValue = "Null";
                }

                try {

                    activity.ibanValue = ibanData.getString("iban");
                } catch (Exception e) {

                    activity.ibanValue = "Null";
                }


                // With no "bankData" object, ibanDetails is null and getString throws
                // NullPointerException. The broad catch (Exception) is what turns that into
                // "Null", here and in the four blocks below.
                try {

                    activity.bankCodeValue = ibanDetails.getString("bankCode");
                } catch (Exception e) {

                    activity.bankCodeValue = "Null";
                }

                try {

                    activity.bankNameValue = ibanDetails.getString("name");
                } catch (Exception e) {

                    activity.bankNameValue = "Null";
                }


                try {

                    activity.bankZipValue = ibanDetails.getString("zip");
                } catch (Exception e) {

                    activity.bankZipValue = "Null";
                }


                try {

                    activity.bankCityValue = ibanDetails.getString("city");
                } catch (Exception e) {

                    activity.bankCityValue = "Null";
                }

                try {

                    activity.bicValue = ibanDetails.getString("bic");
                } catch (Exception e) {

                    activity.bicValue = "Null";
                }

                // Only the exact text "true" counts. Any other value, "Null" included, shows the
                // invalid status and leaves the detail rows as clearResults left them.
                if (activity.validValue.equals("true")) {
                    activity.trueIcon.setVisibility(View.VISIBLE);
                    activity.validText.setText("Valid :     " + activity.validValue);
                    activity.ibanText.setText("IBAN :     " + activity.ibanValue);
                    activity.bankCodeText.setText("Bank Code :    " + activity.bankCodeValue);
                    activity.bankCityText.setText("Bank City :    " + activity.bankCityValue);
                    activity.bankNameText.setText("Bank Name :    " + activity.bankNameValue);
                    activity.bankZipText.setText("Zip :    " + activity.bankZipValue);
                    activity.bicText.setText("BIC :    " + activity.bicValue);

                    activity.responseText.setTextColor(Color.parseColor("#008577"));
                    activity.responseText.setText("IBAN is Valid");
                } else {
                    activity.responseText.setTextColor(Color.parseColor("#F31010"));
                    activity.responseText.setText("IBAN is invalid");
                    // The toast shows the text of "messages" as received, or "Null" when the reply
                    // had none.
                    Toast.makeText(activity, activity.messageValue, Toast.LENGTH_LONG).show();
                    activity.falseIcon.setVisibility(View.VISIBLE);

                }

            } catch (JSONException f) {
                f.printStackTrace();
                // A reply that isn't a JSON object is shown as a failed check.
                new IbanValidateErrorHandler(activity).onErrorResponse(new ParseError(f));
            }
        }
    }
}
