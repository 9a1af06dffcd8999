/*
 * Checks the folder screen, which takes a folder's JSON as the "document" extra and its title as
 * "foldername", and lists sub-folders and files under "Folders" and "Files" header rows. Clicking
 * a folder row starts a screen with that sub-folder's JSON and name, and clicking a file row opens
 * the document viewer fragment. A folder with neither shows the empty message.
 */
package com.android.lockated.BottomTab.SocietyDocument.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.attachment.preview.DocumentViewerFragment;

@RunWith(RobolectricTestRunner.class)
public class DocumentFolderActivityTest {

    /**
     * Builds and starts the screen synchronously; the content under test comes from the extras, so
     * no backend is started here.
     */
    private static DocumentFolderActivity open(String document, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DocumentFolderActivity.class)
                .putExtra("document", document).putExtra("foldername", name);
        return Robolectric.buildActivity(DocumentFolderActivity.class, intent).setup().get();
    }

    private static View row(RecyclerView list, int position) {
        // Robolectric gives the list no size on its own; measuring to exactly 480 by 1000 and
        // laying it out creates the row views, otherwise the view holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.documentName)).getText().toString();
    }

    @Test
    public void aFolderListsItsFoldersAndFilesAndOpensEach() throws Exception {
        // One folder holding one file, plus one top-level file, so the list has four rows:
        // "Folders", "Bylaws", "Files", "minutes.pdf".
        String document = "{\"folders\":[{\"name\":\"Bylaws\",\"flat_documents\":[{\"name\":\"rules.pdf\",\"url\":\"https://www.app.example/docs/rules.pdf\","
                + "\"content_type\":\"application/pdf\"}]}],\"flat_documents\":[{\"name\":\"minutes.pdf\",\"url\":\"https://www.app.example/docs/minutes.pdf\","
                + "\"content_type\":\"application/pdf\"}]}";
        DocumentFolderActivity activity = open(document, "Society Documents");

        assertEquals("Society Documents", activity.getSupportActionBar().getTitle());
        RecyclerView list = activity.recyclerView;
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Folders", text(row(list, 0)));
        assertEquals("Files", text(row(list, 2)));
        // Row 1 is the folder; its click is expected to pass on the folder's own JSON, whose
        // flat_documents holds rules.pdf.
        row(list, 1).performClick();
        Intent folder = shadowOf(activity).getNextStartedActivity();
        assertEquals("Bylaws", folder.getStringExtra("foldername"));
        assertEquals("rules.pdf", new JSONObject(folder.getStringExtra("document")).getJSONArray("flat_documents").getJSONObject(0).getString("name"));

        assertEquals("minutes.pdf", text(row(list, 3)));
        row(list, 3).performClick();
        // The viewer is added as a fragment, which can be found only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog") instanceof DocumentViewerFragment);
    }

    @Test
    public void anEmptyFolderShowsTheEmptyMessage() {
        // "{}" has neither folders nor flat_documents.
        DocumentFolderActivity activity = open("{}", "Empty");
        assertEquals(View.VISIBLE, activity.errorView.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
    }
}
