/*
 * Loads appointments from the server into a RecyclerView and decides whether to show the list, a
 * message, or the add button. onViewCreated builds the shared appointments list, the session and
 * the views, then calls refreshView, and swipe-to-refresh clears the list and calls it again.
 * refreshView picks one of two JSON endpoints and one of two adapters from static flags in
 * ModulePermissions and DashboardMenu. It queues a Volley GET with this fragment as both callbacks
 * and sets visibility from the stored subscription and project type. onResponse refills the shared
 * list and notifies the matching adapter, and onErrorResponse reports HTTP 400 messages.
 */
package app.osr.booking;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.lockated.ResidentialUser.Osr.activity.OSRActivity;
import com.android.lockated.model.OSR.Appointments.OsrAppointment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OsrListFragment extends Fragment implements Response.ErrorListener, Response.Listener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in onAttach from the host context and used as the Context for requests, preferences,
     * messages and both adapters.
     */
    public Activity activity;
    public TextView noDataText;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public AppPreferences session;
    public RequestManager requestClient;
    /**
     * Created once in onViewCreated and handed by reference to whichever adapter refreshView
     * builds, so onResponse and onRefresh change it in place with clear and add. Assigning a new
     * list here would leave the adapter showing the old one.
     */
    public ArrayList<OsrAppointment> appointments;
    public OsrAdminAdapter adminAdapter;
    public OsrUserAdapter userAdapter;
    public FloatingActionButton fab;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The tag given to RequestManager for both the staff request and the booking request.
     */
    public String requestTag = "GET_OSR_BOOKINGS";

    /**
     * Needs onViewCreated to have run first, because fab, recyclerView, progressBar, noDataText
     * and session are used without null checks. Example: with osrActive true, osrStaffIndex true
     * and osrStaffShow false, no request is queued and no adapter is attached, and the add button
     * shows only if osrStaffCreate is set.
     */
    public final void refreshView() {
        if (ModulePermissions.osrActive) {
            // For staff the add button follows osrStaffCreate, and for everyone else it is shown
            // at this point. The subscription and project checks further down can still hide it.
            if (DashboardMenu.osrStaffIndex) {
                if (DashboardMenu.osrStaffCreate) {
                    fab.setVisibility(View.VISIBLE);
                } else {
                    fab.setVisibility(View.GONE);
                }
            } else {
                fab.setVisibility(View.VISIBLE);
            }

            // The same flag picks the data source: staff with osrStaffShow get the staff
            // assignment endpoint and the admin adapter, and everyone else gets the booking
            // endpoint and the user adapter.
            if (DashboardMenu.osrStaffIndex) {
                if (DashboardMenu.osrStaffShow) {
                    if (activity != null) {
                        // When AppUtils.isNetworkAvailable returns false, only the internet connection error is shown and
                        // no request goes out.
                        if (AppUtils.isNetworkAvailable(activity)) {
                            // The progress bar is made visible while the URL is built, and onResponse hides
                            // it again.
                            String url = AppUtils.appendTokenAndBuild(session, AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.app.example/crm/admin/osr_staff_assignments.json?token="));
                            AppUtils.log("", url, "URL");

                            // This fragment is passed as both callbacks, so the reply comes back
                            // through onResponse or onErrorResponse.
                            requestClient = RequestManager.getInstance(activity);
                            requestClient.addToRequestQueue(requestTag, Request.Method.GET, url, null, this, this);
                        } else {
                            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                        }
                    }

                    // The adapter is attached even when offline or when activity is null, wrapping
                    // the current list, which may be empty. Each call replaces the adapter, but
                    // both adapters wrap the same appointments list.
                    adminAdapter = new OsrAdminAdapter(activity, appointments);
                    recyclerView.setAdapter(adminAdapter);
                }
            } else {
                fab.setVisibility(View.VISIBLE);
                if (activity != null) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // Follows the same flow as the staff branch; only the endpoint and the
                        // adapter differ.
                        String url = AppUtils.appendTokenAndBuild(session, AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.app.example/crm/osr_bookings.json?token="));
                        AppUtils.log("", url, "URL");

                        requestClient = RequestManager.getInstance(activity);
                        requestClient.addToRequestQueue(requestTag, Request.Method.GET, url, null, this, this);
                    } else {
                        AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                    }
                }

                userAdapter = new OsrUserAdapter(activity, appointments);
                recyclerView.setAdapter(userAdapter);
            }

            // getOsrStaffSubscription must not return null, because it is logged and dereferenced
            // here. The literal strings "blank" and "null" count as no subscription, the same as a
            // value AppUtils.isFutureDate rejects.
            Log.e("Subscription", session.getOsrStaffSubscription());
            // These checks run right after the request is queued, not after its reply. So a
            // missing or expired subscription hides the list while the request still goes out, and
            // onResponse never makes the list visible again.
            if (session.getOsrStaffSubscription().equals("blank") || session.getOsrStaffSubscription().equals("null")) {
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText(R.string.no_osr_configured);
                fab.setVisibility(View.GONE);
            } else {
                if (!AppUtils.isFutureDate(session.getOsrStaffSubscription())) {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText(R.string.no_osr_configured);
                    fab.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                    noDataText.setText(R.string.no_osr_configured);
                    fab.setVisibility(View.VISIBLE);
                }
            }
            // This runs last, so a project type of Commercial overrides the subscription outcome.
            // Example: a future subscription first shows the list, then this block hides it and
            // shows Coming Soon. getProjectType must not return null.
            if (session.getProjectType().equals("Commercial")) {
                recyclerView.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                noDataText.setText("Coming Soon.");
                fab.setVisibility(View.GONE);
            }
        } else {
            // When osrActive is false, nothing is requested and no adapter is attached.
            recyclerView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText("Need to be configured");
            fab.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // This only inflates the layout; view lookups and the first load happen in onViewCreated.
        View innerView = inflater.inflate(R.layout.fragment_osr, container, false);

        return innerView;
    }

    @Override
    public void onRefresh() {
        // appointments is null only before onViewCreated has run. Clearing it first empties the
        // shared list, so the fresh adapter that refreshView attaches starts empty until the reply
        // arrives.
        if (appointments != null) {
            appointments.clear();
        }

        refreshView();

        // The swipe spinner stops at once rather than when the reply comes, and progressBar covers
        // the wait instead.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only a 400 status with a body gives feedback; a null networkResponse or any other status
        // just hides the progress bar. Example: the body {"message":"Slot taken"} shows Slot
        // taken. A body that is not JSON or has no message key throws JSONException, so
        // errorResponse becomes null and nothing is shown.
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        String errorResponse;
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null && networkResponse.data != null) {
            switch (networkResponse.statusCode) {
                case 400:
                    errorResponse = new String(networkResponse.data);
                    try {
                        JSONObject jsonObject = new JSONObject(errorResponse);
                        errorResponse = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        errorResponse = null;
                    }

                    if (errorResponse != null) {
                        AppUtils.showMessage(activity, errorResponse);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here, opening OSRActivity; any other id has no effect.
        switch (v.getId()) {
            case R.id.fab: {
                startActivity(new Intent(activity, OSRActivity.class));
                break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The list, session and views must exist before the refreshView call at the end, because
        // it passes appointments to an adapter and reads session and every view.
        appointments = new ArrayList<>();
        session = new AppPreferences(activity);

        noDataText = (TextView) view.findViewById(R.id.noNotices);
        recyclerView = (RecyclerView) view.findViewById(R.id.listView);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);

        refreshView();
    }

    @Override
    public void onResponse(Object response) {
        // The response must be a JSONObject, or this cast throws ClassCastException.
        JSONObject jsonObject = (JSONObject) response;

        Log.e("Response", jsonObject + "");
        Gson gsonParser = new Gson();

        // The progress bar is hidden before parsing, so it goes away even when code is not 200 or
        // parsing throws.
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);

        JSONArray jsonArray;
        try {
            // A missing code key throws JSONException, which is printed and changes nothing else.
            // Any code other than 200 is ignored without a message.
            if (jsonObject.getInt("code") == 200) {
                // The key must be present with at least one element. Example:
                // {"code":200,"osr_appointments":[]} hides the list and shows the no-data message,
                // and whatever appointments already held stays in it.
                if (jsonObject.has("osr_appointments") && !(jsonObject.getJSONArray("osr_appointments").length() <= 0)) {
                    jsonArray = jsonObject.getJSONArray("osr_appointments");
                    // Clearing before adding keeps a repeated reply from doubling the rows.
                    appointments.clear();

                    OsrAppointment appointment;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is turned back into a string and mapped onto OsrAppointment
                        // by Gson.
                        appointment = gsonParser.fromJson(jsonArray.getJSONObject(i).toString(), OsrAppointment.class);
                        appointments.add(appointment);
                    }

                    // Notifies the adapter refreshView attached: adminAdapter exists only when
                    // osrStaffIndex and osrStaffShow are both set.
                    if (DashboardMenu.osrStaffIndex && DashboardMenu.osrStaffShow) {
                        adminAdapter.notifyDataSetChanged();
                    } else {
                        userAdapter.notifyDataSetChanged();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText(R.string.no_data_error);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds each appointment in the fragment's shared list into a list_osr_child row and opens the
     * resident detail screen on tap. items is the same list object the fragment fills, so a refill
     * needs only notifyDataSetChanged.
     */
    public class OsrUserAdapter extends RecyclerView.Adapter<OsrUserAdapter.UserViewHolder> {

        public Context context;
        public final ArrayList<OsrAppointment> items;

        public OsrUserAdapter(Context context, ArrayList<OsrAppointment> arrayList) {
            this.context = context;
            items = arrayList;
            AppUtils.logList(items, AppUtils.newBuilder(""), "arrayList");
        }

        // Gives the row click listener access to the enclosing fragment.
        public OsrListFragment getFragment() {
            return OsrListFragment.this;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull UserViewHolder holder, int position) {
            // Any exception while binding is printed, and the row keeps whatever fields were set
            // before it; the list itself keeps running.
            try {
                // The id is turned into a String because setText with an int would look it up as a
                // string resource.
                holder.idText.setText(String.valueOf((items.get(position)).getId()));
                holder.titleText.setText((items.get(position)).getHeading());
                holder.typeText.setText((items.get(position)).getCategoryName());
                // The date and slot are joined with one space, and a null value prints as the text
                // null.
                holder.slotText.setText((items.get(position)).getScheduleDate() + " " + (items.get(position)).getScheduleSlot());
                holder.statusText.setText((items.get(position)).getStatusText());
                holder.createdAtText.setText(AppUtils.formatDate((items.get(position)).getCreatedAt()));

                // The listener captures the position at bind time. notifyDataSetChanged rebinds
                // every visible row, so the position stays current after the list is refilled.
                holder.mainLayout.setOnClickListener(new UserAppointmentClickListener(this, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @NonNull
        @Override
        public UserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_osr_child, parent, false);
            return new UserViewHolder(itemView);
        }

        /**
         * Holds the row views, looked up once per inflated row and reused when RecyclerView
         * recycles it.
         */
        public class UserViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mainLayout;
            public TextView idText;
            public TextView titleText;
            public TextView typeText;
            public TextView slotText;
            public TextView statusText;
            public TextView createdAtText;

            public UserViewHolder(@NonNull View itemView) {
                super(itemView);

                LinearLayout cardStrip = itemView.findViewById(R.id.cardStrip);
                mainLayout = itemView.findViewById(R.id.layoutMain);
                idText = itemView.findViewById(R.id.txtOsrAppointmentId);
                typeText = itemView.findViewById(R.id.txtAppointmentType);
                slotText = itemView.findViewById(R.id.txtOsrScheduleSlot);
                statusText = itemView.findViewById(R.id.txtAppointmentStatus);
                createdAtText = itemView.findViewById(R.id.txtAppointmentCreatedAt);
                titleText = itemView.findViewById(R.id.txtOsrAppointmentTitle);

            }
        }
    }

    /**
     * Uses the same row layout and bindings as OsrUserAdapter but opens the admin detail screen.
     * Binding has no try block, so an exception here propagates to RecyclerView.
     */
    public class OsrAdminAdapter extends RecyclerView.Adapter<OsrAdminAdapter.AdminViewHolder> {

        public Context context;
        public final ArrayList<OsrAppointment> items;

        public OsrAdminAdapter(Context context, ArrayList<OsrAppointment> arrayList) {
            this.context = context;
            items = arrayList;
            AppUtils.logList(items, AppUtils.newBuilder(""), "arrayList");
        }

        // Gives the row click listener access to the enclosing fragment.
        public OsrListFragment getFragment() {
            return OsrListFragment.this;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull AdminViewHolder holder, int position) {
            // Appending the id to a builder produces text, which avoids the setText overload that
            // treats an int as a resource id.
            holder.idText.setText(AppUtils.newBuilder("").append((items.get(position)).getId()).toString());
            holder.titleText.setText((items.get(position)).getHeading());
            holder.typeText.setText((items.get(position)).getCategoryName());
            holder.slotText.setText((items.get(position)).getScheduleDate() + " " + (items.get(position)).getScheduleSlot());
            holder.statusText.setText((items.get(position)).getStatusText());
            holder.createdAtText.setText(AppUtils.formatDate((items.get(position)).getCreatedAt()));

            // AdminAppointmentClickListener reads context and items from this adapter when the row
            // is tapped.
            holder.mainLayout.setOnClickListener(new AdminAppointmentClickListener(this, position));
        }

        @NonNull
        @Override
        public AdminViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_osr_child, parent, false);
            return new AdminViewHolder(itemView);
        }

        public class AdminViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout mainLayout;
            public TextView idText;
            public TextView titleText;
            public TextView typeText;
            public TextView slotText;
            public TextView statusText;
            public TextView createdAtText;

            public AdminViewHolder(@NonNull View itemView) {
                super(itemView);

                LinearLayout cardStrip = itemView.findViewById(R.id.cardStrip);
                mainLayout = itemView.findViewById(R.id.layoutMain);
                idText = itemView.findViewById(R.id.txtOsrAppointmentId);
                typeText = itemView.findViewById(R.id.txtAppointmentType);
                slotText = itemView.findViewById(R.id.txtOsrScheduleSlot);
                statusText = itemView.findViewById(R.id.txtAppointmentStatus);
                createdAtText = itemView.findViewById(R.id.txtAppointmentCreatedAt);
                titleText = itemView.findViewById(R.id.txtOsrAppointmentTitle);

            }
        }
    }
}
