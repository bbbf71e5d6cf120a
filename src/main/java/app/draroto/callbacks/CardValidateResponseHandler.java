/*
 * Turns a card validation reply into the card screen's result rows. It acts only while the search
 * dialog is open. The reply is parsed as a JSON object, and "valid", "type" and "card" are copied
 * into the activity's fields. The screen then shows either the detail rows with the success icon,
 * or an invalid message with the failure icon. Parse failures go to the error handler.
 */
package app.draroto.callbacks;

import android.graphics.Color;
import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;

import com.fenretix.draroto.P6_Card_Validate;

import org.json.JSONException;
import org.json.JSONObject;

public class CardValidateResponseHandler implements Response.Listener<String> {

    public final P6_Card_Validate activity;

    public CardValidateResponseHandler(P6_Card_Validate activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String resultCardValidate) {


        // A reply that arrives after the dialog is no longer showing is dropped, so nothing on
        // screen changes for it.
        if (activity.searchDialog.isShowing()) {

            activity.searchDialog.dismiss();
            try {
                activity.clearResults();
                activity.falseIcon.setVisibility(View.GONE);
                activity.trueIcon.setVisibility(View.GONE);


                //Getting object of the json data
                JSONObject cardValidate = new JSONObject(resultCardValidate);


                // Each key is read in its own try block, so a missing key sets only that field to
                // "Null" and the others still load. Android's getString turns a JSON boolean into
                // its text, so true arrives as "true".
                try {

                    activity.validValue = cardValidate.getString("valid");
                } catch (Exception e) {

                    activity.validValue = "Null";
                }
                try {

                    activity.cardTypeValue = cardValidate.getString("type");
                } catch (Exception e) {

                    activity.cardTypeValue = "Null";
                }
                try {

                    activity.cardBrandValue = cardValidate.getString("card");
                } catch (Exception e) {

                    activity.cardBrandValue = "Null";
                }

                // Only the exact text "true" counts as valid. "false", "Null" or any other value
                // takes the invalid branch, which leaves the detail rows as clearResults left
                // them.
                if (activity.validValue.equals("true")) {
                    activity.trueIcon.setVisibility(View.VISIBLE);


                    activity.validText.setText("Valid :     " + activity.validValue);
                    activity.cardTypeText.setText("Type :     " + activity.cardTypeValue);
                    activity.cardBrandText.setText("Card :    " + activity.cardBrandValue);
                    activity.cardNumberText.setText("Card Number  :  " + activity.cardInput.getText());

                    activity.responseText.setTextColor(Color.parseColor("#008577"));
                    activity.responseText.setText("Card is Valid");
                } else {
                    activity.responseText.setTextColor(Color.parseColor("#F31010"));
                    activity.responseText.setText("This card invalid");
                    activity.falseIcon.setVisibility(View.VISIBLE);

                }

            } catch (JSONException f) {
                // A reply that isn't a JSON object leaves both icons hidden and is shown as a
                // failed lookup.
                f.printStackTrace();
                new CardValidateErrorHandler(activity).onErrorResponse(new ParseError(f));
            }
        }
    }
}
