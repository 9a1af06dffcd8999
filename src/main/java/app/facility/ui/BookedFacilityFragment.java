/*
 * Shows facility bookings as a paged list that keeps growing. onCreateView wires the RecyclerView
 * to a BookingAdapter over the bookings list and to a BookingPositionListener, then loadBookings
 * requests the page held in selectedPosition. Each response is parsed with Gson and appended to
 * bookings, then adapter.e_4.b() is called and either the list or the no-data message is shown.
 * The scroll listener later changes selectedPosition and calls loadBookings again, so every page
 * lands at the end of the same list.
 */
package app.facility.ui;

import android.annotation.SuppressLint;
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
import app.facility.adapter.BookingAdapter;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.lockated.model.facility.Facilitylist.FacilityBooking;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookedFacilityFragment extends Fragment implements Response.Listener,
		Response.ErrorListener {

	public AppPreferences session;
	public ProgressBar progressBar;
	/**
	 * Grows across pages and is never cleared here; the same list is handed to BookingAdapter in
	 * onCreateView.
	 */
	public ArrayList<FacilityBooking> bookings;
	public TextView errorText;
	public RequestManager requestManager;
	public RecyclerView bookingList;
	public BookingAdapter adapter;
	/** The page of bookings that loadBookings asks for; BookingPositionListener moves it on. */
	public int selectedPosition = 1;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_booked_facility,
				container, false);
		bookings = new ArrayList<>();

		progressBar = view.findViewById(R.id.mProgressBarView);
		UserSession.getInstance();
		session = new AppPreferences(o());
		errorText = view.findViewById(R.id.mTxtError);
		bookingList = view.findViewById(R.id.recyclerView);

		o();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				LinearLayoutManager.VERTICAL, false);
		bookingList.setLayoutManager(linearLayoutManager);

		// The listener keeps a reference to this fragment and asks for later pages by setting
		// selectedPosition and calling loadBookings.
		bookingList.h(new BookingPositionListener(this));

		adapter = new BookingAdapter(o(), bookings);
		bookingList.setAdapter(adapter);

		loadBookings();

		return view;
	}

	/**
	 * When o() yields null nothing happens, and without network only a toast is shown, so no page
	 * is requested. The URL is the bookings endpoint passed through setVisibilityAndBuild and
	 * appendToken, with &page= and selectedPosition added last; for page 3 it ends in &page=3.
	 * Both outcomes come back to this fragment's onResponse or onErrorResponse.
	 */
	public void loadBookings() {
		final FragmentActivity activity = o();
		if (activity == null)
			return;
		if (AppUtils.isNetworkAvailable(activity)) {
			String url = "https://www.community-portal.example/crm/admin/facility_bookings.json?token=";
			String finalUrl = CommonHelpers.appendToken(session,
					CommonHelpers.setVisibilityAndBuild(progressBar, 0, url)) + "&page=" + selectedPosition;
			Log.e("url", "" + url);

			requestManager = RequestManager.getInstance(activity);
			String requestTag = "BookedFacilityFragment";
			int requestMethod = Request.Method.GET;
			requestManager.addToRequestQueue(requestTag, requestMethod, finalUrl, null, this, this);

		} else {
			AppUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
		}
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		final FragmentActivity activity = o();
		if (activity == null)
			return;
		// A failure leaves bookings, the list and selectedPosition as they were.
		progressBar.setVisibility(View.GONE);
		AppUtils.showRequestError(activity, error);
	}

	@Override
	public void p0() {
		super.p0();

	}

	@SuppressLint("LongLogTag")
	@Override
	public void onResponse(Object response) {
		JSONObject jsonObject = (JSONObject) response;
		Log.e("response", "" + jsonObject);
		final FragmentActivity activity = o();
		if (activity == null)
			return;

		try {
			progressBar.setVisibility(View.GONE);
			// A missing key or an empty array adds nothing, so a blank later page leaves earlier
			// pages in place.
			if (jsonObject.has("facility_bookings")
					&& jsonObject.getJSONArray("facility_bookings").length() > 0) {

				Gson gsonParser = new Gson();

				JSONArray servicesArray = jsonObject
						.getJSONArray("facility_bookings");

				for (int i = 0; i < servicesArray.length(); i++) {
					JSONObject bookingObject = servicesArray
							.getJSONObject(i);
					FacilityBooking booking = gsonParser.fromJson(
							bookingObject.toString(), FacilityBooking.class);
					bookings.add(booking);
				}
				adapter.e_4.b();
			}

			// Decided on the whole list, not this page: page 1 with 10 bookings then an empty page
			// 2 leaves 10 entries and the list visible; only an empty first result shows
			// no_data_error.
			if (bookings.size() > 0) {
				bookingList.setVisibility(View.VISIBLE);
				errorText.setVisibility(View.GONE);
			} else {
				bookingList.setVisibility(View.GONE);
				errorText.setVisibility(View.VISIBLE);
				errorText.setText(R.string.no_data_error);
			}

		} catch (Exception e) {
			// A malformed item ends the loop; bookings parsed before it stay in the list, and the
			// adapter call and visibility step are skipped for this response.
			e.printStackTrace();
		}
	}

}
