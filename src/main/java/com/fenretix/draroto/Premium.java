package com.fenretix.draroto;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import appstore.BillingService;

/**
 * Screen that sells premium. A paid purchase stores "Premium" under "PremiumStatus" in the
 * "sPremium" preferences, which every screen reads to leave out its ads.
 */
public class Premium extends AppCompatActivity {

    public TextView statusText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium);
        statusText = findViewById(R.id.Premium_Status);
    }

    public void Buy_Premium(View v) {
        if (BillingService.purchase("remove_ads")) {
            getSharedPreferences("sPremium", MODE_PRIVATE).edit().putString("PremiumStatus", "Premium").apply();
            statusText.setText("Premium is active: ads are removed");
        } else {
            statusText.setText("Purchase not completed");
        }
    }
}
