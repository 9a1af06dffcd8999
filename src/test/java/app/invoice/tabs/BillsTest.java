/*
 * Tests the Bills & Payment tabs against the fake backend, with AppPreferences from the sign-in
 * used to set the display view and primary flag before the tabs are built. With display view 1,
 * the invoice and receipt pages list their rows. A receipt's download button enqueues one
 * DownloadManager request, and an invoice row opens the invoice detail with the invoice as a
 * Parcelable. The default display view lists demand notes. Without the primary flag, the empty
 * text shows and no /api/ request is sent.
 */
package app.invoice.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.lockated.model.Invoice.AdminInvoice;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.session2.AppPreferences;
import backend.Backend;
import testsupport.FacilitySession;
import testsupport.Idle;

/** The Bills & Payment tab: invoices and receipts of the flat's primary owner. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    private Backend backend;
    private AppPreferences prefs;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The returned preferences let each test change the display view or the primary flag
        // before building the tabs.
        prefs = FacilitySession.signIn(backend, "resident@society.example");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Same page lookup as the facility tests: the outer fragment under tag "tab", then the pager
     * page by the "android:switcher" tag.
     */
    private Fragment page(AppCompatActivity host, int page) {
        InvoiceTabsFragment tabs = (InvoiceTabsFragment) host.getSupportFragmentManager().findFragmentByTag("tab");
        Idle.until(() -> tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mPagerAdapter + ":" + page) != null);
        return tabs.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mPagerAdapter + ":" + page);
    }

    @Test
    public void invoicesAndReceipts() {
        // Display view 1 gives invoices; left at its default, the first page lists demand notes
        // instead.
        prefs.setDisplayView(1);
        AppCompatActivity host = FacilitySession.host(new InvoiceTabsFragment());
        InvoiceListFragment invoices = (InvoiceListFragment) page(host, 0);
        ReceiptListFragment receipts = (ReceiptListFragment) page(host, 1);
        // Waiting for position 1 in both lists ensures at least two rows are bound on each page.
        Idle.until(() -> invoices.recyclerView.findViewHolderForAdapterPosition(1) != null
                && receipts.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // The list shows the number with a leading "#", while the Parcelable at the end carries it
        // without one.
        assertTrue(FacilitySession.texts(invoices.recyclerView).contains("#INV-2030-002"));
        assertTrue(FacilitySession.texts(invoices.recyclerView).contains("Part Payment") == false);
        assertTrue(FacilitySession.texts(receipts.recyclerView).contains("RCPT-1001"));

        receipts.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mDownloadRecipt).performClick();
        DownloadManager downloads = (DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE);
        // The shadow DownloadManager counts enqueued requests; one tap gives exactly one.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://files.portal.example/receipts/RCPT-1001.pdf",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        invoices.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        // The class is compared by name, so the test does not have to load the detail activity.
        assertEquals("com.android.lockated.ResidentialUser.BIllPayment.activity.InvoiceDetailActivity", detail.getComponent().getClassName());
        assertEquals("INV-2030-002", ((AdminInvoice) detail.getParcelableExtra("data")).getInvoiceNumber());
    }

    @Test
    public void demandNotesForTheDefaultView() {
        AppCompatActivity host = FacilitySession.host(new InvoiceTabsFragment());
        InvoiceListFragment invoices = (InvoiceListFragment) page(host, 0);
        Idle.until(() -> invoices.recyclerView.findViewHolderForAdapterPosition(0) != null);
        assertEquals("#DN-2030-001", FacilitySession.texts(invoices.recyclerView).get(0));
    }

    @Test
    public void onlyThePrimaryOwnerSeesBills() {
        // Cleared before the tabs are built, so the pages start as a non-primary member.
        prefs.setPrimary(0);
        AppCompatActivity host = FacilitySession.host(new InvoiceTabsFragment());
        InvoiceListFragment invoices = (InvoiceListFragment) page(host, 0);
        assertEquals(View.VISIBLE, invoices.emptyText.getVisibility());
        // No request under /api/ was sent, so the bills were never fetched.
        assertTrue(backend.requests.stream().noneMatch(r -> r.path.startsWith("/api/")));
    }
}
