/*
 * Validates an IBAN typed into ibanInput: P7_Search shows a blocking "Searching..." dialog and
 * sends one GET request, asking also for the BIC and a bank-code check, through a Volley queue
 * built for each search. The response and error handlers are constructed with this activity, and
 * the public value strings, text views and true and false icons are the state they can reach
 * through it. onCreate binds all views and must run before P7_Search or clearResults. Non-premium
 * users get a refreshing banner, and onDestroy stops the queue and ends that banner.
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

import app.draroto.callbacks.IbanValidateErrorHandler;
import app.draroto.callbacks.IbanValidateResponseHandler;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.applovin.mediation.ads.MaxAdView;

public class P7_Iban_Validator extends AppCompatActivity {

    /**
     * These are public so that code holding the activity can read or set them; each value string
     * is null until it is assigned.
     */
    public TextView responseText;
    public TextView validText;
    public EditText ibanInput;
    public String searchUrl;
    public AlertDialog.Builder dialogBuilder;
    public AlertDialog searchDialog;
    public RequestQueue requestQueue;
    public String bicValue;
    public ImageView falseIcon;
    public ImageView trueIcon;
    public String bankNameValue;
    public String bankCodeValue;
    public String validValue;
    public String ibanValue;
    public String ibanAccount;
    public String ibanBban;
    public String ibanBankId;
    public String messageValue;
    public String bankZipValue;
    public String bankCityValue;
    public MaxAdView adBanner;

    public TextView ibanText;
    public TextView bankCodeText;
    public TextView bankNameText;
    public TextView bankZipText;
    public TextView bankCityText;
    public TextView bicText;





    public Toolbar toolbar;

    public void P7_Search(View v){

        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null if nothing is focused; the exception goes to the
            // catch, and the request is still sent.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }catch (Exception e){
            Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
        }

        // The input forms the last path segment, unencoded, and the two flags always follow; input
        // ABC gives a URL ending in /validate/ABC?getBIC=true&validateBankCode=true.
        searchUrl = "https://openiban.com/validate/"+ibanInput.getText()+"?getBIC=true&validateBankCode=true";
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("Searching...");
        // Because it cannot be cancelled, the dialog remains until dismiss is called on
        // searchDialog.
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
        // Giving both handlers this activity is what lets them reach the dialog and result fields;
        // nothing is sent before the request is added to the started queue.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, searchUrl,new IbanValidateResponseHandler(this),new IbanValidateErrorHandler(this));
        requestQueue.add(stringRequest);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p7__iban__validator);
        // If the stored value is absent, the default is used; only a value equal to "Premium"
        // (ignoring case) skips the banner, leaving adBanner null for onDestroy to check.
        String Status = getSharedPreferences("sPremium", MODE_PRIVATE).getString("PremiumStatus", "hello");
        if (!Status.equalsIgnoreCase("Premium")){
            adBanner = findViewById(R.id.iban_Banner7);
            adBanner.setVisibility(View.VISIBLE);
            adBanner.loadAd();
            adBanner.startAutoRefresh();


        }


        // If the toolbar is missing or getSupportActionBar() returns null, the exception is
        // printed and onCreate continues binding views.
        try{


            toolbar = (Toolbar) findViewById(R.id.toolbar_iban);
            setSupportActionBar(toolbar);
            //getting support action bar fro thi toolbar
            ActionBar actionBar = getSupportActionBar();
            //Showing back icon on action bar
            actionBar.setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        ibanInput = (EditText)findViewById(R.id.P7_Edittxt);
        responseText = (TextView) findViewById(R.id.P7_response);
        validText = (TextView)findViewById(R.id.P7_Valid);

        ibanText = (TextView)findViewById(R.id.P7_txtiban);
        bankCodeText = (TextView)findViewById(R.id.P7_BankCode);
        bankNameText = (TextView)findViewById(R.id.P7_BankName);
        bankZipText = (TextView)findViewById(R.id.P7_BankZip);
        bankCityText = (TextView)findViewById(R.id.P7_BankCity);
        bicText = (TextView)findViewById(R.id.P7_Bic);
        // The icons are only looked up here; this class never changes their visibility.
        falseIcon = (ImageView)findViewById(R.id.P7_False);
        trueIcon = (ImageView)findViewById(R.id.P7_True);

    }

    @Override
    public void onDestroy() {
        // Leaving the screen stops its queue's threads and ends its banner.
        if (requestQueue != null) { requestQueue.stop(); }
        if (adBanner != null) { adBanner.destroy(); }
        super.onDestroy();
    }

    public void clearResults(){
        // Blanks the six bank and IBAN detail views, the validity line and the response line; the
        // icons and value strings such as ibanValue keep their state.
        validText.setText("");
        bankZipText.setText("");
        bankCityText.setText("");
        bankNameText.setText("");
        bankCodeText.setText("");
        bicText.setText("");
        ibanText.setText("");
        responseText.setText("");
    }

}
