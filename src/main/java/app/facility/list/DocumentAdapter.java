/*
 * Shows facility documents as images in a RecyclerView. Each row inflates document_each_child, and
 * Picasso loads that document's getDocument value into the row's ImageView. The adapter keeps a
 * reference to the list it was given, so later changes to that list appear only after the caller
 * notifies the adapter.
 */
package app.facility.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.facility.FacilitySetup.FacilityDocument;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

public class DocumentAdapter extends RecyclerView.Adapter {

    public ArrayList<FacilityDocument> documents;
    public Context context;


    public DocumentAdapter(final Context context, final ArrayList<FacilityDocument> documents) {
        this.context = context;
        this.documents = documents;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(context)
                .inflate(R.layout.document_each_child, parent, false);
        return new DocumentAdapter.DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final DocumentViewHolder documentViewHolder = (DocumentViewHolder) holder;
        // Picasso loads the image asynchronously and shows the loading drawable until it arrives,
        // with fading turned off. No callback is passed, so a failed load is not reported to this
        // adapter.
        final RequestCreator imageRequest = Picasso.get()
                .load(documents.get(position)
                        .getDocument());
        imageRequest.noFade();
        imageRequest.placeholder(R.drawable.loading);
        imageRequest.into(documentViewHolder.image, null);
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Each position gets its own view type, so a holder is only reused for the same index.
     * getItemId also returns the index, so ids follow position rather than the document itself.
     */
    @Override
    public int getItemViewType(final int position) {
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    /**
     * Holds the row's image view, looked up once when the row is created.
     */
    public class DocumentViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;

        public DocumentViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgDocument);
        }
    }
}
