/*
 * Binds a list of attachment maps to RecyclerView rows, each showing either a bitmap thumbnail or
 * a type icon with the file name. The documents list sets the row count, and bitmaps is read at
 * the same positions, so the two lists are indexed in parallel. onCreateViewHolder inflates one
 * layout for every row and onBindViewHolder fills it. DocumentHolder reports taps on the close
 * image or the card to the shared OnItemClickListener, along with the row's adapter position.
 */
package app.attachment.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.item.OnItemClickListener;
import app.ui.misc.AppUtils;
import app.ui.misc.FileUtils;

import com.bumptech.glide.Glide;
import com.lockated.android.R;

import java.util.ArrayList;
import java.util.Map;

public class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public OnItemClickListener clickListener;
    public ArrayList<Map<String, String>> documents;
    /**
     * Scratch fields that onBindViewHolder writes while scanning a row's map and then reads in the
     * same call.
     */
    public String filePath, mimeType;
    public ArrayList<Bitmap> bitmaps;

    public DocumentAdapter(Context context, ArrayList<Map<String, String>> documents, ArrayList<Bitmap> bitmaps, OnItemClickListener clickListener) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.documents = documents;
        this.clickListener = clickListener;
        Log.e("documents size", bitmaps.size() + "");
        AppUtils.logList(documents, new StringBuilder().append(""), "mapArrayList");
    }

    @Override
    public int getItemCount() {
        return documents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        DocumentHolder holder1 = (DocumentHolder) holder;
        // A bitmap at this position wins; otherwise show an icon for the document type
        if (bitmaps.size() > 0 && bitmaps.get(position) != null) {
            holder1.closeImage.setVisibility(View.VISIBLE);
            // A null slot in bitmaps falls through to the icon branch; on this branch the name
            // label is hidden, so only the picture and the close icon show.
            holder1.nameText.setVisibility(View.GONE);
            Glide.with(context).asBitmap().load(bitmaps.get(position)).into(holder1.thumbnail);
        } else {
            // The map is scanned entry by entry; only the docType and filePath keys are kept, and
            // the other entries are printed and ignored.
            for (Map.Entry<String, String> entry : documents.get(position).entrySet()) {
                System.out.println(entry.getKey() + "=" + entry.getValue());
                if (entry.getKey().equals("docType")) {
                    mimeType = entry.getValue();
                    Log.e("doctype", mimeType);
                }
                if (entry.getKey().equals("filePath")) {
                    filePath = entry.getValue();
                    Log.e("filePath", filePath);
                }
            }
            holder1.closeImage.setVisibility(View.VISIBLE);
            // filePath is parsed as a Uri before FileUtils.getFileName resolves the name shown
            // under the icon.
            String Filename = FileUtils.getFileName(context, Uri.parse(filePath));
            // Exact MIME strings pick the drawable: the PDF type and three OpenXML Office types
            // each have their own. For example, a docType of
            // application/vnd.openxmlformats-officedocument.spreadsheetml.sheet picks
            // R.drawable.spreadsheet.
            switch (mimeType) {
                case "application/pdf": {

                    holder1.nameText.setVisibility(View.VISIBLE);
                    holder1.nameText.setText(Filename);
                    Glide.with(context).load(R.drawable.pdf).into(holder1.thumbnail);
                    break;
                }
                case "application/vnd.openxmlformats-officedocument.wordprocessingml.document": {


                    holder1.nameText.setVisibility(View.VISIBLE);
                    holder1.nameText.setText(Filename);
                    Glide.with(context).load(R.drawable.word).into(holder1.thumbnail);

                    break;
                }
                case "application/vnd.openxmlformats-officedocument.presentationml.presentation": {

                    holder1.nameText.setVisibility(View.VISIBLE);
                    holder1.nameText.setText(Filename);
                    Glide.with(context).load(R.drawable.ppt).into(holder1.thumbnail);

                    break;
                }
                case "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet": {

                    holder1.nameText.setVisibility(View.VISIBLE);
                    holder1.nameText.setText(Filename);
                    Glide.with(context).load(R.drawable.spreadsheet).into(holder1.thumbnail);

                    break;
                }
                // Any other type, including older Office formats, shows the file name with the
                // same pdf drawable.
                default: {
                    holder1.nameText.setVisibility(View.VISIBLE);
                    holder1.nameText.setText(Filename);
                    Glide.with(context).load(R.drawable.pdf).into(holder1.thumbnail);
                    break;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sliding_image_list_helpdesk, parent, false);
        return new DocumentHolder(view, clickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type of 0 is enough.
        return 0;
    }


    public class DocumentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail, closeImage;
        public TextView nameText;
        public RelativeLayout cardLayout;
        public OnItemClickListener listener;

        public DocumentHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            thumbnail = view.findViewById(R.id.attachmentImages);
            closeImage = view.findViewById(R.id.closeImage);
            nameText = view.findViewById(R.id.imageNameEvent);
            cardLayout = view.findViewById(R.id.cardImageLayout);
            // The close image and the card share this holder as their click handler, so the
            // listener gets the tapped view and must tell the two apart by it.
            closeImage.setOnClickListener(this);
            cardLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition() is read at click time, so it gives the row's current place
            // after insertions or removals, and it can be RecyclerView.NO_POSITION while the
            // adapter is updating.
            listener.onItemClick(view, getAdapterPosition());
        }


    }
}
