/*
 * Hosts the home screen: a toolbar with a side drawer, a bottom navigation bar bound to a
 * NavController, a pull-to-refresh wrapper and a notification badge with a drop-down list.
 * onCreate must run first because it assigns the views and singletons that the other methods read,
 * and onStart then binds the bottom bar and listens for destination changes, so navController
 * stays null until onStart. On creation it queues a device-registration request, a payment-gateway
 * request and, when no account is cached, an account request. All of these answer through the one
 * onResponse, which tells them apart by the JSON key present. A first-run payment-gateway answer
 * chains into an important-notice request. Notifications come from the local staff database, and
 * picking one routes to a detail screen chosen by its ntype and deletes that row.
 */
package com.android.lockated.Home.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lockated.Admin.Event.NewEvent.Event.activity.AdminEventDetailActivity;
import com.android.lockated.Admin.Facility.activity.AdminFacilityBookedDetailActivity;
import com.android.lockated.Admin.HelpDesk.NewHelpDesk.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.android.lockated.Admin.Osr.activity.OsrAdminAppointmentDetailActivity;
import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;
import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.CommonFiles.pushnotification.UpdateAppActivity;
import com.android.lockated.ResidentialUser.BIllPayment.activity.InvoiceDetailActivity;
import com.android.lockated.ResidentialUser.Event.Activity.UserEventDetailActivity;
import com.android.lockated.ResidentialUser.Facility.activity.FacilityBookedDetailActivity;
import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskDetailViewActivity;
import com.android.lockated.ResidentialUser.Notice.NewNotice.Notice.activity.NoticeDetailActivity;
import com.android.lockated.ResidentialUser.Osr.activity.OsrAppointmentDetailActivity;
import com.android.lockated.ResidentialUser.Visitor.activity.NewExpectedVisitorInDetailView;
import com.android.lockated.ResidentialUser.Visitor.activity.VisitorRequestDetailActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.lockated.android.R;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import admin.users.detail.UserDetailActivity;
import app.analytics.AnalyticsTracker;
import app.staff.db.NotificationDao;
import app.staff.db.NotificationEntity;
import app.society.adapters.NotificationAdapter;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.crm.listener.CrmTabClickListener;
import app.crm.listener.CrmRefreshListener;
import app.crm.listener.LogoutClickListener;
import app.crm.listener.DismissClickListener;
import app.crm.listener.PopupClickListener;
import app.crm.listener.GcmTokenListener;
import app.crm.ui.ToggleState;
import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import notice.list.ImportantNoticeDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.gson.Gson;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is both the success and the error listener for every request it queues, so any
 * response arrives in onResponse as a raw Object and any failure arrives in onErrorResponse. It is
 * also registered as the drawer's item listener, the NavController's destination listener and the
 * notification adapter's click listener.
 */
public class CRMActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, BottomNavigationView.OnNavigationItemSelectedListener, NavigationView.OnNavigationItemSelectedListener, NavController.OnDestinationChangedListener, OnItemClickListener {
    public ActionBarDrawerToggle drawerToggle;
    public DrawerLayout drawerLayout;
    public Toolbar toolbar;
    public NavController navController;
    public AppPreferences preferences;
    public DashboardMenu roleManager;
    public BottomNavigationView bottomNavigation;
    public LinearLayout bottomNavigationLayout;
    /**
     * Shared session singleton. An empty accounts list at creation triggers an account fetch, and
     * a list of exactly one lets onCreate store that account's staff id directly.
     */
    public UserSession accountList;
    public RequestManager apiClient;
    /**
     * Armed by the first back press on the home destination and cleared by a delayed task 2000 ms
     * later. A second press while it is set finishes the activity.
     */
    public boolean backPressedOnce;
    /**
     * Set only inside the network-available branch of onCreate, so they stay null when the device
     * was offline at creation.
     */
    public String gcmKey, deviceModel, deviceOsVersion;
    public TextView versionNameText;
    public NavigationView navigationView;

    public SwipeRefreshLayout swipeRefresh;
    public RelativeLayout notificationLayout;
    public TextView notificationText;
    /**
     * Null means no notification popup is open. showPopup treats it as a toggle, and onItemClick
     * resets it to null after dismissing.
     */
    public PopupWindow popupWindow = null;
    public StaffDataBase staffDataBase;
    /**
     * Snapshot of the stored notifications. The popup adapter is built on this same list, so a
     * clicked position indexes it directly. It is reloaded after each click so the badge count
     * matches the database.
     */
    public List<NotificationEntity> notifications;
    public LinearLayout refreshStatusContainer;
    public LinearLayout logoLayout;

    @Override
    public void onDestinationChanged(@NonNull NavController navController, @NonNull NavDestination navDestination, @Nullable Bundle bundle) {
        // The home destination gets pull-to-refresh, the logo and a menu icon that opens the
        // drawer. Every other destination disables refresh, hides the logo and shows a back arrow.
        // The bar's title is cleared on home because the logo takes its place.
        if (navDestination.getId() == R.id.crmFragment) {
            swipeRefresh.setEnabled(true);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(false);
                getSupportActionBar().setTitle(null);
            }
            logoLayout.setVisibility(View.VISIBLE);
            // With the drawer indicator off, the toggle shows the custom icon and sends toolbar
            // navigation clicks to the listener set below instead of toggling the drawer itself.
            // This is how the same button can open the drawer here and act as back elsewhere.
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_icon);
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            });
        } else {
            swipeRefresh.setEnabled(false);
            logoLayout.setVisibility(View.GONE);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                // The title is picked by destination id. Any destination not listed here,
                // including ones added later, falls through to "Documents".
                if (navDestination.getId() == R.id.accountFragment) {
                    getSupportActionBar().setTitle("My Account");
                } else if (navDestination.getId() == R.id.policyFragment) {
                    getSupportActionBar().setTitle("Policy");
                } else if (navDestination.getId() == R.id.dashboardFragment) {
                    getSupportActionBar().setTitle("Dashboard");
                } else if (navDestination.getId() == R.id.action_quarantine_tracker
                        || navDestination.getId() == R.id.quarantineFlatsAgingFragment) {
                    getSupportActionBar().setTitle("Quarantine Tracker");
                } else {
                    getSupportActionBar().setTitle("Documents");
                }
            }

            // Off the home destination the button becomes a back arrow that goes through
            // onBackPressed, so handleBackPress pops the back stack there.
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_icon);
            drawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The controller is looked up on each start from the nav host container. NavigationUI then
        // maps bottom-menu item ids to destinations with the same ids.
        navController = Navigation.findNavController(this, R.id.crmContainer);
        BottomNavigationView _navView = bottomNavigation;
        NavigationUI.setupWithNavController(_navView, navController);
        // Adding the listener makes NavController report the current destination at once, so the
        // toolbar, logo and refresh state are set as soon as the screen starts and not only after
        // the first navigation.
        navController.addOnDestinationChangedListener(this);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shared by every request this activity queues: device registration, payment mode, account
        // and important notices.
        AppUtils.showRequestError(this, error);
    }


    @Override
    public void onBackPressed() {
        // The hardware back key and the toolbar back arrow both end in handleBackPress, so drawer
        // closing, the double-press exit and back-stack popping follow one set of rules.
        handleBackPress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crm);

        // The action bar begins with no up button and no title. onDestinationChanged turns the up
        // button on once the first destination is reported.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        logoLayout = findViewById(R.id.logoLayout);
        if (logoLayout != null)
            logoLayout.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setTitle(null);
        }
        drawerLayout = findViewById(R.id.drawer_layout);

        // This toggle's click listener is temporary: onDestinationChanged replaces it as soon as a
        // destination is reported.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.ic_menu_icon);
        drawerToggle.setToolbarNavigationClickListener(new CrmTabClickListener(this));
        // sync the drawer indicator with the current drawer state
        drawerToggle.syncState();

        navigationView = findViewById(R.id.nav_view);
        // The version label sits inside the drawer view and is set from a fixed string, not read
        // from the package.
        versionNameText = navigationView.findViewById(R.id.version_name);
        versionNameText.setText("Ver 1.0.99");
        navigationView.setNavigationItemSelectedListener(this);
        // These singletons are fetched once here. fetchAccountDetails and fetchImportantNotices
        // fetch the request manager again before each use.
        staffDataBase = StaffDataBase.getInstance(CRMActivity.this);
        preferences = new AppPreferences(this);
        roleManager = DashboardMenu.getInstance();
        accountList = UserSession.getInstance();
        apiClient = RequestManager.getInstance(this);
        swipeRefresh = findViewById(R.id.swipeRefresh);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigationLayout = findViewById(R.id.bottom_navigationLL);

        // Reflection turns off the bottom bar's shifting mode so every item keeps its label and an
        // equal width. If the field does not exist, the exception is thrown before the loop, so
        // the per-item setShifting calls are skipped too and only a log line is written.
        final BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        try {
            Field shiftingMode = menuView.getClass().getDeclaredField("mShiftingMode");
            shiftingMode.setAccessible(true);
            shiftingMode.setBoolean(menuView, false);
            shiftingMode.setAccessible(false);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                final BottomNavigationItemView item = (BottomNavigationItemView) menuView.getChildAt(i);
                item.setShifting(false);
                // Re-applies each item's checked state from its menu data after the shifting
                // change.
                item.setChecked(item.getItemData().isChecked());
            }
        } catch (NoSuchFieldException e) {
            Log.e("ERROR NO SUCH FIELD", "Unable to get shift mode field");
        } catch (IllegalAccessException e) {
            Log.e("ERROR ILLEGAL ALG", "Unable to change value of shift mode");
        }

        // Each icon is forced to 28 dp square, converted to pixels for this screen. For example,
        // at a density of 3.0 that is 84 px, and the int cast drops any fraction on other
        // densities.
        ViewGroup bottomNavigationMenuView = (BottomNavigationMenuView) bottomNavigation.getChildAt(0);
        for (int i = 0; i < bottomNavigationMenuView.getChildCount(); i++) {
            View iconView = bottomNavigationMenuView.getChildAt(i).findViewById(R.id.icon);
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // set your height here
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, displayMetrics);
            // set your width here
            layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, displayMetrics);
            iconView.setLayoutParams(layoutParams);
        }
        // A null tint list keeps the icons' own drawable colours instead of the bar's default
        // tint.
        bottomNavigation.setItemIconTintList(null);
        // Reads the static quarantine flag once at creation. A later change to the flag shows only
        // when this method is called again.
        updateQuarantineMenuItem();

        // With no cached account the account request is queued. With one cached account its staff
        // id is written straight into preferences. With two or more accounts neither happens.
        if (accountList.accounts.isEmpty()) {
            fetchAccountDetails();
        } else {
            if (accountList.accounts.size() == 1) {
                preferences.editor.putInt(preferences.staffId, accountList.accounts.get(0).getUserStaffId()).commit();
            }
        }
        // Device registration is sent only when the AppUtils.isNetworkAvailable check passes and the stored key is
        // non-blank. Otherwise the connection-error toast is shown. The body shape is
        // {"user_device": {...}}.
        if (AppUtils.isNetworkAvailable(this)) {
            // Stays 0 if the package lookup fails, and 0 is then sent as app_version.
            int versionCode = 0;
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            gcmKey = preferences.getGcmId();
            deviceModel = Build.MODEL;
            String osRelease = Build.VERSION.RELEASE;
            // For example, SDK level 29 with release "10" gives "Android SDK: 29 (10)".
            deviceOsVersion = "Android SDK: " + Build.VERSION.SDK_INT + " (" + osRelease + ")";
            JSONObject userDeviceData = new JSONObject();
            JSONObject gcmKeyData = new JSONObject();
            try {
                // device_id and app_id are fixed strings. Only the key, model, OS string and
                // version code change between devices.
                userDeviceData.put("device_id", "1");
                userDeviceData.put("app_id", "1");
                userDeviceData.put("device_type", "android");
                userDeviceData.put("gcm_key", gcmKey);
                userDeviceData.put("device_name", deviceModel);
                userDeviceData.put("device_os_version", deviceOsVersion);
                userDeviceData.put("app_version", versionCode);
                gcmKeyData.put("user_device", userDeviceData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.e("jsonObjectMain", "" + gcmKeyData);
            // The trimmed-key comparison with an empty string is a blank check, so a key that is
            // null, empty or only spaces skips registration without a message.
            String url = "https://app.example/user_devices.json?token=" + preferences.getToken();
            if (gcmKey != null && !gcmKey.trim().equalsIgnoreCase(""))
                apiClient.addToRequestQueue("GCMHomeFragment", Request.Method.POST, url, gcmKeyData, CRMActivity.this, CRMActivity.this);

        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
        // The payment-mode request is queued without the AppUtils.isNetworkAvailable check, so it goes out even after the
        // connection-error toast.
        String active_pg_url = "https://app.example/active_pg.json?token=" + preferences.getToken();
        // Only the part before '?' is logged, so the token query parameter stays out of the log.
        Log.e("getActivePaymentMethod", "" + active_pg_url.split("\\?")[0]);
        // The answer is expected to carry a "pg" key, which onResponse uses to pick the payment
        // gateway and possibly fetch important notices.
        RequestManager.getInstance(CRMActivity.this).addToRequestQueue("GET_PAYMENT_MODE", Request.Method.GET, active_pg_url, null, CRMActivity.this, CRMActivity.this);


        // A pull triggers refreshHome, which refetches the account only on the home destination.
        swipeRefresh.setOnRefreshListener(() -> {
            refreshHome();
        });

        refreshStatusContainer = findViewById(R.id.llRefreshStatusViewContainer);
        notificationLayout = findViewById(R.id.notificationRR);
        notificationText = findViewById(R.id.notificationTXT);
        ImageView notificationImg = findViewById(R.id.notificationIMG);

        // The badge is filled once from the database at creation. A zero count hides the badge
        // instead of showing "0".
        NotificationDao dao = staffDataBase.notificationDao();
        notifications = dao.getAll();

        if (!notifications.isEmpty()) {
            notificationText.setText(String.valueOf(notifications.size()));
            notificationText.setVisibility(View.VISIBLE);
        } else {
            notificationText.setVisibility(View.GONE);
        }
        // The listener is built with this activity.
        notificationLayout.setOnClickListener(new PopupClickListener(this));

        // The notification icon is always shown after creation, and the refresh-status row starts
        // hidden.
        notificationLayout.setVisibility(View.VISIBLE);
        refreshStatusContainer.setVisibility(View.GONE);

        // The token request is asynchronous. Its success callback is bound to this activity as the
        // lifecycle owner and handled by GcmTokenListener.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(CRMActivity.this, new GcmTokenListener(CRMActivity.this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen each time the activity resumes, not only on creation.
        AnalyticsTracker.trackScreen("Home Screen");
    }

    public void refreshHome() {
        // Off the home destination the spinner is just stopped, since the refresh gesture is
        // disabled there by onDestinationChanged.
        if (navController.getCurrentDestination().getId() == R.id.crmFragment) {
            fetchAccountDetails();
        } else {
            swipeRefresh.setRefreshing(false);
        }
    }

    public final void fetchAccountDetails() {
        // The spinner is stopped as soon as the request is queued, not when the response arrives,
        // so it never tracks the request's progress.
        swipeRefresh.setRefreshing(false);
        if (AppUtils.isNetworkAvailable(this)) {
            String getScreenDetail = "https://app.example/api/users/account" + "?token=" + preferences.getToken();
            Log.e("getScreenDetail", "" + getScreenDetail.split("\\?")[0]);
            apiClient = RequestManager.getInstance(this);
            // The response carries "number_verified", which selects the account branch of
            // onResponse.
            apiClient.addToRequestQueue("GET_ACCOUNT_TAG", Request.Method.GET, getScreenDetail, null, CRMActivity.this, CRMActivity.this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    public void updateQuarantineMenuItem() {
        // Visibility follows the static permission flag both ways, so a revoked permission hides
        // the item again.
        if (ModulePermissions.quarantineTrackerVisible) {
            bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).setVisible(true);
        } else {
            bottomNavigation.getMenu().findItem(R.id.action_quarantine_tracker).setVisible(false);
        }
    }

    public void updateDashboardMenuItem() {
        // The dashboard item is shown only when the menu singleton lists "Admin" and the device is
        // not on API 23. For example, an admin on API 23 has it set visible and then hidden at
        // once.
        if (DashboardMenu.getInstance().getMenuItems().contains("Admin")) {
            bottomNavigation.getMenu().findItem(R.id.dashboardFragment).setVisible(true);
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                bottomNavigation.getMenu().findItem(R.id.dashboardFragment).setVisible(false);
            }
        } else {
            bottomNavigation.getMenu().findItem(R.id.dashboardFragment).setVisible(false);
        }
    }

    /**
     * Closing the drawer ends the handling, so the same press neither pops the back stack nor
     * arms the exit. The drawer check runs twice, on the view found by id and on the
     * drawerLayout field, which share the same layout id.
     */
    public void handleBackPress() {
        // First drawer check. When it closes the drawer, the return skips everything below,
        // including the notification flag write.
        Log.e("Q", "0");
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
            Log.e("Q", "1");
            return;
        }

        // The flag is written back with the value just read, so true stays true, while a missing
        // value is now stored explicitly as false.
        if (preferences.preferences.getBoolean(preferences.notyValue, false)) {
            preferences.setNotyValue(true);
        } else {
            preferences.setNotyValue(false);
        }

        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        }
        // Double press to exit on the home destination. For example, presses at 0 ms and 1500 ms
        // finish the activity, while presses at 0 ms and 2500 ms find the flag already cleared and
        // only arm it again with a new toast.
        if (navController.getCurrentDestination().getId() == R.id.crmFragment) {
            if (backPressedOnce) {
                finish();
            } else {
                backPressedOnce = true;
                AppUtils.showToast(this, getString(R.string.back_twice));
                // The Handler is created on the main thread, so the reset runs there too.
                new Handler().postDelayed(() -> backPressedOnce = false, 2000);
            }
        } else {
            // Any other destination goes back one step in the navigation graph instead of leaving
            // the activity.
            navController.popBackStack();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up button is routed through the shared back handling, and every other menu item
            // goes to the default implementation.
            case android.R.id.home: {
                Log.e("Q", "Home");
                handleBackPress();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 11 is the phone-call permission result. The call starts only when
            // exactly one result came back as granted and the permission check passes again, since
            // ACTION_CALL needs CALL_PHONE. Any other request code is ignored.
            case 11: {
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.calling_number)));
                    int hasCallPermission = ContextCompat.checkSelfPermission(this,
                            Manifest.permission.CALL_PHONE);
                    if (hasCallPermission == PackageManager.PERMISSION_GRANTED) {
                        startActivity(callIntent);
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus only when this activity is registered. Any exception from the
        // bus is printed and swallowed so destruction always completes.
        super.onDestroy();
        try {
            EventBus eventBus = EventBus.getDefault();
            boolean registered;
            synchronized (eventBus) {
                registered = eventBus.isRegistered(this);
            }
            if (registered) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object response) {
        // Every request here is queued as a JSON object, so the response is cast directly. Which
        // branch runs depends on a marker key: "number_verified" for the account, "pg" for payment
        // mode and "noticeboards" for notices. An answer with none of these keys is ignored.
        JSONObject response1 = (JSONObject) response;
        try {
            Log.e("response", "" + response1);
            final Gson gsonParser = new Gson();
            if (response1.has("number_verified")) {
                // The cache is cleared before the new account is added, so it holds exactly one
                // account afterwards. That lets the next onCreate store the staff id without
                // refetching.
                accountList.clearAccounts();
                AccountData accountResponse = gsonParser.fromJson(response1.toString(), AccountData.class);
                accountList.accounts.add(accountResponse);
                Log.e("AccountList", "" + accountList.accounts.size());
                // Multiple-society is true whenever residences is non-empty. A null residences
                // list throws a NullPointerException that lands in the catch below and shows the
                // retry snackbar.
                if (accountResponse.getResidences().isEmpty()) {
                    preferences.setMultipleSociety(false);
                } else {
                    preferences.setMultipleSociety(true);
                }
                preferences.setPrimary(accountResponse.getIsPrimary());
                preferences.setOwnership(accountResponse.getOwnership());
                preferences.setContactNumber(accountResponse.getMobile());
                preferences.setCustomUrl(accountResponse.getSocietySplashScreen());
                preferences.setProjectType(accountResponse.getProjectType());
                preferences.setUserSocietyId(accountResponse.getSelectedUserSociety());
                preferences.setUserId(String.valueOf(accountResponse.getId()));
                preferences.setFirstName(accountResponse.getFirstname());
                preferences.setLastName(accountResponse.getLastname());
                // "Pre Sales" maps to 0, and "Post Sales", "Post Possession" or "Post Handover"
                // map to 1. A null or any other value leaves the stored display view unchanged,
                // which fetchImportantNotices later reads to pick its endpoint.
                if (accountResponse.getDisplayView() != null && accountResponse.getDisplayView().equals("Pre Sales")) {
                    preferences.setDisplayView(0);
                } else if (accountResponse.getDisplayView() != null && (accountResponse.getDisplayView().equals("Post Sales") || accountResponse.getDisplayView().equals("Post Possession") || accountResponse.getDisplayView().equals("Post Handover"))) {
                    preferences.setDisplayView(1);
                }
                Log.e("Approve", "" + accountResponse.isApprove());
                preferences.setApproved(accountResponse.isApprove());
                Log.e("isApprove", "" + preferences.isApproved());
                // Loading an account resets the notification flag that handleBackPress keeps.
                preferences.setNotyValue(false);
                preferences.setFeedbackMandatory(accountResponse.getComplaint_feedback_enabled());
                // The society name is built as block/flat-building. For example, block "A", flat
                // "101" and building "Tower" give "A/101-Tower". Without a user flat, the first
                // residence supplies the parts instead.
                if (response1.has("user_flat")) {
                    if (accountResponse.getUserFlat() != null) {
                        preferences.setSocietyFlatId(accountResponse.getUserFlat().getId());
                        Log.e("UserFlat Id", "" + preferences.getSocietyFlatId());
                        if (accountResponse.getSociety() != null) {
                            preferences.setSocietyName(accountResponse.getUserFlat().getBlock() + "/" + accountResponse.getUserFlat().getFlat() + "-" + accountResponse.getSociety().getBuildingName());
                        }
                        // This society id can be overwritten below, because the society-object
                        // branch runs afterwards and takes precedence.
                        preferences.setSocietyId(String.valueOf(accountResponse.getUserFlat().getSocietyId()));
                    } else if (accountResponse.getResidences() != null && !accountResponse.getResidences().isEmpty()) {
                        preferences.setSocietyName(accountResponse.getResidences().get(0).getBlock() + "/" + accountResponse.getResidences().get(0).getFlat() + "-" + accountResponse.getResidences().get(0).getSociety().getBuildingName());
                    }
                    // The IVR flag is read from the raw JSON, not the parsed model. Any failure
                    // here is printed and swallowed so the rest of the account is still stored.
                    try {
                        JSONObject j = response1.getJSONObject("user_flat");
                        if (j.has("ivr_enabled"))
                            preferences.setIVRCallEnabled(response1.getJSONObject("user_flat").getBoolean("ivr_enabled"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Society id precedence is the society object first, then the first residence,
                // then the literal "blank". Only the society branch also stores the URL, OSR
                // subscription and visitor-approver flag, each when present.
                if (accountResponse.getSociety() != null) {
                    preferences.setSocietyUrl(accountResponse.getSociety().getUrl());
                    preferences.setSocietyId(String.valueOf(accountResponse.getSociety().getId()));
                    if (accountResponse.getSociety().getOsrSubscription() != null) {
                        preferences.setOsrStaffSubscription(accountResponse.getSociety().getOsrSubscription());
                    }
                    if (accountResponse.getSociety().isVisitorAprroval() != null) {
                        preferences.setVisitorApprover(accountResponse.getSociety().isVisitorAprroval());
                    }
                } else if (accountResponse.getResidences() != null && !accountResponse.getResidences().isEmpty()) {
                    preferences.setSocietyId(String.valueOf(accountResponse.getResidences().get(0).getSocietyId()));
                } else {
                    preferences.setSocietyId("blank");
                }
                try {
                    // The staff id is stored only when the key is present. Otherwise the value
                    // from an earlier load or from onCreate is kept.
                    if (response1.has("user_staff_id")) {
                        preferences.setStaffId(accountResponse.getUserStaffId());
                        Log.e("mLockatedPreferences.setUserStaffId", "" + preferences.preferences.getInt(preferences.staffId, 0));
                    }
                } catch (Exception e) {
                    Log.e("Exception", e.getMessage());
                }
                // Posted after all preferences are written, so any subscriber reading them sees
                // the new account.
                EventBus.getDefault().post(new ToggleState(true));

            } else if (response1.has("pg")) {
                // The gateway is chosen by the string the server returns. On first run this answer
                // also triggers the important-notice request, so notices always follow the
                // payment-mode response.
                DashboardMenu dashboardMenu = DashboardMenu.getInstance();
                dashboardMenu.selectPaymentGateway(response1.getString("pg"));
                if (preferences.isFirstRun()) {
                    fetchImportantNotices();
                }
            } else if (response1.has("noticeboards")) {
                // The first-run flag is cleared only for a non-empty notice array. An empty array
                // leaves it set, so the next payment-mode answer fetches notices again. The flag
                // is cleared even when the noticeboard module is inactive and no dialog shows.
                if (response1.length() > 0 && response1.getJSONArray("noticeboards").length() > 0) {
                    preferences.setFirstRun(false);

                    if (ModulePermissions.noticeboardActive) {
                        new ImportantNoticeDialog().show(getSupportFragmentManager(), "Show");
                    }
                }
            }
        } catch (JSONException e) {
            // A JSON error is only printed. A NullPointerException from any branch shows an
            // indefinite snackbar whose Retry action uses CrmRefreshListener, with its text forced
            // to white.
            e.printStackTrace();
        } catch (NullPointerException e) {
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Having Troubble Loading Home Screen", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new CrmRefreshListener(this));
            TextView tv = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(Color.WHITE);
            snackbar.show();
            e.printStackTrace();
        }
    }

    /**
     * Display view 1 uses the first endpoint, and every other value (0 included) uses the
     * post-sale one. When the AppUtils.isNetworkAvailable check fails nothing is sent and no toast is shown, unlike the
     * other fetches.
     */
    public final void fetchImportantNotices() {
        // Reads the display view and society id saved by the account branch of onResponse. If the
        // account has not loaded yet, whatever was stored earlier is sent. The answer is expected
        // to carry "noticeboards".
        String getNoticeBoardUrl;
        if (AppUtils.isNetworkAvailable(this)) {
            if (preferences.getDisplayView() == 1) {
                getNoticeBoardUrl = "https://app.example/active_notices.json?token=" + preferences.getToken()
                        + "&id_society=" + preferences.getSocietyId() + "&is_important=1";
            } else {
                getNoticeBoardUrl = "https://app.example/post_sale_active_notices.json?token=" + preferences.getToken()
                        + "&id_society=" + preferences.getSocietyId() + "&is_important=1";
            }
            Log.e("Notice", "" + getNoticeBoardUrl.split("\\?")[0]);
            apiClient = RequestManager.getInstance(this);
            apiClient.addToRequestQueue("GET_IMPORTANT_NOTICE", Request.Method.GET, getNoticeBoardUrl, null, this, this);
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Registered on the drawer in onCreate. Every selection makes the bottom bar visible again
        // and returns true, including ids not handled below.
        bottomNavigationLayout.setVisibility(View.VISIBLE);
        switch (item.getItemId()) {
            case R.id.contact_us: {
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The message/rfc822 type limits the chooser to apps that handle mail.
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_us_email)});
                intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.contact_us_subject));
                startActivity(Intent.createChooser(intent, getString(R.string.contact_us_message)));
                break;
            }

            case R.id.ratings: {
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent ratingIntent = new Intent(Intent.ACTION_VIEW, uri);
                // The store is opened in its own document task with no history entry. If no app
                // handles the market URI, the web store page is opened instead.
                ratingIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(ratingIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                break;
            }

            case R.id.feedback: {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("text/html");
                // Among the apps that accept a text/html send, the first whose package ends in
                // ".gm" or whose activity name contains the fixed text is targeted directly. With
                // no match, no class is set and the system resolves the intent without a chooser.
                List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent, 0);
                ResolveInfo best = null;
                for (final ResolveInfo info : matches) {
                    if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                        best = info;
                        break;
                    }
                }
                if (best != null) {
                    emailIntent.setClassName(best.activityInfo.packageName, best.activityInfo.name);
                }
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_us_email)});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject));
                startActivity(emailIntent);
                break;
            }

            case R.id.share: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_url));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getText(R.string.share_message)));
                break;
            }

            case R.id.logout: {
                // Logout only happens through the confirmation dialog's positive button. The
                // negative button gets a DismissClickListener built with this activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(CRMActivity.this, R.style.DialogeTheme);
                builder.setMessage(R.string.logout_dialog_message);
                builder.setPositiveButton(R.string.logout, new LogoutClickListener(this));
                DismissClickListener dismissListener = new DismissClickListener(this);
                builder.setNegativeButton(R.string.cancel, dismissListener);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            }
        }
        return true;
    }



    @Override
    public void onItemClick(View view, int position) {
        Intent intent;
        // The position indexes the same list the popup adapter was given, so the clicked row and
        // the entity read here match. All fields are read before the row is deleted below.
        String improtantNotoficationMessage = notifications.get(position).message;
        String eventId = notifications.get(position).eventId;
        String noticeId = notifications.get(position).noticeId;
        String requestId = notifications.get(position).gatekeeperId;
        String forceClose = notifications.get(position).forceClose;
        String complaintId = notifications.get(position).complaintId;
        String osrId = notifications.get(position).osrAppointmentId;
        String facilityId = notifications.get(position).facilityBookingId;
        String invoiceId = notifications.get(position).invoiceId;
        String staffId = notifications.get(position).societyStaffId;
        String redirect = notifications.get(position).ntype;

        // The target screen is chosen by ntype, compared case-insensitively except for the three
        // staff types, which must match exactly. Each type passes the id its screen reads: notice,
        // event, complaint, OSR, gatekeeper, facility, invoice or staff id.
        if (redirect != null && redirect.equalsIgnoreCase("updateapp")) {
            intent = new Intent(getApplicationContext(), UpdateAppActivity.class);
            intent.putExtra("force_close", Boolean.parseBoolean(forceClose));
            intent.putExtra("message", improtantNotoficationMessage);
        } else if (redirect != null && redirect.equalsIgnoreCase("newmemberadmin")) {
            intent = new Intent(getApplicationContext(), UserDetailActivity.class);
            intent.putExtra("moduleName", "Manage User");

        } else if (redirect != null && (redirect.equalsIgnoreCase("rejectedonsociety") || redirect.equalsIgnoreCase("approvedonsociety"))) {
            // Society approval or rejection reopens this activity without CLEAR_TOP, on top of the
            // current one.
            intent = new Intent(getApplicationContext(), CRMActivity.class);
        } else if (redirect != null && (redirect.equalsIgnoreCase("allnotices") || redirect.equalsIgnoreCase("approvednotice") || redirect.equalsIgnoreCase("rejectednotice"))) {

            intent = new Intent(getApplicationContext(), NoticeDetailActivity.class);
            intent.putExtra("notice_id", "" + noticeId);
        } else if (redirect != null && redirect.equalsIgnoreCase("neweventadmin")) {
            intent = new Intent(getApplicationContext(), AdminEventDetailActivity.class);
            intent.putExtra("event_id", "" + eventId);
        } else if (redirect != null && (redirect.equalsIgnoreCase("allevents") || redirect.equalsIgnoreCase("approvedevent") || redirect.equalsIgnoreCase("rejectedevent"))) {
            intent = new Intent(getApplicationContext(), UserEventDetailActivity.class);
            intent.putExtra("event_id", "" + eventId);
        } else if (redirect != null && (redirect.equalsIgnoreCase("newpolladmin") || redirect.equalsIgnoreCase("allpolls") || redirect.equalsIgnoreCase("approvedpoll") || redirect.equalsIgnoreCase("rejectedpoll"))) {
            // Poll notifications open MySocietyActivity on the "Polls" module at item position 0,
            // not a specific poll.
            intent = new Intent(getApplicationContext(), MySocietyActivity.class);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Polls");
        } else if (redirect != null && (redirect.equalsIgnoreCase("newcommentbyuser") || redirect.equalsIgnoreCase("newcomplaintadmin") || redirect.equalsIgnoreCase("statuschangecomplaintadmin"))) {
            intent = new Intent(getApplicationContext(), PendingComplaintsDetailViewActivity.class);
            intent.putExtra("complaint_id", complaintId);
        } else if (redirect != null && (redirect.equalsIgnoreCase("statuschangecomplaint") || redirect.equalsIgnoreCase("newcommentbyadmin"))) {
            intent = new Intent(getApplicationContext(), HelpDeskDetailViewActivity.class);
            intent.putExtra("complaint_id", complaintId);

        } else if (redirect != null && (redirect.equalsIgnoreCase("user_new_osr") || redirect.equalsIgnoreCase("newosrassigned") || redirect.equalsIgnoreCase("user_canceled_osr") || redirect.equalsIgnoreCase("user_second_visit"))) {
            intent = new Intent(getApplicationContext(), OsrAdminAppointmentDetailActivity.class);
            intent.putExtra("osr_id", osrId);

        } else if (redirect != null && (redirect.equalsIgnoreCase("osrstatuschange") || redirect.equalsIgnoreCase("admin_canceled_osr") || redirect.equalsIgnoreCase("admin_second_visit"))) {
            intent = new Intent(getApplicationContext(), OsrAppointmentDetailActivity.class);
            intent.putExtra("osr_id", osrId);
        } else if (redirect != null && (redirect.equalsIgnoreCase("newvisitorgatekeeper") || redirect.equalsIgnoreCase("moveinapproveduser") || redirect.equalsIgnoreCase("moveoutapproveduser") || redirect.equalsIgnoreCase("moveooutapproveduser") || redirect.equalsIgnoreCase("newvisitoruser"))) {
            intent = new Intent(getApplicationContext(), NewExpectedVisitorInDetailView.class);
            intent.putExtra("gateKeeperId", requestId);

        } else if (redirect != null && (redirect.equalsIgnoreCase("visitor_request_rejected") || redirect.equalsIgnoreCase("visitor_request_approved"))) {
            intent = new Intent(getApplicationContext(), VisitorRequestDetailActivity.class);

            intent.putExtra("request_id", requestId);
        } else if (redirect != null && (redirect.equalsIgnoreCase("complaintassigned") || redirect.equalsIgnoreCase("newcomplaintuser"))) {
            intent = new Intent(getApplicationContext(), MySocietyActivity.class);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Helpdesk");

        } else if (redirect != null && redirect.equalsIgnoreCase("user_new_facility_booking")) {
            intent = new Intent(getApplicationContext(), FacilityBookedDetailActivity.class);
            intent.putExtra("facility_id", facilityId);

        } else if (redirect != null && redirect.equalsIgnoreCase("admin_new_facility_booking")) {
            intent = new Intent(getApplicationContext(), AdminFacilityBookedDetailActivity.class);
            intent.putExtra("facility_id", facilityId);
        } else if (redirect != null && redirect.equalsIgnoreCase("user_new_invoice")) {
            intent = new Intent(getApplicationContext(), InvoiceDetailActivity.class);
            intent.putExtra("invoice_id", invoiceId);
        } else if (redirect != null && redirect.equalsIgnoreCase("videocall_request")) {
            // A video-call request opens nothing. It gets no extras and no broadcast, and only the
            // row deletion and popup dismissal below apply.
            intent = null;
        } else if (redirect != null && (redirect.equals("admin_new_staff"))) {
            intent = new Intent(getApplicationContext(), StaffDetailActivity.class);
            intent.putExtra("StaffId", staffId);
            intent.putExtra("staff_search_off", "true");
        } else if (redirect != null && (redirect.equals("admin_new_staff_association") || redirect.equals("admin_staff_blacklist_request"))) {
            intent = new Intent(getApplicationContext(), StaffDetailActivity.class);
            intent.putExtra("StaffId", staffId);
        } else {
            // Unknown or null types reopen this activity with CLEAR_TOP, which brings the existing
            // instance forward instead of stacking a new one.
            intent = new Intent(getApplicationContext(), CRMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (intent != null) {
            // Marks the launch as coming from a notification for the target screen.
            intent.putExtra("notification", "true");
        }
        // For every type except a video-call request, the message is attached and a local
        // "pushNotification" broadcast is sent.
        if (redirect == null || !redirect.equalsIgnoreCase("videocall_request")) {
            intent.putExtra("message", improtantNotoficationMessage);
            Intent importantNotice = new Intent("pushNotification");
            LocalBroadcastManager.getInstance(this).sendBroadcast(importantNotice);
        }

        // The clicked row is deleted by its id and the list reloaded, because positions shift
        // after a delete and the badge must show the new count.
        NotificationDao dao = staffDataBase.notificationDao();
        int notificationId = notifications.get(position).notId;
        dao.deleteById(notificationId);
        notifications = staffDataBase.notificationDao().getAll();
        if (!notifications.isEmpty()) {
            notificationText.setText(String.valueOf(notifications.size()));
            notificationText.setVisibility(View.VISIBLE);
        } else {
            notificationText.setVisibility(View.GONE);
        }

        if (intent != null) {
            startActivity(intent);
        }
        // The popup is dismissed and cleared so the next tap rebuilds it from the reloaded list.
        popupWindow.dismiss();
        popupWindow = null;
    }

    public void showPopup(View anchorView) {
        // Acts as a toggle: with no popup open it builds and shows one, otherwise it dismisses the
        // open one. With an empty list nothing is shown and popupWindow stays null.
        if (popupWindow == null) {

            if (notifications.size() > 0) {
                // The adapter gets this activity as its click listener, so a row tap reaches
                // onItemClick with that row's position.
                NotificationAdapter sample = new NotificationAdapter(CRMActivity.this, notifications, this);
                LayoutInflater layoutInflater
                        = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View popupView = layoutInflater.inflate(R.layout.notification_popup, null);
                final TextView errorTxt = popupView.findViewById(R.id.mTxtError);
                final ImageView errorImg = popupView.findViewById(R.id.imfIMG);
                final RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerviewRC);
                RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setVerticalScrollBarEnabled(true);
                if (notifications.size() > 0) {
                    // The popup spans the full width and wraps its content height.
                    popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    errorTxt.setVisibility(View.GONE);
                    errorImg.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setAdapter(sample);

                } else {
                    popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    errorTxt.setVisibility(View.VISIBLE);
                    errorImg.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
                // A background drawable is set so the outside-touchable setting can dismiss the
                // popup on a touch outside it.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                popupWindow.setOutsideTouchable(true);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });

                // Shows the popup directly below the notification icon.
                popupWindow.showAsDropDown(anchorView); //popupwindow displayed below the clicked view
                View container = null;
                // Finds the popup's outermost window view so its layout parameters can be changed.
                // From API 23 the content sits one level deeper inside an extra wrapper, and a set
                // background adds another level, hence the different parent counts.
                try {
                    if (popupWindow.getBackground() == null) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            container = (View) popupWindow.getContentView().getParent();
                        } else {
                            container = popupWindow.getContentView();
                        }

                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            container = (View) popupWindow.getContentView().getParent().getParent();
                        } else {
                            container = (View) popupWindow.getContentView().getParent();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(CRMActivity.this, "" + e, Toast.LENGTH_SHORT).show();
                }


                // The window manager comes from the content view's context, and updateViewLayout
                // applies the changed flags to the window that is already showing.
                WindowManager wm = (WindowManager) popupWindow.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
                // This adds FLAG_DIM_BEHIND to the window's existing flags. A dim amount of 0.8
                // darkens what lies behind by 80%.
                p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                p.dimAmount = 0.8f;
                wm.updateViewLayout(container, p);
            }

        } else {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }
}
