/*
 * Looks up bank branch details for the code typed into ifscInput: Search shows a blocking
 * "Searching..." dialog and sends one GET request through a Volley queue that it builds for each
 * search. The response and error handlers are constructed with this activity, and the public
 * string and TextView fields are the state they can reach through it. onCreate binds every view
 * and must run before Search, clearResults or ShareButton. A non-premium user also gets a
 * refreshing ad banner, and onDestroy stops the queue and ends that banner. ShareButton sends the
 * string fields as one plain-text message through a system chooser.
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
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.draroto.callbacks.IfscErrorHandler;
import app.draroto.callbacks.IfscResponseHandler;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.applovin.mediation.ads.MaxAdView;

public class P3_Ifsc_Deatils extends AppCompatActivity {

    /**
     * These are public so that any code holding the activity can set the string values and update
     * the text views; each string is null until it is assigned.
     */
    public TextView responseText;
    public TextView ifscText;
    public EditText ifscInput;
    public String ifsc;
    public String upi;
    public String imps;
    public String rtgs;
    public String neft;
    public String swift;
    public String micr;
    public String bank;
    public String branch;
    public String address;
    public String district;
    public String city;
    public String center;
    public String state;
    public String contact;
    public String bankCode;
    public String searchUrl;
    public Button shareButton;

    public AlertDialog.Builder dialogBuilder;
    public AlertDialog searchDialog;

    public RequestQueue requestQueue;
    public Toolbar toolbar;

    public TextView upiText;
    public TextView impsText;
    public TextView rtgsText;
    public TextView neftText;
    public TextView swiftText;
    public TextView micrText;
    public TextView branchText;
    public TextView addressText;
    public TextView districtText;
    public TextView cityText;
    public TextView centerText;
    public TextView stateText;
    public TextView contactText;
    public TextView bankText;
    public TextView bankCodeText;
    public MaxAdView adBanner;

/**
 * The View parameter gives this method the shape Android requires for an onClick handler declared
 * in a layout; the method does not use it.
 */
public void Search(View view){
    try {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // When nothing has focus, getCurrentFocus() is null and the call throws; the catch shows a
        // toast with empty text and lets the search continue.
        inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
    }catch (Exception e){
        Toast.makeText(this,"",Toast.LENGTH_SHORT).show();
    }

    // The input is appended unencoded as the last path segment, so the URL is the base address
    // followed by whatever was typed.
    searchUrl = "https://ifsc.razorpay.com/"+ifscInput.getText();
    dialogBuilder = new AlertDialog.Builder(this);
    dialogBuilder.setMessage("Searching...");
    // With cancelable set to false, neither the back key nor an outside tap closes the dialog; it
    // stays open until dismiss is called on searchDialog.
    dialogBuilder.setCancelable(false);
    searchDialog = dialogBuilder.create();
    searchDialog.show();
    // 1024*1024 limits the disk cache, kept in getCacheDir(), to 1,048,576 bytes.
    Cache cache = new DiskBasedCache(getCacheDir(),1024*1024);
    Network network = new BasicNetwork(new HurlStack());
    // Each search creates and starts a new queue, after stopping the previous one, whose reply
    // has come. The field keeps only the latest one.
    if (requestQueue != null) { requestQueue.stop(); }
    requestQueue = new RequestQueue(cache,network);
    requestQueue.start();
    // Passing this activity to both handlers gives them access to the dialog and result fields;
    // nothing is sent until the request is added to the started queue.
    StringRequest stringRequest = new StringRequest(Request.Method.GET, searchUrl,new IfscResponseHandler(this),new IfscErrorHandler(this));
    requestQueue.add(stringRequest);
}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p3__ifsc__deatils);

        // A missing toolbar or a null action bar throws inside this block; the stack trace is
        // printed and view binding below still runs.
        try{

            toolbar = (Toolbar) findViewById(R.id.toolbar_ifsc);
            setSupportActionBar(toolbar);
            //getting support action bar fro thi toolbar
            ActionBar actionBar = getSupportActionBar();
            //Showing back icon on action bar
            actionBar.setDisplayHomeAsUpEnabled(true);
        }catch (Exception e){
            e.printStackTrace();
        }
        ifscInput = (EditText)findViewById(R.id.P3_IFSC_Edittxt);
        responseText = (TextView) findViewById(R.id.P3_response);
        ifscText = (TextView)findViewById(R.id.P3_IFSC);
        shareButton = (Button)findViewById(R.id.P3_share_result_Buttom);
        upiText = (TextView)findViewById(R.id.P3_UPI);
        impsText = (TextView)findViewById(R.id.P3_IMPS);
        rtgsText = (TextView)findViewById(R.id.P3_RTGS);
        neftText = (TextView)findViewById(R.id.P3_NEFT);
        swiftText = (TextView)findViewById(R.id.P3_SWIFT);
        micrText = (TextView)findViewById(R.id.P3_MICR);
        branchText = (TextView)findViewById(R.id.P3_Branch);
        cityText = (TextView)findViewById(R.id.P3_City);
        stateText = (TextView)findViewById(R.id.P3_State);
        addressText = (TextView)findViewById(R.id.P3_Address);
        districtText = (TextView)findViewById(R.id.P3_DIST);
        centerText = (TextView)findViewById(R.id.P3_Center);
        contactText = (TextView)findViewById(R.id.P3_Contact);
        bankText = (TextView)findViewById(R.id.P3_BANK);
        bankCodeText = (TextView)findViewById(R.id.P3_Bank_Code);

        // Unless a stored value equal to "Premium" (ignoring case) is found, the banner is shown;
        // a missing key falls back to the default, which never matches.
        String Status = getSharedPreferences("sPremium", MODE_PRIVATE).getString("PremiumStatus", "hello");
        if (!Status.equalsIgnoreCase("Premium")){
            // Only non-premium users get a banner assigned here, so adBanner is null for premium
            // users, and onDestroy checks for that.
            adBanner = findViewById(R.id.ifsc_Banner3);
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

    public void clearResults(){
        // Blanks every result view plus the response line; the String fields keep their values, so
        // ShareButton still sends the last lookup.
        ifscText.setText(""); impsText.setText("");upiText.setText("");
        cityText.setText("");rtgsText.setText("");neftText.setText("");
        swiftText.setText("");stateText.setText("");micrText.setText("");
        branchText.setText("");addressText.setText("");districtText.setText("");
        centerText.setText("");contactText.setText("");bankText.setText("");
        bankCodeText.setText(""); responseText.setText("");
    }

    public void ShareButton(View v){

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // Any field that is still null is rendered as the word "null" by string concatenation, for
        // example when sharing before any lookup has completed.
        shareIntent.putExtra(Intent.EXTRA_TEXT,"IFSC :   "+ifsc+"\n IMPS :  "+imps+"\n UPI :  "+upi+" \n City :  "+city+"\n RTGS : "+rtgs+"\n NEFT :  "+neft+"\n Swift : "+swift+"\n State :"+state+"\n MICR :"+micr+"\n Branch : "+branch+"\n Dist :  "+district+" \n Center : "+center+"\n Address : "+address+"\n Contact : "+contact+" \n Bank : "+bank+" \n BankCode : "+bankCode+"\n https://play.google.com/store/apps/details?id=com.example.draroto&hl=en_US\n Thanks For Using Bin Checker App");
        shareIntent.setType("text/plain");

        // The chooser asks the user which text/plain app to send to, rather than picking a
        // default.
        Intent shareIntentChooser = Intent.createChooser(shareIntent,"Share a friend via...");
        startActivity(shareIntentChooser);
    }
}
