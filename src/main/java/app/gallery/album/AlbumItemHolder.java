/*
 * Holds the views of one gallery grid cell and keeps its checkbox, background and the bound
 * GalleryItem's selected flag in step. The adapter must set galleryItem on each bind before the
 * user can interact, because the checkbox listener and setSelectedState both write to it. A
 * checkbox change updates the state and then reports to the listener with key 1. Long clicks on
 * the image area go straight to the activity.
 */
package app.gallery.album;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Gallery.activity.GallaryAlbumItemActivity;
import com.lockated.android.R;

import app.ui.misc.AppUtils;

public class AlbumItemHolder extends RecyclerView.ViewHolder {
    public RelativeLayout imageLayout;
    public ImageView imageView;
    public CheckBox checkBox;
    public TextView nameView;
    public TextView dateView;
    public ProgressBar progressBar;
    public ImageView uploadView;
    /**
     * The last position given to setSelectedState. It is used in logs and listener calls and can
     * differ from getAdapterPosition().
     */
    public int position;
    public SelectionListener listener;
    public boolean selected = false;
    public GalleryItem galleryItem;

    public AlbumItemHolder(View itemView, SelectionListener listener, GallaryAlbumItemActivity activity) {
        super(itemView);
        this.listener = listener;
        // The layout, the video view and the video layout are looked up but not kept.
        LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
        nameView = (TextView) itemView.findViewById(R.id.mTextViewName);
        dateView = (TextView) itemView.findViewById(R.id.mTextViewDate);
        imageView = (ImageView) itemView.findViewById(R.id.mImageView);
        uploadView = (ImageView) itemView.findViewById(R.id.mImageUpload);
        VideoView videoView = (VideoView) itemView.findViewById(R.id.mVideoView);
        imageLayout = (RelativeLayout) itemView.findViewById(R.id.mImageLayout);
        RelativeLayout videoLayout = (RelativeLayout) itemView.findViewById(R.id.mVideoLayout);
        progressBar = (ProgressBar) itemView.findViewById(R.id.progressBarImage);
        checkBox = (CheckBox) itemView.findViewById(R.id.mCheckBox);
        imageLayout.setOnLongClickListener(activity);

        // mutate() gives this bar its own drawable copy, so the tint does not spread to other
        // views that share the drawable state. The tinted drawable then serves as the
        // indeterminate animation.
        final Drawable draw = progressBar.getProgressDrawable().mutate();
        draw.setColorFilter(Color.rgb(61, 194, 177), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(draw);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // isChecked is ignored, and the item's flag decides. In view type 2 an already
                // selected item is deselected, and every other case selects. For example, selected
                // true in type 2 becomes false, and the same item in type 1 stays selected.
                if (galleryItem.selected && getItemViewType() == 2) {
                    selected = false;
                    setSelectedState(false, getAdapterPosition());
                    AppUtils.log(new StringBuilder().append("2 at "), position, "Selection");
                } else {
                    setSelectedState(true, getAdapterPosition());
                    AppUtils.log(new StringBuilder().append("1 at "), position, "Selection");
                }
                // Always reports selection false and key 1, together with the stored position.
                listener.onSelectionChanged(galleryItem, false, 1, position);
            }
        });
    }

    /**
     * Deselecting clears the background but leaves the checkbox visible.
     */
    public void setSelectedState(boolean selected, int position) {
        this.position = position;
        if (selected) {
            checkBox.setVisibility(View.VISIBLE);
            imageLayout.setBackgroundColor(Color.LTGRAY);
        } else {
            imageLayout.setBackground(null);
        }
        galleryItem.selected = selected;
        galleryItem.position = position;
        checkBox.setChecked(selected);
    }

    /**
     * In the code shown, key is 0 for a plain tap from the adapter and 1 for a checkbox change.
     */
    public interface SelectionListener {
        public void onSelectionChanged(GalleryItem layoutItem, boolean selection, int key, int position);
    }

}
