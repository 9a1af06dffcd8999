/*
 * Fills the invoice list rows, one per AdminInvoice, with its number, billing period, supply date,
 * due date, a coloured payment-status label and the amount due. The fragment owns the list and
 * passes it in; this adapter reads it but never changes it. Rows are created by onCreateViewHolder
 * and filled by onBindViewHolder. Each bind attaches a fresh InvoiceItemClickListener, which reads
 * back this adapter's context and list to open the detail screen.
 */
package app.invoice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.Invoice.AdminInvoice;
import com.lockated.android.R;

import app.ui.misc.AppUtils;

import java.util.ArrayList;

public class InvoiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<AdminInvoice> invoices;

    /**
     * Keeps the caller's list object, so later changes to that list show up here after a notify
     * call.
     */
    public InvoiceListAdapter(Context context, ArrayList<AdminInvoice> arrayList) {
        this.context = context;
        this.invoices = arrayList;
        AppUtils.logList(invoices, AppUtils.newBuilder(""), "arrayList");

    }

    @Override
    public int getItemCount() {
        return invoices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int extra) {

        // The cast holds because onCreateViewHolder only ever builds InvoiceViewHolder.
        final InvoiceViewHolder viewHolder = (InvoiceViewHolder) holder;
        //Data Set
        viewHolder.invoiceIdText.setText(AppUtils.newBuilder("#").append(invoices.get(extra).getInvoiceNumber()).toString());

        viewHolder.billPeriodText.setText(invoices.get(extra).getBillingPeriod());
        viewHolder.supplyDateText.setText(invoices.get(extra).getDate_of_supply());

        viewHolder.dueDateText.setText(invoices.get(extra).getDueDate());

        // getPaymentStatus must not be null. The match is exact and case-sensitive, so any other
        // value, even "PAID", falls through to the orange "Part Payment" label.
        if (invoices.get(extra).getPaymentStatus().equals("paid")) {
            AppUtils.applyBackground(context, R.drawable.full_rounded_green, viewHolder.paymentLabel);
            viewHolder.paymentLabel.setText("Paid");
        } else if (invoices.get(extra).getPaymentStatus().equals("unpaid")) {
            AppUtils.applyBackground(context, R.drawable.full_rounded_uplod_button, viewHolder.paymentLabel);
            viewHolder.paymentLabel.setText("Unpaid");
        } else {
            AppUtils.applyBackground(context, R.drawable.full_rounded_orange, viewHolder.paymentLabel);
            viewHolder.paymentLabel.setText("Part Payment");
        }

        // Builds the rupee symbol, a space, the amount and "/-", so an amount of 1500 shows as
        // "<symbol> 1500/-".
        viewHolder.amountDueText.setText(context.getResources().getString(R.string.rupees_symbol) + " " + invoices.get(extra).getAmount_due() + "/-");

        // A new listener is made on every bind, so a recycled row always opens the invoice it is
        // now showing.
        viewHolder.mainLayout.setOnClickListener(new InvoiceItemClickListener(this, extra));


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false keeps the row's own layout parameters;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.oberoi_invoice_list, parent,
                false);
        return new InvoiceViewHolder(view);
    }

    /**
     * Looks up each row's views once, so binds only set text and backgrounds.
     */
    public class InvoiceViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout mainLayout;

        public TextView invoiceIdText, billPeriodText, paymentLabel, supplyDateText, dueDateText, amountDueText;

        public InvoiceViewHolder(final View itemView) {
            super(itemView);

            mainLayout = (LinearLayout) itemView.findViewById(R.id.layoutMain);
            invoiceIdText = (TextView) itemView.findViewById(R.id.mInvoiceId);
            billPeriodText = (TextView) itemView.findViewById(R.id.mBillPeriod);
            paymentLabel = (TextView) itemView.findViewById(R.id.mPaymentLable);
            supplyDateText = (TextView) itemView.findViewById(R.id.mSupplyDate);
            dueDateText = (TextView) itemView.findViewById(R.id.mDueDate);
            amountDueText = (TextView) itemView.findViewById(R.id.mtxtAmountDue);

        }

    }

}
