/*
 * Shows albums in a RecyclerView, one row per album with its name, a normalized creation date and
 * a cover image taken from its first gallery. onCreateViewHolder inflates the row into an
 * AlbumViewHolder. onBindViewHolder fills that row from the album at the position and gives the
 * row's container an AlbumClickListener, which reports taps through the shared listener field.
 */
package app.gallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.Gallery.AlbumList.Album;
import com.android.lockated.model.Gallery.AlbumList.Gallery;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.ui.misc.AppUtils;

import java.util.ArrayList;

public class AlbumListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<Album> albums;
    public OnItemClickListener listener;

    public AlbumListAdapter(Context context, ArrayList<Album> albums, OnItemClickListener listener) {
        this.context=context;
        this.albums=albums;
        this.listener=listener;
    }


    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumView=(AlbumViewHolder)holder;
        albumView.nameView.setText(albums.get(position).getName());
        albumView.dateView.setText(AppUtils.normalizeDate(albums.get(position).getCreatedAt()));
        // Only an album with at least one gallery starts a cover load, shown center-cropped with
        // the loading drawable until Glide finishes; with no galleries the image view stays as
        // inflated.
        if(albums.get(position).getGalleries().size()!=0) {
            Glide.with(context).load(albums.get(position).getGalleries().get(0).getUrl())
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.loading))
                    .into(albumView.imageView);
        }
        // The progress bar is hidden whether or not a cover load started.
        albumView.progressBar.setVisibility(View.GONE);
        albumView.container.setTag(position);
        // A new listener per bind lets the click carry this row's position, the same value set as
        // the container's tag.
        albumView.container.setOnClickListener(new AlbumClickListener(this,position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_gallary_child,parent,false);
        AlbumViewHolder albumViewHolder=new AlbumViewHolder(view);
        // Marking holders not recyclable keeps each row's views from being rebound to another
        // position.
        albumViewHolder.setIsRecyclable(false);
        return albumViewHolder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so a holder is never
        // offered to a different position.
        return position;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public TextView dateView;
        public ImageView imageView;
        public LinearLayout container;
        public ProgressBar progressBar;

        public AlbumViewHolder(View view) {
            super(view);
            nameView=view.findViewById(R.id.mTextViewName);
            dateView=view.findViewById(R.id.mTextViewDate);
            imageView=view.findViewById(R.id.mImageView);
            container=view.findViewById(R.id.linearLayout);
            progressBar=view.findViewById(R.id.progressBarImage);
        }
    }
}
