/*
 * Shows gallery images grouped into titled sections with the sectioned RecyclerView library, using
 * GallerySection objects as sections and Gallery_ items as children. The library calls the create
 * methods to inflate a header or image layout, then the bind methods to fill them. Headers show
 * the section title run through AppUtils.normalizeDate. Each image gets an ImageClickListener that
 * reports its section and item indices to the shared listener.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.Gallery.TimeList.Gallery_;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.intrusoft.sectionedrecyclerview.Section;
import com.intrusoft.sectionedrecyclerview.SectionRecyclerViewAdapter;
import com.lockated.android.R;

import app.listener.item.OnItemPositionListener;
import app.ui.misc.AppUtils;

import java.util.List;

public class SectionedGalleryAdapter extends SectionRecyclerViewAdapter {

    public Context context;
    public OnItemPositionListener listener;

    public SectionedGalleryAdapter(Context context, List<GallerySection> list,OnItemPositionListener listener) {
        // The library takes the section list and decides which positions are headers and which are
        // children.
        super(list);
        this.context=context;
        this.listener=listener;
    }

    @Override
    public void onBindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition, Object object) {
        // Both casts rely on onCreateChildViewHolder returning ImageViewHolder and on every
        // section holding Gallery_ items.
        ImageViewHolder imageViewHolder=(ImageViewHolder)holder;
        Gallery_ gallery=((Gallery_) object);
        // The child layout carries name and date labels; hiding them leaves only the image
        // visible.
        imageViewHolder.nameView.setVisibility(View.GONE);
        imageViewHolder.dateView.setVisibility(View.GONE);
        Glide.with(context).load(gallery.getUrl())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.loading))
                .into(imageViewHolder.imageView);
        // The listener sits on the image view, not the whole row, so only taps on the picture are
        // reported.
        imageViewHolder.imageView.setOnClickListener(new ImageClickListener(this,groupPosition,childPosition));
        imageViewHolder.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBindSectionViewHolder(RecyclerView.ViewHolder holder, int groupPosition, Section group) {
        HeaderViewHolder headerViewHolder=(HeaderViewHolder)holder;
        GallerySection section=(GallerySection) group;
        // The section title is treated as a date string and normalized before display.
        headerViewHolder.sectionTitle.setText(AppUtils.normalizeDate(section.title));
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gallary_child_copy,parent,false);
        return new ImageViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gallary_header,parent,false);
        return new HeaderViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView dateView;
        public ImageView imageView;
        public ProgressBar progressBar;

        public ImageViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.mTextViewName);
            dateView=view.findViewById(R.id.mTextViewDate);
            imageView=view.findViewById(R.id.mImageView);
            progressBar=view.findViewById(R.id.progressBarImage);
        }
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView sectionTitle;

        public HeaderViewHolder(View view) {
            super(view);
            sectionTitle=view.findViewById(R.id.mSectionTextView);
        }
    }
}
