/*
 * Handles a failed IP or domain lookup request by clearing the IP screen's previous results,
 * closing its search dialog if it is still open and showing "Invalid IP or Domain Name" in red.
 */
package app.draroto.callbacks;

import android.graphics.Color;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.fenretix.draroto.P2_IP_Details;

public class IpErrorCallback implements Response.ErrorListener {

    public final P2_IP_Details ipScreen;

    public IpErrorCallback(P2_IP_Details ipScreen){
        this.ipScreen = ipScreen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ipScreen.clearResults();
        if(ipScreen.searchDialog.isShowing()){
            ipScreen.searchDialog.dismiss();
        }
        ipScreen.responseText.setTextColor(Color.parseColor("#F31010"));
        ipScreen.responseText.setText("Invalid IP or Domain Name");
    }
}
