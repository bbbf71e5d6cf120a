/*
 * Turns a long URL into a short one. P4_btn_MakeShortUrl checks the typed URL, builds a GET
 * request with the URL and an optional alias encoded as query parameters, and sends it through a
 * fresh Volley queue while a blocking dialog is shown. Its response and error handlers are given
 * this activity, and the public fields, in particular shortUrl, shortUrlInput and shareLayout, are
 * the state it shares with them. P4_Share and P4_btn_Copy read shortUrl, while clearResults and
 * P4_btn_Clear hide the result area again. A non-premium user gets a refreshing banner, and
 * onDestroy stops the queue and ends the banner.
 */
package com.fenretix.draroto;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.draroto.callbacks.ShortUrlErrorHandler;
import app.draroto.callbacks.ShortUrlResponseHandler;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.applovin.mediation.ads.MaxAdView;

public class P4_ShortUrl extends AppCompatActivity {
    /**
     * These are public so that code holding the activity can reach them; shortUrl stays null until
     * something assigns it.
     */
    public Toolbar toolbar;
    public EditText longUrlInput;
    public EditText shortUrlInput;
    public String longUrl;
    public String alias;
    public String requestUrl;
    public EditText aliasInput;
    public String shortUrl;
    public LinearLayout shareLayout;
    public TextView responseText;
    public RequestQueue requestQueue;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog searchDialog;
    public MaxAdView adBanner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p4__short_url);

        // A missing key returns the default value, which is not "Premium" in any letter case, so
        // the banner is shown; otherwise adBanner stays null, and onDestroy checks for that.
        String Status = getSharedPreferences("sPremium", MODE_PRIVATE).getString("PremiumStatus", "hello");
        if (!Status.equalsIgnoreCase("Premium")){
            adBanner = findViewById(R.id.ShortUrl_Banner4);
            adBanner.setVisibility(View.VISIBLE);
            adBanner.loadAd();
            adBanner.startAutoRefresh();

        }


        // If the toolbar is absent or getSupportActionBar() returns null, the exception is printed
        // and the input views below are still bound.
        try {

            toolbar = (Toolbar) findViewById(R.id.toolbar_short);
            setSupportActionBar(toolbar);
            //getting support action bar fro thi toolbar
            ActionBar actionBar = getSupportActionBar();
            //Showing back icon on action bar
            actionBar.setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        longUrlInput = (EditText) findViewById(R.id.P4_txt_LongUrl);
        aliasInput = (EditText) findViewById(R.id.P4_txt_alias);
        shortUrlInput = (EditText) findViewById(R.id.P4_txt_ShortUrl);
        shareLayout = (LinearLayout) findViewById(R.id.P4_Linear_ShareButton);
        responseText = (TextView) findViewById(R.id.P4_Response);

    }

    @Override
    public void onDestroy() {
        // Leaving the screen stops its queue's threads and ends its banner.
        if (requestQueue != null) { requestQueue.stop(); }
        if (adBanner != null) { adBanner.destroy(); }
        super.onDestroy();
    }

    public void clearResults() {
        // GONE hides the short URL box and the share row and frees their space in the layout; the
        // response text is emptied as well.
        shortUrlInput.setText("");
        shareLayout.setVisibility(View.GONE);
        shortUrlInput.setVisibility(View.GONE);
        responseText.setText("");

    }
    public void P4_btn_MakeShortUrl(View v){
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can be null when no view has focus; the thrown exception is caught
            // and the shortening still proceeds.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
        }

        longUrl = longUrlInput.getText().toString();
        alias = aliasInput.getText().toString();

        if(!URLUtil.isValidUrl(longUrl)){
            longUrlInput.setError("Enter Valid URL here !");
        }else{

            if(alias.isEmpty()){
                // Uri.encode escapes reserved characters, so a long URL that carries its own
                // "?a=1&b=2" stays a single parameter value instead of splitting this query.
                requestUrl = "https://tinyurl.com/api-create.php?url="+ Uri.encode(longUrl);
            }else{
                // A non-empty alias is encoded the same way and sent as a second parameter; an
                // empty alias box leaves it out entirely.
                requestUrl = "https://tinyurl.com/api-create.php?url="+ Uri.encode(longUrl) +"&alias="+ Uri.encode(alias);
            }

            dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setMessage("Searching...");
            dialogBuilder.setCancelable(false);
            searchDialog = dialogBuilder.create();
            // Not cancelable, so the back key and outside taps do not close it; only a dismiss
            // call on searchDialog does.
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

            // Clearing before the request is sent hides any previous short URL, so an old result
            // is not on screen while the new one is pending.
            clearResults();
            // Both handlers receive this activity, which gives them access to the dialog and the
            // result fields declared above.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, requestUrl,new ShortUrlResponseHandler(this),new ShortUrlErrorHandler(this));
            requestQueue.add(stringRequest);
        }

    }

    public void P4_Share(View v){
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // If no short URL has been stored yet, concatenation puts the word "null" in the shared
        // text.
        shareIntent.putExtra(Intent.EXTRA_TEXT,"ShortUrl is:  "+shortUrl+"\n Thanks For Using Bin Checker App");
        shareIntent.setType("text/plain");

        Intent shareIntentChooser = Intent.createChooser(shareIntent,"Share a friend via...");
        startActivity(shareIntentChooser);
    }
    public void P4_btn_Clear(View v){
        // Resets the three inputs and hides the result area, but leaves the shortUrl field and the
        // response text as they were, so Share and Copy still use the last result.
        longUrlInput.setText("");
        shortUrlInput.setText("");
        aliasInput.setText("");
        shareLayout.setVisibility(View.GONE);
        shortUrlInput.setVisibility(View.GONE);
    }

    public void P4_btn_Copy(View v){
        ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the label "ShortURL" and whatever shortUrl holds at the moment of the
        // tap.
        ClipData clip = ClipData.newPlainText("ShortURL",shortUrl);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this,"Saved to clip board",Toast.LENGTH_SHORT).show();
    }




}
