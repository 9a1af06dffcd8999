package app.society.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lockated.model.Banner.Banner;
import com.lockated.android.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Pager that shows one image page per banner. Pages are inflated and added in instantiateItem and removed in destroyItem.
 */
public class BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public final String source;
    public LayoutInflater inflter;
    public boolean clickable;
    public ArrayList<Banner> banners;

    /**
     *
     * @param bannerData: banner data set
     * @param source: Source of banner data set
     */
    public BannerPagerAdapter(Context context, ArrayList<Banner> bannerData, boolean isClickable, String source) {
        this.source = source;
        clickable = isClickable;
        banners = bannerData;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's key object is its view itself, because instantiateItem returns the inflated view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflter.inflate(R.layout.banner_item, container, false);
        // initialize the elements of our ViewPager item
        ImageView bannerImageView = view.findViewById(R.id.bannerImageView);

        // load the banner image
        RequestCreator request = Picasso.get().load(banners.get(position).getOriginal());
        request.placeholder((R.drawable.loading));
        request.noFade();
        request.into(bannerImageView, null);

        // Add the view to the ViewPager
        container.addView(view);

        // click listener for image
        if (!source.equals("crm")) {
            if (clickable) {
                // The page position is kept in the view tag so the listener can read it back.
                bannerImageView.setTag(position);
                bannerImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int i = (int) view.getTag();
                    }
                });
            }
        }


        // return the view
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The banner_item root must be a LinearLayout, or this cast throws.
        container.removeView((LinearLayout) object);
    }
}
