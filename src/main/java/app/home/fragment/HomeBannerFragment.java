/*
 * Shows a home screen with a swiping banner carousel, dot indicators and a three-column grid of
 * four service categories. onAttach keeps the host Activity as context; onCreateView inflates the
 * views, hands an empty banner list to the pager adapter and, when online, queues a banner GET
 * with this fragment as both Volley listeners. onResponse fills that shared list, derives
 * bannerPeriod, schedules the Timer tasks, builds the dots and then installs the category grid.
 * onPause stops the timers and handler work, and onResume restarts them; a grid tap opens a
 * confirm dialog that launches RechargeAndServicesActivity.
 */
package app.home.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.ResidentialUser.Convineance.RechargeAndServicesActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.Banner.Banner;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import app.home.adapter.HomeCategoryAdapter;
import app.listener.item.OnItemClickListener;
import app.network.JsonRequest;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.society.adapters.BannerPagerAdapter;
import app.ui.misc.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeBannerFragment extends Fragment implements ViewPager.OnPageChangeListener, Response.Listener, Response.ErrorListener, OnItemClickListener {

    public String screenName = "home";
    public View rootView;
    public Context context;
    /**
     * One ImageView per banner dot; dotCount is its length, and a dotCount of 0 means setupDots
     * has not run yet, which both onPageSelected and onResume test.
     */
    public ImageView[] dotViews;
    /**
     * Banner count plus one, set in onResponse; it scales the Timer delays and periods.
     */
    public int bannerPeriod;
    public int dotCount;
    public ViewPager bannerPager;
    public LinearLayout dotsContainer;
    public RelativeLayout indicatorLayout;
    public AppPreferences preferenceHelper;
    public UserSession accountManager;
    public boolean loggedIn;
    public RequestQueue queue;
    public BannerPagerAdapter bannerPagerAdapter;
    public HomeCategoryAdapter adapter;
    public String bannerTag = "HomeFragmentBanner";
    public ArrayList<Banner> banners;
    public ProgressBar mProgressBarView;
    public Timer timer;
    public Handler handler;
    public Runnable bannerRunnable;
    /**
     * Stays true until the first onPause; onResume restarts the timers only when it is false.
     */
    public boolean autoScroll = true;
    public Banner currentBanner;
    public int currentPage;
    public RecyclerView mRecyclerView;
    public GridLayoutManager layoutManager;

    @Override
    public void onAttach(Context context) {
        // context is set only when the attached context is an Activity; otherwise it stays null
        // and onCreateView skips the banner request.
        super.onAttach(context);
        if (context instanceof Activity)
            this.context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_click_to_order, container, false);
        handler = new Handler();
        timer = new Timer();
        // Created empty and passed to the adapter below, so onResponse adds to this same list and
        // only has to notify the adapter.
        banners = new ArrayList<>();
        dotCount = 0;
        preferenceHelper = new AppPreferences(context);
        accountManager = UserSession.getInstance();
        List<AccountData> accountData = accountManager.accounts;
        List<AccountData> accountList = new ArrayList<>();
        mProgressBarView = rootView.findViewById(R.id.mProgressBarView);
        mRecyclerView = rootView.findViewById(R.id.mRecyclerView);
        bannerPager = rootView.findViewById(R.id.mImageViewCategoryItem);
        // Lets onPageSelected move the highlighted dot as the user swipes.
        bannerPager.addOnPageChangeListener(this);
        dotsContainer = rootView.findViewById(R.id.viewPagerCountDots);
        indicatorLayout = rootView.findViewById(R.id.pagerIndicatoRelative);
        RelativeLayout recyclerLayer = rootView.findViewById(R.id.recyclerGrid);
        // Three columns, so the four categories fill one full row and one cell of a second.
        layoutManager = new GridLayoutManager(context, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        bannerPagerAdapter = new BannerPagerAdapter(context, banners, true, screenName);
        bannerPager.setAdapter(bannerPagerAdapter);


        if (context != null) {
            if (AppUtils.isNetworkAvailable(context)) {
                StringBuilder URL = AppUtils.newBuilder("https://www.residentapp.example/banners.json?q[btype_eq]=landing&q[btype_id_eq]=").append("&token=");
                final String api =
                        AppUtils.appendTokenAndBuild(preferenceHelper, URL);
                queue = RequestManager.getInstance(context).getRequestQueue();
                final Request JsonObjectRequest = new JsonRequest(Request.Method.GET, api, null, this, this);
                // The tag lets the Volley queue find and cancel this request by tag.
                JsonObjectRequest.setTag(bannerTag);
                queue.add(JsonObjectRequest);
            } else {
                // Offline, only a message is shown; onResponse never runs, so the category grid is
                // not installed either.
                AppUtils.showMessage(context, R.string.internet_connection_error, context);
            }
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Asks for confirmation before leaving for an outside page; CONTINUE checks the network at tap
     * time, not when the dialog opens, then starts RechargeAndServicesActivity with the category
     * under "from" and the page under "url".
     */
    public final void showThirdPartyDialog(String type, String url) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.dialog_third_party_message)
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        if (AppUtils.isNetworkAvailable(context)) {
                            Intent intent = new Intent(context, RechargeAndServicesActivity.class);
                            intent.putExtra("from", type);
                            intent.putExtra("url", url);
                            startActivity(intent);
                        } else {
                            AppUtils.showMessage(context, R.string.internet_connection_error, context);
                        }
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("error", AppUtils.newBuilder("").append(error.getMessage()).toString());
        // The error path hides the spinner but installs no category grid.
        mProgressBarView.setVisibility(View.INVISIBLE);
        if (context != null)
            AppUtils.showRequestError(context, error);
    }


    @Override
    public void onPause() {
        super.onPause();
        // A cancelled Timer accepts no new tasks, which is why onResume builds a new Timer before
        // scheduling.
        timer.cancel();
        // Marks that onResume must restart the scrolling.
        autoScroll = false;
        handler.removeCallbacks(bannerRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        loggedIn = preferenceHelper.isApproved();
        preferenceHelper.setApproved(loggedIn);
        // With 3 banners, bannerPeriod is 4: DotTask runs at once and then every 8000 ms.
        // ScrollTask and the dots are added only when dotCount is 0; after a normal load dotCount
        // is already 3, so only DotTask is restarted.
        if (!autoScroll) {
            autoScroll = true;
            if (!banners.isEmpty()) {
                timer = new Timer();
                timer.schedule(new DotTask(this), 0, bannerPeriod * 2000);
                if (dotCount == 0) {
                    timer.schedule(new ScrollTask(this), bannerPeriod * 10000, 5000);
                    setupDots(banners.size());
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // dotViews is null until setupDots runs, hence the dotCount check; position indexes
        // dotViews directly, and setupDots sized that array to the banner count.
        if (context != null&&dotCount!=0) {
            for (int i = 0; i < dotCount; i++) {
                dotViews[i].setImageDrawable(context.getResources().getDrawable(R.drawable.circle_128));
            }
            dotViews[position].setImageDrawable(context.getResources().getDrawable(R.drawable.bullet));
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @SuppressLint("LongLogTag")
    @Override
    public void onItemClick(View v, int position) {
        // Positions follow the data array built in onResponse (0 Food, 1 Recharge, 2 Services, 3
        // Grocery); any other position falls back to the Food page.
        switch (position) {
            case 0:
                showThirdPartyDialog("Food", " https://www.zomato.com/mumbai/great-food-no-bull");
                break;
            case 1:
                showThirdPartyDialog("Recharge", "https://paytm.com/");
                break;
            case 2:
                showThirdPartyDialog("Services", "https://www.urbanclap.com/");
                break;
            case 3:
                showThirdPartyDialog("Grocery", "https://grofers.com/");
                break;
            default:
                showThirdPartyDialog("Food", " https://www.zomato.com/mumbai/great-food-no-bull");
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes JsonRequest delivers a JSONObject and throws otherwise.
        JSONObject object = (JSONObject) response;
        mProgressBarView.setVisibility(View.INVISIBLE);
        if (context != null) {
            try {
                // Two response shapes are handled: an object with "name" is stored whole as roles
                // JSON, and an object with "banners" is parsed; any other object only gets the
                // grid below.
                if (object.has("name")) {
                    preferenceHelper.setRolesJson(object.toString());
                } else if (object.has("banners")) {
                    if (object.getJSONArray("banners").length() > 0) {
                        JSONArray array = object.getJSONArray("banners");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject bannerObject = array.getJSONObject(i);
                            // Gson maps each array element to a Banner in turn, and the element is
                            // appended to the list the pager adapter already holds.
                            currentBanner = new Gson().fromJson(bannerObject.toString(), Banner.class);
                            banners.add(currentBanner);
                        }
                        bannerPagerAdapter.notifyDataSetChanged();

                        // For example, 3 banners give 4, so ScrollTask first fires after 40000 ms
                        // and then every 5000 ms, and DotTask repeats every 8000 ms.
                        bannerPeriod = array.length() + 1;
                        // This runnable is built even when auto-scroll is off, because onPause removes
                        // it from the handler.
                        bannerRunnable = new BannerScrollTask(this);
                        if (autoScroll) {
                            timer.schedule(new ScrollTask(this), bannerPeriod * 10000, 5000);
                            // the field now holds the dot timer, which is the one cancelled on stop
                            timer = new Timer();
                            timer.schedule(new DotTask(this), 0, bannerPeriod * 2000);
                            setupDots(array.length());
                        }
                    } else {
                        // An empty banner array hides the dot indicator row.
                        indicatorLayout.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                // A JSON error is only printed; the grid below is still installed.
                e.printStackTrace();
            }
        }
        // The grid is set up on every response, even when context is null or parsing failed; this
        // fragment is the adapter's click listener, so taps reach onItemClick.
        final String[] data = new String[]{"Food", "Recharge", "Services", "Grocery"};
        adapter = new HomeCategoryAdapter(getActivity(), data, HomeBannerFragment.this);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    /**
     * Adds count dots to dotsContainer, each 15 px wide with 1 px side margins, all unselected,
     * then marks the first one as selected. count must be at least 1 because index 0 is used; both
     * callers pass it only after checking that the banners are non-empty.
     */
    public final void setupDots(int count) {
        dotCount = count;
        dotViews = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dotViews[i] = new ImageView(context);
            dotViews[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(1, 0, 1, 0);
            dotsContainer.addView(dotViews[i], params);
        }
        dotViews[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));

    }
}
