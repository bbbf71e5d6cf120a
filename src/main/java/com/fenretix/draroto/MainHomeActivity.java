/*
 * Builds the home screen: a drawer layout with six cards, each of which starts a tool activity and
 * then offers an interstitial. For users not marked premium it loads an interstitial and an
 * auto-refreshing banner, and this activity listens to both. It also creates, once per process and
 * under a class lock, a shared activity component. It then starts that component's launcher and
 * hands the launcher's pending result to a SenderCallback on the main thread.
 */
package com.fenretix.draroto;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import app.activity.ActivityComponent;
import app.activity.ActivityLauncher;
import app.activity.ActivityModule;
import app.activity.PendingResult;
import app.draroto.callbacks.DrawerActivity;
import app.draroto.callbacks.SenderCallback;
import app.di.AppComponents;
import app.task.Task;
import app.task.TaskExecutors;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;

/**
 * Both ads report to the same listener methods below, so either the banner or the interstitial can
 * reach each callback.
 */
public class MainHomeActivity extends DrawerActivity implements MaxAdViewAdListener {
    public CardView validateCard, draroTo, ipLookup, cardGenerator, ibanValidator, shortUrl;
    public MaxAdView bannerAd;
    public MaxInterstitialAd interstitialAd;

    /**
     * Shows only an interstitial that has finished loading; otherwise, or for a premium user who
     * has none, the tap only starts the activity.
     */
    public static void showInterstitial(MainHomeActivity mainHomeActivity) {
        if (mainHomeActivity.interstitialAd != null && mainHomeActivity.interstitialAd.isReady()) {
            mainHomeActivity.interstitialAd.showAd();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupDrawerLayout(R.layout.activity_main_home);
        // Any stored status other than Premium, compared ignoring case, turns both ads on. A
        // missing key reads the default value, which also counts as non-premium.
        SharedPreferences sharedPreferences = getSharedPreferences("sPremium", MODE_PRIVATE);
        String status = sharedPreferences.getString("PremiumStatus", "hello");
        if (!status.equalsIgnoreCase("Premium")) {
            // Loading before any tap gives the interstitial time to become ready, since
            // showInterstitial shows it only once isReady is true.
            interstitialAd = new MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", this);
            interstitialAd.setListener(this);
            interstitialAd.loadAd();
            // The banner is looked up only on this path, so for premium users bannerAd stays null,
            // which onDestroy checks.
            bannerAd = findViewById(R.id.Main_Banner1);
            bannerAd.setListener(this);
            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.loadAd();
            bannerAd.startAutoRefresh();

        }

        // Create the shared component once
        ActivityComponent component;
        // The check and the assignment share one lock on AppComponents.class, so two callers
        // racing through this block create one component, not two.
        synchronized (AppComponents.class) {
            if (AppComponents.activityComponent == null) {
                Context applicationContext = getApplicationContext();
                // The module gets the application context, or this activity only when that context
                // is null.
                ActivityModule module = new ActivityModule(applicationContext == null ? this : applicationContext);
                AppComponents.checkRequirement(module, ActivityModule.class);
                AppComponents.activityComponent = new ActivityComponent(module);
            }
            component = AppComponents.activityComponent;
        }
        // start returns a Task. The success listener runs through the main-thread executor, so
        // SenderCallback runs on the main thread even if the task completes elsewhere. No failure
        // listener is added, so a failed task reaches no callback here.
        ActivityLauncher launcher = component.launcherProvider.get();
        Task<PendingResult> task = launcher.start();
        task.addOnSuccessListener(TaskExecutors.mainThreadExecutor , new SenderCallback(this , launcher));

        validateCard = findViewById(R.id.card_view_validate);
        draroTo = findViewById(R.id.card_view_bin_checker);
        ipLookup = findViewById(R.id.card_view_ip);
        cardGenerator = findViewById(R.id.card_view_cc_genretor);
        ibanValidator = findViewById(R.id.card_view_iban);
        shortUrl = findViewById(R.id.card_view_short);

        // Each card starts its activity first and then calls showInterstitial, so an ad that is
        // missing or not ready never stops navigation.
        validateCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainHomeActivity.this, P8_Card_Validate.class);
                startActivity(intent);
                showInterstitial(MainHomeActivity.this);

            }
        });
        draroTo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainHomeActivity.this, P1_Home.class);
                startActivity(intent);
                showInterstitial(MainHomeActivity.this);

            }
        });


        ipLookup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainHomeActivity.this, P2_IP_Details.class);
                startActivity(intent);
                showInterstitial(MainHomeActivity.this);

            }
        });


        cardGenerator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainHomeActivity.this, P9_Card_Genrate.class);
                startActivity(intent);
                showInterstitial(MainHomeActivity.this);

            }
        });
        ibanValidator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainHomeActivity.this, P7_Iban_Validator.class);
                startActivity(intent);
                showInterstitial(MainHomeActivity.this);

            }
        });
        shortUrl.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainHomeActivity.this, P4_ShortUrl.class);
                startActivity(intent);
                showInterstitial(MainHomeActivity.this);

            }
        });
    }


    @Override
    public void onDestroy() {
        // Leaving the screen ends its banner.
        if (bannerAd != null) { bannerAd.destroy(); }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 11 shows the toast. Only a result other than RESULT_OK is
        // logged; for example, a cancel logs Update Flow Failed0, since RESULT_CANCELED is 0.
        int RC_APP_UPDATE = 11;
        if (requestCode == RC_APP_UPDATE) {
            Toast.makeText(this, "Start Download", Toast.LENGTH_SHORT).show();
            if (resultCode != RESULT_OK) {
                Log.d("Update", "Update Flow Failed" + resultCode);
            }
        }
    }


    /**
     * Whichever ad loads, banner or interstitial, the banner is made visible. bannerAd is set
     * whenever this listener was registered, because both happen on the same non-premium path.
     */
    @Override
    public void onAdLoaded(MaxAd maxAd) {
        bannerAd.setVisibility(View.VISIBLE);
    }



    /**
     * A failed load of either ad starts a new interstitial load. interstitialAd is non-null here
     * because the same path that registers this listener creates it.
     */
    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        interstitialAd.loadAd();
    }

    /**
     * The remaining callbacks are required by the listener interface and do nothing on this
     * screen.
     */
    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }
}
