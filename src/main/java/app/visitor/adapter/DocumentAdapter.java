/*
 * Shows each visitor document as a thumbnail. Image-typed documents load from their URL through
 * Glide with a loading placeholder; any other document shows a generic document icon. Each holder
 * forwards taps to the shared click listener with its current adapter position, so the listener
 * has to look the document up itself.
 */
package app.visitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.expectedVisitor.VisitorDocuments;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lockated.android.R;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;

/**
 * The documents of a visitor's move-in / move-out entry as a row of thumbnails; a tap goes to the
 * click listener with the document's position.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentHolder> {

    public Context context;
    public ArrayList<VisitorDocuments> documents;
    public OnItemClickListener clickListener;

    public DocumentAdapter(Context context, ArrayList<VisitorDocuments> documents, OnItemClickListener clickListener) {
        this.context = context;
        this.documents = documents;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, since size() is called on it with no check.
        return documents.size();
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentHolder(LayoutInflater.from(context).inflate(R.layout.visitor_document_child, parent, false));
    }

    @Override
    public void onBindViewHolder(DocumentHolder holder, int position) {
        String doctype = documents.get(position).getDoctype();
        // Only a doctype starting with "image", such as "image/png", gets a picture. A null
        // doctype, or another one such as "application/pdf", falls to the icon.
        if (doctype != null && doctype.startsWith("image")) {
            Glide.with(context).load(documents.get(position).getDocument())
                    .apply(new RequestOptions().placeholder(R.drawable.loading)).into(holder.documentImage);
        } else {
            // Setting the icon here replaces any thumbnail a recycled holder showed for an earlier
            // row.
            holder.documentImage.setImageResource(R.drawable.ic_document);
        }
    }

    public class DocumentHolder extends RecyclerView.ViewHolder {
        public ImageView documentImage;

        public DocumentHolder(View itemView) {
            super(itemView);
            documentImage = itemView.findViewById(R.id.mImageDocument);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so it can be -1 while the list is
                    // changing, and the listener has to handle that.
                    clickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
