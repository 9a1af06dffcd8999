/*
 * Shows the details of one facility, passed in as a Parcelable under the "data" extra, and lets a
 * resident go on to book it. onCreate binds every view and fills them from the facility,
 * summarising the advance-booking days, hours and minutes into one row. It then either builds a
 * swipeable image pager with dot indicators or falls back to a single placeholder image. onClick
 * switches the description area between cancellation policy and terms, and the book button
 * forwards the same facility to CreateFacilityActivity. onPageSelected only touches the dots array
 * when dotCount is nonzero, and dotCount stays zero unless setupDots has run.
 */
package com.android.lockated.ResidentialUser.Facility.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.facility.setup.DocumentPreviewClickListener;

import com.android.lockated.model.facility.FacilitySetup.FacilityDocument;
import com.android.lockated.model.facility.FacilitySetup.FacilitySetup;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.analytics.AnalyticsTracker;

import java.util.ArrayList;

/**
 * The activity is its own page-change and click listener, so the tab clicks, the book button and
 * the pager all report back to this one instance.
 */
public class FacilityListDetailActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    public ViewPager pager;
    public TextView imageCount, facilityName, timeText, typeText, daysCount, daysLabel, aboutText, policyTab, rulesTab, termsTab, descriptionText,bookButton,
            personCount,refundableCount;
    public LinearLayout dotsLayout, personView,refundableView,daysView;
    public ImageView[] dots;
    public ImageView cameraImage, attachmentImage;
    public FacilitySetup facility;
    /**
     * Number of indicator dots built by setupDots; it stays 0 when the facility has no documents,
     * which makes onPageSelected do nothing.
     */
    public int dotCount;
/**
 * Holds the "isAdmin" extra; only the exact string "true" hides the book button.
 */
public String adminFlag;
    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_list_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle("Facility Detail");


        pager = findViewById(R.id.mFacilityMainScreen);
        imageCount = findViewById(R.id.mImgFacilityCount);
        facilityName = findViewById(R.id.mFaciltiyName);
        timeText = findViewById(R.id.mFacilityTime);
        typeText = findViewById(R.id.mFacilityType);
        personView=findViewById(R.id.mFacilityPersonView);
        refundableView=findViewById(R.id.mFacilityRefundableView);
        daysView=findViewById(R.id.mFacilityDaysView);
        personCount=findViewById(R.id.mFacilitPersonCount);
        refundableCount=findViewById(R.id.mFacilitRefundableCount);
        daysCount = findViewById(R.id.mFacilitDaysView);
        daysLabel = findViewById(R.id.mFacilitDaysText);
        aboutText = findViewById(R.id.mFacilityAboutText);
        TextView aboutHallView=findViewById(R.id.mFacilityAboutHallDescription);

        policyTab = findViewById(R.id.mFacilityCancelletionPolicy);
        rulesTab = findViewById(R.id.mFacilityCancelletionRules);
        termsTab = findViewById(R.id.mFacilityTermsCondition);
        descriptionText = findViewById(R.id.mTxtDescription);
        descriptionText = findViewById(R.id.mTxtDescription);
        bookButton = findViewById(R.id.mFacilityBook);
        ProgressBar mProgressBar=findViewById(R.id.progressbar);
        attachmentImage = findViewById(R.id.mImageAttachment);
        cameraImage = findViewById(R.id.imgCamera);

        dotsLayout = findViewById(R.id.viewPagerCountDots);

        rulesTab.setOnClickListener(this);
        policyTab.setOnClickListener(this);
        termsTab.setOnClickListener(this);
        bookButton.setOnClickListener(this);


        // Without extras nothing is filled in, and every view keeps what the layout gives it.
        if (getIntent().getExtras() != null) {
           adminFlag = getIntent().getExtras().getString("isAdmin");
            if(adminFlag!=null&&adminFlag.equals("true")){
                bookButton.setVisibility(View.GONE);
            }
            facility = getIntent().getExtras().getParcelable("data");
            // All binding shares this one try, so an exception partway through leaves the
            // remaining views as laid out and is only printed.
            try {
                facilityName.setText(facility.getFacName());
                timeText.setText(facility.getTimings());
                typeText.setText(facility.getFacType());

               // A maximum of 0 people hides the whole person row rather than showing "0".
               if(facility.getMaxPeople()!=0)
               {
                   personCount.setText(facility.getMaxPeople()+"");
               }
               else{
                   personView.setVisibility(View.GONE);
               }
                if(facility.getDeposit()!=0)
                {
                    // The deposit is shown after the rupee symbol string resource, e.g. 500
                    // becomes "₹ 500".
                    refundableCount.setText(getString(R.string.rupees_symbol)+" "+facility.getDeposit());
                }
                else{
                    refundableView.setVisibility(View.GONE);
                }

                // The cancellation policy is the description shown first, matching what the policy
                // tab shows when tapped.
                if (facility.getCancellationPolicy() != null && !facility.getCancellationPolicy().equals("")) {
                    descriptionText.setText(""+""+facility.getCancellationPolicy());
                } else {
                    descriptionText.setText("No data");
                }

                // Each counter is set to 1 when its unit is nonzero; d, h and m keep 0 for unset
                // units so the combined text still has three fields.
                int count1 = 0, count2 = 0, count3 = 0, d = 0, h = 0, m = 0;
                // Each nonzero unit calls createImg on the same two views, so with exactly one
                // unit set its value stays, e.g. h=3 gives "3" and "Hours".
                if(facility.getAbDhm().getD()!=0) {
                     d = facility.getAbDhm().getD();
                    createImg(d, "Days", daysCount, daysLabel);
                    count1 += 1;
                }
                if(facility.getAbDhm().getH()!=0) {
                    h = facility.getAbDhm().getH();
                    createImg(h, "Hours", daysCount, daysLabel);
                    count2 += 1;
                }
                if (facility.getAbDhm().getM()!=0){
                    m = facility.getAbDhm().getM();
                    createImg(m, "Mins", daysCount, daysLabel);
                    count3 += 1;
                }
                // More than one unit set: show them all combined
                if (count1 >1||count2 >1 ||count3 >1||(count1 == 1 && count2 == 1) || (count3 == 1 && count1 == 1) || (count3 == 1 && count2 == 1)) {
                    // Reached when two or more units are nonzero, e.g. d=2, h=0, m=30 replaces the
                    // single-unit text with "2:0:30" and "Day:Hour:Min".
                    daysCount.setText(d + ":" + h + ":" + m);
                    daysLabel.setText("Day:Hour:Min");
                }else if(count1==0&&count2==0&&count3==0){
                    // With no unit set the whole advance-booking row is hidden.
                    daysView.setVisibility(View.GONE);
                }
                aboutText.setText(facility.getDescription());
                // With at least one document the pager and dots are shown; otherwise a static
                // attachment image replaces them and the image count and camera icon are hidden.
                if (facility.getDocuments().size() != 0) {
                    dotsLayout.setVisibility(View.VISIBLE);
                    pager.setVisibility(View.VISIBLE);
                    attachmentImage.setVisibility(View.GONE);
                    FacilityListDetailActivity.ImagePagerAdapter adapter = new FacilityListDetailActivity.ImagePagerAdapter(FacilityListDetailActivity.this, facility.getDocuments());
                    pager.setAdapter(adapter);
                    // Registering this activity keeps the dots in step with the visible page.
                    pager.addOnPageChangeListener(this);
                    adapter.notifyDataSetChanged();
                    // Clearing old dots before setupDots keeps a second build from stacking extra
                    // indicators.
                    dotsLayout.removeAllViews();
                    imageCount.setText("" + facility.getDocuments().size());
                    setupDots(facility.getDocuments().size());
                } else {
                    dotsLayout.setVisibility(View.GONE);
                    pager.setVisibility(View.GONE);
                    attachmentImage.setVisibility(View.VISIBLE);
                    imageCount.setVisibility(View.GONE);
                    cameraImage.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Builds count dots, each 15 px wide with 1 px side margins, and highlights the first because
     * the pager opens on page 0. It needs count of at least 1, or dots[0] fails; the only call is
     * made with a nonempty document list.
     */
    public final void setupDots(int count) {
         dotCount = count;
         dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(1, 0, 1, 0);
            dotsLayout.addView(dots[i], params);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }

    /**
     * Just closes this screen; the toolbar's home arrow is routed here too.
     */
    @Override
    public void onBackPressed() {
        FacilityListDetailActivity.this.finish();
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View v) {
        // The policy and terms tabs swap black and white colours so the tapped tab looks selected.
        switch (v.getId()) {

            case R.id.mFacilityCancelletionPolicy:
                policyTab.setBackgroundColor(getResources().getColor(R.color.black));
                policyTab.setTextColor(getResources().getColor(R.color.white));
                termsTab.setBackgroundColor(getResources().getColor(R.color.white));
                termsTab.setTextColor(getResources().getColor(R.color.black));
                // Same empty check as in onCreate: a null or empty policy shows "No data".
                if (facility.getCancellationPolicy() != null && !facility.getCancellationPolicy().equals("")) {
                    descriptionText.setText("" + ""+facility.getCancellationPolicy());
                } else {
                    Log.e("Iam", "here");
                    descriptionText.setText("No data");
                }
                break;
            // The rules tab only clears the description and leaves both tab colours as they were.
            case R.id.mFacilityCancelletionRules:
                descriptionText.setText("");
                break;
            case R.id.mFacilityTermsCondition:
                termsTab.setBackgroundColor(getResources().getColor(R.color.black));
                termsTab.setTextColor(getResources().getColor(R.color.white));
                policyTab.setBackgroundColor(getResources().getColor(R.color.white));
                policyTab.setTextColor(getResources().getColor(R.color.black));
                // Null or empty terms show "No data", mirroring the policy case.
                if (facility.getTerms() != null && !facility.getTerms().equals("")) {
                    descriptionText.setText(""+""+facility.getTerms());
                } else {
                    descriptionText.setText("No data");
                }
                break;
            // The full facility goes on under the same "data" key it arrived with; being the last
            // case it needs no break.
            case R.id.mFacilityBook:
                Intent mIntent=new Intent(FacilityListDetailActivity.this, CreateFacilityActivity.class);
                mIntent.putExtra("data",facility);
                startActivity(mIntent);
        }

    }

    /**
     * Writes a value and its unit label into the two given views, and does nothing for 0, so an
     * unset unit never overwrites one already shown.
     */
    public void createImg(int days, String dayhour, TextView daysCount, TextView daysLabel) {
        if (days != 0) {
            daysCount.setText(days + "");
            daysLabel.setText(dayhour);
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The toolbar's up arrow behaves like the back key and is reported as handled.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen name to analytics each time the activity comes to the foreground, not
        // only on first creation.
        AnalyticsTracker.trackScreen("Facility Details");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int pos, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Resets every dot to the plain circle, then marks the selected page, e.g. moving to page
        // 2 of 4 highlights dots[2].
        if (dotCount != 0) {
            for (int i = 0; i < dotCount; i++) {
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }
            dots[pos].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }


    /**
     * Pager adapter showing the facility's document images.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        /**
         * Keeps a reference to the enclosing activity alongside the context passed in.
         */
        public final FacilityListDetailActivity activity = FacilityListDetailActivity.this;
        public final Context context;
        public final ArrayList<FacilityDocument> documents;
        public final LayoutInflater inflater;

        /**
         * The adapter reads the activity's document list directly, so its page count follows that
         * list's size.
         */
        public ImagePagerAdapter(Context context, ArrayList<FacilityDocument> documents) {
            this.documents = documents;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            // Inflated without attaching so the page can be added to the container explicitly
            // below.
            View view = inflater.inflate(R.layout.adapter_image_layout, container, false);

            ImageView imageView = view.findViewById(R.id.mImageEdit);

            String urlToUse =documents.get(position).getDocument();
            Uri uri = Uri.parse(urlToUse);
            // Picasso loads each document URL into the page with a loading placeholder, no fade-in
            // and no completion callback.
            RequestCreator request = Picasso.get().load(urlToUse);
            request.noFade();
            request.placeholder(R.drawable.loading);
            request.into(imageView, null);
            container.addView(view);

            // The page position is stored as the image's tag, and the preview listener is given
            // this adapter.
            imageView.setTag(position);
            imageView.setOnClickListener(new DocumentPreviewClickListener(this));
            return view;
        }

        @Override
        public int getCount() {
            // One page per document.
            return documents.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object returned by instantiateItem is the inflated view itself, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of adapter_image_layout to be a LinearLayout, since
            // instantiateItem returns that inflated root as the page object.
            container.removeView((LinearLayout) object);

        }


    }

}
