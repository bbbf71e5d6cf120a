/*
 * Drives each lookup screen as a user would, typing into its field and tapping its buttons by
 * label. Each test then checks the rows, dialogs, icons, toasts and shared or copied text that
 * each reply leaves. Error cases cover empty input, values the services do not know, and a
 * short-URL alias that is already taken. The last test checks that repeated lookups keep at most
 * one Volley queue's dispatcher threads running per screen, and that leaving a screen stops them.
 */
package com.fenretix.draroto;

import static com.fenretix.draroto.Screens.awaitText;
import static com.fenretix.draroto.Screens.click;
import static com.fenretix.draroto.Screens.sharedText;
import static com.fenretix.draroto.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import stubservices.WebServices;

/** Jobs 4 to 9: each lookup screen against the stand-in web services, as a user drives it. */
@RunWith(RobolectricTestRunner.class)
public class LookupTest {

    /**
     * Runs before every test, so each test's lookups go to the services that WebServices.start()
     * brings up.
     */
    @Before
    public void startServices() throws Exception {
        WebServices.start();
    }

    @Test
    public void binLookupFillsTheRowsAndShares() throws Exception {
        P1_Home screen = Robolectric.buildActivity(P1_Home.class).setup().get();
        type(screen, screen.binInput, "45717360");
        click(screen, "Search");
        // The reply fills each row as a label plus a value and makes the share button visible. The
        // shared text starts with the typed BIN and its length.
        awaitText(screen.responseView, "Bin Found");
        assertEquals("Card Brand : visa", screen.schemeView.getText().toString());
        assertEquals("Card Level : Visa/Dankort", screen.brandView.getText().toString());
        assertEquals("Country Flag : \uD83C\uDDE9\uD83C\uDDF0", screen.emojiView.getText().toString());
        assertEquals("Issuing Bank : Jyske Bank", screen.bankNameView.getText().toString());
        assertEquals(View.VISIBLE, screen.shareButton.getVisibility());
        click(screen, "Share Result");
        String shared = sharedText(screen);
        assertTrue(shared, shared.startsWith("BIN/IIN:   45717360\n Length:  16\n Card Brand:  visa"));
        assertTrue(shared, shared.contains("\n Issuing Bank: Jyske Bank"));
    }

    @Test
    public void binLookupErrors() throws Exception {
        P1_Home screen = Robolectric.buildActivity(P1_Home.class).setup().get();
        // An empty search sets the field error and leaves the dialog unset.
        click(screen, "Search");
        assertEquals("Enter Bin", screen.binInput.getError().toString());
        assertNull(screen.dialog);

        // An unknown BIN gets a reply saying so, and the share button stays invisible rather than
        // gone.
        type(screen, screen.binInput, "99999999");
        click(screen, "Search");
        awaitText(screen.responseView, "Bin Not Found");
        assertEquals(View.INVISIBLE, screen.shareButton.getVisibility());
    }

    @Test
    public void ipLookupFillsTheRowsAndShares() throws Exception {
        P2_IP_Details screen = Robolectric.buildActivity(P2_IP_Details.class).setup().get();
        type(screen, screen.ipInput, "8.8.8.8");
        click(screen, "Search");
        // The rows are filled from the reply as a label plus a value, and the shared text starts
        // with the typed address.
        awaitText(screen.responseText, "Result Found");
        assertEquals("Country : United States", screen.countryText.getText().toString());
        assertEquals("Latitude : 39.03", screen.latitudeText.getText().toString());
        assertEquals("Autonomous Systems (AS) : AS15169 Google LLC", screen.asText.getText().toString());
        click(screen, "Share Result");
        String shared = sharedText(screen);
        assertTrue(shared, shared.startsWith("IP Address:   8.8.8.8\n Country:  United States"));
        assertTrue(shared, shared.contains("\n AS: AS15169 Google LLC\n"));
    }

    @Test
    public void ipLookupOfAnUnknownNameFails() throws Exception {
        P2_IP_Details screen = Robolectric.buildActivity(P2_IP_Details.class).setup().get();
        // A name under the reserved .invalid domain makes the screen's status "fail", shown as an
        // invalid-address message with the share button gone.
        type(screen, screen.ipInput, "no-such-host.invalid");
        click(screen, "Search");
        awaitText(screen.responseText, "Invalid IP or Domain Name");
        assertEquals("fail", screen.status);
        assertEquals(View.GONE, screen.shareButton.getVisibility());
    }

    @Test
    public void ifscLookupFillsTheRowsAndShares() throws Exception {
        P3_Ifsc_Deatils screen = Robolectric.buildActivity(P3_Ifsc_Deatils.class).setup().get();
        type(screen, screen.ifscInput, "SBIN0000300");
        click(screen, "Search");
        awaitText(screen.responseText, "Result Found");
        // The bank and UPI rows keep the screen's padding of spaces after the colon, and the
        // shared text opens with the typed code.
        assertEquals("Bank :    State Bank of India", screen.bankText.getText().toString());
        assertEquals("UPI :    true", screen.upiText.getText().toString());
        click(screen, "Share Result");
        assertTrue(sharedText(screen).startsWith("IFSC :   SBIN0000300\n IMPS :  true"));
    }

    @Test
    public void ifscLookupOfAnUnknownCode() throws Exception {
        P3_Ifsc_Deatils screen = Robolectric.buildActivity(P3_Ifsc_Deatils.class).setup().get();
        type(screen, screen.ifscInput, "ABCD0123456");
        click(screen, "Search");
        // An unknown code gives Not Found and leaves the code row empty.
        awaitText(screen.responseText, "Not Found");
        assertEquals("", screen.ifscText.getText().toString());
    }

    @Test
    public void shortUrlIsShownSharedCopiedAndCleared() throws Exception {
        P4_ShortUrl screen = Robolectric.buildActivity(P4_ShortUrl.class).setup().get();
        type(screen, screen.longUrlInput, "https://example.com/a?b=1&c=2");
        click(screen, "Make Short URL");
        // The short URL is set only once the reply arrives, so the test waits on that field
        // itself. The URL is then expected to be a lowercase path under the short-link host,
        // copied into the output field, shown with the share layout and announced in a toast.
        Screens.await(() -> screen.shortUrl != null);
        assertTrue(screen.shortUrl, screen.shortUrl.matches("https://tinyurl\\.com/[0-9a-z]+"));
        assertEquals(screen.shortUrl, screen.shortUrlInput.getText().toString());
        assertEquals(View.VISIBLE, screen.shareLayout.getVisibility());
        assertEquals("ShortURL Created Successfully", ShadowToast.getTextOfLatestToast());

        // Share sends the URL followed by a thanks line, and Copy puts the URL on the clipboard.
        // Clear empties the long URL field and hides the share layout again.
        click(screen, "Share");
        assertEquals("ShortUrl is:  " + screen.shortUrl + "\n Thanks For Using Bin Checker App", sharedText(screen));
        click(screen, "Copy");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(screen.shortUrl, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        click(screen, "Clear");
        assertEquals("", screen.longUrlInput.getText().toString());
        assertEquals(View.GONE, screen.shareLayout.getVisibility());
    }

    @Test
    public void shortUrlErrors() throws Exception {
        P4_ShortUrl screen = Robolectric.buildActivity(P4_ShortUrl.class).setup().get();
        // Text that is not a URL is stopped by the field check before any dialog is created.
        type(screen, screen.longUrlInput, "not a url");
        click(screen, "Make Short URL");
        assertEquals("Enter Valid URL here !", screen.longUrlInput.getError().toString());
        assertNull(screen.searchDialog);

        // The first request takes the alias, so the alias becomes the path of the short URL. A
        // second long URL sent with the same alias is refused.
        type(screen, screen.longUrlInput, "https://example.com/first");
        type(screen, screen.aliasInput, "draroto-alias");
        click(screen, "Make Short URL");
        Screens.await(() -> screen.shortUrl != null);
        assertEquals("https://tinyurl.com/draroto-alias", screen.shortUrl);
        type(screen, screen.longUrlInput, "https://example.com/second");
        click(screen, "Make Short URL");
        awaitText(screen.responseText, "Alias Not Available try another one !!");
    }

    @Test
    public void aTapBeforeAnyFieldHasFocusStillLooksUp() throws Exception {
        // With nothing typed and no field focused, three screens still reach their negative reply.
        // The short URL screen instead stops at its URL check.
        P3_Ifsc_Deatils ifsc = Robolectric.buildActivity(P3_Ifsc_Deatils.class).setup().get();
        click(ifsc, "Search");
        awaitText(ifsc.responseText, "Not Found");
        P4_ShortUrl shortUrl = Robolectric.buildActivity(P4_ShortUrl.class).setup().get();
        click(shortUrl, "Make Short URL");
        assertEquals("Enter Valid URL here !", shortUrl.longUrlInput.getError().toString());
        P6_Card_Validate card = Robolectric.buildActivity(P6_Card_Validate.class).setup().get();
        click(card, "Validate");
        awaitText(card.responseText, "This card invalid");
        P7_Iban_Validator iban = Robolectric.buildActivity(P7_Iban_Validator.class).setup().get();
        click(iban, "Validate");
        awaitText(iban.responseText, "IBAN is invalid");
    }

    @Test
    public void remoteCardCheck() throws Exception {
        P6_Card_Validate screen = Robolectric.buildActivity(P6_Card_Validate.class).setup().get();
        type(screen, screen.cardInput, "4111111111111111");
        click(screen, "Validate");
        // A valid number fills the brand and type rows and shows the true icon. Changing its last
        // digit gets the invalid reply and swaps the icons.
        awaitText(screen.responseText, "Card is Valid");
        assertEquals("Card :    VISA", screen.cardBrandText.getText().toString());
        assertEquals("Type :     CREDIT", screen.cardTypeText.getText().toString());
        assertEquals(View.VISIBLE, screen.trueIcon.getVisibility());

        type(screen, screen.cardInput, "4111111111111112");
        click(screen, "Validate");
        awaitText(screen.responseText, "This card invalid");
        assertEquals(View.VISIBLE, screen.falseIcon.getVisibility());
        assertEquals(View.GONE, screen.trueIcon.getVisibility());
    }

    @Test
    public void ibanCheck() throws Exception {
        P7_Iban_Validator screen = Robolectric.buildActivity(P7_Iban_Validator.class).setup().get();
        // A valid IBAN fills the bank name, city and BIC rows. Changing the last digit gets the
        // invalid reply and a toast showing the reply's error list as JSON text.
        type(screen, screen.ibanInput, "DE89370400440532013000");
        click(screen, "Validate");
        awaitText(screen.responseText, "IBAN is Valid");
        assertEquals("Bank Name :    Commerzbank", screen.bankNameText.getText().toString());
        assertEquals("Bank City :    Köln", screen.bankCityText.getText().toString());
        assertEquals("BIC :    COBADEFFXXX", screen.bicText.getText().toString());

        type(screen, screen.ibanInput, "DE89370400440532013001");
        click(screen, "Validate");
        awaitText(screen.responseText, "IBAN is invalid");
        assertEquals("[\"Invalid checksum.\"]", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.falseIcon.getVisibility());

        // an IBAN of no known format gets a reply without bank data
        type(screen, screen.ibanInput, "XX12");
        click(screen, "Validate");
        // The invalid message is already on screen from the previous check, so awaiting it would
        // prove nothing. The test waits for the dialog to close instead.
        Screens.await(() -> !screen.searchDialog.isShowing());
        assertEquals("IBAN is invalid", screen.responseText.getText().toString());
        assertEquals("[\"Cannot validate IBAN XX12: country or format not supported.\"]", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.falseIcon.getVisibility());
    }

    /** Volley's dispatcher threads that are running now. */
    private static long dispatcherThreads() {
        // Thread.getAllStackTraces lists only live threads, so dispatchers that have finished drop
        // out of the count.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread instanceof CacheDispatcher || thread instanceof NetworkDispatcher).count();
    }

    /** Looks up twice on a screen, then leaves it: one queue runs at a time, and none after. */
    private static void lookUpTwiceThenLeave(ActivityController<?> screen, Runnable lookUp, Supplier<Dialog> dialog) throws Exception {
        // A default Volley queue runs one cache dispatcher and four network dispatchers. So a
        // count at most five above the first one means the second lookup left no earlier queue
        // running alongside its own.
        long running = dispatcherThreads();
        for (int lookup = 0; lookup < 2; lookup++) {
            lookUp.run();
            // Each lookup is awaited until its dialog closes, so the next lookup starts only after
            // the reply.
            Screens.await(() -> !dialog.get().isShowing());
        }
        // Dispatcher threads take time to exit, so the count is awaited before it is asserted. The
        // assert names the screen if the count never drops.
        Screens.await(() -> dispatcherThreads() <= running + 5);
        assertTrue(screen.get() + " keeps one queue's threads", dispatcherThreads() <= running + 5);
        // Destroying the screen must bring the count back to where it started.
        screen.destroy();
        Screens.await(() -> dispatcherThreads() <= running);
        assertTrue(screen.get() + " stops its queue when left", dispatcherThreads() <= running);
    }

    @Test
    public void repeatedLookupsLeaveNoQueuesRunning() throws Exception {
        // The same check runs for each screen, each with its own input, button label and dialog
        // field.
        ActivityController<P1_Home> bin = Robolectric.buildActivity(P1_Home.class).setup();
        lookUpTwiceThenLeave(bin, () -> {
            type(bin.get(), bin.get().binInput, "45717360");
            click(bin.get(), "Search");
        }, () -> bin.get().dialog);
        ActivityController<P2_IP_Details> ip = Robolectric.buildActivity(P2_IP_Details.class).setup();
        lookUpTwiceThenLeave(ip, () -> {
            type(ip.get(), ip.get().ipInput, "8.8.8.8");
            click(ip.get(), "Search");
        }, () -> ip.get().searchDialog);
        ActivityController<P3_Ifsc_Deatils> ifsc = Robolectric.buildActivity(P3_Ifsc_Deatils.class).setup();
        lookUpTwiceThenLeave(ifsc, () -> {
            type(ifsc.get(), ifsc.get().ifscInput, "SBIN0000300");
            click(ifsc.get(), "Search");
        }, () -> ifsc.get().searchDialog);
        ActivityController<P4_ShortUrl> shortUrl = Robolectric.buildActivity(P4_ShortUrl.class).setup();
        lookUpTwiceThenLeave(shortUrl, () -> {
            type(shortUrl.get(), shortUrl.get().longUrlInput, "https://example.com/again");
            click(shortUrl.get(), "Make Short URL");
        }, () -> shortUrl.get().searchDialog);
    }
}
