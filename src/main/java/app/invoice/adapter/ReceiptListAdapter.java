/*
 * Fills the receipt list rows with the receipt number, an optional invoice number, the receipt and
 * payment dates and the amount paid. A download button is shown only when the receipt has a PDF.
 * Clicks on that button go through ReceiptViewHolder to the OnItemClickListener given to the
 * constructor, together with the row's adapter position. The owning fragment then looks up the
 * receipt by that position in its own list, which is the same list held here.
 */
package app.invoice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.InvoiceRecipt.Receipt;
import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.ui.misc.AppUtils;

import java.util.ArrayList;

public class ReceiptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<Receipt> receipts;
    public Context context;
    /**
     * Overwritten on every bind, so it holds the receipt most recently bound, not the one the user
     * picked.
     */
    public Receipt selectedReceipt;
    public OnItemClickListener listener;


    public ReceiptListAdapter(ArrayList<Receipt> receipts, Context context, OnItemClickListener listener) {
        this.receipts = receipts;
        this.context = context;
        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ReceiptViewHolder viewHolder = (ReceiptViewHolder) holder;

        selectedReceipt = receipts.get(position);

        //Data Set
        viewHolder.receiptIdText.setText(String.valueOf(selectedReceipt.getRecieptNumber()));

        // Without an invoice number, both the "invoice" label and its value are hidden.
        if (selectedReceipt.getInvoiceNumber() == null) {
            viewHolder.receiptInvoiceNoText.setVisibility(View.GONE);
            viewHolder.invoiceTextView.setVisibility(View.GONE);
        } else {
            // a recycled holder may still have these hidden
            viewHolder.receiptInvoiceNoText.setVisibility(View.VISIBLE);
            viewHolder.invoiceTextView.setVisibility(View.VISIBLE);
            viewHolder.receiptInvoiceNoText.setText(String.valueOf(selectedReceipt.getInvoiceNumber()));
        }


        viewHolder.receiptDateText.setText(AppUtils.normalizeDate(selectedReceipt.getReceiptDate()));

        viewHolder.paymentDateText.setText(AppUtils.normalizeDate(selectedReceipt.getPaymentDate()));

        // For example, an amount of 250 shows as "<symbol> 250/-".
        viewHolder.amountPaidText.setText(context.getString(R.string.rupees_symbol) + " " + selectedReceipt.getAmount() + "/-");

        // Both branches set the visibility, because a recycled row may still carry the previous
        // receipt's state.
        if (selectedReceipt.getRecieptPdf() != null) {
            viewHolder.downloadButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.downloadButton.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the attributes on the row layout's root element are not applied from a
        // parent; RecyclerView gives the row default parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.oberoi_invoice_reciept_list, null,
                false);
        return new ReceiptViewHolder(view, listener);
    }


    public class ReceiptViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView receiptIdText, receiptDateText, amountPaidText, paymentDateText, receiptInvoiceNoText, downloadButton, invoiceTextView;

        public OnItemClickListener clickListener;

        public ReceiptViewHolder(final View itemView, OnItemClickListener clickListener) {
            super(itemView);

            this.clickListener = clickListener;

            invoiceTextView = (TextView) itemView.findViewById(R.id.minvoiceText);
            receiptIdText = (TextView) itemView.findViewById(R.id.mRecieptId);
            receiptInvoiceNoText = (TextView) itemView.findViewById(R.id.mRecieptInvoiceNo);
            downloadButton = (TextView) itemView.findViewById(R.id.mDownloadRecipt);
            receiptDateText = (TextView) itemView.findViewById(R.id.mRecieptDate);
            paymentDateText = (TextView) itemView.findViewById(R.id.mPaymentDate);
            amountPaidText = (TextView) itemView.findViewById(R.id.mtxtAmountPaid);
            // Only the download button is clickable; tapping elsewhere on the row does nothing
            // here.
            downloadButton.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, or RecyclerView.NO_POSITION
            // when the row is no longer bound to an item.
            clickListener.onItemClick(v, this.getAdapterPosition());
        }
    }
}
