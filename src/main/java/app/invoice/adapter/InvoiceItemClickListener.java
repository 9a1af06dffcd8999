/*
 * Opens the invoice detail screen for one invoice row when that row is tapped, handing over the
 * row's invoice and the marker "user" as intent extras.
 */
package app.invoice.adapter;

import android.content.Intent;
import android.view.View;

import com.android.lockated.ResidentialUser.BIllPayment.activity.InvoiceDetailActivity;

public class InvoiceItemClickListener implements View.OnClickListener {

    public final InvoiceListAdapter adapter;
    public final int position;

    public InvoiceItemClickListener(InvoiceListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, InvoiceDetailActivity.class);
        // The new-task flag lets startActivity run from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the position captured when the row was bound; putting AdminInvoice as an extra
        // compiles only because it is Serializable or Parcelable.
        intent.putExtra("data", adapter.invoices.get(position));
        intent.putExtra("from","user");
        adapter.context.startActivity(intent);
    }

}
