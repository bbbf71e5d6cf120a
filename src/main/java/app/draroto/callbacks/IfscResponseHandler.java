/*
 * Volley success callback for the IFSC lookup screen. While the search dialog is open, it parses
 * the reply as a JSON object and copies sixteen upper-case keys into the activity's string fields.
 * It then either shows "Not Found", or fills every detail row, shows "Result Found" and reveals
 * the share button. Parse failures go to the IFSC error handler.
 */
package app.draroto.callbacks;

import android.graphics.Color;
import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;

import com.fenretix.draroto.P3_Ifsc_Deatils;

import org.json.JSONException;
import org.json.JSONObject;

public class IfscResponseHandler implements Response.Listener<String> {

    public final P3_Ifsc_Deatils activity;

    public IfscResponseHandler(P3_Ifsc_Deatils activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String resultIfsc) {

        // A reply arriving after the dialog was closed is ignored and leaves the screen as it was.
        if(activity.searchDialog.isShowing())
        {
            activity.searchDialog.dismiss();
            try {

                // Old results are cleared before parsing. A reply that fails to parse then leaves
                // only "Not Found" rather than the previous lookup.
                activity.clearResults();

                // INVISIBLE hides the share button while keeping its space; it stays hidden unless
                // the lookup succeeds.
                activity.shareButton.setVisibility(View.INVISIBLE);
                //Getting object of the json data
                JSONObject ifsc = new JSONObject(resultIfsc);

                // Each key has its own try block, so a missing key makes just that field "Null"
                // and the others still load.
                try {

                    activity.ifsc = ifsc.getString("IFSC");
                } catch (Exception e) {

                    activity.ifsc = "Null";
                }
                try {

                    activity.upi = ifsc.getString("UPI");
                } catch (Exception e) {

                    activity.upi = "Null";
                }
                try {

                    activity.imps = ifsc.getString("IMPS");
                } catch (Exception e) {

                    activity.imps = "Null";
                }
                try {
                    activity.rtgs = ifsc.getString("RTGS");
                } catch (Exception e) {

                    activity.rtgs = "Null";
                }
                try {

                    activity.neft = ifsc.getString("NEFT");
                } catch (Exception e) {

                    activity.neft = "Null";
                }
                try {

                    activity.city = ifsc.getString("CITY");
                } catch (Exception e) {

                    activity.city = "Null";
                }
                try {

                    activity.swift = ifsc.getString("SWIFT");
                } catch (Exception e) {

                    activity.swift = "Null";
                }
                try {

                    activity.micr = ifsc.getString("MICR");
                } catch (Exception e) {

                    activity.micr = "Null";
                }
                try {

                    activity.branch = ifsc.getString("BRANCH");
                } catch (Exception e) {

                    activity.branch = "Null";
                }
                try {

                    activity.state = ifsc.getString("STATE");
                } catch (Exception e) {

                    activity.state = "Null";
                }

                try {

                    activity.address = ifsc.getString("ADDRESS");
                } catch (Exception e) {

                    activity.address = "Null";
                }

                try {

                    activity.district = ifsc.getString("DISTRICT");
                } catch (Exception e) {

                    activity.district = "Null";
                }

                try {

                    // The reply key is spelled "CENTRE", while the field and row label use center.
                    activity.center = ifsc.getString("CENTRE");
                } catch (Exception e) {

                    activity.center = "Null";
                }

                try {

                    activity.contact = ifsc.getString("CONTACT");
                } catch (Exception e) {

                    activity.contact = "Null";
                }

                try {

                    activity.bank = ifsc.getString("BANK");
                } catch (Exception e) {

                    activity.bank = "Null";
                }

                try {

                    activity.bankCode = ifsc.getString("BANKCODE");
                } catch (Exception e) {

                    activity.bankCode = "Null";
                }

                // Only an empty IFSC string stops here. A missing IFSC key gives "Null", which is
                // not empty. So a reply of {} still fills every row with "Null" and reports
                // "Result Found", while a reply of {"IFSC":""} shows "Not Found".
                if (activity.ifsc.isEmpty()){
                    activity.responseText.setTextColor(Color.parseColor("#F31010"));
                    activity.responseText.setText("Not Found");
                    // GONE, unlike the earlier INVISIBLE, also removes the button's space from the
                    // layout.
                    activity.shareButton.setVisibility(View.GONE);
                    // Returning here skips the rows, which stay as clearResults left them.
                    return;
                }

                // Rows are filled only after all sixteen fields are read, so each row holds either
                // this reply's value or "Null".
                activity.ifscText.setText("IFSC :    " + activity.ifsc);
                activity.upiText.setText("UPI :    " + activity.upi);
                activity.impsText.setText("IMPS :    " + activity.imps);
                activity.rtgsText.setText("RTGS :    " + activity.rtgs);
                activity.cityText.setText("City :   " + activity.city);
                activity.neftText.setText("NEFT :    " + activity.neft);
                activity.swiftText.setText("SWIFT :    " + activity.swift);
                activity.micrText.setText("MICR :    " + activity.micr);
                activity.branchText.setText("Branch :    " + activity.branch);
                activity.stateText.setText("State :   " + activity.state);
                activity.addressText.setText("Address :  " + activity.address);
                activity.districtText.setText("DISTRICT :    " + activity.district);
                activity.centerText.setText("Center :   " + activity.center);
                activity.contactText.setText("Contact :   " + activity.contact);
                activity.bankText.setText("Bank :    " + activity.bank);
                activity.bankCodeText.setText("BankCode :    " + activity.bankCode);


                activity.responseText.setTextColor(Color.parseColor("#008577"));
                activity.responseText.setText("Result Found");
                // The share button becomes visible only on this path, once every row holds this
                // reply's values.
                activity.shareButton.setVisibility(View.VISIBLE);


            } catch (JSONException f) {
                // A reply that isn't a JSON object ends here: the dialog is closed, the rows are
                // cleared and the error path shows "Not Found".
                f.printStackTrace();
                new IfscErrorHandler(activity).onErrorResponse(new ParseError(f));
            }
        }

    }
}
