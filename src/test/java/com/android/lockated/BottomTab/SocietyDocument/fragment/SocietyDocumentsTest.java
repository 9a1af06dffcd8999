/*
 * Checks the society documents screens: the documents destination of the home activity, opened
 * through its navigation controller, and the DocumentListFragment pages it holds, one for common
 * and one for flat-related documents. The home screen, session prefs and request helpers come from
 * HomeTestBase. The test backend answers each page's list request, and the page turns the answer
 * into header and item rows that open folder screens or the document viewer. Single pages are also
 * hosted alone to check the flat-related query and the empty state.
 */
package com.android.lockated.BottomTab.SocietyDocument.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.SocietyDocument.activity.DocumentFolderActivity;
import com.android.lockated.Home.HomeTestBase;
import com.android.lockated.Home.activity.CRMActivity;
import com.lockated.android.R;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.attachment.preview.DocumentViewerFragment;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class SocietyDocumentsTest extends HomeTestBase {

    /**
     * The list must be measured and laid out before view holders exist, as in the folder screen
     * test.
     */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.documentName)).getText().toString();
    }

    /**
     * A bare host activity keeps the page apart from the home screen; commitNow attaches it at
     * once so its views and first load exist before the test continues.
     */
    private static DocumentListFragment page(boolean flatRelated) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DocumentListFragment page = DocumentListFragment.newInstance(flatRelated);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void theDocumentsDestinationListsTheSocietysFilesAndOpensFoldersAndFiles() throws Exception {
        CRMActivity activity = openHome();
        activity.navController.navigate(R.id.documentsFragment);
        Idle.until(() -> activity.navController.getCurrentDestination().getId() == R.id.documentsFragment);
        assertEquals("Documents", activity.getSupportActionBar().getTitle());
        // The documents fragment is reached as the primary navigation fragment of the fragment in
        // crmContainer.
        RelatedDocumentActivityFragment documents = (RelatedDocumentActivityFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.crmContainer).getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals("Flat Related", documents.tabLayout.getTabAt(1).getText().toString());

        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so position 0 is the common documents page.
        DocumentListFragment common = (DocumentListFragment) documents.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
        // Four rows here mean "Folders", the "Bylaws" folder, "Files" and "Water schedule.pdf", as
        // the checks below read.
        Idle.until(() -> common.recyclerView.getAdapter().getItemCount() == 4);
        assertEquals("Bylaws", text(row(common.recyclerView, 1)));
        row(common.recyclerView, 1).performClick();
        Intent folder = nextStarted();
        assertEquals(DocumentFolderActivity.class.getName(), folder.getComponent().getClassName());
        assertEquals("Bylaws", folder.getStringExtra("foldername"));
        assertEquals("bylaws.pdf", new JSONObject(folder.getStringExtra("document")).getJSONArray("flat_documents").getJSONObject(0).getString("name"));
        assertEquals("Water schedule.pdf", text(row(common.recyclerView, 3)));
        row(common.recyclerView, 3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The viewer is added to the page's child fragment manager, not to the activity's.
        assertTrue(common.getChildFragmentManager().findFragmentByTag("PreviewDialog") instanceof DocumentViewerFragment);

        documents.tabLayout.getTabAt(1).select();
        // Selecting the tab moves the pager with it.
        assertEquals(1, documents.mViewPager.getCurrentItem());
    }

    @Test
    public void theFlatRelatedPageListsOnlyTheFlatsDocuments() {
        DocumentListFragment page = page(true);
        Idle.until(() -> page.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(2, page.recyclerView.getAdapter().getItemCount());
        assertEquals("A-101 Papers", text(row(page.recyclerView, 1)));
        // The flat-related page marks its list request with flat_related=1.
        assertEquals("1", awaitRequest("GET", "/society_documents.json").query.get("flat_related"));
    }

    @Test
    public void aSocietyWithoutDocumentsShowsTheEmptyMessage() {
        // Society id "12" is stored before the page loads, so its list request is made for that
        // society, which the backend is expected to answer with no documents.
        prefs.editor.putString(prefs.societyId, "12").commit();
        DocumentListFragment page = page(false);
        Idle.until(() -> page.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.recyclerView.getVisibility());
    }
}
