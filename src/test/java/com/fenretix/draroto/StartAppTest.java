/*
 * Starts the app from the package manager's launch intent rather than naming an activity, so it
 * also checks that the launcher entry resolves to MainHomeActivity. It then checks the toolbar's
 * navigation icon and that all six cards are visible. It gathers the visible texts under the home
 * container, requires exactly six, prints them, and draws the decor view into a PNG. The drawing
 * relies on the class's native graphics mode to produce real pixels, and on the qualifiers' fixed
 * screen to give the views a size.
 */
package com.fenretix.draroto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its launcher would, prints the texts on screen and writes target/home-screen.png.
 * The README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void launcherOpensHomeWithSixCardsUnderTheDrawerToolbar() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // asSubclass throws ClassCastException if the launcher class is not an Activity, so a
        // wrong manifest entry fails here.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the launch intent gives the activity the same getIntent() it would receive from
        // the launcher.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity instanceof MainHomeActivity);

        View root = activity.getWindow().getDecorView();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        int[] cards = {R.id.card_view_validate, R.id.card_view_bin_checker, R.id.card_view_ip,
                R.id.card_view_cc_genretor, R.id.card_view_iban, R.id.card_view_short};
        for (int card : cards) {
            assertEquals(View.VISIBLE, activity.findViewById(card).getVisibility());
        }

        List<String> texts = new ArrayList<>();
        collectTexts(activity.findViewById(R.id.cantainer), texts);
        System.out.println("Home screen: " + toolbar.getTitle() + " | " + String.join(" | ", texts));
        // The count covers every visible, non-empty TextView under the container. A label added,
        // removed or emptied anywhere there changes it.
        assertEquals(6, texts.size());

        // The bitmap takes the decor view's laid-out size, which comes from the qualifiers. At
        // xhdpi's density factor of 2, 360 by 640 dp is up to 720 by 1280 pixels. createBitmap
        // throws if either side is zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create parent
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: target/home-screen.png");
    }

    /**
     * Walks the tree depth first, listing texts in child order. A view that is not VISIBLE is
     * skipped together with its whole subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
