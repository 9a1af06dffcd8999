/*
 * Shows a full-width dialog containing a ViewPager of album images, opened at a given index, with
 * a close button. The "position" and "AlbumImageArray" arguments must both be present before a
 * page adapter is created; without them the pager gets a null adapter and shows nothing. onStart
 * removes the window background and turns off back and outside-touch dismissal, so only the close
 * button closes the dialog. Each page inflates its own layout and loads its URL through Glide into
 * whichever image view is visible.
 */
package app.gallery.album;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.CommonFiles.utils.ZoomableImageView;
import com.android.lockated.model.Gallery.TimeList.Gallery_;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lockated.android.R;

import java.util.ArrayList;

import app.ui.misc.AppUtils;

public class ImageViewerFragment extends DialogFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {

    public ArrayList<Gallery_> images;
    public ViewPager viewPager;
    public ImageView closeButton;
    public int startPosition;
    public ImagePagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_show_image_adapter, container, false);
        closeButton = (ImageView) view.findViewById(R.id.mClose);
        viewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        if (getArguments() != null) {
            if (getArguments().containsKey("position")) {
                startPosition = getArguments().getInt("position");
                // The image list is read only when "position" is also present. Otherwise
                // pagerAdapter stays null.
                if (getArguments().containsKey("AlbumImageArray")) {
                    images = getArguments().getParcelableArrayList("AlbumImageArray");
                    Log.e("galleries.size", images.size() + "");
                    pagerAdapter = new ImagePagerAdapter(getActivity(), images);

                }
            }
        }
        viewPager.setAdapter(pagerAdapter);
        // With no "position" argument, startPosition keeps its default of 0.
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(this);
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The only way to close the dialog, because onStart disables cancelling.
        getDialog().dismiss();

    }


    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(getDialog(), windowParams);
        getDialog().getWindow().setBackgroundDrawable(null);
        // The dialog spans the full width, and its height fits the content.
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(windowParams);
        getDialog().setCanceledOnTouchOutside(false);
        // Touches outside the dialog and the back key no longer dismiss it.
        getDialog().setCancelable(false);
    }


    @Override
    public void onPageSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Creates one page per image. imageView and zoomImageView hold only the views of the page
     * created most recently.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<Gallery_> images;

        public LayoutInflater inflater;
        public Context context;
        public AppCompatImageView imageView;
        public ZoomableImageView zoomImageView;

        public ImagePagerAdapter(Context ctx, ArrayList galleries) {
            this.context = ctx;
            images = galleries;
            inflater = LayoutInflater.from(ctx);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {

            View imageLayout = inflater.inflate(R.layout.gallary_image_view, view, false);
            imageView = (AppCompatImageView) imageLayout.findViewById(R.id.displayimage);
            zoomImageView = (ZoomableImageView) imageLayout.findViewById(R.id.displayimageZoom);
            StringBuilder log = AppUtils.newBuilder("");
            Log.e("Gallery url", log.append(images.get(position).getUrl()).toString());

            try {

                // The layout's visibility decides the target view. Both requests center-crop the
                // image and show the loading drawable as placeholder and on error.
                if (imageView.getVisibility() == View.VISIBLE) {
                    Glide.with(context).load(images.get(position).getUrl()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.loading).error(R.drawable.loading)).into(imageView);
                } else {
                    Glide.with(context).load(images.get(position).getUrl()).apply(new RequestOptions().centerCrop().placeholder(R.drawable.loading).error(R.drawable.loading)).into(zoomImageView);
                }
                Log.e("'m", "here");

            } catch (Exception e) {
                StringBuilder logBuilder = AppUtils.newBuilder("");
                Log.e("Exception", logBuilder.append(e.getMessage()).toString());
            }

            // The page view itself is the key returned to the pager, and isViewFromObject matches
            // it by identity.
            view.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Assumes the root of the page layout is a LinearLayout; any other root throws
            // ClassCastException here.
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
