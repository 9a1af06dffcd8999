/*
 * Supplies a ViewPager with one page per banner. instantiateItem inflates banner_item, has Glide
 * load that banner's URL into the image view, adds the page to the container and returns it.
 * isViewFromObject then recognises the page by identity, and destroyItem removes that same view.
 * The page count follows the banner list given to the constructor.
 */
package app.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lockated.model.Banner.Society.SocietyBanner_all;
import com.lockated.android.R;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class BannerPagerAdapter extends PagerAdapter {
        public Context context;
        /**
         * Held by reference and read on every getCount and instantiateItem call, so the list must
         * keep the size the pager last saw.
         */
        public ArrayList<SocietyBanner_all> banners;
        public LayoutInflater inflater;

        public BannerPagerAdapter(Context context, ArrayList<SocietyBanner_all> bannersList,String popup){
            this.context=context;
            this.banners=bannersList;
            inflater=LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object must be the view returned by instantiateItem, and banner_item's root must be a
            // LinearLayout, or this cast throws.
            container.removeView((LinearLayout)object);
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view=inflater.inflate(R.layout.banner_item,container,false);
            ImageView bannerImage=(ImageView)view.findViewById(R.id.bannerImageView);
            // Glide loads the image asynchronously; the loading drawable shows until it arrives,
            // and the result is center-cropped into the view.
            Glide.with(context).load(banners.get(position).getUrl()).apply(new RequestOptions().placeholder(R.drawable.loading).centerCrop()).into(bannerImage);
            container.addView(view);
            // The inflated view itself is the page key, which is why isViewFromObject compares by identity.
            return view;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view==object;
        }
    }
