/*
 * Shows facility bookings in a RecyclerView and picks the admin or the user booking endpoint from
 * the roles JSON kept in preferences. onCreateView builds the list and adapter, then scans the
 * roles twice: once for the admin section and once for the manager section, keeping each section's
 * "index" value. If either value is "true", the role becomes admin and loadBookings calls the
 * admin endpoint. Otherwise the user endpoint is requested directly. Both requests report to this
 * fragment. onResponse parses the reply with Gson, appends the bookings, passes the role to the
 * adapter and switches between the list and an empty-state message.
 */
package app.facility.booking;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.facility.Facilitylist.BookedFacilities;
import com.android.lockated.model.facility.Facilitylist.FacilityBooking;
import com.lockated.android.R;

import app.facility.list.FacilityBookingAdapter;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.analytics.AnalyticsTracker;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BookedFacilityListFragment extends Fragment implements Response.ErrorListener, Response.Listener {
    public RequestManager apiClient;
    public ArrayList<FacilityBooking> bookings;
    public AppPreferences session;
    /**
     * Starts as "user_role" and is overwritten in onCreateView with "admin_role" or "user_role"
     * once the permissions are read.
     */
    public String userRole="user_role";
    public FacilityBookingAdapter bookingAdapter;
    /**
     * Read from this session's roles each time the list is built; they stay null when no roles
     * entry with an index key is found.
     */
    public String adminIndexPermission;
    public String managerIndexPermission;
    public TextView errorText;
    public RecyclerView recyclerView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_booked_facility, container, false);
        // The adapter is given this same list object, so adding to it and calling
        // notifyDataSetChanged is enough to update the screen.
        bookings = new ArrayList<>();
        UserSession.getInstance();
        this.session = new AppPreferences(getActivity());
        errorText = (TextView) rootView.findViewById(R.id.mTxtError);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        // The adapter receives userRole as it is before the role checks below. onResponse later
        // copies the final role into bookingAdapter.source.
        bookingAdapter = new FacilityBookingAdapter(getActivity(),userRole,bookings);
        recyclerView.setAdapter(bookingAdapter);
        bookings.clear();
        // A stored value of "blank" is treated like no roles at all, and the scan is skipped.
        if (session.getRolesJson() != null && !session.getRolesJson().equals("blank")) {
            try {
                JSONObject mainJsonObject = new JSONObject(session.getRolesJson());
                // Each permissions entry is checked. It counts only when its section is the admin
                // section and its permission object has the key named by R.string.index_value. The
                // value itself is then read from the literal "index" key. A later matching entry
                // overwrites an earlier one.
                for (int i = 0; i < mainJsonObject.getJSONArray(getResources().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject permissionObject = mainJsonObject.getJSONArray(getResources().getString(R.string.permissions_value)).getJSONObject(i);
                    if (permissionObject.has(getResources().getString(R.string.section_value))) {
                        if (permissionObject.getString(getResources().getString(R.string.section_value)).equals("spree_myclub_admin")) {
                            if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has(getResources().getString(R.string.index_value))) {
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("create")) {
                                    permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("create");
                                }
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("index")) {
                                    adminIndexPermission = permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("index");
                                }
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("update")) {
                                    permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("update");
                                }
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("edit")) {
                                    permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("edit");
                                }
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("show")) {
                                    permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("show");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Same scan as above, but for the manager section, filling managerIndexPermission.
        if (session.getRolesJson() != null && !session.getRolesJson().equals("blank")) {
            try {
                JSONObject mainJsonObject = new JSONObject(session.getRolesJson());
                for (int i = 0; i < mainJsonObject.getJSONArray(getResources().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject permissionObject = mainJsonObject.getJSONArray(getResources().getString(R.string.permissions_value)).getJSONObject(i);
                    if (permissionObject.has(getResources().getString(R.string.section_value))) {
                        if (permissionObject.getString(getResources().getString(R.string.section_value)).equals("spree_myclub_manager")) {
                            if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has(getResources().getString(R.string.index_value))) {
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("create")) {
                                    permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("create");
                                }
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("index")) {
                                    managerIndexPermission = permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("index");

                                }
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("update")) {
                                    permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("update");
                                }
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("edit")) {
                                    permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("edit");
                                }
                                if (permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).has("show")) {
                                    permissionObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("show");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only the exact string "true" grants access: "TRUE" or "1" falls through. A manager with
        // index permission gets the same admin role and admin endpoint as an admin.
        if (adminIndexPermission != null && adminIndexPermission.equals("true")) {
            userRole = "admin_role";
            loadBookings();
        } else if (managerIndexPermission != null && managerIndexPermission.equals("true")) {
            userRole = "admin_role";
            loadBookings();
        } else {
            userRole = "user_role";
            // The user request is sent only while the fragment is attached. The token is appended
            // to the user endpoint URL.
            if (getActivity() != null) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    StringBuilder bookingsUrl = AppUtils.newBuilder("https://www.backend.example/crm/facility_bookings.json?token=");
                    String url = AppUtils.appendTokenAndBuild(session, bookingsUrl);
                    apiClient = RequestManager.getInstance(getActivity());
                    // The tag "HelpDeskFragment" is the same one loadBookings uses. This fragment
                    // handles both success and error.
                    apiClient.addToRequestQueue("HelpDeskFragment", Request.Method.GET, url, null, this, this);
                } else {
                    AppUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        }
        return rootView;
    }
    /**
     * Fetches the admin bookings list. Does nothing when getActivity() is null, and shows the internet
     * connection error toast when the check fails.
     */
    public void loadBookings(){
        if (getActivity() != null) {
            if (AppUtils.isNetworkAvailable(getActivity())) {
                StringBuilder bookingsUrl = AppUtils.newBuilder("https://www.backend.example/crm/admin/facility_bookings.json?token=");
                String url = AppUtils.appendTokenAndBuild(session, bookingsUrl);
                apiClient = RequestManager.getInstance(getActivity());
                apiClient.addToRequestQueue("HelpDeskFragment", Request.Method.GET, url, null, this, this);
            } else {
                AppUtils.showToast(getActivity(),getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors that arrive after the fragment has detached are dropped without a message.
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is reported to analytics on every resume, not only the first.
        AnalyticsTracker.trackScreen("Booked Facility List");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object result) {
        // The cast happens before the try block, so a result that is not a JSONObject is not
        // caught by the handler below.
        JSONObject jsonObject = (JSONObject) result;
        if ( getActivity() != null) {
            try {
                // Without a "facility_bookings" key the list is not changed, and the empty-state
                // check below still runs on the current contents.
                if (jsonObject.has("facility_bookings")) {
                    BookedFacilities bookedFacilities = new Gson().fromJson(jsonObject.toString(), BookedFacilities.class);
                    if (bookedFacilities.getFacilityBookings().size() > 0) {
                        // New bookings are appended to the entries already in the list; nothing is
                        // cleared here.
                        bookings.addAll(bookedFacilities.getFacilityBookings());
                    }
                    bookingAdapter.notifyDataSetChanged();
                    bookingAdapter.source=userRole;
                }
                // With at least one booking the list is shown; with zero, the list is hidden and
                // the no-data text is shown in its place.
                if (bookings.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
