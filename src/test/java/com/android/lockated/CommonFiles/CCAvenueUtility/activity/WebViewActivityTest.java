/*
 * Drives the card payment web page screen against a local test backend with payment routes.
 * Opening it fetches a key from rsa_key_url with the access code and order id, encrypts amount and
 * currency, and posts to the gateway. The test then plays the gateway's answer by handing an
 * encrypted response page to the screen's "HTMLOUT" script interface. Depending on the "from"
 * extra and the order status, the screen updates the matching backend record and starts a result
 * screen, thank-you screen or failure page. Leaving by back, a key server error and the result
 * page's own back button are covered too.
 */
package com.android.lockated.CommonFiles.CCAvenueUtility.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;
import backend.PaymentRoutes;
import payment.ccavenue.EncResponseHandler;
import testsupport.Idle;
import testsupport.PaymentsSession;

/** The card payment page: the key fetch and encryption, each kind of order's result, leaving the page. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        PaymentsSession.signIn(backend, "resident-token", false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Starts the page with the extras the booking screens put, and waits for the key and the gateway post. */
    private WebViewActivity open(String from, int id, String amount) {
        // Redirect and cancel point at the same callback URL; the amount travels as a string such
        // as "250.0".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("from", from).putExtra("id", id)
                .putExtra("access_code", "AC").putExtra("merchant_id", "M1").putExtra("order_id", id + "-order-7")
                .putExtra("currency", "INR").putExtra("amount", amount)
                .putExtra("redirect_url", "https://app-backend.example/ccavenue_network_callback")
                .putExtra("cancel_url", "https://app-backend.example/ccavenue_network_callback")
                .putExtra("rsa_key_url", "https://chat.app-backend.example/ccavenue/GetRSA.php");
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        Idle.until(() -> shadowOf(activity.webView).getJavascriptInterface("HTMLOUT") != null);
        return activity;
    }

    /** The gateway's response page, handed to the page's script interface. */
    private void gatewayAnswers(WebViewActivity activity, String result) {
        // processHTML is the entry the page's script calls with the loaded HTML, so calling it
        // directly plays the gateway finishing.
        EncResponseHandler handler = (EncResponseHandler) shadowOf(activity.webView).getJavascriptInterface("HTMLOUT");
        // The screen is expected to find the hidden "encResp" input in the form and decrypt its
        // value into the result fields.
        handler.processHTML("<html><body><form><input type=\"hidden\" name=\"encResp\" value=\""
                + PaymentRoutes.encResp(result) + "\"></form></body></html>");
    }

    private Intent nextScreen(WebViewActivity activity) {
        // Results are handled asynchronously, so this waits for the next started screen and then
        // takes it off the queue, so a later wait in the same test sees only the next one.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void fetchesTheKeyEncryptsTheAmountAndReportsAPaidServiceBooking() throws Exception {
        WebViewActivity activity = open("OSR", 61, "250.0");

        // The first recorded request is the key fetch; its text carries the access code and order
        // id as form fields.
        assertTrue(backend.requests.get(0).text.contains("access_code=AC"));
        assertTrue(backend.requests.get(0).text.contains("order_id=61-order-7"));
        // The encrypted value holds only amount and currency, in that order:
        // "amount=250.0&currency=INR".
        assertEquals("amount=250.0&currency=INR", PaymentRoutes.decryptEncVal(activity.encryptedValue));
        // order_status chooses the outcome, and tracking_id is the gateway's transaction
        // reference.
        gatewayAnswers(activity, "order_id=61-osrapnt-7&order_status=Success&tracking_id=T55");

        Intent result = nextScreen(activity);
        assertEquals(ResponseRedirectActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("OSR", result.getStringExtra("from"));
        assertEquals("SUCCESS", result.getStringExtra("response"));
        // For a service booking, a success is written to the appointment's payment_status.
        assertEquals("Success", backend.find("osr_appointments", "id", "61").get("payment_status").getAsString());
    }

    @Test
    public void aFailedServicePaymentCancelsTheBooking() {
        WebViewActivity activity = open("OSR", 61, "250.0");
        gatewayAnswers(activity, "order_id=61-osrapnt-7&order_status=Failure");

        assertEquals("FAILURE", nextScreen(activity).getStringExtra("response"));
        // A failure is expected to cancel the booking, which the store shows as osr_status_id 4.
        assertEquals(4, backend.find("osr_appointments", "id", "61").get("osr_status_id").getAsInt());
    }

    @Test
    public void recordsAPaidTorvolinRequest() {
        WebViewActivity activity = open("TORVOLIN", 91, "1020.0");
        gatewayAnswers(activity, "order_id=91-torvolin-3&order_status=Success&tracking_id=T9&amount=1020.0&payment_mode=Net Banking");

        Intent result = nextScreen(activity);
        assertEquals("TORVOLIN", result.getStringExtra("from"));
        // The request id is passed on to the result screen as the int extra torvolin_id.
        assertEquals(91, result.getIntExtra("torvolin_id", 0));
        // The gateway's tracking_id T9 ends up as pg_transaction_id on the request's lock_payment.
        assertEquals("T9", backend.find("torvolin_requests", "id", "91").getAsJsonObject("lock_payment").get("pg_transaction_id").getAsString());
    }

    @Test
    public void aPaidFacilityBookingOpensTheThankYouScreenAndADeclinedOneTheFailurePage() {
        WebViewActivity activity = open("FACILITY", 502, "3000.0");
        gatewayAnswers(activity, "order_id=502-fcbooking-1&order_status=Success&tracking_id=T5");
        assertEquals("com.android.lockated.ResidentialUser.Facility.activity.FacilityThankActivity",
                nextScreen(activity).getComponent().getClassName());
        // A facility success is stored as payment_status "paid", in lower case, unlike the service
        // booking's "Success".
        assertEquals("paid", backend.find("facility_bookings", "id", "502").get("payment_status").getAsString());

        // A second screen in the same test; nextScreen already took the first result off the
        // queue.
        WebViewActivity declined = open("FACILITY", 501, "200.0");
        gatewayAnswers(declined, "order_id=501-fcbooking-2&order_status=Failure");
        assertEquals("FAILURE", nextScreen(declined).getStringExtra("response"));
    }

    @Test
    public void sendsAPaidInvoiceToTheBackendAndADeclinedOneToTheFailurePage() throws Exception {
        WebViewActivity activity = open("INVOICE", 702, "500.0");
        gatewayAnswers(activity, "order_id=702-invoice_id-1&order_status=Success&tracking_id=T7&amount=500.0");
        assertEquals("SUCCESS", nextScreen(activity).getStringExtra("response"));
        // The route is spelled "recieve_payment" as the backend has it; its body carries the
        // gateway keys BANKTXNID and GATEWAYNAME.
        Backend.Req receipt = backend.requests.stream().filter(r -> r.path.endsWith("/api/admin_invoices/702/recieve_payment")).findFirst().get();
        assertEquals("T7", receipt.body.get("BANKTXNID").getAsString());
        assertEquals("CCAVENUE", receipt.body.get("GATEWAYNAME").getAsString());
        // After the 500.0 payment the stored amount_due reads "3500", kept as a string.
        assertEquals("3500", backend.find("admin_invoices", "id", "702").get("amount_due").getAsString());

        WebViewActivity declined = open("INVOICE", 702, "500.0");
        // An "Aborted" status leads to the failure page just as "Failure" does.
        gatewayAnswers(declined, "order_id=702-invoice_id-2&order_status=Aborted");
        assertEquals("FAILURE", nextScreen(declined).getStringExtra("response"));
    }

    @Test
    public void leavingThePageCancelsTheServiceBooking() {
        WebViewActivity activity = open("OSR", 61, "250.0");
        activity.onBackPressed();
        // Back does not leave at once but asks first; in this dialog the negative button is the
        // one that confirms leaving.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        Intent services = nextScreen(activity);
        assertEquals("com.android.lockated.Home.activity.MySocietyActivity", services.getComponent().getClassName());
        assertEquals("Services", services.getStringExtra("moduleName"));
        // Leaving cancels the booking with a fixed reason text.
        assertEquals("User pressed back button", backend.find("osr_appointments", "id", "61").get("cancellation_reason").getAsString());
    }

    @Test
    public void anErrorFromTheKeyServerIsShown() {
        // Empty access code and no merchant, amount or currency, so the key server answers with an
        // error text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("from", "OSR").putExtra("access_code", "").putExtra("order_id", "1-osrapnt-1")
                .putExtra("rsa_key_url", "https://chat.app-backend.example/ccavenue/GetRSA.php");
        Robolectric.buildActivity(WebViewActivity.class, intent).setup();
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The screen shows the key server's reply in an alert, which must contain "!ERROR!".
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("!ERROR!"));
    }

    @Test
    public void theResultPageShowsAPaidTorvolinRequestAndGoesBackToTorvolin() {
        // Opened directly with the extras the payment screen passes on a paid request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResponseRedirectActivity.class)
                .putExtra("from", "TORVOLIN").putExtra("response", "SUCCESS").putExtra("torvolin_id", 91);
        ResponseRedirectActivity result = Robolectric.buildActivity(ResponseRedirectActivity.class, intent).setup().get();
        // The request id is shown as the transaction reference with a "#" prefix.
        assertEquals("#91", ((TextView) result.findViewById(R.id.mTxtTransactionId)).getText().toString());

        result.findViewById(R.id.backtohome).performClick();
        assertEquals("Torvolin", shadowOf(result).getNextStartedActivity().getStringExtra("moduleName"));
    }
}
