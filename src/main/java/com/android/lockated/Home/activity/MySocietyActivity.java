/*
 * Shows a tabbed pager of society modules, one tab per title in DashboardMenu.menuTitles, opening
 * on the tab for the module named in the launching intent. When the dashboard menu has no context
 * yet, it loads in two chained requests: onCreate asks for the user's roles, onResponse
 * initialises DashboardMenu from that answer and then asks for the society's active modules, and
 * the second answer loads ModulePermissions and rebuilds the tabs. setupTabs therefore runs once
 * in onCreate with whatever titles already exist and again after the permissions arrive. Back and
 * the toolbar home item both return to CRMActivity.
 */
package com.android.lockated.Home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.model.modulepermission.ModulePermission;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lockated.android.R;


import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.crm.adapter.CrmTabPagerAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class MySocietyActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener {

    public TabLayout tabLayout;
    public ViewPager noticeBoardPager;
    public AppPreferences session;
    public int childTab;
    public String[] tabTitles;
    public int selectedTab;
    public String moduleName;
    public RequestManager requestHelper;
    public ModulePermission modulePermission;

    /**
     * Second request of the chain: it reads requestHelper and session, which onCreate assigns only
     * on the path that sent the roles request, so it is meant to be called from onResponse after
     * that reply. The URL carries the session token and society id as query parameters.
     */
    public final void fetchModulePermissions(){
        // network availability check
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder members = new StringBuilder("https://www.portal.example/active_society_modules.json?token=");
            members.append(session.getToken()).append("&society_id=");
            String urlSb  = members.append(session.getSocietyId()).toString();
            Log.e("getModulePermission", "GET MODULE");
            requestHelper.addToRequestQueue("GET MODULE", Request.Method.GET, urlSb, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onBackPressed() {
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing CRMActivity back by clearing the activities
        // above it in the task; finish then closes this screen.
        Intent imageOpen = new Intent(getApplicationContext(), CRMActivity.class);
        imageOpen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(imageOpen);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_society);

        String title = getResources().getString(R.string.crm_society_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle(title);

        if (getIntent().getExtras() != null) {
            session = new AppPreferences(this);
            // A missing int extra reads as 0, so without crmItemPosition the first tab opens
            // unless setupTabs finds moduleName among the titles.
            selectedTab = getIntent().getExtras().getInt("crmItemPosition");
            moduleName = getIntent().getExtras().getString("moduleName");
            Log.e("moduleName", "" + moduleName);
            // The child tab comes from crmItemPosition_child, falling back to crmItemChildPosition
            // and then to 0; for example, extras holding only crmItemChildPosition=2 give childTab
            // 2.
            childTab = getIntent().getExtras().getInt("crmItemPosition_child", getIntent().getExtras().getInt("crmItemChildPosition"));
            // A menu that already has a context skips both requests, and the tabs are built from
            // the titles already loaded.
            if (DashboardMenu.getInstance().context == null) {
                if (AppUtils.isNetworkAvailable(this)) {
                    requestHelper = RequestManager.getInstance(MySocietyActivity.this);
                    StringBuilder urlBuilder = new StringBuilder("https://www.portal.example/admin/get_role.json?token=");
                    String urlSb = urlBuilder.append(session.getToken()).toString();
                    Log.e("getRolesData", "GET ROLES");
                    requestHelper.addToRequestQueue("GET ROLES", Request.Method.GET, urlSb, null, this, this);
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                }
            }
        }

        setupTabs();
    }

    public void setupTabs() {
        tabTitles = DashboardMenu.menuTitles.toArray(new String[0]);

        // A title equal to moduleName overrides the intent's position; with titles Notices, Polls,
        // Events and moduleName Polls, selectedTab becomes 1. If a title repeats, the last match
        // wins; a null moduleName leaves selectedTab unchanged.
        for (int i = 0; i < DashboardMenu.menuTitles.size(); i++) {
            Log.e("Module", DashboardMenu.menuTitles.get(i));
            if (moduleName != null && moduleName.equals(DashboardMenu.menuTitles.get(i))){
                selectedTab = i;
            }
        }

        tabLayout = findViewById(R.id.tab_layout);
        // setupTabs runs again when the permissions arrive: the tabs of the first run go first.
        tabLayout.removeAllTabs();

        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        noticeBoardPager = findViewById(R.id.noticeBoardPager);

        noticeBoardPager.setOffscreenPageLimit(0);
        // The adapter receives the tab count, the starting tab, the child tab and the titles, so
        // each rebuild starts a fresh adapter from the current state.
        CrmTabPagerAdapter adapter = new CrmTabPagerAdapter
                (getSupportFragmentManager(), tabLayout.getTabCount(),selectedTab,childTab,tabTitles,MySocietyActivity.this);
        noticeBoardPager.setAdapter(adapter);
        noticeBoardPager.setCurrentItem(selectedTab);
        // Pager swipes update the selected tab through this listener, and tab taps move the pager
        // through the one below; reselecting a tab also sets the page.
        noticeBoardPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                noticeBoardPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                noticeBoardPager.setCurrentItem(tab.getPosition());
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_cart:
                // Returning false leaves the cart item unhandled here.
                return false;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResponse(Object response) {
        // Both requests share this listener, so each reply is told apart by its keys: name with
        // permissions marks the roles reply, and a non-empty lock_fees array marks the modules
        // reply. A reply with neither, or with an empty lock_fees, changes nothing.
        JSONObject data = (JSONObject) response;
        Log.e("Response", data.toString());
        Gson parser = new Gson();
        try {
            if (data.has("name") && data.has("permissions")) {
                // DashboardMenu is initialised from the roles before the module request is sent,
                // so the permissions step always follows it.
                DashboardMenu.getInstance().init(this, data.toString());
                fetchModulePermissions();
            }
            else if(data.has("lock_fees") && data.getJSONArray("lock_fees").length()>0){
                modulePermission = parser.fromJson(data.toString(), ModulePermission.class);
                ModulePermissions.getInstance().loadPermissions(this, modulePermission);
                tabTitles = DashboardMenu.getInstance().getMenuItems().toArray(new String[0]);
                // Runs setupTabs again so the tabs are rebuilt from DashboardMenu.menuTitles once
                // the permissions have loaded.
                setupTabs();
            }
        } catch (JSONException exception) {
            // A lock_fees field that is not an array is only logged, and the tabs stay as they
            // were.
            exception.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
