/*
 * Handles a successful invoice fetch for InvoiceDetailActivity. It closes the activity's progress
 * dialog and logs the response. When the response holds an invoice, it parses it with the
 * activity's Gson into the activity's adminInvoice and calls downloadPdf(0).
 */
package app.invoice.response;

import android.util.Log;

import com.android.lockated.ResidentialUser.BIllPayment.activity.InvoiceDetailActivity;
import com.android.lockated.model.Invoice.AdminInvoice;
import com.android.volley.Response;

import org.json.JSONObject;

public class InvoiceLoadedListener implements Response.Listener {
    public final InvoiceDetailActivity activity;

    public InvoiceLoadedListener(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object jsonObject) {
        JSONObject response = (JSONObject) jsonObject;

        activity.progressDialog.dismiss();

        Log.e("Response", "" + response);

        // A response without "invoice_number" only closes the dialog; adminInvoice stays as it was
        // and no download starts.
        if (response.has("invoice_number")) {
            activity.adminInvoice = activity.gson.fromJson(response.toString(), AdminInvoice.class);
            activity.downloadPdf(0);
        }
    }

}
