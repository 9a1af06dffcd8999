/*
 * Binds each LockatedDocuments entry to a notice_document_item row. The name is derived from the
 * document URL and its type, and the size is shown as given. Each holder registers itself as the
 * click listener on two views and forwards both clicks to listener with its current position, so
 * the listener tells the two apart by the view's id.
 */
package app.base.main.common.documents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.usermodel.NewModule.LockatedDocuments;
import com.lockated.android.R;

import app.listener.item.OnItemClickListener;

import java.util.ArrayList;

/**
 * Lists a notice's documents, one row each with the file name and size. Tapping the row
 * (showDetailsView) or its download icon (documentDownload) reports the view and the position to
 * the listener.
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentHolder> {

    /**
     * Used only to inflate rows.
     */
    public final Context context;
    /**
     * The caller's list, held directly; after changing it, the caller must notify this adapter for
     * the rows to update.
     */
    public final ArrayList<LockatedDocuments> documents;
    public final OnItemClickListener listener;

    public DocumentAdapter(Context context, ArrayList<LockatedDocuments> documents, OnItemClickListener listener) {
        this.context = context;
        this.documents = documents;
        this.listener = listener;
    }

    @Override
    public DocumentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DocumentHolder(LayoutInflater.from(context).inflate(R.layout.notice_document_item, parent, false));
    }

    @Override
    public void onBindViewHolder(DocumentHolder holder, int position) {
        LockatedDocuments document = documents.get(position);
        // guessFileName derives a name from the URL and uses the doctype MIME type for the
        // extension when the URL has none. For example, ".../files/minutes.pdf" gives
        // "minutes.pdf".
        holder.name.setText(URLUtil.guessFileName(document.getDocument(), null, document.getDoctype()));
        // A null size sets an empty string, so a recycled row never keeps the previous document's
        // size.
        holder.size.setText(document.getDocumentSize() == null ? "" : document.getDocumentSize());
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    /**
     * Not static, so it can reach the adapter's listener.
     */
    public class DocumentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name, size;
        public final ImageView download;

        public DocumentHolder(View view) {
            super(view);
            name = view.findViewById(R.id.documentName);
            size = view.findViewById(R.id.documentSize);
            download = view.findViewById(R.id.documentDownload);
            view.findViewById(R.id.showDetailsView).setOnClickListener(this);
            download.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, and the listener receives that value unchanged.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
