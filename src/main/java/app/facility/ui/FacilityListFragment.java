/*
 * Fetches the facility setups once when the view is created and shows them in a RecyclerView.
 * onCreateView sets up the list and sends one GET request, with this fragment as both the success
 * and the error listener. onResponse parses the whole JSON object with Gson into FacilityList,
 * builds a fresh FacilityAdapter over its setups and attaches it. An absent or empty
 * facility_setups array shows no_data_error instead.
 */
package app.facility.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonHelpers;
import app.facility.adapter.FacilityAdapter;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.lockated.model.facility.FacilitySetup.FacilityList;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;


import org.json.JSONArray;
import org.json.JSONObject;

public class FacilityListFragment extends Fragment implements View.OnClickListener,
		Response.ErrorListener, Response.Listener {

	public RecyclerView facilityList;
	public FacilityAdapter adapter;
	public FacilityList facilities;
	public ProgressBar progressBar;
	public RequestManager requestManager;
	public AppPreferences session;
	public TextView errorText;

	/**
	 * Android recreates fragments through a public no-argument constructor, so this one must stay.
	 */
	public FacilityListFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_facility_list,
				container, false);
		session = new AppPreferences(o());
		progressBar = view.findViewById(R.id.mProgressBarView);
		errorText = view.findViewById(R.id.mTxtError);
		facilityList = view.findViewById(R.id.recyclerView);

		o();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				LinearLayoutManager.VERTICAL, false);

		facilityList.setLayoutManager(linearLayoutManager);

		// Without network only a toast is shown: no request is sent, setVisibilityAndBuild is not
		// called and the list stays empty.
		if (AppUtils.isNetworkAvailable(o())) {
			String url = "https://www.community-portal.example/crm/admin/facility_setups.json?token=";
			String finalUrl = CommonHelpers.appendToken(session,
					CommonHelpers.setVisibilityAndBuild(progressBar, 0, url));
			Log.e("url", "" + url);
			FragmentActivity activity = o();
			requestManager = RequestManager.getInstance(activity);

			requestManager.addToRequestQueue("FACILITY_REQUEST_TAG",
					Request.Method.GET, finalUrl, null, this, this);

		} else {
			AppUtils.showToast(o(), I().getString(
					R.string.internet_connection_error));
		}

		return view;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Returns before touching any view when o() yields null.
		FragmentActivity activity = o();
		if (activity == null)
			return;
		progressBar.setVisibility(View.GONE);

		AppUtils.showRequestError(activity, error);
	}

	@Override
	public void onClick(View v) {


	}

	@Override
	public void p0() {
		super.p0();
	}

	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		Log.e("Response", "" + jsonObject);
		Gson gsonParser = new Gson();

		progressBar.setVisibility(View.GONE);
		// The key is checked here, but Gson parses the full object, so FacilityList itself must
		// map facility_setups for getFacilitySetups to return it.
		if (jsonObject.has("facility_setups")) {
			JSONArray serviceLevelsArray = jsonObject
					.optJSONArray("facility_setups");
			if (serviceLevelsArray.length() > 0) {

				facilities = gsonParser.fromJson(jsonObject.toString(),
						FacilityList.class);

				// Each successful response replaces any earlier adapter with a new one.
				adapter = new FacilityAdapter(o(),
						facilities.getFacilitySetups());
				facilityList.setAdapter(adapter);
				adapter.e_4.b();
			} else {
				// Both empty cases hide the list and show no_data_error in the same errorText.
				facilityList.setVisibility(View.GONE);
				errorText.setVisibility(View.VISIBLE);
				errorText.setText(R.string.no_data_error);
			}

		} else {
			facilityList.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(R.string.no_data_error);
		}

	}

}
