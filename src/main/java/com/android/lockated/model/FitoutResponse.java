package com.android.lockated.model;

import com.android.lockated.model.CCAvenueInvoice.InvoiceResponse;

/**
 * The gateway's result for a Torvolin (fit-out) request card payment, as decrypt_ccavenue.json returns it from the
 * encrypted CCAvenue reply: the same fields as an invoice's result.
 */
public class FitoutResponse extends InvoiceResponse {
}
