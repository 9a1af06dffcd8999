/*
 * Hosts the visitor section as tabs over a ViewPager, with a floating button that opens a
 * bottom-anchored dialog of create options. Tabs are built only once role data and module
 * permissions are cached. If either is missing, onCreate queues a role request; onResponse
 * recognises that reply by its keys, initialises the dashboard menu and queues the module request.
 * The second reply then loads permissions and calls setupTabs. Both requests use this activity as
 * listener, so the JSON shape is what tells the replies apart, and the tab list depends on whether
 * the session user is a visitor approver.
 */
package com.android.lockated.ResidentialUser.Visitor.activity;

import com.android.lockated.Home.activity.CRMActivity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.model.modulepermission.ModulePermission;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;

import app.listener.OnRefreshListener;
import app.ui.misc.AppUtils;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.core.main.feature.visitor.adapter.VisitorPagerAdapter;
import app.visitor.listeners.DismissDialogClickListener;
import app.visitor.listeners.OpenGuestPreviewClickListener;
import app.visitor.listeners.OpenServicePreviewClickListener;
import app.visitor.listeners.OpenVisitorPreviewClickListener;
import app.visitor.listeners.VisitorTabSelectedListener;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorsTabActivity extends AppCompatActivity
    implements OnRefreshListener, Response.ErrorListener, Response.Listener {

  /**
   * Four or five titles chosen in onCreate; their count also sets the pager's page count.
   */
  public String[] tabTitles;
  public ViewPager viewPager;
  public VisitorPagerAdapter pagerAdapter;
  public FloatingActionButton createFab;
  public RequestManager requestManager;
  public ModulePermission modulePermission;
  public AppPreferences session;
  /**
   * Create-options dialog, replaced each time showCreateDialog runs.
   */
  public Dialog dialog;
  /**
   * Page selected first; getInt yields 0 when the "item_position" extra is absent, and the field
   * stays 0 when there are no extras.
   */
  public int initialPosition;
  public String notificationFlag;
  public TabLayout tabLayout;
  public TextView errorText;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_visitors_tab);

    Toolbar toolbar = findViewById(R.id.toolbar);

    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setTitle(R.string.visitor);
    errorText = findViewById(R.id.mTxtError);
    requestManager = RequestManager.getInstance(this);
    session = new AppPreferences(this);

    if (getIntent().getExtras() != null) {
      initialPosition = getIntent().getExtras().getInt("item_position");
      notificationFlag = getIntent().getExtras().getString("notification");
    }

    // Approvers get an extra "Requests" tab in second place, which shifts every later tab index by
    // one.
    if (session.getVisitorApprover()) {
      tabTitles = new String[]{"Visitors", "Requests", "Cab", "Attendance", "Favourite"};
    } else {
      tabTitles = new String[]{"Visitors", "Cab", "Attendance", "Favourite"};
    }

    // If either cache is missing, the two-step fetch is triggered; otherwise the tabs are built at
    // once. With no network only a toast is shown and the tabs are never built.
    if (DashboardMenu.getInstance().context == null
        || ModulePermissions.getInstance() == null) {
      if (AppUtils.isNetworkAvailable(this)) {
        requestManager = RequestManager.getInstance(this);
        StringBuilder builder = AppUtils.newBuilder(
            "https://www.community.example/admin/get_role.json?token=");
        String url = AppUtils.appendTokenAndBuild(session, builder);
        AppUtils.log("", url, "getRolesData");
        requestManager.addToRequestQueue("GET ROLES",
            Request.Method.GET, url, null, this, this);
      } else {
        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
      }
    } else {
      setupTabs();
    }
  }

  /**
   * Failures are ignored: no message is shown and setupTabs is never reached.
   */
  @Override
  public void onErrorResponse(VolleyError error) {

  }

  @Override
  public void onResponse(Object response) {
    JSONObject jsonObject = (JSONObject) response;
    Log.e("Response", jsonObject.toString());
    Gson parser = new Gson();
    try {
      // Role data is recognised by "name" plus "permissions", and module data by a non-empty
      // "lock_fees" array. A reply matching neither, such as one with an empty lock_fees array,
      // does nothing, so the tabs stay unbuilt.
      if (jsonObject.has("name") && jsonObject.has("permissions")) {
        DashboardMenu.getInstance().init(this, jsonObject.toString());
        fetchModulePermission();
      } else if (jsonObject.has("lock_fees") &&
          jsonObject.getJSONArray("lock_fees").length() > 0) {
        // Gson maps the whole reply onto ModulePermission before it is loaded into the shared
        // permissions instance; setupTabs runs only after that load, since it reads
        // ModulePermissions.visitorActive.
        modulePermission = parser.fromJson(jsonObject.toString(), ModulePermission.class);
        ModulePermissions.getInstance().loadPermissions(this, modulePermission);
        setupTabs();
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  public final void setupTabs() {
    // With the visitor module inactive, the fab, tabs and pager are hidden and the configuration
    // error text is shown instead.
    if (ModulePermissions.visitorActive == false) {
      createFab = findViewById(R.id.fab);
      tabLayout = findViewById(R.id.tab_layout);
      viewPager = findViewById(R.id.mPagerAdapter);
      createFab.setVisibility(View.GONE);
      tabLayout.setVisibility(View.GONE);
      viewPager.setVisibility(View.GONE);
      errorText.setText(getResources().getString(R.string.config_error));
    } else {
      tabLayout = findViewById(R.id.tab_layout);

      TabLayout.Tab tab;
      // each tab is added to the layout before the index moves on
      for (int i = 0; i < tabTitles.length; tabLayout.addTab(tab), i++) {
        tab = tabLayout.newTab();
        tab.setText(tabTitles[i]);
      }
      tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

      viewPager = findViewById(R.id.mPagerAdapter);
      // The adapter gets the tab count and the same titles, so pages line up with tabs by index.
      pagerAdapter = new VisitorPagerAdapter(getSupportFragmentManager(),
          tabLayout.getTabCount(), tabTitles);
      viewPager.setAdapter(pagerAdapter);
      viewPager.setCurrentItem(initialPosition);
      // Keeps the selected tab in step when pages are swiped.
      viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

      VisitorTabSelectedListener tabSelectedListener = new VisitorTabSelectedListener(this);
      tabLayout.addOnTabSelectedListener(tabSelectedListener);
      createFab = findViewById(R.id.fab);
      createFab.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          showCreateDialog(VisitorsTabActivity.this);
        }
      });
    }
  }

  /**
   * Static but bound to one activity: builds the create-options dialog, wires four click targets
   * with listeners that each receive the activity, and stores the dialog on instance.dialog.
   */
  public static void showCreateDialog(VisitorsTabActivity instance) {
    // With a non-null root, inflate attaches the layout to this throwaway LinearLayout and returns
    // that wrapper; findViewById on it still reaches the inflated children.
    View dialogView = instance.getLayoutInflater().inflate(R.layout.visitor_creation_child_dialog,
        new LinearLayout(instance));
    ImageView dismiss = dialogView.findViewById(R.id.closeVistorDialog);
    CardView mCreateCabView = dialogView.findViewById(R.id.mCreateCabView);
    CardView mCreateSupportStaff = dialogView.findViewById(R.id.mCreateSupportStaff);
    CardView mCreateVisitroView = dialogView.findViewById(R.id.mCreateVisitroView);

    dismiss.setOnClickListener(new DismissDialogClickListener(instance));
    mCreateVisitroView.setOnClickListener(new OpenGuestPreviewClickListener(instance));
    mCreateCabView.setOnClickListener(new OpenVisitorPreviewClickListener(instance));
    mCreateSupportStaff.setOnClickListener(new OpenServicePreviewClickListener(instance));
    instance.dialog = new Dialog(instance, R.style.AlerrtDialogTheme);
    instance.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // These params go through AppUtils.copyWindowAttributes, then are set to full width, content
    // height, bottom gravity and a 75% dim behind the dialog; they are applied after show().
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    AppUtils.copyWindowAttributes(instance.dialog, params);
    params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.BOTTOM;
    params.dimAmount = 0.75f;
    instance.dialog.getWindow().setBackgroundDrawableResource(R.drawable.top_radius_background);
    instance.dialog.show();
    instance.dialog.getWindow().setAttributes(params);
    instance.dialog.setContentView(dialogView);
    instance.dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
  }

  /**
   * Second step after the role data is loaded. The URL carries the token and the society id. The
   * response comes back to onResponse, which then builds the tabs.
   */
  public final void fetchModulePermission() {
    if (AppUtils.isNetworkAvailable(this)) {
      StringBuilder builder = AppUtils.newBuilder(
          "https://www.community.example/active_society_modules.json?token=");
      AppUtils.appendToken(session, builder, "&society_id=");
      String url = AppUtils.appendSocietyIdAndBuild(session, builder);
      AppUtils.log("", url, "getModulePermission");
      // Tagged separately from the role request; the reply returns to onResponse and is matched by
      // its lock_fees array.
      requestManager.addToRequestQueue("GET MODULE",
          Request.Method.GET, url, null, this, this);
    } else {
      AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
    }
  }

  @Override
  public void onBackPressed() {
    // From a notification, back opens CRMActivity before closing; otherwise it only closes.
    if (notificationFlag != null && notificationFlag.equals("true")) {
      Intent intent = new Intent(this, CRMActivity.class);
      startActivity(intent);
      finish();
    } else {
      finish();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // The up arrow is routed to back; true is returned for every item.
    switch (menuItem.getItemId()) {
      case android.R.id.home:
        onBackPressed();
    }
    return true;
  }

  /**
   * Refresh calls are accepted but change nothing here.
   */
  @Override
  public void onRefresh() {

  }
}
