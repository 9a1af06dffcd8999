/*
 * Shows a refreshable list of cab entries for the user's society. onAttach keeps the context, then
 * onViewCreated wires the list, its adapter and the swipe gesture, and loads once. fetchVehicles
 * is the single entry point for loading, both at start and on swipe. onResponse replaces the
 * shared vehicles list, which the adapter reads directly, and switches between the list and the
 * empty message. Errors only hide the progress bar and report the failure, and taps on items do
 * nothing.
 */
package app.visitor.corner;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lockated.model.expectedVisitor.VehicalInOut.VehicleInout;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.visitor.adapter.VehicleInOutAdapter;

/**
 * The "Cab" tab: cabs expected at and let in through the gate, newest first. Swipe down reloads.
 */
public class VehicleInOutFragment extends Fragment implements OnItemClickListener, Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * Set in onAttach; every later step uses it, so nothing here may run before the fragment is
     * attached.
     */
    public Context context;
    /**
     * Owned here and read by the adapter; onResponse clears and refills it on each load.
     */
    public ArrayList<VehicleInout> vehicles = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView errorText;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public VehicleInOutAdapter adapter;
    public AppPreferences session;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visitor_refresh_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        session = new AppPreferences(context);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        errorText = view.findViewById(R.id.mTxtError);
        progressBar = view.findViewById(R.id.mProgressBarView);
        swipeRefresh = view.findViewById(R.id.mSwipeRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new VehicleInOutAdapter(context, this, vehicles);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, and the progress bar that fetchVehicles shows
                // marks the reload instead.
                swipeRefresh.setRefreshing(false);
                fetchVehicles();
            }
        });
        // The first load runs here, after the views and adapter exist, because onResponse touches
        // all of them.
        fetchVehicles();
    }

    public final void fetchVehicles() {
        if (AppUtils.isNetworkAvailable(context)) {
            progressBar.setVisibility(View.VISIBLE);
            StringBuilder builder = AppUtils.newBuilder("https://www.visitdesk.example/vehicle_in_outs.json?token=");
            // This URL puts the token first and then "&society_id=", which appendSocietyIdAndBuild
            // completes.
            AppUtils.appendToken(session, builder, "&society_id=");
            String url = AppUtils.appendSocietyIdAndBuild(session, builder);
            RequestManager.getInstance(context).addToRequestQueue("VehicleInOut", Request.Method.GET, url, null, this, this);
        } else {
            // Offline, the list keeps whatever it showed before and the progress bar stays hidden.
            AppUtils.showMessage(context, context.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        // Cleared before parsing so a reload replaces the rows rather than adding to them. If
        // parsing stops part way, the entries read so far stay.
        vehicles.clear();
        try {
            // A reply without the array is treated as an empty list, so the empty message shows
            // rather than an error.
            JSONArray array = response.has("vehicle_in_outs") ? response.getJSONArray("vehicle_in_outs") : new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                vehicles.add(new Gson().fromJson(array.getJSONObject(i).toString(), VehicleInout.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recyclerView.setVisibility(vehicles.isEmpty() ? View.GONE : View.VISIBLE);
        errorText.setVisibility(vehicles.isEmpty() ? View.VISIBLE : View.GONE);
        // The text is set on every reply, but it is visible only when the list came back empty.
        errorText.setText(R.string.no_data_error);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // The current rows stay on screen; only the spinner is removed.
        AppUtils.showRequestError(context, error);
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
