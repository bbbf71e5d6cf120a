/*
 * Runs a BIN lookup screen. findbin reads the entered number, shows a Searching dialog and sends a
 * GET to the binlist lookup service through a fresh Volley queue. The reply goes to
 * BinFoundCallback and errors go to BinErrorCallback, both given this activity. Share_Result
 * formats bin and the other string fields into a plain-text share intent, and clearResults blanks
 * every result view. For non-premium users a banner auto-refreshes, and onDestroy stops the queue
 * and the banner.
 */
package com.fenretix.draroto;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.draroto.callbacks.BinErrorCallback;
import app.draroto.callbacks.BinFoundCallback;
import app.draroto.callbacks.DrawerActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.applovin.mediation.ads.MaxAdView;

public class P1_Home extends DrawerActivity  {
	

    
	public Toolbar toolbar;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog dialog;

    /**
     * Null until the first search. Each search replaces it, and onDestroy stops whichever queue is
     * current.
     */
    public RequestQueue requestQueue;
	public EditText binInput;
	public TextView schemeView, typeView,  brandView , prepaidView , lengthView,alpha2View , countryNameView, emojiView ,currencyView, latitudeView, longitudeView , bankNameView ,bankUrlView ,phoneView , cityView, responseView, binNoView;
	/**
	 * Of these strings, only bin and lookupUrl are assigned in this class. Share_Result reads the
	 * rest as they stand, and StringBuilder appends a null one as the text null.
	 */
	public String countryName,countryCode, cardType , cardLevel, currency , latitude, longitude, issuingBank , issuerWebsite , bankContact, bankCity , countryFlag ,bin, length ,brand, prepaid, lookupUrl;
	public MaxAdView  bannerAd ;

    public Button shareButton;
	 
	 

	 
	 

	 
	 
	 
	 
	 
	 

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setupDrawerLayout(R.layout.activity_p1__home);
            // getSupportActionBar can return null, and a call on it would then throw. The catch
            // prints the trace and lets the rest of onCreate run, leaving the screen without an up
            // button.
            try{
            toolbar = findViewById(R.id.toolbar_ifsc);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }    catch (Exception e)
            {
                e.printStackTrace();
            }

		binInput = findViewById(R.id.P1_txtBin);
        shareButton = findViewById(R.id.P1_share_result);


		
		responseView = findViewById(R.id.P1_response);
		
		 
        binNoView = findViewById(R.id.P1_binno);
		 
	       lengthView = findViewById(R.id.P1_length);
		   schemeView = findViewById(R.id.P1_scheme);
	   	   typeView = findViewById(R.id.P1_type);
	   	   brandView = findViewById(R.id.P1_brand);
	   	   prepaidView = findViewById(R.id.P1_prepaid);
	   	   
	   	   
	   	   alpha2View = findViewById(R.id.P1_alpha2);
	   	   countryNameView = findViewById(R.id.P1_cname);
	   	   emojiView = findViewById(R.id.P1_emoji);
	   	   currencyView = findViewById(R.id.P1_currency);
	   	   latitudeView = findViewById(R.id.P1_latitude);
	   	   longitudeView = findViewById(R.id.P1_longitude);
	   	   bankNameView = findViewById(R.id.P1_bname);
	   	   bankUrlView = findViewById(R.id.P1_burl);
	   	   phoneView  = findViewById(R.id.P1_phone);
	   	   cityView = findViewById(R.id.P1_city);

			SharedPreferences sharedPreferences = getSharedPreferences("sPremium" , MODE_PRIVATE);
			String status = sharedPreferences.getString("PremiumStatus" , "hello");
			// Same premium check as the home screen. Here no ad listener is set, so the banner is
			// made visible before its first load rather than when it loads.
			if (!status.equalsIgnoreCase("Premium")) {
				bannerAd = findViewById(R.id.Home_Banner2);
				bannerAd.setVisibility(View.VISIBLE);
				bannerAd.loadAd();
				bannerAd.startAutoRefresh();
			}



}
	
    @Override
    public void onDestroy() {
        // Leaving the screen stops its queue's threads and ends its banner.
        if (requestQueue != null) { requestQueue.stop(); }
        if (bannerAd != null) { bannerAd.destroy(); }
        super.onDestroy();
    }

	/**
	 * Empties every result view, including the BIN number and raw response views, so an earlier
	 * lookup's values are not left on screen.
	 */
	public void clearResults()
	{
		
		
		lengthView.setText("");
		schemeView.setText("");
		brandView.setText("");
	 
	    typeView.setText("");
	    prepaidView.setText("");
	    alpha2View.setText("");
	    countryNameView.setText("");
	    emojiView.setText("");
	    currencyView.setText("");
	    latitudeView.setText("");
	    longitudeView.setText("");
	    bankNameView.setText("");
	    bankUrlView.setText("");
        phoneView.setText("");
	    cityView.setText("");

		binNoView.setText("");
		responseView.setText("");
		
	}

    //finding bin
    public void findbin(View view) {
        // getCurrentFocus returns null when no view has focus, and the call on it would then
        // throw. The catch keeps a failed keyboard hide from stopping the lookup.
        try {
            InputMethodManager imm =(InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bin = binInput.getText().toString();
        // An empty field gets an error marker and no request is made. isEmpty rejects only the
        // empty string, so a space-only entry still passes.
        if(TextUtils.isEmpty(bin)) {
            binInput.setError("Enter Bin");
            return;
        }

        // The URL re-reads the field text rather than using bin, which holds the same value. An
        // entry of 123456 requests the lookup path ending in /123456.
        lookupUrl =  new StringBuilder("https://lookup.binlist.net/" ).append(binInput.getText()).toString();
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Searching...");
        // Back presses and outside taps cannot dismiss the dialog, so it stays up until code calls
        // dismiss on the dialog field.
        dialogBuilder.setCancelable(false);
        dialog = dialogBuilder.create();
        dialog.show();
        
        // 1024 * 1024 = 1,048,576, passed as the DiskBasedCache size.
        int Cache_Size = 1024 * 1024;



        // The cache lives in the app's cache directory and is capped at Cache_Size bytes. A new
        // cache and network are built on every search.
        DiskBasedCache CACHE = new DiskBasedCache(getCacheDir() , Cache_Size);
        BasicNetwork NETWORK = new BasicNetwork(new HurlStack());

        // Each search creates and starts a new RequestQueue over the same cache directory, after
        // stopping the previous one, whose reply has come.
        if (requestQueue != null) { requestQueue.stop(); }
        requestQueue = new RequestQueue(CACHE, NETWORK);
        requestQueue.start();
        // This RequestQueue constructor delivers responses on the main thread, so both callbacks
        // run there.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, lookupUrl , new BinFoundCallback(this) , new BinErrorCallback(this) );
        requestQueue.add(stringRequest);



    }

    //shar result with other friends
    public void Share_Result(View view) {

        // createChooser wraps an ACTION_SEND text/plain intent, so the app picker appears every
        // time, titled Share a friend via....
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        // Each field follows its label on its own line, from BIN first to bank city last, followed
        // by two closing lines.
        sendIntent.putExtra(Intent.EXTRA_TEXT, new StringBuilder( "BIN/IIN:   ").append(bin).append("\n Length:  ").append(length).append("\n Card Brand:  ").append(brand).append(" \n Card Type:  ").append(cardType).append("\n Card Level:  ").append(cardLevel).append("\n Prepaid:  ").append(prepaid).append("\n Country Code: ").append(countryCode).append("\n Country Name: ").append(countryName).append("\n Country Flag:  ").append(countryFlag).append("\n Country Currency: ").append(currency).append("\n Country Latitude:  ").append(latitude).append(" \n Country Longitude: ").append(longitude).append("\n Issuing Bank: ").append(issuingBank).append("\n Issuers Website: ").append(issuerWebsite).append("\n Bank Contact: ").append(bankContact).append("\n Bank City: ").append(bankCity).append("\n https://play.google.com/store/apps/details?id=com.example.draroto&hl=en_US\n Thanks For Using Bin Checker App").toString());
        sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, "Share a friend via...");
        startActivity(shareIntent);

    }
}
