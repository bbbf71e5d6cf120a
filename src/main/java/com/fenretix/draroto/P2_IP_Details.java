/*
 * Looks up details for an IP address typed by the user: Search shows a blocking "Searching..."
 * dialog and sends one GET request through a Volley queue that it builds for each search. The
 * request's success and error listeners are built with this activity, so its public string and
 * TextView fields are the state it shares with them. onCreate must run first, because it binds
 * every view that the other methods read. It also shows and refreshes an ad banner, but only when
 * the stored status is not "Premium". Share_Result1 builds a plain-text summary from the string
 * fields, and onDestroy stops the queue and ends the banner.
 */
package com.fenretix.draroto;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.draroto.callbacks.IpErrorCallback;
import app.draroto.callbacks.IpFoundCallback;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.applovin.mediation.ads.MaxAdView;

public class P2_IP_Details extends AppCompatActivity {

    /**
     * Views and values are public so that any code outside this class that holds the activity can
     * read or set them; the strings stay null until something assigns them.
     */
    public Toolbar toolbar;
    public TextView responseText;
    public EditText ipInput;
    public String resultText;

    public String ip;
    public String country;
    public TextView ipText;
    public TextView cityText;
    public TextView countryText;
    public TextView countryCodeText;
    public TextView regionText;
    public TextView regionNameText;
    public TextView zipText;
    public TextView latitudeText;
    public TextView longitudeText;
    public TextView timeZoneText;
    public TextView ispText;
    public TextView organizationText;
    public TextView asText;
    public String countryCode;
    public String region;
    public String regionName;
    public String city;
    public String zip;
    public String latitude;
    public String longitude;
    public String timeZone;
    public String isp;
    public String organization;
    public String asNumber;
    public String status;
    public String searchUrl;
    public Button shareButton;
    public MaxAdView adBanner;

    public AlertDialog.Builder dialogBuilder;
    public AlertDialog searchDialog;

    public RequestQueue requestQueue;

    /**
     * The View parameter gives this method the signature Android requires for a click handler
     * named in a layout; the view itself is not used.
     */
    public void Search(View view){
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus; the resulting
            // NullPointerException lands in the catch, so the search still goes ahead.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            // nothing focused: keyboard stays as it is
        }

        searchUrl = "http://ip-api.com/json/"+ipInput.getText();
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Searching...");
        // Because the dialog is not cancelable, the back key and taps outside leave it open, so
        // only a dismiss call on searchDialog closes it.
        dialogBuilder.setCancelable(false);
        searchDialog = dialogBuilder.create();
        searchDialog.show();
        // 1024*1024 caps the on-disk response cache at 1,048,576 bytes, kept in the app's cache
        // directory.
        Cache cache = new DiskBasedCache(getCacheDir(),1024*1024);
        Network network = new BasicNetwork(new HurlStack());
        // Every search builds and starts its own queue, after stopping the previous one, whose
        // reply has come. The field always holds the most recent one.
        if (requestQueue != null) { requestQueue.stop(); }
        requestQueue = new RequestQueue(cache,network);
        requestQueue.start();


        // Both listeners receive this activity, which is how the reply can reach the fields above;
        // the request only runs once it is added to a started queue.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, searchUrl,new IpFoundCallback(this),new IpErrorCallback(this));
        requestQueue.add(stringRequest);

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2__i_p__details);

        // If the layout lacks the toolbar or getSupportActionBar() returns null, the exception is
        // printed and onCreate goes on to bind the remaining views.
        try{

            toolbar = (Toolbar) findViewById(R.id.toolbar_ip);
            setSupportActionBar(toolbar);
            //getting support action bar fro thi toolbar
            ActionBar actionBar = getSupportActionBar();
            //Showing back icon on action bar
            actionBar.setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }

        ipInput = (EditText)findViewById(R.id.P2_txtIP);
        responseText = (TextView) findViewById(R.id.P2_response);
        ipText = (TextView)findViewById(R.id.P2_IP);
        shareButton = (Button)findViewById(R.id.P2_share_result_Buttom);
        countryText = (TextView)findViewById(R.id.P2_Country);

        countryCodeText = (TextView)findViewById(R.id.P2_CountryCode);
        regionText = (TextView)findViewById(R.id.P2_Region);
        regionNameText = (TextView)findViewById(R.id.P2_RegionName);
        cityText = (TextView)findViewById(R.id.P2_City);
        zipText = (TextView)findViewById(R.id.P2_Zip);
        latitudeText = (TextView)findViewById(R.id.P2_latitude);
        longitudeText = (TextView)findViewById(R.id.P2_longitude);
        timeZoneText = (TextView)findViewById(R.id.P2_Timezone);
        ispText = (TextView)findViewById(R.id.P2_Isp);
        organizationText = (TextView)findViewById(R.id.P2_Org);
        asText = (TextView)findViewById(R.id.P2_as);
        // A missing key yields the default value, which does not match, so a user with no stored
        // status counts as non-premium; the comparison ignores case, so "premium" also matches.
        String Status = getSharedPreferences("sPremium", MODE_PRIVATE).getString("PremiumStatus", "hello");
        if (!Status.equalsIgnoreCase("Premium")){
            // adBanner is only assigned here, so for premium users it stays null, and onDestroy
            // checks for that before destroying it.
            adBanner = findViewById(R.id.ip_Banner3);
            adBanner.setVisibility(View.VISIBLE);
            adBanner.loadAd();
            adBanner.startAutoRefresh();


        }

    }

    @Override
    public void onDestroy() {
        // Leaving the screen stops its queue's threads and ends its banner.
        if (requestQueue != null) { requestQueue.stop(); }
        if (adBanner != null) { adBanner.destroy(); }
        super.onDestroy();
    }

    public void Share_Result1(View v){

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Java string concatenation turns any field that is still null into the text "null", so
        // sharing before a lookup has filled the fields shows that word in the summary.
        shareIntent.putExtra(Intent.EXTRA_TEXT,"IP Address:   "+ip+"\n Country:  "+country+"\n CountryCode:  "+countryCode+" \n State/Region:  "+region+"\n State/Region Name"+regionName+"\n City:  "+city+"\n Zip/Pin: "+zip+"\n Latitude:"+latitude + "\n Longitude:"+longitude+"\n TimeZone: "+timeZone+"\n ISP:  "+isp+" \n Organization: "+organization+"\n AS: "+asNumber+"\n https://play.google.com/store/apps/details?id=com.example.draroto&hl=en_US\n Thanks For Using Bin Checker App");
        shareIntent.setType("text/plain");

        // Wrapping the intent in a chooser makes the system list every app that accepts text/plain
        // instead of opening a default one.
        Intent shareIntentChooser = Intent.createChooser(shareIntent,"Share a friend via...");
        startActivity(shareIntentChooser);

    }

    public void clearResults(){
        // Empties every result view and the response line; these views are bound in onCreate, so
        // calling this method before onCreate would throw.
        ipText.setText("");
        regionText.setText("");
        regionNameText.setText("");
        cityText.setText("");
        countryCodeText.setText("");
        countryText.setText("");
        latitudeText.setText("");
        longitudeText.setText("");
        organizationText.setText("");
        asText.setText("");
        timeZoneText.setText("");
        ispText.setText("");
        zipText.setText("");
        responseText.setText("");
    }

    }
