/*
 * Loads each vendor document's URL into a row item through Glide. On a tap it opens an image
 * preview dialog on the given fragment manager, with that URL in the dialog's arguments.
 */
package app.vendor.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lockated.android.R;

import java.util.ArrayList;

import app.attachment.preview.ImagePreviewDialog;
import app.vendor.model.VendorDocument;

/**
 * A business's gallery pictures (RetailDetailsActivity) in a row; a tap opens the picture in the
 * image preview dialog.
 */
public class GalleryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<VendorDocument> images;
    public FragmentManager fragmentManager;

    public GalleryAdapter(Context context, ArrayList<VendorDocument> images, FragmentManager fragmentManager) {
        this.context = context;
        this.images = images;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.vendor_gallery_item, parent, false);
        // An anonymous holder is enough because the image view is looked up again on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String url = images.get(position).document;
        ImageView image = holder.itemView.findViewById(R.id.galleryImage);
        // The same captured URL string is reused by the click listener below, so the preview shows
        // the picture bound to this row.
        Glide.with(context).load(url).into(image);
        image.setOnClickListener(v -> {
            ImagePreviewDialog dialog = new ImagePreviewDialog();
            Bundle args = new Bundle();
            args.putString("imageUrlString", url);
            dialog.setArguments(args);
            dialog.show(fragmentManager, "ImagePreview");
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before the images arrive.
        return images == null ? 0 : images.size();
    }
}
