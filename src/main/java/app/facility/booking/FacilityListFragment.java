/*
 * Shows a vertical list of facility setups fetched by one GET request, which onViewCreated queues
 * only when the network is available. onResponse hides the progress bar. It then either shows a
 * no-data message or parses the whole JSON body with Gson into a FacilityList and hands its setups
 * to a new FacilityListAdapter. onErrorResponse hides the progress bar and shows a request-error
 * message. The activity captured in onAttach is the context for preferences, the layout manager,
 * the network check and the request queue, so onAttach must run before onViewCreated.
 */
package app.facility.booking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.facility.FacilitySetup.FacilityList;
import com.lockated.android.R;

import app.facility.list.FacilityListAdapter;
import app.session2.AppPreferences;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import app.analytics.AnalyticsTracker;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONObject;

/**
 * Lists facility setups fetched from the server. This fragment is passed to addToRequestQueue as
 * both callbacks, so a response arrives in onResponse and an error in onErrorResponse.
 */
public class FacilityListFragment extends Fragment implements Response.ErrorListener, Response.Listener {

    /**
     * Set in onAttach by casting the attaching Context, so the fragment expects to be hosted by an
     * Activity; any other context throws ClassCastException there.
     */
    public Activity activity;
    public RequestManager requestManager;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FacilityList facilityList;
    public FacilityListAdapter adapter;
    public String roleKey = "user_role";
    public AppPreferences session;
    public TextView errorView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeping the Activity lets the network callbacks below reach it after the view is built.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_facility_list, container, false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Only the error display checks activity; progressBar and errorView are used directly, so
        // this callback relies on onViewCreated having assigned them first.
        if (activity != null) AppUtils.showRequestError(activity, error);
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        errorView.setText(R.string.request_error);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Facility List");
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The preferences object built here is what appendTokenAndBuild receives below along with
        // the URL builder.
        session = new AppPreferences(activity);
        progressBar = view.findViewById(R.id.mProgressBarView);
        errorView = (TextView) view.findViewById(R.id.mTxtError);
        recyclerView = view.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // When isNetworkAvailable fails, no request is queued and only the internet connection toast is shown, so
        // the list stays empty.
        if (AppUtils.isNetworkAvailable(activity)) {
            // The base address ends in token= so the value appended by appendTokenAndBuild becomes
            // the token query parameter; the progress bar is handled in the same chain, before the
            // request is queued.
            String url = AppUtils.appendTokenAndBuild(session, AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.crm-server.example/crm/admin/facility_setups.json?token="));
            AppUtils.log("", url, "url");
            requestManager = RequestManager.getInstance(activity);
            requestManager.addToRequestQueue("FACILITY_REQUEST_TAG", Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        // The cast assumes the queue delivers a JSONObject; any other response type throws
        // ClassCastException here.
        JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        Log.e("Response", "" + jsonObject);
        Gson parser = new Gson();
        // Empty case: a body with no facility_setups key, or with an array of length zero, hides
        // the list and shows the no-data text. For example, facility_setups as [] takes this
        // branch, while an array of one element goes on to parsing.
        if (!jsonObject.has("facility_setups") || (jsonObject.optJSONArray("facility_setups").length() <= 0)) {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText(R.string.no_data_error);
        } else {
            // The whole body is parsed, not just the array, so Gson fills FacilityList's fields by
            // their JSON names; each response builds a new adapter that replaces any previous one.
            facilityList = parser.fromJson(jsonObject.toString(), FacilityList.class);
            adapter = new FacilityListAdapter(activity, facilityList.getFacilitySetups());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
}
