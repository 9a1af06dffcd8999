package com.android.lockated.BottomTab.SocietyDocument.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session2.AppPreferences;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class SocietyDocumentsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setToken("resident-token");
        prefs.editor.putString(prefs.societyId, "11").commit();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.documentName)).getText().toString();
    }

    private static DocumentListFragment page(boolean flatRelated) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DocumentListFragment page = DocumentListFragment.newInstance(flatRelated);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    @Test
    public void theFlatRelatedPageListsOnlyTheFlatsDocuments() {
        DocumentListFragment page = page(true);
        Idle.until(() -> page.recyclerView.getAdapter().getItemCount() > 0);
        assertEquals(2, page.recyclerView.getAdapter().getItemCount());
        assertEquals("A-101 Papers", text(row(page.recyclerView, 1)));
        assertEquals("1", backend.requests.get(0).query.get("flat_related"));
    }

    @Test
    public void aSocietyWithoutDocumentsShowsTheEmptyMessage() {
        new AppPreferences(RuntimeEnvironment.getApplication()).editor.putString("SocietyId", "12").commit();
        DocumentListFragment page = page(false);
        Idle.until(() -> page.errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.recyclerView.getVisibility());
    }
}
