/*
 * Builds a dialog with no title from fragment_invoice_payment, reads the invoice from the "data"
 * argument and prefills the amount field with its amount due. Pay checks the typed amount and
 * reports it to pairListener with the mode "online". The close icon, and Pay with a valid amount,
 * both dismiss the dialog.
 */
package app.android.society.resident.billing.tabs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.lockated.model.Invoice.AdminInvoice;
import com.lockated.android.R;

import app.listener.item.OnPairListener;
import app.ui.misc.AppUtils;

/**
 * Asks how much of an invoice that takes part payments to pay now (the amount due to start with),
 * and hands the mode and the amount to pairListener.
 */
public class InvoicePaymentDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The caller must set this before Pay is tapped, because onClick calls it directly.
     */
    public OnPairListener pairListener;
    public AdminInvoice adminInvoice;
    public EditText amountInput;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = requireActivity().getLayoutInflater().inflate(R.layout.fragment_invoice_payment, null, false);
        if (getArguments() != null) {
            // Without a "data" parcelable, adminInvoice stays null and both text fields stay
            // blank.
            adminInvoice = getArguments().getParcelable("data");
        }
        TextView amountDue = view.findViewById(R.id.txtAmountDue);
        amountInput = view.findViewById(R.id.edtPayAmount);
        if (adminInvoice != null) {
            // Shows the currency symbol string, a space, then the amount due exactly as the
            // invoice holds it.
            amountDue.setText(getString(R.string.rupees_symbol) + " " + adminInvoice.getAmount_due());
            amountInput.setText(adminInvoice.getAmount_due());
        }
        view.findViewById(R.id.imageClose).setOnClickListener(this);
        view.findViewById(R.id.txtPay).setOnClickListener(this);
        Dialog dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.txtPay) {
            String amount = amountInput.getText().toString().trim();
            double value;
            // A parse failure becomes 0, so one check rejects both text and non-positive numbers.
            // "abc" becomes 0 and is rejected, while "250.50" passes.
            try {
                value = Double.parseDouble(amount);
            } catch (NumberFormatException e) {
                value = 0;
            }
            if (TextUtils.isEmpty(amount) || value <= 0) {
                AppUtils.showToast(getActivity(), "Please Enter Amount");
                return;
            }
            // The trimmed text is passed on as typed, not the parsed double, so "0250" stays
            // "0250".
            pairListener.onPair("online", amount);
        }
        // Reached for the close icon and after a valid Pay; an invalid amount returns above and
        // keeps the dialog open.
        dismiss();
    }
}
