/*
 * Handles an IP or domain lookup reply while the IP screen's search dialog is still showing. It
 * parses the JSON body and copies each field into the screen's public fields, then fills the
 * labelled views only when the reply's status is "success". Each field is read in its own try
 * block, so a missing key turns just that value into "Null". A non-success or missing status shows
 * the red invalid-input message instead, and a body that is not a JSON object is handed to
 * IpErrorCallback.
 */
package app.draroto.callbacks;

import android.graphics.Color;
import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;

import com.fenretix.draroto.P2_IP_Details;

import org.json.JSONException;
import org.json.JSONObject;

public class IpFoundCallback implements Response.Listener<String> {

    public final P2_IP_Details ipScreen;

    public IpFoundCallback(P2_IP_Details ipScreen){
        this.ipScreen = ipScreen;
    }

    @Override
    public void onResponse(String response) {
        // A dismissed dialog means the lookup is no longer awaited, so late replies are dropped
        // without touching the screen.
        if (ipScreen.searchDialog.isShowing()) {
            ipScreen.searchDialog.dismiss();
            try {
                ipScreen.clearResults();
                // Hiding the share button first means it becomes visible only through the success
                // branch below.
                ipScreen.shareButton.setVisibility(View.INVISIBLE);
                // Only this constructor can throw JSONException past the per-field catches, and
                // that is what the outer catch handles.
                JSONObject responseObject = new JSONObject(response);

                try {
                    ipScreen.ip = responseObject.getString("query");
                } catch (Exception e) {
                    ipScreen.ip = "Null";
                }

                try {
                    ipScreen.country = responseObject.getString("country");
                } catch (Exception e) {
                    ipScreen.country = "Null";
                }

                try {
                    ipScreen.countryCode = responseObject.getString("countryCode");
                } catch (Exception e) {
                    ipScreen.countryCode = "Null";
                }

                try {
                    ipScreen.region = responseObject.getString("region");
                } catch (Exception e) {
                    ipScreen.region = "Null";
                }

                try {
                    ipScreen.regionName = responseObject.getString("regionName");
                } catch (Exception e) {
                    ipScreen.regionName = "Null";
                }

                try {
                    ipScreen.city = responseObject.getString("city");
                } catch (Exception e) {
                    ipScreen.city = "Null";
                }

                try {
                    ipScreen.zip = responseObject.getString("zip");
                } catch (Exception e) {
                    ipScreen.zip = "Null";
                }

                try {
                    // Numeric lat and lon values are coerced to decimal text by getString, e.g.
                    // 51.5 becomes "51.5".
                    ipScreen.latitude = responseObject.getString("lat");
                } catch (Exception e) {
                    ipScreen.latitude = "Null";
                }

                try {
                    ipScreen.longitude = responseObject.getString("lon");
                } catch (Exception e) {
                    ipScreen.longitude = "Null";
                }

                try {
                    ipScreen.timeZone = responseObject.getString("timezone");
                } catch (Exception e) {
                    ipScreen.timeZone = "Null";
                }

                try {
                    ipScreen.isp = responseObject.getString("isp");
                } catch (Exception e) {
                    ipScreen.isp = "Null";
                }


                try {
                    ipScreen.organization = responseObject.getString("org");
                } catch (Exception e) {
                    ipScreen.organization = "Null";
                }

                try {
                    // The "as" value is shown whole under the Autonomous Systems label; it isn't
                    // split into number and name here.
                    ipScreen.asNumber = responseObject.getString("as");
                } catch (Exception e) {
                    ipScreen.asNumber = "Null";
                }

                try {
                    // status decides the branch below; if the key is missing it becomes "Null",
                    // which fails the "success" check.
                    ipScreen.status = responseObject.getString("status");
                } catch (Exception e) {
                    ipScreen.status = "Null";
                }

                // The fields are filled even on failure, but the views are written only here, so a
                // failed lookup leaves the text views as clearResults left them.
                if (ipScreen.status.equals("success")) {
                    // Each label is a plain prefix joined to the stored string, so a missing value
                    // reads e.g. "City : Null".
                    ipScreen.ipText.setText("IP Address : " + ipScreen.ip);
                    ipScreen.countryText.setText("Country : " + ipScreen.country);
                    ipScreen.countryCodeText.setText("CountryCode : " + ipScreen.countryCode);

                    ipScreen.regionText.setText("State/Region : " + ipScreen.region);
                    ipScreen.cityText.setText("City : " + ipScreen.city);
                    ipScreen.regionNameText.setText("State/Region Name : " + ipScreen.regionName);
                    ipScreen.zipText.setText("Zip/Pin : " + ipScreen.zip);

                    ipScreen.latitudeText.setText("Latitude : " + ipScreen.latitude);
                    ipScreen.longitudeText.setText("Longitude : " + ipScreen.longitude);
                    ipScreen.timeZoneText.setText("TimeZone : " + ipScreen.timeZone);

                    ipScreen.ispText.setText("Internet Service Provider : " + ipScreen.isp);
                    ipScreen.organizationText.setText("Organization : " + ipScreen.organization);
                    ipScreen.asText.setText("Autonomous Systems (AS) : " + ipScreen.asNumber);

                    ipScreen.responseText.setTextColor(Color.parseColor("#008577"));
                    ipScreen.responseText.setText("Result Found");
                    ipScreen.shareButton.setVisibility(View.VISIBLE);
                } else {
                    ipScreen.responseText.setTextColor(Color.parseColor("#F31010"));
                    ipScreen.responseText.setText("Invalid IP or Domain Name");
                    // GONE also removes the button's space from the layout, unlike the INVISIBLE
                    // set earlier.
                    ipScreen.shareButton.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that isn't a JSON object is shown as a failed lookup.
                new IpErrorCallback(ipScreen).onErrorResponse(new ParseError(e));
            }
        }
    }
}
