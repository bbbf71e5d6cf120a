/*
 * Robolectric tests that build MainHomeActivity, tap its home cards and its drawer entries, and
 * check which screen or outside intent each tap starts. home() builds the activity and idles the
 * main looper, so work posted during start-up has run before any assertion. openDrawer then opens
 * the drawer without animation, which puts the entries on screen for Screens.click to find by
 * their exact text. Every started intent is read back with ShadowActivity.getNextStartedActivity,
 * which removes intents from the activity's queue in start order. Each test therefore asserts in
 * the same order as it clicks.
 */
package com.fenretix.draroto;

import static com.fenretix.draroto.Screens.click;
import static com.fenretix.draroto.Screens.sharedText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 2 and 3: the home cards and the drawer menu. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * setup() takes the activity through create, start and resume. The idle afterwards runs
     * callbacks posted to the main thread, such as the interstitial's load, which
     * MaxInterstitialAd delivers by posting to the main looper.
     */
    private MainHomeActivity home() {
        MainHomeActivity home = Robolectric.buildActivity(MainHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Opens the drawer, as a swipe from the edge does. */
    private static MainHomeActivity openDrawer(MainHomeActivity home) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Idles so that anything posted while the drawer opened has run before an entry is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * Each call takes the next intent off the shadow's queue, so consecutive calls check
     * consecutive starts. If nothing was started, getNextStartedActivity gives null and the test
     * fails on getComponent rather than on the assertion.
     */
    private static void assertStarted(ShadowActivity shadow, Class<?> screen) {
        assertEquals(screen.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Cards and screens are paired by index, so both arrays must keep the same length and order.
     * For example, index 1 pairs card_view_bin_checker with P1_Home.
     */
    @Test
    public void eachHomeCardOpensItsScreenAndShowsTheReadyInterstitial() {
        MainHomeActivity home = home();
        int[] cards = {R.id.card_view_validate, R.id.card_view_bin_checker, R.id.card_view_ip,
                R.id.card_view_cc_genretor, R.id.card_view_iban, R.id.card_view_short};
        Class<?>[] screens = {P8_Card_Validate.class, P1_Home.class, P2_IP_Details.class,
                P9_Card_Genrate.class, P7_Iban_Validator.class, P4_ShortUrl.class};
        for (int i = 0; i < cards.length; i++) {
            // Each round reloads the interstitial because showing it sets ready back to false. The
            // load only marks the ad ready when its posted callback runs during the idle that
            // follows.
            home.interstitialAd.loadAd();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.interstitialAd.isReady());
            home.findViewById(cards[i]).performClick();
            assertStarted(shadowOf(home), screens[i]);
            // Showing the ad uses it up, so a false isReady after the click proves the
            // interstitial was displayed on the way to the screen.
            assertFalse("the interstitial was shown", home.interstitialAd.isReady());
        }
    }

    /**
     * These three entries start activities inside the app. The texts must equal the menu titles in
     * full, because Screens.withText compares whole strings.
     */
    @Test
    public void drawerItemsOpenTheirScreens() {
        MainHomeActivity home = openDrawer(home());
        ShadowActivity shadow = shadowOf(home);
        click(home, "Home");
        assertStarted(shadow, MainHomeActivity.class);
        click(home, "IFSC Details");
        assertStarted(shadow, P3_Ifsc_Deatils.class);
        click(home, "Remove Ads");
        assertStarted(shadow, Premium.class);
    }

    /**
     * These entries hand off to other apps: the share chooser, two web pages, a mail chooser and
     * the store's market link. The clicks and reads must stay in this order, since each read takes
     * the next queued intent.
     */
    @Test
    public void drawerItemsSendTheirIntents() {
        MainHomeActivity home = openDrawer(home());
        ShadowActivity shadow = shadowOf(home);
        click(home, "Share App");
        assertTrue(sharedText(home).startsWith("Hey, Validate your Credit or Debit Card"));
        click(home, "Our Other Apps");
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer&hl=en_IN",
                shadow.getNextStartedActivity().getDataString());
        click(home, "Privacy Policy");
        assertEquals("https://www.bincodes.com/privacy-policy/", shadow.getNextStartedActivity().getDataString());
        click(home, "Feedback");
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT. Only its mailto scheme is
        // checked, not the address.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        click(home, "Rate App");
        assertEquals("market://details?id=com.fenretix.draroto", shadow.getNextStartedActivity().getDataString());
    }

    @Test
    public void rateAppFallsBackToTheWebPageWhenNothingHandlesTheMarket() {
        MainHomeActivity home = openDrawer(home());
        String page = "http://play.google.com/store/apps/details?id=com.fenretix.draroto";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // The resolve info needs a package and class name for the shadow package manager to match
        // it. That makes only the http store page resolvable; the market link stays unresolvable.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        // With checkActivities on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. The market intent therefore fails, and the test expects Rate App to
        // start the web page instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(home, "Rate App");
        assertEquals(page, shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void buyAppShowsItsDialogAndOkClosesIt() {
        MainHomeActivity home = openDrawer(home());
        click(home, "Buy This App");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog);
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling before the check ensures that any dismissal the positive button queued on the
        // main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
