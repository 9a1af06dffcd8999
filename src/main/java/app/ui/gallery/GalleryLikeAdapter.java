/*
 * Shows a JSON array of gallery items in a RecyclerView: each row loads the item's image from its
 * URL with Picasso and shows its like count and whether it is liked. Tapping the like area posts a
 * like for that item with a progress dialog up, and tapping the image opens a preview dialog with
 * the image URL. The adapter is also the Volley success and error listener for its own like
 * requests. Both callbacks close the dialog, and success calls refreshListener, which the owner
 * must set before any like completes. Clicks find their item through the row position that binding
 * stores in each view's tag.
 */
package app.ui.gallery;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment.preview.ImagePreviewDialog;
import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryLikeAdapter extends RecyclerView.Adapter implements View.OnClickListener, Response.Listener,
        Response.ErrorListener {

    /**
     * Created by each like request and closed by whichever callback answers it.
     */
    public ProgressDialog progressDialog;
    /**
     * Each element is expected to carry the keys document, total_likes, is_liked and id, all read
     * as strings.
     */
    public JSONArray data;
    public Context context;
    public AppPreferences apiHelper;
    public FragmentManager fragmentManager;
    public OnRefreshListener refreshListener;
    /**
     * Passed to RequestManager with every like request.
     */
    public String thingType = "Post";

    public GalleryLikeAdapter(Context context, JSONArray data, FragmentManager fragmentManager) {
        this.data = data;
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.apiHelper = new AppPreferences(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.neelam_gallery_child, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GalleryViewHolder galleryViewHolder = (GalleryViewHolder) holder;
        try {
            // A missing key throws JSONException, which is only printed, so the row keeps its
            // earlier content from that point on.
            RequestCreator imageRequest = Picasso.get().load(data.getJSONObject(position).getString("document"));
            imageRequest.noFade();
            imageRequest.placeholder(R.drawable.loading);
            imageRequest.into(galleryViewHolder.galleryImage, null);

            galleryViewHolder.likesText.setText(data.getJSONObject(position).getString("total_likes") + " Likes");

            // Only the exact string "1" counts as liked; any other value, such as "0", gets the
            // inactive icon and grey text.
            if (data.getJSONObject(position).getString("is_liked").equals("1")) {
                galleryViewHolder.likeImage.setImageResource(R.drawable.like_active);
                galleryViewHolder.likesText.setTextColor(context.getResources().getColor(R.color.primary));
            } else {
                galleryViewHolder.likesText.setTextColor(context.getResources().getColor(R.color.secondary_text));
                galleryViewHolder.likeImage.setImageResource(R.drawable.like_inactive);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Set outside the try so clicks still work on a row whose JSON failed; a recycled holder's
        // tag is overwritten on every bind.
        galleryViewHolder.galleryImage.setTag(position);
        galleryViewHolder.layoutLike.setTag(position);
        galleryViewHolder.galleryImage.setOnClickListener(this);
        galleryViewHolder.layoutLike.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return this.data.length();
    }

    public final void likeThing(JSONObject likeObject) {
        StringBuilder stringBuilder = AppUtils.newBuilder("https://www.residence-app.example/like_things.json?token=");
        // The endpoint is the base URL with the session token appended from AppPreferences.
        String endpoint = AppUtils.appendTokenAndBuild(this.apiHelper, stringBuilder);
        // When offline no dialog is shown and no request is queued, only a toast.
        if (AppUtils.isNetworkAvailable(this.context)) {
            progressDialog = ProgressDialog.show(this.context, "", "Please Wait...", false);
            RequestManager.getInstance(this.context).addToRequestQueue(thingType, Request.Method.POST, endpoint, likeObject,
                    this, this);
        } else {
            AppUtils.showToast(this.context, this.context.getString(R.string.internet_connection_error));
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.progressDialog.dismiss();
        AppUtils.showRequestError(context, error);
    }

    @Override
    public void onClick(View view) {
        // The Integer stored as the tag in onBindViewHolder.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.mLikeLayoutGallery:
                AppUtils.blinkWithSound(context, view);
                try {
                    // The request body becomes
                    // {"like_thing":{"thing":"Attachfile","thing_id":<item id>}}.
                    String imageString = this.data.getJSONObject(position).getString("id");
                    JSONObject jsonObject = new JSONObject();
                    JSONObject likeObject = new JSONObject();

                    try {
                        jsonObject.put("thing", "Attachfile");
                        jsonObject.put("thing_id", imageString);
                        likeObject.put("like_thing", jsonObject);
                        likeThing(likeObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.neelamGalaryImage:
                // If the document key is missing, the dialog still opens, but with no URL in its
                // arguments.
                ImagePreviewDialog imagePreviewDialog = new ImagePreviewDialog();
                Bundle bundle = new Bundle();
                try {
                    String str = this.data.getJSONObject(position).getString("document");
                    bundle.putString("imageUrlString", str);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                imagePreviewDialog.setArguments(bundle);
                imagePreviewDialog.show(this.fragmentManager, "PreviewDialog");
                break;
        }
    }

    @Override
    public void onResponse(Object object) {
        JSONObject jsonobj = (JSONObject) object;
        // The response body is not read; the owner reloads the data through onRefresh.
        this.progressDialog.dismiss();
        refreshListener.onRefresh();
    }

    /**
     * Caches the four row views that binding and the click listener use.
     */
    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ImageView likeImage, galleryImage;
        public TextView likesText;
        public LinearLayout layoutLike;

        public GalleryViewHolder(View view) {
            super(view);
            layoutLike = view.findViewById(R.id.mLikeLayoutGallery);
            likeImage = view.findViewById(R.id.mLikeImageView);
            galleryImage = view.findViewById(R.id.neelamGalaryImage);
            likesText = view.findViewById(R.id.imageTextLikes);
        }
    }
}
