/*
 * Opens a facility's documents from the detail screen's image pager. When the adapter holds
 * exactly one document, it shows DocumentViewerFragment as a dialog. With any other count it
 * starts FacilityDocumentActivity and passes the adapter's documents as the "data" extra.
 */
package app.facility.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.lockated.ResidentialUser.Facility.activity.FacilityDocumentActivity;
import com.android.lockated.ResidentialUser.Facility.activity.FacilityListDetailActivity;

import app.attachment.preview.DocumentViewerFragment;

public class DocumentPreviewClickListener implements View.OnClickListener {

public final FacilityListDetailActivity.ImagePagerAdapter adapter;

public DocumentPreviewClickListener(final FacilityListDetailActivity.ImagePagerAdapter adapter) {
        this.adapter = adapter;
        }

@Override
public void onClick(final View v) {
// The clicked view must carry an Integer tag, or this cast throws.
final int position = (Integer) v.getTag();
        if (adapter.documents.size() == 1) {
        // A single document is shown directly in the preview dialog
final DocumentViewerFragment fragment = new DocumentViewerFragment();
final Bundle bundle = new Bundle();
        // The dialog gets the list from the activity's facility rather than from the adapter, and
        // always opens at index 0.
        bundle.putParcelableArrayList("FACILITY_DOCUMENT", adapter.activity.facility.getDocuments());
        bundle.putInt("item_position", 0);
        fragment.setArguments(bundle);
        fragment.show(adapter.activity.getSupportFragmentManager(), "PreviewDialog");
        } else {
final Intent intent = new Intent(adapter.context, FacilityDocumentActivity.class);
        intent.putParcelableArrayListExtra("data", adapter.documents);
        adapter.activity.startActivity(intent);
        }
        }
        }
