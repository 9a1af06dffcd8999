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
import common.helper.Helpers;
import d.c0.u;

import e.a.c.q;
import e.c.a.b_2;
import e.g.d.j_2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists facility bookings. Users whose roles give the admin or manager index permission "true"
 * load the admin bookings URL. Everyone else loads the plain bookings URL.
 */
public class BookedFacilityListFragment extends Fragment implements q.a_2, q.b_2 {
    public RequestManager apiClient;
    public ArrayList<FacilityBooking> bookings;
    public AppPreferences session;
    /**
     * Starts as "user_role" and is passed to the adapter at creation. The role chosen later
     * reaches the adapter only when a response with facility_bookings arrives.
     */
    public String userRole="user_role";
    public FacilityBookingAdapter bookingAdapter;
    /**
     * These two fields are static, so they are shared by every instance and outlive this fragment.
     * They are only overwritten when a roles entry with an index key is found.
     */
    public static String adminIndexPermission;
    public static String managerIndexPermission;
    public TextView errorText;
    public RecyclerView recyclerView;
    @Override
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_booked_facility, container, false);
        bookings = new ArrayList<>();
        UserSession.getInstance();
        this.session = new AppPreferences(o());
        errorText = (TextView) rootView.findViewById(R.id.mTxtError);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL, false));
        bookingAdapter = new FacilityBookingAdapter(o(),userRole,bookings);
        recyclerView.setAdapter(bookingAdapter);
        bookings.clear();
        // A roles string of "blank" is treated like no roles, and both permissions keep their
        // previous values.
        if (session.getRolesJson() != null && !session.getRolesJson().equals("blank")) {
            try {
                JSONObject mainJsonObject = new JSONObject(session.getRolesJson());
                // Only entries whose section is spree_myclub_admin and whose permission object has
                // the index key are looked at. From those, the "index" value is stored.
                for (int i = 0; i < mainJsonObject.getJSONArray(I().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject permissionObject = mainJsonObject.getJSONArray(I().getString(R.string.permissions_value)).getJSONObject(i);
                    if (permissionObject.has(I().getString(R.string.section_value))) {
                        if (permissionObject.getString(I().getString(R.string.section_value)).equals("spree_myclub_admin")) {
                            if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has(I().getString(R.string.index_value))) {
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("create")) {
                                    permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("create");
                                }
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("index")) {
                                    adminIndexPermission = permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("index");
                                }
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("update")) {
                                    permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("update");
                                }
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("edit")) {
                                    permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("edit");
                                }
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("show")) {
                                    permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("show");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                // The try wraps the whole loop, so malformed JSON stops the scan at that entry.
                // Anything already stored is kept.
                e.printStackTrace();
            }
        }
        // Second pass with the same shape, for the spree_myclub_manager section.
        if (session.getRolesJson() != null && !session.getRolesJson().equals("blank")) {
            try {
                JSONObject mainJsonObject = new JSONObject(session.getRolesJson());
                for (int i = 0; i < mainJsonObject.getJSONArray(I().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject permissionObject = mainJsonObject.getJSONArray(I().getString(R.string.permissions_value)).getJSONObject(i);
                    if (permissionObject.has(I().getString(R.string.section_value))) {
                        if (permissionObject.getString(I().getString(R.string.section_value)).equals("spree_myclub_manager")) {
                            if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has(I().getString(R.string.index_value))) {
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("create")) {
                                    permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("create");
                                }
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("index")) {
                                    managerIndexPermission = permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("index");

                                }
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("update")) {
                                    permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("update");
                                }
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("edit")) {
                                    permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("edit");
                                }
                                if (permissionObject.getJSONObject(I().getString(R.string.permission_value)).has("show")) {
                                    permissionObject.getJSONObject(I().getString(R.string.permission_value)).getString("show");
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Admin is checked before manager. Both count only for the exact string "true", and either
        // one gives admin_role and the admin URL.
        if (adminIndexPermission != null && adminIndexPermission.equals("true")) {
            userRole = "admin_role";
            loadBookings();
        } else if (managerIndexPermission != null && managerIndexPermission.equals("true")) {
            userRole = "admin_role";
            loadBookings();
        } else {
            // Without either permission, the request uses the non-admin URL. The tag, arguments
            // and error toast are the same as in loadBookings.
            userRole = "user_role";
            if (o() != null) {
                if (u.y0(o())) {
                    StringBuilder bookingsUrl = Helpers.newBuilder("https://www.backend.example/crm/facility_bookings.json?token=");
                    String url = Helpers.appendToken(session, bookingsUrl);
                    apiClient = RequestManager.getInstance(o());
                    apiClient.addToRequestQueue("HelpDeskFragment", 0, url, null, this, this);
                } else {
                    AppUtils.showToast(o(),o().getResources().getString(R.string.internet_connection_error));
                }
            }
        }
        return rootView;
    }
    /**
     * Fetches the admin bookings list. Does nothing when o() is null, and shows the internet
     * connection error toast when the check fails.
     */
    public void loadBookings(){
        if (o() != null) {
            if (u.y0(o())) {
                StringBuilder bookingsUrl = Helpers.newBuilder("https://www.backend.example/crm/admin/facility_bookings.json?token=");
                String url = Helpers.appendToken(session, bookingsUrl);
                apiClient = RequestManager.getInstance(o());
                apiClient.addToRequestQueue("HelpDeskFragment", 0, url, null, this, this);
            } else {
                AppUtils.showToast(o(),o().getResources().getString(R.string.internet_connection_error));
            }
        }
    }
    @Override
    public void l(e.a.c.u error) {
        if (o() != null) {
            u.J0(o(), error);
        }
    }

    @Override
    public void p0() {
        this.H = true;
        b_2.b("Booked Facility List");
    }

    @SuppressLint("LongLogTag")
    @Override
    public void w(Object result) {
        JSONObject jsonObject = (JSONObject) result;
        if ( o() != null) {
            try {
                if (jsonObject.has("facility_bookings")) {
                    // Results are appended to bookings, not replaced. The list is only cleared
                    // when the view is created.
                    BookedFacilities bookedFacilities = new j_2().b(jsonObject.toString(), BookedFacilities.class);
                    if (bookedFacilities.getFacilityBookings().size() > 0) {
                        bookings.addAll(bookedFacilities.getFacilityBookings());
                    }
                    bookingAdapter.e_4.b();
                    bookingAdapter.source=userRole;
                }
                // With no bookings, including a response that has no facility_bookings key, the
                // list is hidden and the no-data message is shown.
                if (bookings.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                // Any failure is only logged, and visibility can stay as it was before this
                // response.
                e.printStackTrace();
            }
        }
    }
}
