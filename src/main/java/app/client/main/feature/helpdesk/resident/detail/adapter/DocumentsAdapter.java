/*
 * Loads each HelpDeskDocument's URL into the holder's image with Picasso, showing the loading
 * drawable while it loads, when it fails and when there is no URL. The click listener is set on
 * every bind and reads the holder's position when tapped, not the position it was bound at, so it
 * stays correct after items move.
 */
package app.client.main.feature.helpdesk.resident.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.AdminModel.AdminComplaints.HelpDeskDocument;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;

/**
 * A complaint's attachments as thumbnails; a tap reports the view and position to the listener.
 */
public class DocumentsAdapter extends RecyclerView.Adapter<DocumentsAdapter.DocumentHolder> {

    public final Context context;
    public final ArrayList<HelpDeskDocument> documents;
    public final OnItemClickListener listener;

    public DocumentsAdapter(Context context, ArrayList<HelpDeskDocument> documents, OnItemClickListener listener) {
        this.context = context;
        this.documents = documents;
        this.listener = listener;
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentHolder(LayoutInflater.from(context).inflate(R.layout.helpdesk_document_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DocumentHolder holder, int position) {
        String document = documents.get(position).getDocument();
        if (document != null && !document.isEmpty()) {
            // Placeholder and error use the same drawable, so a failed load looks the same as one
            // still loading.
            Picasso.get().load(document).placeholder(R.drawable.loading).error(R.drawable.loading).into(holder.image);
        } else {
            // Cancels any pending load into this recycled view, so an earlier row's image cannot
            // land here after the reset.
            Picasso.get().cancelRequest(holder.image);
            holder.image.setImageResource(R.drawable.loading);
        }
        // Position is read at tap time and can be -1 if the row is being removed.
        holder.image.setOnClickListener(v -> listener.onItemClick(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    public static class DocumentHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public DocumentHolder(View view) {
            super(view);
            image = view.findViewById(R.id.attachmentImages);
        }
    }
}
