/*
 * Lists admin OSR appointments in a RecyclerView. onCreateView builds the views and starts one GET
 * request with the fragment as both success and error listener. It also decides from the stored
 * staff subscription whether the list may show at all. onResponse parses "osr_appointments" with
 * Gson into the list shared with OsrAppointmentsAdapter and notifies it. onErrorResponse hides the
 * progress bar and shows the server message for a 400. Tapping a row opens the detail screen
 * through OsrAppointmentClickListener, and the floating button opens OSRActivity.
 */
package app.client.main.screens.osr.admin;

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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Osr.activity.OSRActivity;
import com.android.lockated.model.OSR.Appointments.OsrAppointment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.analytics.AnalyticsTracker;
import app.ui.misc.AppUtils;
import app.network.RequestManager;
import app.session2.AppPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OsrAppointmentsFragment
extends Fragment
implements Response.ErrorListener,
Response.Listener,
View.OnClickListener {
    public ArrayList<OsrAppointment> appointments;
    public OsrAppointmentsAdapter adapter;
    public TextView emptyView;
    public FloatingActionButton mFabImageView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public RequestManager requestManager;
    /**
     * The tag under which the request is queued in RequestManager.
     */
    public String requestTag = "GET_OSR_BOOKINGS";
    /**
     * Provides the token appended to the request URL and the stored OSR staff subscription value.
     */
    public AppPreferences subscriptionStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_osr, container, false);
        // The adapter keeps this same list, so onResponse refills it in place and only notifies. Assigning
        // a new list here later would leave the adapter showing the old one.
        this.appointments = new ArrayList<>();
        this.subscriptionStore = new AppPreferences(this.getActivity());
        this.emptyView = (TextView)view.findViewById(R.id.noNotices);
        this.progressBar = (ProgressBar)view.findViewById(R.id.mProgressBarView);
        this.recyclerView = (RecyclerView)view.findViewById(R.id.listView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        // The activity passed here is the context the adapter uses to inflate rows and to build
        // the detail intent.
        this.adapter = new OsrAppointmentsAdapter(this.getActivity(), this.appointments);
        this.recyclerView.setAdapter(this.adapter);
        this.mFabImageView = (FloatingActionButton)view.findViewById(R.id.fab);
        // Clicks reach onClick, which acts only on this button's id.
        this.mFabImageView.setOnClickListener(this);
        // Without a context nothing is fetched. If AppUtils.isNetworkAvailable fails, only a connection-error toast
        // appears.
        if (this.getActivity() != null) {
            if (AppUtils.isNetworkAvailable(this.getActivity())) {
                // The bar is shown only if it is GONE. onResponse hides it again once a response arrives.
                if (this.progressBar.getVisibility() == View.GONE) {
                    this.progressBar.setVisibility(View.VISIBLE);
                }
                // The token is taken from subscriptionStore and appended after "token=" in the
                // base URL.
                String string = AppUtils.appendTokenAndBuild(this.subscriptionStore, AppUtils.newBuilder("https://www.portal.example/crm/admin/osr_appointments.json?token="));
                // the token is masked before the URL is logged
                Log.e("URL", ("" + string).replaceAll("token=[^&]*", "token=***"));
                this.requestManager = RequestManager.getInstance(this.getActivity());
                // The body is null. This fragment receives both callbacks, and they update its
                // views.
                this.requestManager.addToRequestQueue(this.requestTag, Request.Method.GET, string, null, this, this);
            } else {
                AppUtils.showToast(this.getActivity(), this.getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
        Log.e("Subscription", this.subscriptionStore.getOsrStaffSubscription());
        // The stored values "blank" and "null" are text, not Java null. They, and any date not in
        // the future, hide the list; only a future date shows it. onResponse never makes the list visible
        // again, so with such a value fetched rows stay hidden.
        if (!this.subscriptionStore.getOsrStaffSubscription().equals("blank") && !this.subscriptionStore.getOsrStaffSubscription().equals("null")) {
            if (AppUtils.isFutureDate(this.subscriptionStore.getOsrStaffSubscription())) {
                this.recyclerView.setVisibility(View.VISIBLE);
                this.emptyView.setVisibility(View.GONE);
                this.emptyView.setText(R.string.no_osr_configured);
            } else {
                this.recyclerView.setVisibility(View.GONE);
                this.emptyView.setVisibility(View.VISIBLE);
                this.emptyView.setText(R.string.no_osr_configured);
            }
        } else {
            this.recyclerView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
            this.emptyView.setText(R.string.no_osr_configured);
        }
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        // The bar is hidden on every error, whatever its kind.
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
        }
        NetworkResponse networkResponse = apiError.networkResponse;
        // When Volley has no response or no body, for example when no connection could be made,
        // hiding the bar is the only visible effect.
        if (networkResponse != null && networkResponse.data != null) {
            int n = networkResponse.statusCode;
            // Only status 400 shows anything; every other status code stays silent.
            if (n == 400) {
                String string = new String(networkResponse.data);
                String string2;
                try {
                    // If the body is not JSON or has no "message", getString throws, string2 stays
                    // null, and no toast appears. For example, a body of {"message":"Slot taken"}
                    // shows the toast "Slot taken".
                    string2 = new JSONObject(string).getString("message");
                }
                catch (JSONException jSONException) {
                    jSONException.printStackTrace();
                    string2 = null;
                }
                if (string2 != null) {
                    AppUtils.showToast(this.getActivity(), string2);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The fragment is registered only on the floating button, but the id check keeps other
        // views from starting OSRActivity.
        if (view.getId() == R.id.fab) {
            this.startActivity(new Intent(this.getActivity(), OSRActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Service List");
    }

    @Override
    public void onResponse(Object object) {
        // The request above is set up to deliver a JSONObject, which is why this cast is expected
        // to succeed.
        JSONObject jSONObject = (JSONObject)object;
        AppUtils.logJson("", jSONObject, "Response");
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.progressBar.setVisibility(View.GONE);
        }
        try {
            // This checks the "code" field inside the JSON body, not the HTTP status. Any other
            // value leaves the list and views unchanged.
            if (jSONObject.getInt("code") == 200) {
                // An empty array does not clear the list. It hides the RecyclerView and shows
                // no_data_error instead.
                if (jSONObject.getJSONArray("osr_appointments").length() > 0) {
                    JSONArray jSONArray = jSONObject.getJSONArray("osr_appointments");
                    Gson gsonParser = new Gson();
                    // The list is cleared before refilling, so repeated responses replace the rows
                    // rather than append to them.
                    this.appointments.clear();
                    int n = 0;
                    while (n < jSONArray.length()) {
                        // Each element is turned back into a string and mapped onto OsrAppointment
                        // by Gson field matching.
                        OsrAppointment osrAppointment = gsonParser.fromJson(jSONArray.getJSONObject(n).toString(), OsrAppointment.class);
                        this.appointments.add(osrAppointment);
                        ++n;
                    }
                    // The adapter is notified once, after every item has been added.
                    this.adapter.notifyDataSetChanged();
                } else {
                    this.recyclerView.setVisibility(View.GONE);
                    this.emptyView.setVisibility(View.VISIBLE);
                    this.emptyView.setText(R.string.no_data_error);
                }
            }
        }
        catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
    }

    /**
     * As a non-static inner class, it reaches its fragment through OsrAppointmentsFragment.this,
     * which the click listener needs in order to start the detail activity.
     */
    public class OsrAppointmentsAdapter
    extends RecyclerView.Adapter {
        /**
         * This is the same list object the fragment refills, so getItemCount follows it after each
         * notify.
         */
        public final ArrayList<OsrAppointment> appointments;
        public Context context;
        final OsrAppointmentsFragment fragment;

        public OsrAppointmentsAdapter(Context context, ArrayList<OsrAppointment> arrayList) {
            this.fragment = OsrAppointmentsFragment.this;
            this.context = context;
            this.appointments = arrayList;
            AppUtils.logList(arrayList, AppUtils.newBuilder(""), "arrayList");
        }

        @Override
        public int getItemCount() {
            return this.appointments.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int n) {
            AppointmentViewHolder holder = (AppointmentViewHolder)viewHolder;
            // Appending getId() to an empty builder turns the id into text, whatever type it has.
            holder.appointmentIdText.setText(AppUtils.newBuilder("").append(this.appointments.get(n).getId()).toString());
            // A null or empty heading hides the title view. Because holders are recycled, the view
            // is set back to VISIBLE when a heading is present.
            if (this.appointments.get(n).getHeading() != null && !this.appointments.get(n).getHeading().equals("")) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(this.appointments.get(n).getHeading());
            } else {
                holder.titleText.setVisibility(View.GONE);
            }
            holder.typeText.setText(this.appointments.get(n).getCategoryName());
            // Date and slot are joined with one space; by Java string concatenation, a null part
            // prints as "null".
            holder.scheduleText.setText(this.appointments.get(n).getScheduleDate() + " " + this.appointments.get(n).getScheduleSlot());
            holder.statusText.setText(this.appointments.get(n).getStatusText());
            holder.createdAtText.setText(AppUtils.formatDate(this.appointments.get(n).getCreatedAt()));
            // A new listener is made on every bind, so it always carries the position of this
            // bind.
            holder.layoutMain.setOnClickListener(new OsrAppointmentClickListener(this, n));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
            // The view type is ignored; every row uses list_osr_child.
            return new AppointmentViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_osr_child, viewGroup, false));
        }

        public class AppointmentViewHolder
        extends RecyclerView.ViewHolder {
            public LinearLayout layoutMain;
            public TextView appointmentIdText;
            public TextView typeText;
            public TextView scheduleText;
            public TextView statusText;
            public TextView createdAtText;
            public TextView titleText;

            /**
             * Looks up each row view once, so that onBindViewHolder only sets text and visibility.
             */
            public AppointmentViewHolder(View view) {
                super(view);
                LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.cardStrip);
                this.layoutMain = (LinearLayout)view.findViewById(R.id.layoutMain);
                this.appointmentIdText = (TextView)view.findViewById(R.id.txtOsrAppointmentId);
                this.typeText = (TextView)view.findViewById(R.id.txtAppointmentType);
                this.scheduleText = (TextView)view.findViewById(R.id.txtOsrScheduleSlot);
                this.statusText = (TextView)view.findViewById(R.id.txtAppointmentStatus);
                this.createdAtText = (TextView)view.findViewById(R.id.txtAppointmentCreatedAt);
                this.titleText = (TextView)view.findViewById(R.id.txtOsrAppointmentTitle);
            }
        }

    }

}
