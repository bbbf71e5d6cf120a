/*
 * Hosts an HTML page bundled in the app's assets inside a JavaScript-enabled WebView. onCreate
 * also sets up the toolbar and, for non-premium users, shows and starts a banner ad that onDestroy
 * releases.
 */
package com.fenretix.draroto;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;

/*
    Name = Card Generator
    Package = com.fenretix.draroto
    Layout = activity_p9__card__genrate.xml
 */
public class P9_Card_Genrate extends AppCompatActivity {

    public Toolbar toolbar;
    public WebView webView;
    public MaxAdView bannerAd;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p9__card__genrate);

        //ads show
        SharedPreferences sharedPreferences = getSharedPreferences("sPremium",MODE_PRIVATE);
        String premiumStatus = sharedPreferences.getString("PremiumStatus","hello");
        // bannerAd is only assigned when the stored status is not Premium in any letter case, so
        // it is null for premium users.
        if (!premiumStatus.equalsIgnoreCase("Premium")){
            bannerAd=findViewById(R.id.P9_Card_Banner);
            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.loadAd();
            bannerAd.startAutoRefresh();
        }

        // If the toolbar or action bar can't be set up, the stack trace is printed and the page
        // still loads.
        try {
            toolbar = findViewById(R.id.toolbar_CardGenrator);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        catch (Exception e){
            e.printStackTrace();
        }

            webView = findViewById(R.id.P9_WebView);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            webView.loadUrl("file:///android_asset/www/index.html");


    }

    @Override
    public void onDestroy() {
        // Leaving the screen ends its banner.
        if (bannerAd != null) { bannerAd.destroy(); }
        super.onDestroy();
    }
}
