package app.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.lockated.model.Banner.Society.SocietyBanner_all;
import com.lockated.android.R;

import d.f0.a.a_2;

import e.b.a.b_2;
import e.b.a.r.e_2;

import java.util.ArrayList;

public class BannerPagerAdapter extends a_2 {
        public Context context;
        public ArrayList<SocietyBanner_all> banners;
        public LayoutInflater inflater;

        public BannerPagerAdapter(Context context, ArrayList<SocietyBanner_all> bannersList,String popup){
            this.context=context;
            this.banners=bannersList;
            inflater=LayoutInflater.from(context);
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // object must be the view returned by f, and banner_item's root must be a
            // LinearLayout, or this cast throws.
            container.removeView((LinearLayout)object);
        }

        @Override
        public int c() {
            // A null banners list throws NullPointerException here.
            return banners.size();
        }

        @Override
        public Object f(ViewGroup container, int position) {
            View view=inflater.inflate(R.layout.banner_item,container,false);
            ImageView bannerImage=(ImageView)view.findViewById(R.id.bannerImageView);
            b_2.e(context).p(banners.get(position).getUrl()).b(new e_2().m(R.drawable.loading).i()).A(bannerImage);
            container.addView(view);
            // The inflated view itself is the page key, which is why g compares by identity.
            return view;
        }
        @Override
        public boolean g(View view, Object object) {
            return view==object;
        }
    }
