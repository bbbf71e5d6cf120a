/*
 * Drives the local card check screen with typed numbers and Validate taps. It also checks that the
 * card generator screen loads its bundled page with JavaScript enabled.
 */
package com.fenretix.draroto;

import static com.fenretix.draroto.Screens.click;
import static com.fenretix.draroto.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Jobs 10 and 11: the local card check and the card generator page. */
@RunWith(RobolectricTestRunner.class)
public class CardToolsTest {

    /**
     * Types the number, taps Validate and expects the response to read the number followed by " is
     * " and the result. One icon must be shown and the other gone.
     */
    private static void check(P8_Card_Validate screen, String number, String result, View shownIcon, View hiddenIcon) {
        type(screen, screen.cardInput, number);
        click(screen, "Validate");
        assertEquals(number + " is " + result, screen.response.getText().toString());
        assertEquals(View.VISIBLE, shownIcon.getVisibility());
        assertEquals(View.GONE, hiddenIcon.getVisibility());
    }

    @Test
    public void visaAndAmexNumbersAreValid() {
        P8_Card_Validate screen = Robolectric.buildActivity(P8_Card_Validate.class).setup().get();
        check(screen, "4111111111111111", "Valid", screen.validIcon, screen.invalidIcon);
        check(screen, "378282246310005", "Valid", screen.validIcon, screen.invalidIcon);
    }

    @Test
    public void luhnPrefixAndLengthFailuresAreInvalid() {
        P8_Card_Validate screen = Robolectric.buildActivity(P8_Card_Validate.class).setup().get();
        // Doubling every second digit from the right, 4111111111111111 sums to 8 + 14 + 8 = 30, a
        // multiple of ten. A last digit of 2 instead makes the sum 31, which fails.
        check(screen, "4111111111111112", "Invalid", screen.invalidIcon, screen.validIcon);
        // both pass the Luhn check: one has the wrong prefix, the other too few digits
        check(screen, "1234567812345670", "Invalid", screen.invalidIcon, screen.validIcon);
        // Of its twelve digits, the six in odd places from the right give 7 + 5 = 12 and the
        // doubled ones give 5 × 2 + 8 = 18, so the sum is 30.
        check(screen, "411111111117", "Invalid", screen.invalidIcon, screen.validIcon);
        // more digits than a long holds
        check(screen, "41111111111111111111", "Invalid", screen.invalidIcon, screen.validIcon);
    }

    @Test
    public void emptyInputSetsTheError() {
        P8_Card_Validate screen = Robolectric.buildActivity(P8_Card_Validate.class).setup().get();
        // A valid result comes first so the test can show that empty input clears the earlier
        // response and hides the valid icon.
        check(screen, "4111111111111111", "Valid", screen.validIcon, screen.invalidIcon);
        type(screen, screen.cardInput, "");
        click(screen, "Validate");
        assertEquals("Enter Valid Card No", screen.cardInput.getError().toString());
        assertEquals("", screen.response.getText().toString());
        assertEquals(View.GONE, screen.validIcon.getVisibility());
    }

    @Test
    public void generatorLoadsItsPageWithJavaScript() throws Exception {
        P9_Card_Genrate screen = Robolectric.buildActivity(P9_Card_Genrate.class).setup().get();
        assertEquals("file:///android_asset/www/index.html", shadowOf(screen.webView).getLastLoadedUrl());
        assertTrue(screen.webView.getSettings().getJavaScriptEnabled());
        // The page is read straight from the app's assets to check that it holds a checkDigit
        // function.
        try (InputStream page = screen.getAssets().open("www/index.html")) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("function checkDigit(digits)"));
        }
    }
}
