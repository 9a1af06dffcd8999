/*
 * Shows a CRM home screen with a banner pager and dot indicators, a three-column grid of module
 * tiles and a society picker, all filled from four GET requests that share this fragment as their
 * Volley listener. onResponse tells the replies apart by their top-level JSON keys, not by request
 * tag. Banners and user societies load on their own, while the roles reply is handed to
 * DashboardMenu and only then sends the module request, whose reply fills the grid from
 * DashboardMenu's menu items. A ToggleState event on the EventBus resets the menu and reruns the
 * same three loads, and tile taps open activities gated by DashboardMenu flags and the approval
 * stored in AppPreferences.
 */
package com.android.lockated.Home.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.session.UserSession;
import app.ui.misc.AppUtils;
import app.ui.misc.DividerDecoration;
import app.crm.ui.ToggleState;
import app.crm.adapter.BannerPagerAdapter;
import app.crm.adapter.HomeGridAdapter;
import com.android.core.home.task.BannerScrollTask;
import com.android.core.home.task.BannerSlideTask;
import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.society.adapters.UserSocietiesAdapter;
import com.android.lockated.Admin.AdminActivity;
import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.ResidentialUser.Convineance.ConvineanceActivity;
import com.android.lockated.ResidentialUser.Gallery.activity.GallaryActivity;
import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;
import com.android.lockated.covid_care.activity.CovidCareActivity;
import com.android.lockated.model.Banner.Society.SocietyBanner_all;
import com.android.lockated.model.modulepermission.ModulePermission;
import com.android.lockated.model.userSocieties.UserSocieties;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;


import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, page-change, Volley response and error, grid item and refresh listener,
 * so every callback reads and writes the shared fields below; views and adapters are set up in
 * onCreateView, so they are null before it runs.
 */
public class CrmFragment extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener, Response.Listener, OnItemClickListener, Response.ErrorListener, OnRefreshListener {
    public ViewPager bannerPager;
    public ArrayList<SocietyBanner_all> banners;
    public Runnable sliderRunnable;
    public Handler handler;
    public Timer timer;

    /**
     * Index of the next page the slide runnable will show; it advances after each use and wraps to
     * 0 when it reaches bannerCount - 1.
     */
    public int currentPage;
    /**
     * One more than the number of banners in the last non-empty banner reply; the runnable's wrap
     * test and both timer schedules are derived from it.
     */
    public int bannerCount;
    /**
     * Number of indicator dots; onPageSelected treats 0 as no dots yet and does nothing.
     */
    public int dotCount;
    public ImageView[] dots;
    public LinearLayout dotsContainer;
    public AppPreferences sessionManager;
    public TextView societyNameText;
    public LinearLayout societyLayout;
    public AlertDialog societyDialog;
    public UserSocietiesAdapter societyAdapter;
    public UserSession societyHolder;
    public RelativeLayout pagerIndicatorLayout;
    public BannerPagerAdapter bannerAdapter;
    public String moduleTag = "crm";
    public ProgressBar progressBar;
    public List<String> moduleNames;
    public HomeGridAdapter moduleAdapter;
    public RecyclerView recyclerView;
    public RequestManager requestManager;
    public StaggeredGridLayoutManager gridLayoutManager;
    public SocietyBanner_all currentBanner;
    public FrameLayout covidCareLayout;
    public TextView errorText;
    public ModulePermission modulePermission;
    /**
     * Checked in the banner branch of onResponse before timers and dots are created; onCreateView
     * sets it back to true each time the view is rebuilt.
     */
    public boolean sliderEnabled = true;
    /**
     * Host activity captured in onAttach and used as the Context for requests, preferences,
     * adapters, toasts and dialogs.
     */
    public Activity activity;

    public CrmFragment() {
    }

    @Override
    public void onAttach(Context mContext) {
        super.onAttach(mContext);
        // The cast requires the host to be an Activity; any other Context throws
        // ClassCastException here.
        this.activity = (Activity) mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_crm, container, false);
        requestManager = RequestManager.getInstance(activity);
        try {
            // Refreshes the host's drawer entry straight away; if the host is not a CRMActivity
            // the ClassCastException is caught and only logged, and the view is still built.
            CRMActivity drawerActivity = (CRMActivity) getActivity();
            if (drawerActivity != null) {
                drawerActivity.updateDashboardMenuItem();
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        handler = new Handler();
        // A fresh Timer per view; the banner branch of onResponse replaces it again before
        // scheduling, and onDestroyView cancels it.
        timer = new Timer();
        sliderEnabled = true;
        banners = new ArrayList<>();
        sessionManager = new AppPreferences(activity);

        bannerPager = (ViewPager) rootView.findViewById(R.id.mImageViewCategoryItem);
        bannerPager.addOnPageChangeListener(this);
        moduleNames = new ArrayList<>();
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);
        covidCareLayout = rootView.findViewById(R.id.frmCovidCare);
        dotsContainer = (LinearLayout) rootView.findViewById(R.id.viewPagerCountDots);
        pagerIndicatorLayout = (RelativeLayout) rootView.findViewById(R.id.pagerIndicatoRelative);
        societyLayout = rootView.findViewById(R.id.mLinearLayoutSociety);
        societyNameText = rootView.findViewById(R.id.mTextViewChangeSociety);
        errorText = rootView.findViewById(R.id.txtError);

        societyHolder = UserSession.getInstance();

        societyNameText.setText(sessionManager.getSocietyName());
        bannerAdapter = new BannerPagerAdapter(activity, banners, moduleTag);
        bannerPager.setAdapter(bannerAdapter);

        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        // Three tiles per row, laid out top to bottom.
        gridLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setVerticalScrollBarEnabled(true);

        societyLayout.setOnClickListener(this);
        covidCareLayout.setOnClickListener(this);
        pagerIndicatorLayout.setVisibility(View.VISIBLE);

        // Given the moduleNames list that the lock_fees branch of onResponse later clears and
        // refills before calling notifyDataSetChanged.
        moduleAdapter = new HomeGridAdapter(moduleNames, this, activity);
        recyclerView.setAdapter(moduleAdapter);

        // The three loads run independently; only the roles reply leads on to a fourth request,
        // loadModulePermission.
        loadBanners();
        loadUserSocieties();
        loadRoles();

        return rootView;
    }

    public final void loadBanners() {

        // Without a network each loader only shows a toast and sends nothing, so whatever its
        // reply would fill keeps its previous value.
        if (AppUtils.isNetworkAvailable(activity)) {
            String url = new StringBuilder("https://www.app.example/society_banners.json?token=")
                    .append(sessionManager.getToken()).toString();
            // the query carries the session token, so only the path is logged
            Log.e("getLandingBanner", url.split("\\?")[0]);
            requestManager.addToRequestQueue("GET_BANNER_TAG",
                    Request.Method.GET,
                    url,
                    null,
                    this,
                    this);
        } else {
            AppUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Requests the modules enabled for the society id stored in AppPreferences; it is called only
     * from the roles branch of onResponse, so DashboardMenu has already been given the role data
     * when this reply arrives.
     */
    public final void loadModulePermission() {

        if (AppUtils.isNetworkAvailable(activity)) {
            StringBuilder url = new StringBuilder("https://www.app.example/active_society_modules.json?token=");
            url.append(sessionManager.getToken()).append("&society_id=");
            String formatUrl = url.append(sessionManager.getSocietyId()).toString();
            Log.e("getModulePermission", formatUrl.split("\\?")[0]);

            requestManager.addToRequestQueue("GET_MODULE_TAG",
                    Request.Method.GET,
                    formatUrl,
                    null,
                    this,
                    this);
        } else {
            AppUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Starts the roles-then-modules chain; the progress bar shown here stays up across both
     * requests.
     */
    public final void loadRoles() {
        if (AppUtils.isNetworkAvailable(activity)) {

            // The module branch of onResponse hides this again, and so does onErrorResponse when
            // a request fails.
            progressBar.setVisibility(View.VISIBLE);

            requestManager = RequestManager.getInstance(activity);
            String url = new StringBuilder("https://www.app.example/admin/get_role.json?token=")
                    .append(sessionManager.getToken()).toString();
            Log.e("getRolesData", url.split("\\?")[0]);
            requestManager.addToRequestQueue("GET_ROLES_TAG",
                    Request.Method.GET,
                    url,
                    null,
                    this,
                    this);
        } else {
            AppUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
    }


    /**
     * Fetches the user's approved societies with a fixed q[society_app_id_eq] filter of 1; the
     * reply fills the UserSession list that backs the society picker.
     */
    public final void loadUserSocieties() {
        if (AppUtils.isNetworkAvailable(activity)) {
            String url = new StringBuilder("https://www.app.example//user_approved_societies.json?token=")
                    .append(sessionManager.getToken())
                    .append("&q[society_app_id_eq]=")
                    .append("1").toString();
            Log.e("getUserSocietyLists", url.split("\\?")[0]);
            requestManager = RequestManager.getInstance(activity);

            requestManager.addToRequestQueue("GET_USER_SOCIETY_TAG",
                    Request.Method.GET,
                    url,
                    null,
                    this,
                    this);
        } else {
            AppUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object response) {
        // The cast assumes every reply is a JSONObject; the branch is picked by which key it
        // carries, tested in the order banners, societies, roles, modules, and a reply with none
        // of these keys is ignored.
        JSONObject jsonObject = (JSONObject) response;
        Log.e("response", "" + jsonObject);

        try {
            if (jsonObject.has("society_banners")) {
                // An empty banner array returns before anything is cleared, so the pager keeps
                // whatever banners it already had.
                if (jsonObject.getJSONArray("society_banners").length() > 0) {
                    pagerIndicatorLayout.setVisibility(View.VISIBLE);
                } else {
                    return;
                }
                if (!banners.isEmpty()) {
                    banners.clear();
                }

                JSONArray bannersJsonArray = jsonObject.getJSONArray("society_banners");
                for (int i = 0; i < bannersJsonArray.length(); i++) {
                    currentBanner = new SocietyBanner_all(bannersJsonArray.getJSONObject(i));
                    banners.add(currentBanner);
                }

                bannerAdapter.notifyDataSetChanged();

                // The extra 1 is the runnable's wrap point: with 3 banners bannerCount is 4,
                // currentPage shows 0, 1 and 2, and when it reaches 3 it is reset to 0, so pages 0
                // to 2 repeat.
                bannerCount = bannersJsonArray.length() + 1;
                sliderRunnable = () -> {
                    if (currentPage == bannerCount - 1) {
                        currentPage = 0;
                    }
                    bannerPager.setCurrentItem(currentPage++, true);
                };

                // Cleared in onDestroyView, so no timer is started once the view is gone.
                if (sliderEnabled) {
                    // A cancelled java.util.Timer cannot accept new tasks, so a new one is made;
                    // cancelling first also drops the tasks of an earlier banner reply so repeated
                    // replies do not stack schedules.
                    timer.cancel();
                    timer = new Timer();
                    // Both schedules scale with bannerCount: with 3 banners the slide task first
                    // runs after 40 s and then every 5 s, and the scroll task runs at once and
                    // then every 8 s.
                    timer.schedule(new BannerSlideTask(this), bannerCount * 10000L, 5000L);
                    timer.schedule(new BannerScrollTask(this), 0L, bannerCount * 2000L);

                    // Reached only with a non-empty list, since an empty array returned earlier,
                    // which createDots needs because it marks dots[0].
                    createDots(banners.size());
                }
            } else if (jsonObject.has("user_societies")) {
                // The list comes from UserSession.getInstance(), so clearing it affects every
                // reader of that instance; an empty reply leaves it empty and hides the picker.
                societyHolder.societies.clear();
                if (jsonObject.getJSONArray("user_societies").length() <= 0) {
                    societyLayout.setVisibility(View.GONE);
                    return;
                } else {
                    societyLayout.setVisibility(View.VISIBLE);
                }

                JSONArray societiesArray = jsonObject.getJSONArray("user_societies");
                for (int i = 0; i < societiesArray.length(); i++) {
                    UserSocieties society = new Gson().fromJson(societiesArray.getJSONObject(i).toString(), UserSocieties.class);
                    try {
                        // Reads as: the entry has a non-empty user_flat object. Only then is its
                        // id compared with the flat id in AppPreferences, and on a match the
                        // nested society flat id is stored as the associate flat id.
                        if (!(!societiesArray.getJSONObject(i).has("user_flat")
                                || societiesArray.getJSONObject(i).getJSONObject("user_flat").length() <= 0)) {
                            if (sessionManager.getSocietyFlatId() == society.getUserFlat().getId()) {
                                sessionManager.setAssociateFlatId(String.valueOf(society.getUserFlat().getSocietyFlat().getId()));
                                Log.e("AssociateFlat", sessionManager.getAssociateFlatId());
                            }
                        }
                    } catch (Exception e) {
                        // A failure in this flat check is only printed, and the society is still
                        // added below.
                        e.printStackTrace();
                    }
                    societyHolder.societies.add(society);

                }

                if (!societyHolder.societies.isEmpty()) {
                    societyAdapter = new UserSocietiesAdapter(activity, societyHolder.societies);
                }

            } else if (jsonObject.has("name") && jsonObject.has("permissions")) {
                DashboardMenu dashboard = DashboardMenu.getInstance();
                dashboard.init(activity, jsonObject.toString());

                // Module permissions are fetched only after the role data is in DashboardMenu,
                // which the lock_fees branch then reads through getMenuItems.
                loadModulePermission();
            } else if (jsonObject.has("lock_fees")) {
                // Reaching this branch means the module request succeeded; the bar is hidden
                // before any early return below.
                progressBar.setVisibility(View.GONE);

                // With modules present the error text is hidden; the "No Module" text set here is
                // what shows if the menu list later comes out empty.
                if (jsonObject.getJSONArray("lock_fees").length() > 0) {
                    errorText.setVisibility(View.GONE);
                    errorText.setText("No Module");
                } else {
                    // With no modules, the association message appears only if the society list is
                    // empty at this moment, and the grid is left as it was.
                    if (societyHolder.societies.isEmpty()) {
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText("You are not associated with any project, please associate yourself with respective project from My Account section.");
                    }
                    return;
                }

                if (!moduleNames.isEmpty()) {
                    moduleNames.clear();
                }

                Gson gson = new Gson();
                // The whole reply is mapped to ModulePermission and passed to ModulePermissions
                // before the menu items are read.
                modulePermission = gson.fromJson(jsonObject.toString(), ModulePermission.class);

                ModulePermissions permissions = ModulePermissions.getInstance();
                permissions.loadPermissions(activity, modulePermission);

                moduleNames.addAll(DashboardMenu.getInstance().getMenuItems());

                // getActivity can be null if the fragment was detached before the reply arrived,
                // in which case the drawer is not updated.
                CRMActivity drawerActivity = (CRMActivity) getActivity();
                if (drawerActivity != null) {
                    drawerActivity.updateDashboardMenuItem();
                    drawerActivity.updateQuarantineMenuItem();
                }

                // With an empty list the adapter is not notified, and the error text becomes
                // visible showing the "No Module" text set above.
                if (!moduleNames.isEmpty()) {
                    moduleAdapter.notifyDataSetChanged();
                    errorText.setVisibility(View.GONE);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds the indicator row from scratch with one dot 15 pixels wide per banner; count must
     * be at least 1 because the first dot is then marked as current.
     */
    public final void createDots(int count) {
        dotCount = count;
        dotsContainer.removeAllViews();
        dots = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            dots[i] = new ImageView(activity);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(1, 0, 1, 0);
            dotsContainer.addView(dots[i], layoutParams);
        }
        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }

    @Override
    public void onErrorResponse(VolleyError code) {
        Log.e("Error", code.toString());
        // Runs for a failure of any of the four requests, since all register this fragment as
        // error listener; fields their replies would fill keep their previous values.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mLinearLayoutSociety:
                // Builds a new dialog on every tap around the societyAdapter made from the last
                // societies reply; until that reply arrives the list has no adapter.
                AlertDialog.Builder societyDialogBuilder = new AlertDialog.Builder(activity);
                societyDialogBuilder.setMessage(R.string.choose_society_dialog_message);
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.listview, null);
                societyDialogBuilder.setView(layout);
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.listView);
                recyclerView.addItemDecoration(new DividerDecoration(activity, 1));
                recyclerView.setLayoutManager(layoutManager);

                recyclerView.setAdapter(societyAdapter);
                // Kept in a field so onPause and onRefresh can dismiss it; tapping outside does
                // not close it.
                societyDialog = societyDialogBuilder.create();
                societyDialog.setCanceledOnTouchOutside(false);
                societyDialog.show();

                break;
            case R.id.frmCovidCare:
                startActivity(new Intent(getActivity(), CovidCareActivity.class));
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Skips page events that come before any dots exist or after the fragment is detached,
        // when getResources would throw.
        if (!isAdded() || dotCount == 0) {
            return;
        }
        for (int i = 0; i < dotCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
        }
        // Every dot is reset first and only the selected one is marked; position is used directly
        // as an index into dots.
        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissed on pause so the dialog does not stay up over a screen that is no longer in
        // front.
        if (societyDialog != null) {
            societyDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so ToggleState events posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ToggleState event) {
        // Only an enabled toggle reloads, and DashboardMenu is reset before the three loads run
        // again, so the new roles reply is applied to a reset menu.
        if (event.enabled) {
            DashboardMenu.getInstance().reset();

            loadBanners();
            loadUserSocieties();
            loadRoles();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes onPause and onRefresh skip the dismiss once the view is
        // gone.
        societyDialog = null;
        timer.cancel();
        sliderEnabled = false;
        // Removes sliderRunnable from the handler's queue if it was posted there; together with
        // the cancelled timer and the cleared flag this ends banner cycling for this view.
        handler.removeCallbacks(sliderRunnable);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tiles are identified by their title string from moduleNames, and the switch below maps
        // that title to a screen.
        String moduleName = moduleNames.get(position);

        List<String> menuModules = DashboardMenu.menuTitles;
        for (int i = 0; i < menuModules.size(); i++) {
            if (menuModules.get(i).equals(moduleName)) {
                break;
            }
        }

        Log.e("moduleName", "" + moduleName);
        // A title that matches no case falls through the switch and nothing happens.
        switch (moduleName) {
            case "Visitors":
                // Each entry is allowed only when the DashboardMenu flag is set and AppPreferences
                // reports the user as approved; otherwise a permission-denied toast is shown.
                if (DashboardMenu.mySocietyIndex && sessionManager.isApproved()) {
                    Intent i = new Intent(activity, VisitorsTabActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else {
                    AppUtils.showToast(activity, getResources().getString(R.string.permission_denied));
                }
                break;
            case "Convenience":
                if (DashboardMenu.mySocietyIndex && sessionManager.isApproved()) {
                    Intent intent = new Intent(activity, ConvineanceActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(activity, getResources().getString(R.string.permission_denied));
                }
                break;

            case "Gallery":
                if (DashboardMenu.mySocietyIndex && sessionManager.isApproved()) {
                    Intent intent = new Intent(activity, GallaryActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(activity, getResources().getString(R.string.permission_denied));
                }
                break;

            case "Admin":
                // Admin is gated by societyAdminIndex instead of mySocietyIndex.
                if (DashboardMenu.societyAdminIndex && sessionManager.isApproved()) {
                    Intent intent = new Intent(activity, AdminActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    AppUtils.showToast(activity, getResources().getString(R.string.permission_denied));
                }
                break;
            // All of these titles open the same MySocietyActivity, passing the tapped title as the
            // moduleName extra.
            case "About Us":
            case "lockated Projects":
            case "About RDII":
            case "Ease Of Business Cell":
            case "Helpdesk":
            case "Notice Board":
            case "Bills & Payment":
            case "Construction Updates":
            case "Raheja Care":
            case "Buyer's Guide":
            case "Faq's":
            case "My Account":
            case "Down Town":
            case "Business Directory":
            case "About Complex":
            case "About Business Park":
            case "Services":
            case "Groups":
            case "Committee":
            case "My Club":
            case "Retail":
            case "Events":
            case "Polls":
            case "Torvolin":
            case "F&B":
            case "Quick Call": {
                Log.e("moduleName" + moduleName,
                        new StringBuilder("INDEX_SOCIETY ").append(DashboardMenu.mySocietyIndex).toString());

                Log.e("IsApproved", "" + sessionManager.isApproved());

                if (DashboardMenu.mySocietyIndex && sessionManager.isApproved()) {
                    Intent i = new Intent(activity, MySocietyActivity.class);
                    i.putExtra("moduleName", moduleName);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                } else {
                    AppUtils.showToast(activity, getResources().getString(R.string.permission_denied));
                }
                break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh only closes an open society dialog; it does not reload any data.
        if (societyDialog != null)
            societyDialog.dismiss();
    }
}
