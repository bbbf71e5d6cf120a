/*
 * Robolectric tests of the premium purchase, the ads that premium turns off and the update check
 * run at start-up. BillingService and UpdateService hold static state that a test sets to choose
 * the case. That state, and AppComponents.activityComponent, are static and outlive a single test.
 * The @Before method therefore sets the component to null, and the @After method puts billing back
 * to unpaid and the published version back to 0, so no test's setup leaks into the next.
 */
package com.fenretix.draroto;

import static com.fenretix.draroto.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.activity.ActivityModule;
import app.di.AppComponents;
import appstore.BillingService;
import appstore.UpdateService;

/** Jobs 12 to 14: the premium purchase, the ads it removes, and the in-app update check. */
@RunWith(RobolectricTestRunner.class)
public class PremiumAdsUpdateTest {

    @Before
    public void freshComponents() {
        AppComponents.activityComponent = null;
    }

    @After
    public void storeBackToItsDefaults() {
        BillingService.setPaid(false);
        // With version 0 published, updateIntent returns null for any installed version of 0 or
        // above, because it requires latest > installed.
        UpdateService.publish("com.fenretix.draroto", 0);
    }

    /**
     * This is the preferences file the purchase writes. The tests read its PremiumStatus key.
     */
    private static SharedPreferences premium(Context context) {
        return context.getSharedPreferences("sPremium", Context.MODE_PRIVATE);
    }

    private static MainHomeActivity home() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Unpaid is the billing default. Ads therefore load and the interstitial is ready once home()
     * has idled, Buy Premium reports that the purchase was not completed, and no PremiumStatus key
     * is written.
     */
    @Test
    public void withoutPremiumAdsLoadAndBuyingStoresNothing() {
        MainHomeActivity home = home();
        assertTrue(home.interstitialAd.isReady());
        assertEquals(View.VISIBLE, home.bannerAd.getVisibility());
        P2_IP_Details tool = Robolectric.buildActivity(P2_IP_Details.class).setup().get();
        assertEquals(View.VISIBLE, tool.adBanner.getVisibility());

        Premium shop = Robolectric.buildActivity(Premium.class).setup().get();
        click(shop, "Buy Premium");
        assertEquals("Purchase not completed", shop.statusText.getText().toString());
        assertFalse(premium(shop).contains("PremiumStatus"));
    }

    /**
     * setPaid(true) makes every purchase answer paid. After the purchase stores "Premium", screens
     * built later leave their ad fields null, and a card click opens its screen directly.
     */
    @Test
    public void paidPremiumIsStoredAndEveryScreenLeavesOutItsAds() {
        BillingService.setPaid(true);
        Premium shop = Robolectric.buildActivity(Premium.class).setup().get();
        click(shop, "Buy Premium");
        assertEquals("Premium is active: ads are removed", shop.statusText.getText().toString());
        assertEquals("Premium", premium(shop).getString("PremiumStatus", null));

        MainHomeActivity home = home();
        assertNull(home.interstitialAd);
        assertNull(home.bannerAd);
        assertNull(Robolectric.buildActivity(P1_Home.class).setup().get().bannerAd);
        home.findViewById(R.id.card_view_ip).performClick();
        assertEquals(P2_IP_Details.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoUpdateNoFlowStarts() {
        MainHomeActivity home = home();
        assertNull(shadowOf(home).getLastIntentSenderRequest());
    }

    @Test
    public void aPublishedUpdateStartsTheFlexibleFlowForRequestCode11() {
        // Version 2 must be newer than the app's installed version code for the flow to start,
        // since updateIntent answers only when the published version is strictly greater.
        UpdateService.publish("com.fenretix.draroto", 2);
        MainHomeActivity home = home();
        ShadowActivity.IntentSenderRequest flow = shadowOf(home).getLastIntentSenderRequest();
        assertNotNull(flow);
        assertEquals(11, flow.requestCode);

        // Calling onActivityResult directly with code 11 and RESULT_CANCELED (0) acts as the user
        // leaving the update screen. The test expects a toast and an "Update" log entry that ends
        // in that 0.
        home.onActivityResult(11, Activity.RESULT_CANCELED, null);
        assertEquals("Start Download", ShadowToast.getTextOfLatestToast());
        assertEquals("Update Flow Failed0", ShadowLog.getLogsForTag("Update").get(0).msg);
    }

    /**
     * A null module must throw IllegalStateException, and the message must name the module class
     * by its fully qualified name.
     */
    @Test
    public void checkRequirementRefusesAMissingModule() {
        try {
            AppComponents.checkRequirement(null, ActivityModule.class);
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("app.activity.ActivityModule"));
        }
    }
}
