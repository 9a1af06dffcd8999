package app.invoice.response;

import android.util.Log;

import com.android.lockated.ResidentialUser.BIllPayment.activity.InvoiceDetailActivity;
import com.android.lockated.model.Invoice.AdminInvoice;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The counterpart of InvoiceLoadedListener for the same activity. It closes the progress dialog
 * and, when the response has "invoice_number", parses the invoice into adminInvoice and calls
 * downloadPdf(1) instead of 0. It logs an empty message rather than the response.
 */
public class InvoiceLoadedTabListener implements Response.Listener {

    public final InvoiceDetailActivity activity;

    public InvoiceLoadedTabListener(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object jsonObject) {
        // The raw Volley listener gives an Object; this cast assumes the request produced a
        // JSONObject.
        JSONObject response = (JSONObject) jsonObject;

        activity.progressDialog.dismiss();

        Log.e("Response", "");

        if (response.has("invoice_number")) {
            activity.adminInvoice = activity.gson.fromJson(response.toString(), AdminInvoice.class);
            activity.downloadPdf(1);
        }
    }

}
