/*
 * Checks a card number typed into cardInput: P6_Search shows a blocking "Searching..." dialog and
 * sends one GET request through a Volley queue that it builds for each search. The response and
 * error handlers are built with this activity, so the public fields (the result views, the true
 * and false icons and the value strings) are the state they share with it. onCreate binds those
 * views and must run first. It also shows a refreshing banner for non-premium users, and onDestroy
 * stops the queue and ends the banner.
 */
package com.fenretix.draroto;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.draroto.callbacks.CardValidateErrorHandler;
import app.draroto.callbacks.CardValidateResponseHandler;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.applovin.mediation.ads.MaxAdView;

public class P6_Card_Validate extends AppCompatActivity {

    /**
     * These are public so that code holding the activity can reach them; the value strings are
     * null until something assigns them.
     */
    public TextView responseText;
    public TextView validText;
    public EditText cardInput;
    public String searchUrl;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog searchDialog;
    public RequestQueue requestQueue;
    public ImageView falseIcon;
    public ImageView trueIcon;
    public String validValue;
    public String cardBrandValue;
    public String cardTypeValue;
    public MaxAdView adBanner;


    public TextView cardTypeText;
    public TextView cardBrandText;
    public TextView cardNumberText;
    public Toolbar toolbar;

    public void P6_Search(View v){

        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // With no focused view, getCurrentFocus() is null; the exception is caught, and the
            // lookup still runs.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
        }

        // The typed card text is appended to a fixed path without encoding.
        searchUrl = "https://api.bincodes.com/cc/json/YOUR_BINCODES_API_KEY/"+cardInput.getText();
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Searching...");
        // Non-cancelable: the dialog stays open until dismiss is called on searchDialog.
        dialogBuilder.setCancelable(false);
        searchDialog = dialogBuilder.create();
        searchDialog.show();

        // Instantiate the cache
        Cache cache = new DiskBasedCache(getCacheDir(), 1024 * 1024); // 1MB cap

// Set up the network to use HttpURLConnection as the HTTP client.
        Network network = new BasicNetwork(new HurlStack());

// Instantiate the RequestQueue with the cache and network, after stopping the previous one.
        if (requestQueue != null) { requestQueue.stop(); }
        requestQueue = new RequestQueue(cache, network);

// Start the queue
        requestQueue.start();

        // The handlers get this activity so they can reach its dialog and result fields; the
        // request runs only once it is added to the started queue.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, searchUrl,new CardValidateResponseHandler(this),new CardValidateErrorHandler(this));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p6__card__validate);

        // A missing key returns the default value, which never equals "Premium" in any case, so
        // the banner shows; for premium users adBanner stays null.
        String Status = getSharedPreferences("sPremium", MODE_PRIVATE).getString("PremiumStatus", "hello");
        if (!Status.equalsIgnoreCase("Premium")){
            adBanner = findViewById(R.id.Card_Validate_Baneer6);
            adBanner.setVisibility(View.VISIBLE);
            adBanner.loadAd();
            adBanner.startAutoRefresh();


        }

        // A missing toolbar or a null action bar throws here; the trace is printed and the view
        // binding below still happens.
        try{
            toolbar = (Toolbar) findViewById(R.id.toolbar_validator);
            setSupportActionBar(toolbar);
            //getting support action bar fro thi toolbar
            ActionBar actionBar = getSupportActionBar();
            //Showing back icon on action bar
            actionBar.setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        cardInput = (EditText)findViewById(R.id.P6_Edittxt);
        responseText = (TextView) findViewById(R.id.P6_response);
        validText = (TextView)findViewById(R.id.P6_Valid);

        cardTypeText = (TextView)findViewById(R.id.P6_Card_Type);
        cardBrandText = (TextView)findViewById(R.id.P6_CardBrand);
        cardNumberText = (TextView)findViewById(R.id.P6_Card_Number);
        // Both icons are only bound here; nothing in this class changes their visibility.
        falseIcon = (ImageView)findViewById(R.id.P6_False);
        trueIcon = (ImageView)findViewById(R.id.P6_True);
    }

    @Override
    public void onDestroy() {
        // Leaving the screen stops its queue's threads and ends its banner.
        if (requestQueue != null) { requestQueue.stop(); }
        if (adBanner != null) { adBanner.destroy(); }
        super.onDestroy();
    }

    public void clearResults(){
        // Empties the four result views and the response line; the icons and the value strings are
        // left unchanged.
        validText.setText("");cardNumberText.setText("");
        cardBrandText.setText(""); cardTypeText.setText("");
        responseText.setText("");
    }
}
