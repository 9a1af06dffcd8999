/*
 * Binds each EventDocument to an event_attachment_list_item view held by AttachmentViewHolder,
 * which also catches taps and reports them through the adapter's listener. Images load
 * asynchronously through Picasso with the document icon as placeholder. Because holders are
 * recycled, the non-image branch cancels any pending load before setting the icon.
 */
package app.event.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.EventDocument;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;

import app.listener.item.OnItemClickListener;

import java.util.ArrayList;

/**
 * One thumbnail per event attachment. Image documents show the picture, other types a plain
 * document icon. A tap is reported to the listener with the attachment's position.
 */
public class AttachmentAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<EventDocument> documents;
    public OnItemClickListener listener;

    public AttachmentAdapter(Context context, ArrayList<EventDocument> documents, OnItemClickListener listener) {
        this.context = context;
        this.documents = documents;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.event_attachment_list_item, viewGroup, false);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AttachmentViewHolder attachmentViewHolder = (AttachmentViewHolder) holder;
        EventDocument document = documents.get(position);
        // A doctype such as "image/png" counts as an image; a null doctype takes the icon branch.
        if (document.getDoctype() != null && document.getDoctype().startsWith("image")) {
            Picasso.get().load(document.getDocument()).placeholder(R.drawable.ic_event_document).into(attachmentViewHolder.imageView);
        } else {
            // Without the cancel, a load started for an image earlier bound to this recycled
            // holder could finish later and replace the icon.
            Picasso.get().cancelRequest(attachmentViewHolder.imageView);
            attachmentViewHolder.imageView.setImageResource(R.drawable.ic_event_document);
        }
    }

    public class AttachmentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;

        public AttachmentViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.attachmentImages);
            // The click listener sits on the image view, not on the item's root view.
            imageView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at tap time, so it stays current after items move; it is
            // NO_POSITION (-1) while the item is being removed.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
