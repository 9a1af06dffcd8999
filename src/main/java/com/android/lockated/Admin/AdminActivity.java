/*
 * Shows the admin dashboard as tabs over a ViewPager, with one page per admin menu title held by
 * the DashboardMenu singleton. When that singleton already has a context, onCreate builds the tabs
 * at once. Otherwise onCreate fetches the user's roles, and onResponse, which serves both
 * requests, stores them and asks loadModulePermissions for the society's active modules. The
 * second reply feeds ModulePermissions, rebuilds the menu titles and calls setupTabs. A progress
 * bar replaces the landing content while requests run. The society header opens a picker dialog,
 * and onRefresh closes it.
 */
package com.android.lockated.Admin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.model.modulepermission.ModulePermission;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lockated.android.R;


import app.listener.OnRefreshListener;
import app.network.RequestManager;

import app.listener.item.OnItemClickListener;
import app.ui.misc.AppUtils;
import app.session2.AppPreferences;
import app.session.UserSession;
import app.society.adapters.UserSocietiesAdapter;
import app.dashboard.DashboardPagerAdapter;
import app.dashboard2.ModulePermissions;
import app.dashboard2.DashboardMenu;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the Volley success and error listener for
 * both of its requests.
 */
public class AdminActivity extends AppCompatActivity implements View.OnClickListener, OnRefreshListener, OnItemClickListener, Response.Listener, Response.ErrorListener {

    /**
     * Tab labels in pager order. setupTabs reloads them from DashboardMenu.adminMenuTitles each
     * time it runs.
     */
    public String[] tabNames;
    /**
     * selectedPosition starts as the AdminActivityPosition extra and may be replaced in setupTabs.
     * childPosition is the crmItemPosition_child extra and is only passed on to the pager adapter.
     */
    public int selectedPosition, childPosition;
    public TextView changeSocietyText;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * Title of the tab to open, from the moduleName extra. While it is null, the position from the
     * extras is kept.
     */
    public String moduleName = null;
    public ProgressBar progressBar;
    /**
     * Assigned only on the network path of onCreate.
     */
    public RequestManager requestHelper;
    public ImageView backButton;
    public AppPreferences userSession;
    public UserSession societyStore;
    public LinearLayout landingContent;
    public ModulePermission modulePermission;
    public LinearLayout societyContainer;
    /**
     * Kept so onRefresh can dismiss the society picker.
     */
    public AlertDialog dialog;
    public UserSocietiesAdapter societyAdapter;

    /**
     * Called only after the roles reply, so requestHelper was already assigned in onCreate. If
     * AppUtils.isNetworkAvailable returns false, a toast is shown and no request is queued.
     */
    public final void loadModulePermissions() {
        if (!AppUtils.isNetworkAvailable(this)) {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            return;
        }

        // The URL is the base address plus the token, then &society_id= and the society id, all
        // taken from the stored preferences.
        final StringBuilder url = AppUtils.newBuilder("https://www.lockated.com/active_society_modules.json?token=");
        AppUtils.appendToken(userSession, url, "&society_id=");

        String requestUrl = AppUtils.appendSocietyIdAndBuild(userSession, url);
        AppUtils.log("", requestUrl, "getModulePermission");

        // The reply reaches onResponse, which tells it apart from the roles reply because it lacks
        // the name and permissions keys.
        requestHelper.addToRequestQueue("GET Module TAG", Request.Method.GET, requestUrl, null, this, this);
    }

    public void setupTabs() {
        // Each call replaces tabNames with the current admin titles, so whatever onResponse stored
        // there is superseded.
        tabNames = DashboardMenu.adminMenuTitles.toArray(new String[0]);

        // Scans every title, so if several equal moduleName, the last index wins. Example: with
        // titles A, B, C and moduleName B, selectedPosition becomes 1. With no match, the intent
        // position stays.
        for (int iIndex = 0; iIndex < DashboardMenu.adminMenuTitles.size(); iIndex++) {
            Log.e("Module", DashboardMenu.adminMenuTitles.get(iIndex));
            if (moduleName != null) {
                if (moduleName.equals(DashboardMenu.adminMenuTitles.get(iIndex)))
                    selectedPosition = iIndex;
            }
        }

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tabs are added in title order, so tab i and page i show the same title.
        for (String roleTab : tabNames) {
            tabLayout.addTab(tabLayout.newTab().setText(roleTab));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Initializing viewPager
        viewPager = (ViewPager) findViewById(R.id.crmPager);
        viewPager.setOffscreenPageLimit(0);

        // Creating the tab pager adapter
        DashboardPagerAdapter pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), selectedPosition, childPosition, tabNames, this);
        // The pager opens at selectedPosition, and the page listener moves the tab indicator when
        // the user swipes.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedPosition);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        // Selecting or reselecting a tab moves the pager to the same index, which completes the
        // two-way link between tabs and pages.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab customTab) {
                viewPager.setCurrentItem(customTab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab customTab) {
                viewPager.setCurrentItem(customTab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Undoes the loading state only if it is showing. After an error the tabs stay unbuilt and
        // the landing content is visible.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
            landingContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // Goes to CRMActivity instead of the previous screen. FLAG_ACTIVITY_CLEAR_TOP brings an
        // existing CRMActivity in the task forward and closes the activities above it, and finish
        // removes this one.
        Intent intent = new Intent(this, CRMActivity.class);
        intent.setFlags(intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the society header are handled; other views do nothing.
        switch (v.getId()) {
            case R.id.ivBack: {
                onBackPressed();
                break;
            }
            case R.id.mLinearLayoutSociety: {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(R.string.choose_society_dialog_message);

                View convertView = AdminActivity.this.getLayoutInflater().inflate(R.layout.listview, null);
                builder.setView(convertView);

                RecyclerView listView = (RecyclerView) convertView.findViewById(R.id.listView);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                listView.setLayoutManager(linearLayoutManager);
                listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
                // The picker lists the societies currently held by the UserSession singleton.
                societyAdapter = new UserSocietiesAdapter(this, societyStore.societies);
                listView.setAdapter(societyAdapter);
                // The dialog is stored before it is shown so onRefresh can close it. Touches
                // outside it do not dismiss it.
                dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);


        // The preferences supply the token, society id and society name. The UserSession singleton
        // supplies the society list for the picker.
        userSession = new AppPreferences(this);
        societyStore = UserSession.getInstance();

        new ArrayList<>();

        backButton = (ImageView) findViewById(R.id.ivBack);

        Spinner mSpineerSocietyList = (Spinner) findViewById(R.id.mSpineerSocietyList);
        userSession = new AppPreferences(AdminActivity.this);

        LinearLayout mLandingContainer = (LinearLayout) findViewById(R.id.mLandingContainer);
        societyContainer = (LinearLayout) findViewById(R.id.mLinearLayoutSociety);
        landingContent = (LinearLayout) findViewById(R.id.mLandingContainerSub);
        changeSocietyText = (TextView) findViewById(R.id.mTextViewChangeSociety);
        View colorView = (View) findViewById(R.id.colorView);


        new ArrayList<>();

        progressBar = (ProgressBar) findViewById(R.id.mProgressBarView);

        // The header shows the stored society name before any request runs.
        changeSocietyText.setText(userSession.getSocietyName());

        societyContainer.setOnClickListener(AdminActivity.this);
        backButton.setOnClickListener(AdminActivity.this);

        // Extras are optional. A missing key gives 0 from getInt and null from getString, so
        // without extras the first tab opens.
        if (getIntent().getExtras() != null) {
            selectedPosition = getIntent().getExtras().getInt("AdminActivityPosition");
            moduleName = getIntent().getExtras().getString("moduleName");
            Log.e("moduleName", AppUtils.newBuilder("").append(moduleName).toString());

            childPosition = getIntent().getExtras().getInt("crmItemPosition_child");

        }

        // A non-null DashboardMenu context is taken as the sign that the roles are loaded, so no
        // request is sent and no progress bar is shown.
        if (DashboardMenu.getInstance().context != null) {
            setupTabs();
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                // The loading state hides the landing content until onResponse or onErrorResponse
                // reverses it.
                if (progressBar.getVisibility() == View.GONE) {
                    progressBar.setVisibility(View.VISIBLE);
                    landingContent.setVisibility(View.GONE);
                }

                requestHelper = RequestManager.getInstance(this);

                final StringBuilder url = AppUtils.newBuilder("https://www.lockated.com/admin/get_role.json?token=");
                // The roles URL carries only the token.
                String requestUrl = AppUtils.appendTokenAndBuild(userSession, url);

                AppUtils.log("", requestUrl, "getRolesData");
                requestHelper.addToRequestQueue("GET ROLES TAG", Request.Method.GET, requestUrl, null, this, this);

            } else {
                // When offline, only a toast appears: no tabs are built and nothing is retried.
                AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem _item) {
        switch (_item.getItemId()) {

            // Returning false leaves the cart item unconsumed, so the framework keeps dispatching
            // it.
            case R.id.action_cart: {
                return false;
            }
            // The toolbar Up arrow takes the same path as the back key.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            default:
                return super.onOptionsItemSelected(_item);
        }
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onRefresh() {
        // dialog is assigned only when the society picker is opened.
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onResponse(Object result) {
        // Both requests must deliver a JSONObject, or this cast throws ClassCastException.
        JSONObject response = (JSONObject) result;
        Log.e("Response", response.toString());
        Gson gsonParser = new Gson();

        // A reply that matches neither branch changes nothing, and the progress bar stays visible.
        try {
            // Roles response: store the roles, then load the module permissions
            if (response.has("name") && response.has("permissions")) {
                // The roles are stored before the permissions request is queued, so the second
                // request is only sent after the first reply has been handled.
                DashboardMenu.getInstance().init(this, response.toString());

                loadModulePermissions();
            } else if (DashboardMenu.getInstance().context != null) {
                // Module permissions reply, once the roles are stored. A society with no active
                // modules still gets its tabs.

                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setVisibility(View.GONE);
                    landingContent.setVisibility(View.VISIBLE);
                }

                // An absent or empty lock_fees array skips the permission parse. If lock_fees is
                // present but is not an array, getJSONArray throws, and the catch leaves the
                // loading state cleared with no tabs built.
                if (response.has("lock_fees") && response.getJSONArray("lock_fees").length() > 0) {
                    // Gson maps the whole reply onto ModulePermission, which is then handed to the
                    // ModulePermissions singleton.
                    modulePermission = gsonParser.fromJson(response.toString(), ModulePermission.class);
                    ModulePermissions.getInstance().loadPermissions(this, modulePermission);
                }

                // getMenuItems rebuilds the admin titles. The names are stored in tabNames here, but
                // setupTabs rebuilds tabNames from DashboardMenu.adminMenuTitles.
                ArrayList<String> roleNames = (ArrayList<String>) DashboardMenu.getInstance().getMenuItems();
                tabNames = roleNames.toArray(new String[0]);

                setupTabs();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
