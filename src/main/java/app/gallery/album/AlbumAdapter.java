/*
 * Binds a list of gallery items to a grid of image cells and handles taps, checkbox selection and
 * local image uploads. Click handling follows the hosting activity's live isSelectionMode flag: a
 * plain tap opens the item, and in selection mode a tap toggles the cell's checkbox. The item's
 * upload flags choose how the picture loads: a failed upload shows a retry icon over the local
 * file, a pending upload shows the local file and starts an UploadTask, and any other item loads
 * through Glide. Holders report checkbox changes to this adapter, which updates the item flags and
 * then passes each event to the caller's listener. The constructor casts the context to the album
 * item activity, so the adapter can only be built from that activity.
 */
package app.gallery.album;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Gallery.activity.GallaryAlbumItemActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.lockated.android.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.listener.item.OnJsonItemListener;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

public class AlbumAdapter extends RecyclerView.Adapter implements AlbumItemHolder.SelectionListener {
    public Context context;
    public ArrayList<GalleryItem> items;
    /**
     * Receives every selection event after onSelectionChanged has updated the items' flags.
     */
    public AlbumItemHolder.SelectionListener listener;
    /**
     * Passed unchanged to every UploadTask this adapter creates.
     */
    public OnJsonItemListener source;
    /**
     * Fixed at construction. It picks the view type and decides whether onSelectionChanged clears
     * other items. Binding reads the activity's flag instead.
     */
    public boolean selectionMode = false;
    /**
     * Sent as album_id in the JSON of every upload.
     */
    public int albumId;
    public AppPreferences prefs;
    public GallaryAlbumItemActivity activity;

    public AlbumAdapter(Context ctx, AlbumItemHolder.SelectionListener selectionListener, OnJsonItemListener source, ArrayList<GalleryItem> layoutItems, boolean selectionMode, int albumId) {
        this.context = ctx;
        this.listener = selectionListener;
        this.source = source;
        this.selectionMode = selectionMode;
        this.albumId = albumId;
        prefs = new AppPreferences(ctx);
        items = layoutItems;
        // Throws ClassCastException if ctx is not the album item activity.
        activity = (GallaryAlbumItemActivity) ctx;

        Log.e("album_id", albumId + "");
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, whether it comes from the constructor or from setItems.
        return items.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Selection mode gives view type 2, otherwise 1. Both types inflate the same layout, and
        // the holder's checkbox listener compares against 2.
        if (selectionMode) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        try {
            // Always succeeds, because onCreateViewHolder only ever creates AlbumItemHolder
            // instances.
            final AlbumItemHolder finalHolder = (AlbumItemHolder) holder;

            // A null URL throws here, and the catch at the end leaves this cell's previous content
            // in place.
            Log.e("url", items.get(position).getUrl().length() + "");
            GalleryItem item = items.get(position);
            String imageUrl = item.getUrl();
            Log.e("Image url", "" + imageUrl);
            Log.e("Image position", "" + position);


            Log.e("isUpload", "" + item.uploaded);
            Log.e("isUploadSuccess", "" + item.uploadSuccess);
            // The holder keeps this item, so its checkbox listener and setSelectedState write the
            // selected flag and position onto it.
            finalHolder.galleryItem = item;
            // The name, date and progress views are hidden on every bind because holders are
            // recycled between positions.
            finalHolder.nameView.setVisibility(View.GONE);
            finalHolder.dateView.setVisibility(View.GONE);
            finalHolder.progressBar.setVisibility(View.GONE);

            // The activity's live flag decides click handling, not this adapter's selectionMode.
            // Switching mode in the activity and rebinding changes the behaviour without building
            // a new adapter.
            if (!activity.isSelectionMode) {
                finalHolder.checkBox.setVisibility(View.GONE);
                finalHolder.imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A plain tap goes through this adapter's onSelectionChanged with
                        // selection false and key 0. That clears any other selected item before
                        // the event is forwarded.
                        listener.onSelectionChanged(item, false, 0, position);
                    }
                });
            } else {
                // A recycled holder may still be checked from the item it showed before.
                // Unchecking resets the background and writes selected false onto the newly bound
                // item.
                if (finalHolder.checkBox.isChecked()) {
                    finalHolder.checkBox.setChecked(false);
                    finalHolder.setSelectedState(false, position);
                }
                finalHolder.checkBox.setVisibility(View.VISIBLE);
                finalHolder.imageLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checkbox state alone decides the toggle. Each setChecked also fires
                        // the holder's checked-change listener, which reports to this adapter.
                        if (finalHolder.checkBox.isChecked()) {
                            finalHolder.checkBox.setChecked(false);
                            finalHolder.setSelectedState(false, position);
                        } else if (!finalHolder.checkBox.isChecked()) {
                            finalHolder.checkBox.setChecked(true);
                            finalHolder.setSelectedState(true, position);
                        }
                    }
                });
            }


            // Failed uploads show the retry icon over the local image. Pending uploads show the
            // local image and start their UploadTask once: the item is then no longer marked as
            // pending, and the task's answer marks it again only if the upload failed. Other items
            // load remotely.
            if (finalHolder.galleryItem.uploaded) {
                Log.e("A", "0");

                if (!finalHolder.galleryItem.uploadSuccess) {

                    Log.e("A", "1");

                    finalHolder.uploadView.setVisibility(View.VISIBLE);
                    loadRotatedImage(finalHolder, item.getUrl());

                } else {
                    Log.e("A", "2");

                    finalHolder.uploadView.setVisibility(View.GONE);
                    loadRotatedImage(finalHolder, item.getUrl());
                    item.uploaded = false;
                    // For pending uploads the item's URL is a local file path. The file is sent
                    // together with this cell's progress bar and retry icon.
                    uploadImage(finalHolder.progressBar, finalHolder.uploadView, new File(item.getUrl()), position);

                }

            } else {

                Log.e("A", "3");

                finalHolder.uploadView.setVisibility(View.GONE);
                // The 200 by 200 override decodes a small bitmap for the grid cell, and the
                // loading drawable shows until the image is ready.
                RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(imageUrl)
                        .apply(new RequestOptions().centerCrop().override(200, 200).placeholder(R.drawable.loading));
                // Shared options instance, created on first use
                requestBuilder.apply(RequestOptions.centerCropTransform()).into(finalHolder.imageView);


            }

            // Set on every bind, even when the retry icon is hidden. It re-uploads the item's
            // local file for this position.
            finalHolder.uploadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadImage(finalHolder.progressBar, finalHolder.uploadView, new File(item.getUrl()), position);

                }
            });

        } catch (Exception e) {
            // Any failure while binding is logged, and the cell keeps whatever it showed before.
            Log.e("Exception", "" + e.getMessage(), e);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types use this one layout.
        View view = AppUtils.inflate(parent, R.layout.layout_gallary_child_copy, parent, false);
        // The adapter is the holder's listener, so checkbox events pass through onSelectionChanged
        // before reaching the caller's listener. The activity receives long clicks.
        return new AlbumItemHolder(view, AlbumAdapter.this, activity);
    }

    /**
     * Builds the request JSON from the album id and the file name, then starts an UploadTask with
     * the cell's progress bar and retry icon.
     */
    public final void uploadImage(ProgressBar progressBar, ImageView imageView, File file, int position) {
        try {
            // Prepare json containing the request data
            JSONObject json = new JSONObject();
            json.put("album_id", albumId);
            json.put("item_name", file.getName());
            // The session token from preferences goes into the query string.
            String url = "https://www.gallery-app.example/galleries.json?token=" + prefs.getToken();


            UploadTask uploadTask = new UploadTask(context, source, position, progressBar, imageView, url, json, file);
            uploadTask.execute();


        } catch (JSONException e) {
            // If building the JSON fails, no task is started.
            e.printStackTrace();
        }
    }

    /**
     * Only replaces the list reference. The RecyclerView is not notified, so the caller must
     * trigger a refresh.
     */
    public void setItems(ArrayList<GalleryItem> items) {
        this.items = items;
        StringBuilder logBuilder = AppUtils.newBuilder("");
        AppUtils.logList(this.items, logBuilder, "mValues");
    }

    /**
     * Decodes the local file at full size (inSampleSize 1) and rotates it to match its EXIF
     * orientation. For example, ROTATE_90 gives angle 90, so a 4000x3000 bitmap is shown as
     * 3000x4000.
     */
    public final void loadRotatedImage(AlbumItemHolder item, String filePath) {
        try {
            File imgFile = new File(filePath);

            ExifInterface exif = new ExifInterface(imgFile.getPath());
            // A missing tag reads as 1 (normal). That value, and any flip or transpose
            // orientation, leaves the angle at 0, so the matrix is the identity.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1);

            int angle = 0;

            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                angle = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                angle = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                angle = 270;
            }

            Matrix mat = new Matrix();
            mat.postRotate(angle);


            BitmapFactory.Options options = new BitmapFactory.Options();

            options.inSampleSize = 1;
            options.inJustDecodeBounds = false;
            // factor of downsizing the image


            FileInputStream inputStream = new FileInputStream(imgFile);

            // Undecodable data, such as a video, returns null and leaves the cell without a
            // picture.
            Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            inputStream.close();
            if (bitmap == null) {
                item.imageView.setImageDrawable(null);
                return;
            }

            // Passing true applies bitmap filtering while the rotation is drawn.
            Bitmap correctBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);

            item.imageView.setImageBitmap(correctBmp);
        } catch (IOException e) {
            StringBuilder logBuilder = AppUtils.newBuilder("");
            Log.e("IOException", logBuilder.append(e.getMessage()).toString());
            e.printStackTrace();
        }

    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onSelectionChanged(GalleryItem groupItem, boolean selection, int presetPosition, int position) {


        // Only when the adapter was built outside selection mode: every other selected item is
        // cleared, and all cleared items receive the given position. The tapped item stays
        // selected only if it already was. For example, if A is selected and B is tapped, A
        // becomes unselected and B keeps its flag. Then the whole list is redrawn.
        if (!selectionMode) {

            for (GalleryItem gitem : items) {
                if (!gitem.equals(groupItem) && gitem.selected) {
                    gitem.selected = false;
                    gitem.position = position;
                } else if (gitem.equals(groupItem)) {
                    if (groupItem.selected) {
                        gitem.selected = true;
                        gitem.position = position;
                    }
                }
            }
            notifyDataSetChanged();
        }
        // Forwarded in both modes with the original arguments.
        listener.onSelectionChanged(groupItem, selection, presetPosition, position);
    }




}
