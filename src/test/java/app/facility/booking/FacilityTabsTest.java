/*
 * Tests the My Club tabs fragment with a signed-in resident. On the facilities page it checks the
 * three rows and a slot time, then follows a row into the facility detail: description and terms
 * text, the picture list and the booking screen, each reached through an intent captured from the
 * shadow activity and rebuilt with Robolectric. With cmsActive cleared, the tab shows only a
 * configuration notice. On the bookings page it opens a booking, cancels it through the dialog
 * with a reason, and checks the reason stored by the backend.
 */
package app.facility.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;
import com.android.lockated.ResidentialUser.Facility.activity.FacilityBookedDetailActivity;
import com.android.lockated.ResidentialUser.Facility.activity.FacilityDocumentActivity;
import com.android.lockated.ResidentialUser.Facility.activity.FacilityListDetailActivity;
import com.android.lockated.model.facility.FacilitySetup.FacilitySetup;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dashboard2.ModulePermissions;
import backend.Backend;
import testsupport.FacilitySession;
import testsupport.Idle;

/** The My Club tab: the facilities, a facility's detail, and my bookings with cancelling. */
@RunWith(RobolectricTestRunner.class)
public class FacilityTabsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        FacilitySession.signIn(backend, "resident@society.example");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The tab as the My Club module's pager builds it, at the child tab it was asked for. */
    private AppCompatActivity tabs(int childTab) {
        FacilityTabsFragment tabs = new FacilityTabsFragment();
        Bundle args = new Bundle();
        // The child position picks the page the pager opens on; myBookingsAndCancelWithAReason
        // checks that 1 selects the second tab.
        args.putInt("crmItemChildPosition", childTab);
        tabs.setArguments(args);
        return FacilitySession.host(tabs);
    }

    /**
     * Finds a pager page by the tag FragmentPagerAdapter gives its pages ("android:switcher:<pager
     * id>:<position>"), waits until it exists and returns its recycler view. Every call looks the
     * page up again, so a page rebuilt meanwhile is still found.
     */
    private static RecyclerView list(AppCompatActivity host, int page) {
        // The outer fragment is expected under the tag "tab" in the host.
        FacilityTabsFragment tabs = (FacilityTabsFragment) host.getSupportFragmentManager().findFragmentByTag("tab");
        Idle.until(() -> tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mPagerAdapter + ":" + page) != null);
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mPagerAdapter + ":" + page)
                .getView().findViewById(R.id.recyclerView);
    }

    @Test
    public void facilitiesAndTheirDetail() {
        AppCompatActivity host = tabs(0);
        // The adapter is null-checked first because the page can exist before its adapter is set;
        // three rows are expected.
        Idle.until(() -> list(host, 0).getAdapter() != null && list(host, 0).getAdapter().getItemCount() == 3);
        // Slot times appear as "hh:mm AM - hh:mm PM".
        assertTrue(FacilitySession.texts(list(host, 0)).contains("01:00 PM - 02:00 PM"));

        // The row click starts the detail from the host, so the started intent is read from the
        // host's shadow.
        list(host, 0).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // Building the detail from the captured intent gives it the same extras the row sent.
        FacilityListDetailActivity a = Robolectric.buildActivity(FacilityListDetailActivity.class, detail).setup().get();
        assertEquals("Swimming Pool", a.facilityName.getText().toString());
        assertEquals("10", a.personCount.getText().toString());
        assertEquals("Cancel up to 2 hours before the slot for a full refund.", a.descriptionText.getText().toString());
        // The terms tab swaps the text in the same descriptionText view rather than a separate
        // one.
        a.termsTab.performClick();
        assertEquals("Swimwear is required. Children must be with an adult.", a.descriptionText.getText().toString());

        // two pictures: a tap shows them all
        ((View) a.pager.getChildAt(0)).findViewById(R.id.mImageEdit).performClick();
        Intent pictures = shadowOf(a).getNextStartedActivity();
        assertEquals(FacilityDocumentActivity.class.getName(), pictures.getComponent().getClassName());
        FacilityDocumentActivity documents = Robolectric.buildActivity(FacilityDocumentActivity.class, pictures).setup().get();
        // Two items, one for each of the facility's pictures.
        assertEquals(2, documents.adapter.getItemCount());

        a.bookButton.performClick();
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateFacilityActivity.class.getName(), book.getComponent().getClassName());
        // The facility is passed as the Parcelable "data" extra; id 1 belongs to the first row.
        assertEquals(1, ((FacilitySetup) book.getParcelableExtra("data")).getId());
    }

    @Test
    public void moduleNotSubscribedShowsNoTabs() {
        // Cleared before the tab is built, so the tab shows only the configuration notice.
        ModulePermissions.cmsActive = false;
        AppCompatActivity host = tabs(0);
        assertTrue(FacilitySession.texts(host.getWindow().getDecorView()).contains("Need to be configured"));
    }

    @Test
    public void myBookingsAndCancelWithAReason() {
        AppCompatActivity host = tabs(1);
        assertEquals(1, ((com.google.android.material.tabs.TabLayout) host.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        // Two bookings are expected for this resident.
        Idle.until(() -> list(host, 1).getAdapter().getItemCount() == 2);
        assertTrue(backend.requests.stream().anyMatch(r -> r.path.equals("/crm/facility_bookings.json")));
        // The item count can be reached before layout binds a row, so the test waits for the
        // holder itself.
        Idle.until(() -> list(host, 1).findViewHolderForAdapterPosition(0) != null);
        list(host, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FacilityBookedDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The "from" extra "user_role" marks the resident's view; the edit icon is then expected
        // to be hidden.
        assertEquals("user_role", opened.getStringExtra("from"));

        FacilityBookedDetailActivity detail = Robolectric.buildActivity(FacilityBookedDetailActivity.class, opened).setup().get();
        assertEquals("Confirmed", detail.currentStatus.getText().toString());
        assertEquals(View.GONE, detail.editImage.getVisibility());
        detail.cancelButton.performClick();
        // The cancel dialog is shown under the tag "Show".
        CancelBookingDialogFragment cancel = FacilitySession.fragment(detail.getSupportFragmentManager(), "Show");
        cancel.reasonInput.setText("Travelling that week");
        cancel.submitLayout.performClick();
        // The status only changes once the cancel answer returns, so the test waits on the text.
        Idle.until(() -> "Cancelled".equals(detail.currentStatus.getText().toString()));
        // The stored booking 501 carries the typed reason as its comment.
        assertEquals("Travelling that week", backend.find("facility_bookings", "id", "501").get("comment").getAsString());
        assertEquals(View.VISIBLE, detail.cancelLayout.getVisibility());
    }
}
