/*
 * Exercises the invoice detail screen: its particulars rows, downloading the PDF through
 * DownloadManager, and paying through Paytm with the response the test sets in
 * PaytmPGService.nextResponse. Each test signs in a resident with FacilitySession and switches the
 * backend's payment gateway to paytm. The screen is opened either with an AdminInvoice parsed from
 * the backend's record or, as from a notification, with only an invoice_id.
 */
package com.android.lockated.ResidentialUser.BIllPayment.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.lockated.model.Invoice.AdminInvoice;
import com.google.gson.Gson;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.android.society.resident.billing.tabs.InvoicePaymentDialog;
import backend.Backend;
import testsupport.FacilitySession;
import testsupport.Idle;

/** An invoice's detail: particulars, its PDF, and paying it in part through Paytm. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceDetailTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        FacilitySession.signIn(backend, "resident@society.example");
        backend.store.getAsJsonObject("payment_gateway").addProperty("pg", "paytm");
    }

    @After
    public void tearDown() {
        backend.stop();
        // nextResponse is static, so it is cleared to keep one test's payment result from reaching
        // the next test.
        PaytmPGService.nextResponse = null;
    }

    private InvoiceDetailActivity open(String id) {
        // The invoice is parsed from the backend's own record, so the screen shows the same data
        // the backend later updates.
        AdminInvoice invoice = new Gson().fromJson(backend.find("admin_invoices", "id", id), AdminInvoice.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class)
                .putExtra("data", invoice).putExtra("from", "user");
        return Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();
    }

    @Test
    public void particularsPdfAndPartPayment() {
        InvoiceDetailActivity a = open("702");
        assertEquals(2, a.particularsContainer.getChildCount());
        assertEquals("#INV-2030-002", a.invoiceIdView.getText().toString());

        a.downloadInvoiceLayout.performClick();
        DownloadManager downloads = (DownloadManager) a.getSystemService(Context.DOWNLOAD_SERVICE);
        Idle.until(() -> shadowOf(downloads).getRequestCount() == 1);
        // The PDF is queued as exactly one DownloadManager request for the invoice's file URL.
        assertEquals("https://files.portal.example/invoices/INV-2030-002.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        // A successful Paytm response for 1500 is queued before the pay button is tapped.
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        paid.putString("TXNAMOUNT", "1500");
        paid.putString("TXNID", "T-88");
        PaytmPGService.nextResponse = paid;
        a.makePaymentLayout.performClick();
        InvoicePaymentDialog pay = FacilitySession.fragment(a.getSupportFragmentManager(), "Show");
        // The dialog pre-fills the full amount due, 4000; entering 1500 instead pays in part.
        assertEquals("4000", pay.amountInput.getText().toString());
        pay.amountInput.setText("1500");
        pay.getDialog().findViewById(com.lockated.android.R.id.txtPay).performClick();

        // The due amount shown becomes 4000 − 1500 = 2500, the particulars stay two rows, and the
        // backend records a receipt of 1500.
        Idle.until(() -> "2500".equals(a.totalDueView.getText().toString()));
        assertEquals("Payment received", ShadowToast.getTextOfLatestToast());
        assertEquals(2, a.particularsContainer.getChildCount());
        assertEquals("1500", backend.find("receipts", "invoice_number", "INV-2030-002").get("amount").getAsString());
    }

    @Test
    public void fullPaymentIsNotMadeWithoutTheGatewaysYes() {
        InvoiceDetailActivity a = open("703");
        a.makePaymentLayout.performClick();
        // With no response queued the payment fails: the checksum is still requested, but no
        // receive_payment call follows and amount_due stays 12000.
        Idle.until(() -> "227, Transaction Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.requests.stream().anyMatch(r -> r.path.equals("/api/admin_invoices/703/generate_checksum")));
        assertTrue(backend.requests.stream().noneMatch(r -> r.path.endsWith("/recieve_payment")));
        assertEquals("12000", backend.find("admin_invoices", "id", "703").get("amount_due").getAsString());
    }

    @Test
    public void openedFromANotification() {
        // Only the id is passed, as from a notification, so the screen must load invoice 701
        // itself before showing its number and status.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvoiceDetailActivity.class).putExtra("invoice_id", "701");
        InvoiceDetailActivity a = Robolectric.buildActivity(InvoiceDetailActivity.class, intent).setup().get();
        Idle.until(() -> "#INV-2030-001".equals(a.invoiceIdView.getText().toString()));
        assertEquals("Paid", a.paymentStatusView.getText().toString());
    }
}
