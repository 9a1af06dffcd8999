/*
 * Tests DocumentAdapter with two parallel lists, one of attachment maps holding docType and
 * filePath and one of bitmaps. The listener repeats a complaint screen's click handling: a card
 * tap opens ImagePreviewDialog with that file's path, and a close tap removes the entry from both
 * lists and sets a new adapter. The test checks that only non-image rows show a file name, that
 * the preview gets the document's path, and that removing the picture leaves the document as the
 * only row.
 */
package app.attachment.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.listener.item.OnItemClickListener;

@RunWith(RobolectricTestRunner.class)
public class DocumentAdapterTest {

    /**
     * Both lists are indexed together; attach adds to each, so position n means the same file in
     * both.
     */
    private final ArrayList<Map<String, String>> attachments = new ArrayList<>();
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    private void attach(String docType, String path, Bitmap bitmap) {
        Map<String, String> map = new HashMap<>();
        map.put("docType", docType);
        map.put("filePath", path);
        attachments.add(map);
        bitmaps.add(bitmap);
    }

    @Test
    public void listsPickedFilesPreviewsOneAndRemovesOne() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(recycler);
        // a picture from the camera (with its bitmap) and a document from the file picker, as
        // CreateComplaintFragment adds them
        attach("image", "/data/picked/IMG_1.jpg", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // A document has no bitmap, so null keeps the two lists the same length.
        attach("application/pdf", "/data/picked/minutes.pdf", null);
        // what CreateComplaintFragment.onItemClick does
        OnItemClickListener listener = new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The view id tells a card tap from a close tap.
                if (view.getId() == R.id.cardImageLayout) {
                    ImagePreviewDialog preview = new ImagePreviewDialog();
                    Bundle args = new Bundle();
                    args.putString("imagePathString", attachments.get(position).get("filePath"));
                    preview.setArguments(args);
                    preview.show(activity.getSupportFragmentManager(), "PreviewDialog");
                } else if (view.getId() == R.id.closeImage) {
                    // The entry is removed from both lists at the same index, and a new adapter is
                    // set so the rows rebind to their new positions.
                    bitmaps.remove(position);
                    attachments.remove(position);
                    recycler.setAdapter(new DocumentAdapter(activity, attachments, bitmaps, this));
                }
            }
        };
        recycler.setAdapter(new DocumentAdapter(activity, attachments, bitmaps, listener));
        // Idling the main looper lets the RecyclerView lay out and create its rows.
        shadowOf(Looper.getMainLooper()).idle();

        View pdfRow = recycler.getChildAt(1);
        // The name shown is the last segment of the file path.
        assertEquals("minutes.pdf", ((TextView) pdfRow.findViewById(R.id.imageNameEvent)).getText().toString());
        // The image row hides its name view.
        assertEquals(View.GONE, recycler.getChildAt(0).findViewById(R.id.imageNameEvent).getVisibility());

        pdfRow.findViewById(R.id.cardImageLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImagePreviewDialog preview = (ImagePreviewDialog) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        assertNotNull(preview);
        // The preview receives the PDF's path even though the dialog is an image preview.
        assertEquals("/data/picked/minutes.pdf", preview.imagePath);

        // Closing row 0 removes the picture.
        recycler.getChildAt(0).findViewById(R.id.closeImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recycler.getAdapter().getItemCount());
        assertEquals("/data/picked/minutes.pdf", attachments.get(0).get("filePath"));
        // After removal the document has moved to index 0 and still shows its name.
        assertEquals("minutes.pdf", ((TextView) recycler.getChildAt(0).findViewById(R.id.imageNameEvent)).getText().toString());
    }
}
