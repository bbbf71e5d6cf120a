package app.draroto.callbacks;

import android.graphics.Color;
import android.view.View;

import c.b.c.p;
import c.b.c.t;

import com.fenretix.draroto.P1_Home;

public class BinErrorCallback implements p.a_2 {

    public final P1_Home homeScreen;

    public BinErrorCallback(P1_Home homeScreen){
        this.homeScreen = homeScreen;
    }

    @Override
    public void a(t error) {
        // Results are cleared even when the dialog is no longer showing.
        homeScreen.clearResults();
        if(homeScreen.dialog.isShowing()){
            homeScreen.dialog.dismiss();
        }
        homeScreen.responseView.setTextColor(Color.parseColor("#F31010"));
        // Hides sharing so an error never offers to share stale results.
        homeScreen.responseView.setText("Bin Not Found");
        homeScreen.shareButton.setVisibility(View.INVISIBLE);
    }
}
