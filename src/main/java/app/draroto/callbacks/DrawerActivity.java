/*
 * Base activity that places a screen's own layout inside a shared navigation drawer layout with a
 * toolbar, and holds the click handlers for the drawer's entries. A subclass calls
 * setupDrawerLayout with its layout id in place of setContentView. The handlers open other
 * screens, store pages, a mail app, a share sheet or an information dialog.
 */
package app.draroto.callbacks;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenretix.draroto.MainHomeActivity;
import com.fenretix.draroto.P3_Ifsc_Deatils;
import com.fenretix.draroto.Premium;
import com.fenretix.draroto.R;

public class DrawerActivity extends AppCompatActivity {

    public LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Call this before looking up the toolbar or drawer views, since they exist in the window only
     * after setContentView below.
     */
    public void setupDrawerLayout(int layoutId) {


        inflater = getLayoutInflater();
        // Inflating with a null parent drops the layout_ attributes of the content layout's root,
        // so it takes the frame container's default layout params when added.
        View contentView = inflater.inflate(layoutId, null);

        View drawerView = inflater.inflate(R.layout.activity_p5__ndbase, null);

        FrameLayout frameContainer = drawerView.findViewById(R.id.cantainer);
        frameContainer.addView(contentView);
        setContentView(drawerView);


        Toolbar toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The toolbar has to be set as the support action bar first; otherwise getSupportActionBar
        // may return null and the whole toggle block is skipped.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Opening or closing the drawer invalidates the options menu so it is rebuilt for the
            // new state. app_name serves as both of the toggle's accessibility descriptions.
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name) {
                @Override
                public void onDrawerOpened(View drawerView) {
                    DrawerActivity.this.invalidateOptionsMenu();
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    DrawerActivity.this.invalidateOptionsMenu();
                }
            };
            // Turn the drawer indicator on
            drawerToggle.setDrawerIndicatorEnabled(true);
            // Registering the toggle as the drawer listener lets drawer slides animate the
            // indicator.
            drawerLayout.setDrawerListener(drawerToggle);
            // Sync the toggle with the current drawer state
            drawerToggle.syncState();

        }

    }

    /**
     * Each public method below that takes a View has the form an android:onClick layout attribute
     * calls. The View argument itself is not used.
     */
    public void Remove_Ads(View v) {
        startActivity(new Intent(this, Premium.class));}
    public void Our_other_app(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer&hl=en_IN")));
    }
    /**
     * Tries the store app's market: link first. If no app can open it, the
     * ActivityNotFoundException falls back to the same listing over http in a browser.
     */
    public void RateAPP(View v) {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
    /**
     * The mailto URI carries subject, body and recipient as query parameters, and the chooser lets
     * the user pick which mail app handles it.
     */
    public void Feedback(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("mailto:?subject=Bin Checker App Feedback!&body=Write feedback here... &to=contact@app.example"));
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }
    public void Privacy_Policy(View v) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.bincodes.com/privacy-policy/")));
    }
    /**
     * Sends fixed plain text through ACTION_SEND, offering the apps that accept text in a chooser.
     */
    public void Share(View v) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey, Validate your Credit or Debit Cardvia #Bin Checker https://play.google.com/store/apps/details?id=com.example.draroto&hl=en_US");
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "Share a friend via..."));
    }

    public void Homepage(View v) {
        startActivity(new Intent(this, MainHomeActivity.class));}

    /**
     * Shows a modal notice whose single Ok button only dismisses it.
     */
    public void BuyApp(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Buy This App Source Code");
        builder.setMessage("This app is for sale. If you are interested then contact us at contact@app.example, We are selling it at reasonable price. ");
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        };
        builder.setPositiveButton("Ok", okListener);
        builder.create().show();
    }
    public void IFSC_Details(View v) {
        startActivity(new Intent(this, P3_Ifsc_Deatils.class));}
    }
