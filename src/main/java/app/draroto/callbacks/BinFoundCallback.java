/*
 * Handles a BIN lookup reply while the home screen's dialog is still showing. It parses the JSON
 * body, copies each field into the home screen's public fields, writes them into the labelled
 * views and shows a green "Bin Found" with the share button. Each field is read on its own, so a
 * missing key turns only that one value into "Null". Replies that arrive after the dialog is gone
 * are dropped untouched. A body that fails to parse is passed to BinErrorCallback, so both
 * outcomes end on the same red error state.
 */
package app.draroto.callbacks;

import android.graphics.Color;
import android.view.View;

import com.android.volley.ParseError;
import com.android.volley.Response;

import com.fenretix.draroto.P1_Home;

import org.json.JSONObject;

public class BinFoundCallback implements Response.Listener<String> {

    public final P1_Home homeScreen;

    public BinFoundCallback(P1_Home homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onResponse(String response) {
        // The showing dialog marks a lookup that is still waiting; if it has already been
        // dismissed, the whole reply is ignored and nothing on screen changes.
        if(homeScreen.dialog.isShowing()) {
            homeScreen.dialog.dismiss();
            try {
                // Old results are cleared before parsing, so a parse failure leaves only the error
                // message below.
                homeScreen.clearResults();
                JSONObject responseObject = new JSONObject(response);

                // A missing "number", "country" or "bank" gives null here, so each of its fields
                // below becomes "Null" and the others are still filled.
                JSONObject numberObject = responseObject.optJSONObject("number");
                JSONObject countryObject = responseObject.optJSONObject("country");
                JSONObject bankObject = responseObject.optJSONObject("bank");

                // Catching Exception rather than JSONException is what covers the
                // NullPointerException from a null numberObject, countryObject or bankObject, not
                // only a missing key.
                try{
                    // getString coerces non-string JSON values, so a numeric length such as 16 is
                    // stored as the text "16"; a missing key throws and falls to "Null".
                    homeScreen.length = numberObject.getString("length");
                } catch (Exception e) {
                    homeScreen.length = "Null";
                }

                try{
                    // The reply's "scheme" key feeds brand, shown as Card Brand, while its "brand"
                    // key below feeds cardLevel, shown as Card Level; swapping these keys would
                    // swap the two labels.
                    homeScreen.brand = responseObject.getString("scheme");
                } catch (Exception e) {
                    homeScreen.brand = "Null";
                }

                try{
                    homeScreen.cardType = responseObject.getString("type");
                } catch (Exception e) {
                    homeScreen.cardType = "Null";
                }

                try{
                    homeScreen.cardLevel = responseObject.getString("brand");
                } catch (Exception e) {
                    homeScreen.cardLevel = "Null";
                }

                try{
                    // A boolean prepaid value is coerced to "true" or "false" by getString.
                    homeScreen.prepaid= responseObject.getString("prepaid");
                } catch (Exception e) {
                    homeScreen.prepaid = "Null";
                    }

                try{
                    homeScreen.countryCode = countryObject.getString("alpha2");
                } catch (Exception e) {
                    homeScreen.countryCode = "Null";
                    }

                try{
                    homeScreen.countryName = countryObject.getString("name");
                } catch (Exception e) {
                    homeScreen.countryName = "Null";
                    }

                try{
                    homeScreen.countryFlag = countryObject.getString("emoji");
                } catch (Exception e) {
                    homeScreen.countryFlag = "Null";
                    }

                try{
                    homeScreen.currency = countryObject.getString("currency");
                } catch (Exception e) {
                    homeScreen.currency = "Null";
                    }

                try{
                    // Latitude and longitude are stored as text; numeric values become their
                    // decimal string through getString.
                    homeScreen.latitude = countryObject.getString("latitude");
                } catch (Exception e) {
                    homeScreen.latitude = "Null";
                    }

                try{
                    homeScreen.longitude = countryObject.getString("longitude");
                } catch (Exception e) {
                    homeScreen.longitude = "Null";
                    }

                try{
                    homeScreen.issuingBank = bankObject.getString("name");
                } catch (Exception e) {
                    homeScreen.issuingBank = "Null";
                    }

                try{
                    homeScreen.issuerWebsite = bankObject.getString("url");
                } catch (Exception e) {
                    homeScreen.issuerWebsite = "Null";
                    }

                try{
                    homeScreen.bankContact = bankObject.getString("phone");
                } catch (Exception e) {
                    homeScreen.bankContact = "Null";
                    }

                try{
                    homeScreen.bankCity = bankObject.getString("city");
                } catch (Exception e) {
                    homeScreen.bankCity = "Null";
                    }

                // Views are written only after every field is set, so each label shows either this
                // reply's value or "Null", never a value from an earlier lookup.
                homeScreen.lengthView.setText("Length : "+homeScreen.length);
                homeScreen.schemeView.setText("Card Brand : "+homeScreen.brand);
                homeScreen.brandView.setText("Card Level : "+homeScreen.cardLevel);
                homeScreen.typeView.setText("Card Type : "+homeScreen.cardType);
                homeScreen.prepaidView.setText("Prepaid : "+homeScreen.prepaid);

                homeScreen.alpha2View.setText("Country Code : "+homeScreen.countryCode);
                homeScreen.countryNameView.setText("Country Name : "+homeScreen.countryName);
                homeScreen.emojiView.setText("Country Flag : "+homeScreen.countryFlag);
                homeScreen.currencyView.setText("Country Currency : "+homeScreen.currency);
                homeScreen.latitudeView.setText("Country Latitude : "+homeScreen.latitude);
                homeScreen.longitudeView.setText("Country Longitude : "+homeScreen.longitude);

                homeScreen.bankNameView.setText("Issuing Bank : "+homeScreen.issuingBank);
                homeScreen.bankUrlView.setText("Issuers Website : "+homeScreen.issuerWebsite);
                homeScreen.phoneView.setText("Bank Contact : "+homeScreen.bankContact);
                homeScreen.cityView.setText("Bank City : "+homeScreen.bankCity);
                // The BIN shown is read from the input field when the reply arrives, not kept from
                // when the request was sent.
                homeScreen.binNoView.setText("BIN/IIN : "+ homeScreen.binInput.getText());

                // response is the raw body text, so this checks for an empty reply rather than an
                // empty JSON object.
                if(response.isEmpty()){
                    homeScreen.responseView.setTextColor(Color.parseColor("#F31010"));
                    homeScreen.responseView.setText("Bin not Found");
                    homeScreen.shareButton.setVisibility(View.INVISIBLE);
                }else{
                    homeScreen.responseView.setTextColor(Color.parseColor("#008577"));
                    homeScreen.responseView.setText("Bin Found");
                    homeScreen.shareButton.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // This outer catch takes Exception, so a failure in any view update is also
                // reported as a failed lookup after the stack trace is printed.
                e.printStackTrace();
                // A reply that isn't a JSON object is shown as a failed lookup.
                new BinErrorCallback(homeScreen).onErrorResponse(new ParseError(e));
            }

        }

    }

}
