/*
 * Checks a typed card number and shows the result. The click handler hides the keyboard, rejects
 * empty or unparsable text, and passes the parsed long to isValidCardNumber. That method uses
 * countDigits and hasLeadingPrefix to test length and prefix, then runs the Luhn checksum.
 * onCreate must run first because it finds the views the handler writes to, and it shows a banner
 * unless the stored status is premium.
 */
package com.fenretix.draroto;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;

/*
    Name = Card Validator
    Package = com.fenretix.draroto
    Layout = activity_p8__card__validate.xml
 */
public class P8_Card_Validate extends AppCompatActivity {

    public Toolbar toolbar;
    public long card;
    public EditText cardInput;
    public TextView response;
    public ImageView validIcon,invalidIcon;
    public MaxAdView bannerAd;

    /* Click handler: checks the entered card number and shows the result */
    public void P8_Bin_Validate(View view){

        // Both icons and the text are reset first, so a result from an earlier click never stays
        // on screen beside a new one.
        invalidIcon.setVisibility(View.GONE);
        validIcon.setVisibility(View.GONE);
        response.setText("");

        String bin = cardInput.getText().toString();


        // Hiding the keyboard is best effort: if no view has focus, getCurrentFocus() returns null
        // and the resulting exception is swallowed so the check still runs.
        try {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);

        }
        catch (Exception e){
        }

        if (TextUtils.isEmpty(bin)){
            cardInput.setError("Enter Valid Card No");
            Toast.makeText(this, "Enter Valid Card No", Toast.LENGTH_SHORT).show();
            return;
        }
        else{
            // Leading zeros are dropped here, so "0412" is checked as the three-digit number 412.
            // Text that is no number a long holds, such as twenty digits, is invalid.
            try {
                card = Long.parseLong(bin);
            }
            catch (NumberFormatException e){
                response.setText(bin+" is Invalid");
                invalidIcon.setVisibility(View.VISIBLE);
                return;
            }
        }




        String status;


        if(isValidCardNumber(card)){
            status = "valid";
        }
        else {
            status ="invalid";
        }

        if(status=="valid"){
            response.setText(card+" is Valid");
            validIcon.setVisibility(View.VISIBLE);

        }
        else{
            response.setText(card+" is Invalid");
            invalidIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true only when all three tests pass. For example, 4111111111111111 has 16 digits and
     * prefix 4. Doubling every second digit gives 8 + 7×2 = 22, the other eight ones give 8, and
     * 30 is divisible by 10, so it is valid.
     */
    public static boolean isValidCardNumber(long number) {
        // 13 to 16 digits, starting with 4, 5, 37 or 6, then the Luhn check

        if(countDigits(number)<13 || countDigits(number)>16){
            return false;
        }
        if(!(hasLeadingPrefix(number,4) || hasLeadingPrefix(number,5) || hasLeadingPrefix(number,37) || hasLeadingPrefix(number,6))){
            return false;
        }
        int i;
        int sum1 = 0;
        // Starting two places before the last digit and stepping by two doubles every second digit
        // counted from the right. A doubled value of 10 or more is replaced by the sum of its
        // digits, so 7 becomes 14 and then 1 + 4 = 5.
        for (i = countDigits(number)-2; i>=0; i-=2) {
            int temp = Integer.parseInt(""+(""+number).charAt(i));
            temp = 2*temp;
            if(temp>=9){temp = temp/10 + temp % 10;}
            sum1 = sum1+temp;
        }
        int sum2 = 0;
        // The remaining digits, from the last one backward, are added unchanged.
        for (i = countDigits(number)-1; i>=0; i-=2) {
            sum2 += Integer.parseInt(""+(""+number).charAt(i));
        }
        int sum = sum1 + sum2;
        if(sum%10==0){
            return true;
        }
        else{
            return false;
        }
    }

    /**
     * Compares the first digits of number, as many as x has, against x, so 371234567890123 with 37
     * yields "37" and matches. A number no longer than x is compared whole.
     */
    public static boolean hasLeadingPrefix(long number,int x){
        long p=x;
        int z = countDigits(p);
        long temp;
        if(countDigits(number)>z) {
            temp = Long.parseLong((""+number).substring(0,z));
        }
        else{
            temp = number;
        }
        if(temp==p){
            return true;
        }
        else {
            return false;
        }

    }
    public static int countDigits(long number){
        // The length of the decimal string is the digit count, so 0 counts as one digit.
        int count = (""+number).length();
        return count;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p8__card__validate);

        //ads show
        SharedPreferences sharedPreferences = getSharedPreferences("sPremium",MODE_PRIVATE);
        String premiumStatus = sharedPreferences.getString("PremiumStatus","hello");
        // The banner is only looked up and started when the stored status is not Premium in any
        // letter case; otherwise bannerAd stays null.
        if (!premiumStatus.equalsIgnoreCase("Premium")){
            bannerAd=findViewById(R.id.P8_Card_Banner);
            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.loadAd();
            bannerAd.startAutoRefresh();
        }

        // A missing toolbar or action bar only prints a stack trace, so the screen still opens
        // without the up arrow.
        try {

            toolbar = findViewById(R.id.toolbar_P8_Validator);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        }
        catch (Exception e){
            e.printStackTrace();
        }

        // These views must be found here because the click handler writes to them with no null
        // checks.
        cardInput = findViewById(R.id.P8_Card_Validate_txt);
        response = findViewById(R.id.P8_response);
        invalidIcon = findViewById(R.id.P8_False);
        validIcon = findViewById(R.id.P8_True);


    }

    @Override
    public void onDestroy() {
        // Leaving the screen ends its banner.
        if (bannerAd != null) { bannerAd.destroy(); }
        super.onDestroy();
    }
}
