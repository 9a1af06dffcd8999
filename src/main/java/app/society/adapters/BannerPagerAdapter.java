package app.society.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lockated.model.Banner.Banner;
import com.lockated.android.R;

import e.n.a.u;
import e.n.a.y;

import java.util.ArrayList;

/**
 * Pager that shows one image page per banner. Pages are inflated and added in f and removed in a.
 */
public class BannerPagerAdapter extends d.f0.a.a_2 {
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
    public int c() {
        return banners.size();
    }

    @Override
    public boolean g(View view, Object object) {
        // A page's key object is its view itself, because f returns the inflated view.
        return view == object;
    }

    @Override
    public Object f(ViewGroup container, int position) {
        View view = inflter.inflate(R.layout.banner_item, container, false);
        // initialize the elements of our ViewPager item
        ImageView bannerImageView = view.findViewById(R.id.bannerImageView);

        // load the banner image
        y request = u.d().f(banners.get(position).getOriginal());
        request.g((R.drawable.loading));
        request.c = true;
        request.e(bannerImageView, null);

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
    public void a(ViewGroup container, int position, Object object) {
        // The banner_item root must be a LinearLayout, or this cast throws.
        container.removeView((LinearLayout) object);
    }
}
