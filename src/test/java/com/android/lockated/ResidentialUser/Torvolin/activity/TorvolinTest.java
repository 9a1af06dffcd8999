/*
 * Covers the Torvolin request flow against a local Backend: the list fragment, the creation form,
 * the payment method choice and the detail with comments. Each screen is started on its own with
 * the extras the previous one would send. The tests then check the next started intent through
 * next(), or the record stored in the backend. The form's total reads 1020.0 once its fee setting
 * is loaded and a category is chosen. The payment choice either posts the request as pay at site
 * and returns home, or posts it as online and opens the card payment page.
 */
package com.android.lockated.ResidentialUser.Torvolin.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.torvolin.list.TorvolinListFragment;
import app.ui.misc.DatePickerFragment;
import backend.Backend;
import testsupport.Idle;
import testsupport.PaymentsSession;

/** Torvolin requests: the list, the form with the module's fee, the payment choice, the detail with comments. */
@RunWith(RobolectricTestRunner.class)
public class TorvolinTest {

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

    /**
     * Polls for the next activity the screen starts, since some starts happen only after a request
     * answers, then consumes it so a later call sees the one after.
     */
    private Intent next(AppCompatActivity activity) {
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theListOpensARequest() {
        // The list is a fragment, so it is added to a bare AppCompatActivity under the content
        // view and committed synchronously.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TorvolinListFragment fragment = new TorvolinListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.mRecyclerView);
        Idle.until(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out by hand makes Robolectric create the row holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTxtTorvoLinTitle);
        assertEquals("Interior work", title.getText().toString());
        TextView start = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mTxtTorvoLinStart);
        // The start time shows a two-digit year and a 12-hour clock.
        assertEquals("09/12/26 12:30 PM", start.getText().toString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.torvolinLayout).performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(TorvolinDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes the request id as the string "91" in the "id" extra, the same extra the
        // detail test opens with.
        assertEquals("91", detail.getStringExtra("id"));
    }

    @Test
    public void theFormAddsTheModuleFeeAndHandsOnTheRequest() {
        CreateTorvolinActivity form = Robolectric.buildActivity(CreateTorvolinActivity.class).setup().get();
        Spinner category = form.findViewById(R.id.mSpinnerCategory);
        // Waits for both the category adapter and feeType, because the total depends on both.
        Idle.until(() -> category.getAdapter() != null && form.feeType != null);
        category.setSelection(1);
        // Choosing category 1 updates the total text, which the test compares as the string
        // "1020.0".
        Idle.until(() -> ((TextView) form.findViewById(R.id.mTxtTorvoLinTotal)).getText().toString().equals("1020.0"));
        ((EditText) form.findViewById(R.id.mDescription)).setText("Wardrobe fitting");
        form.findViewById(R.id.mTxtTorvoLinStartDate).performClick();
        Idle.until(() -> form.getSupportFragmentManager().findFragmentByTag("DatePicker") != null);
        ((DatePickerFragment) form.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2099, 4, 1);
        ((CheckBox) form.findViewById(R.id.mCheckTerms)).setChecked(true);
        form.findViewById(R.id.mPaymentSubmit).performClick();

        Intent payment = next(form);
        assertEquals(TorvolinPaymentMethodActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("81", payment.getStringExtra("torvolin_category_id"));
        assertEquals("01/05/2099", payment.getStringExtra("start_date"));
        assertEquals("1020.0", payment.getStringExtra("amount"));
        assertEquals("11", payment.getStringExtra("society_id"));
    }

    private TorvolinPaymentMethodActivity paymentChoice() {
        // Starts the payment choice with the extras the form hands on, here for category 82 and an
        // amount of "510.0".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TorvolinPaymentMethodActivity.class)
                .putExtra("torvolin_category_id", "82").putExtra("description", "Repaint bedroom")
                .putExtra("start_date", "01/05/2099").putExtra("society_id", "11")
                .putExtra("user_society_id", "101").putExtra("amount", "510.0");
        return Robolectric.buildActivity(TorvolinPaymentMethodActivity.class, intent).setup().get();
    }

    @Test
    public void payAtSiteSubmitsTheRequest() {
        TorvolinPaymentMethodActivity activity = paymentChoice();
        ((RadioButton) activity.findViewById(R.id.radio1)).setChecked(true);
        // With radio1 checked, submitting posts the request with pay_mode "PAY AT SITE" and then
        // starts MySocietyActivity on the Torvolin module.
        activity.findViewById(R.id.txtSubmit).performClick();

        Intent back = next(activity);
        assertEquals("com.android.lockated.Home.activity.MySocietyActivity", back.getComponent().getClassName());
        assertEquals("Torvolin", back.getStringExtra("moduleName"));
        // The created request is found by its description, because the backend assigns its id.
        JsonObject created = backend.find("torvolin_requests", "description", "Repaint bedroom");
        assertEquals("PAY AT SITE", created.get("pay_mode").getAsString());
    }

    @Test
    public void payOnlineSubmitsTheRequestAndOpensTheCardPaymentPage() {
        TorvolinPaymentMethodActivity activity = paymentChoice();
        activity.findViewById(R.id.txtSubmit).performClick();
        // With no option checked, submit only shows a toast; radio0 then selects online payment.
        assertEquals("Please Select Payment Option", ShadowToast.getTextOfLatestToast());

        ((RadioButton) activity.findViewById(R.id.radio0)).setChecked(true);
        activity.findViewById(R.id.txtSubmit).performClick();
        Intent card = next(activity);
        assertEquals(WebViewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("TORVOLIN", card.getStringExtra("from"));
        assertEquals("510.0", card.getStringExtra("amount"));
        // The request is also stored, with pay_mode "ONLINE".
        assertEquals("ONLINE", backend.find("torvolin_requests", "description", "Repaint bedroom").get("pay_mode").getAsString());
    }

    @Test
    public void theDetailShowsTheRequestAndTakesAComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TorvolinDetailActivity.class).putExtra("id", "91");
        TorvolinDetailActivity detail = Robolectric.buildActivity(TorvolinDetailActivity.class, intent).setup().get();
        LinearLayout comments = detail.findViewById(R.id.mCommentContainer);
        // Comments load with the detail's request, so the container is polled until the seeded
        // comment is there.
        Idle.until(() -> comments.getChildCount() == 1);
        assertEquals("PAY AT SITE", ((TextView) detail.findViewById(R.id.mTxtPaymentMethod)).getText().toString());
        // The convenience charge is shown as a percentage with one decimal place.
        assertEquals("2.0%", ((TextView) detail.findViewById(R.id.mTxtTotalConvenience)).getText().toString());

        ((EditText) detail.findViewById(R.id.mEditCommentTitle)).setText("Painters arrive Monday");
        detail.findViewById(R.id.commentButtonAdd).performClick();
        Idle.until(() -> comments.getChildCount() == 2);
        // The new comment is appended as child 1, after the seeded one.
        assertEquals("Painters arrive Monday", ((TextView) comments.getChildAt(1).findViewById(R.id.mComment)).getText().toString());
    }
}
