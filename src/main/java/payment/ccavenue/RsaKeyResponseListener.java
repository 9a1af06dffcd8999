/*
 * Handles the text reply of the RSA key request. A non-empty reply is stored in
 * activity.responseData. A reply containing "!ERROR!" is shown in the error dialog, and any other
 * reply starts a new EncryptAndPostTask. A null or empty reply shows "No response". A non-String
 * response object throws ClassCastException.
 */
package payment.ccavenue;

import android.util.Log;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.volley.Response;

public class RsaKeyResponseListener implements Response.Listener {
    public final WebViewActivity activity;

    public RsaKeyResponseListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object responseObj) {

        String response = (String) responseObj;

        Log.d("Rsa Key", response);
        if (response != null && !response.equals("")) {
            activity.responseData = response;
            if (response.contains("!ERROR!")) {
                activity.showErrorDialog(activity.responseData);
            } else {
                activity.new EncryptAndPostTask().execute();
            }
        } else {
            activity.showErrorDialog("No response");
        }
    }
}
