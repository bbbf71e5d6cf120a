/*
 * Volley success callback for the short URL screen. A usable reply is stored, shown in the input
 * field along with the share row, and confirmed by a toast.
 */
package app.draroto.callbacks;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;

import com.fenretix.draroto.P4_ShortUrl;

public class ShortUrlResponseHandler implements Response.Listener<String> {

    public final P4_ShortUrl activity;

    public ShortUrlResponseHandler(P4_ShortUrl activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String result) {

        String text = "Error";
        // The single & evaluates both sides. A reply of exactly "Error", or one arriving after the
        // dialog closed, changes nothing on screen and only toasts "Error".
        if (!text.equals(result) & activity.searchDialog.isShowing()){

            activity.searchDialog.dismiss();
            activity.shortUrl = result;
            activity.shortUrlInput.setText(result);
            activity.shortUrlInput.setVisibility(View.VISIBLE);
            activity.shareLayout.setVisibility(View.VISIBLE);
            text = "ShortURL Created Successfully";

        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();

    }
}
