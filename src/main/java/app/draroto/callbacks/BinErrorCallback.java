/*
 * Handles a failed BIN lookup request by clearing the home screen's earlier results, closing its
 * progress dialog if open, showing "Bin Not Found" in red and hiding the share button so nothing
 * stale can be shared.
 */
package app.draroto.callbacks;

import android.graphics.Color;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.fenretix.draroto.P1_Home;

public class BinErrorCallback implements Response.ErrorListener {

    public final P1_Home homeScreen;

    public BinErrorCallback(P1_Home homeScreen){
        this.homeScreen = homeScreen;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        homeScreen.clearResults();
        if(homeScreen.dialog.isShowing()){
            homeScreen.dialog.dismiss();
        }
        homeScreen.responseView.setTextColor(Color.parseColor("#F31010"));
        homeScreen.responseView.setText("Bin Not Found");
        homeScreen.shareButton.setVisibility(View.INVISIBLE);
    }
}
