/*
 * Loads past events page by page from a JSON endpoint and shows them in a RecyclerView fed from
 * the events list. onCreateView builds the views, fires the first request for page 1 and attaches
 * a scroll listener that asks for the next page while currentPage is below totalPages. Responses
 * come back to onResponse, which parses the "past" array with Gson, appends the results to events
 * and refreshes the adapter, or shows a no-data message. Pull-to-refresh clears the list and
 * starts again from page 1, and tapping an event card opens its detail screen.
 */
package app.ui.event.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lockated.ResidentialUser.Event.Activity.UserEventDetailActivity;
import com.android.lockated.model.EventModel.UpComingPastEvent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


import app.listener.item.OnItemClickListener;
import app.ui.misc.AppUtils;
import app.ui.misc.EndlessScrollListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.event.list.EventListAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PastEventsFragment extends Fragment implements Response.Listener, Response.ErrorListener, OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public EventListAdapter adapter;
    public ArrayList<UpComingPastEvent> events;
    public TextView errorText;
    public ProgressBar progressBar;
    /**
     * 1-based page number sent as page=; reset to 1 on creation and on refresh.
     */
    public int currentPage = 1;
    public int pageSize = 15;

    /**
     * Taken from the response's "pages" value. It stays 0 until the first successful parse, so
     * scrolling cannot request page 2 before page 1 has answered.
     */
    public int totalPages;

    public SwipeRefreshLayout swipeRefresh;
    public AppPreferences session;
    public FloatingActionButton fab;

    public String logTag = "PastEventFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_new, container, false);
        events = new ArrayList<>();
        currentPage = 1;
        recyclerView = (RecyclerView) rootView.findViewById(R.id.eventList);
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is given the events list and this fragment as its click listener; later
        // changes to events are followed by notifyDataSetChanged.
        adapter = new EventListAdapter(getActivity(), events, this);
        recyclerView.setAdapter(adapter);
        errorText = (TextView) rootView.findViewById(R.id.mTxtError);

        session = new AppPreferences(getActivity());
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.hide();
        swipeRefresh.setOnRefreshListener(this);
        // The first request goes out before the scroll listener is attached, so page 1 is
        // requested first.
        loadEvents();

        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Example: with totalPages 3, scrolling moves currentPage from 1 to 2 and then
                // from 2 to 3; at 3 the check fails and no further request is made.
                if (currentPage < totalPages) {
                    currentPage = currentPage + 1;
                    loadEvents();
                }

            }
        });
        return rootView;
    }

    public void loadEvents() {
        // When AppUtils.isNetworkAvailable is false only a toast appears and no request is sent.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            session = new AppPreferences(getActivity());
            StringBuilder stringBuilder = new StringBuilder("https://www.events-portal.example/past_events_new.json?token=");
            stringBuilder.append(session.getToken()).append("&society_id=");
            stringBuilder.append(session.getSocietyId()).append("&page=");
            stringBuilder.append(currentPage);
            stringBuilder.append("&per_page=");
            stringBuilder.append(pageSize);
            String eventUrl = stringBuilder.toString();
            // Both the success and error callbacks are this fragment, so the result lands in
            // onResponse or onErrorResponse.
            RequestManager.getInstance(getActivity()).addToRequestQueue(logTag, Request.Method.GET, eventUrl, null, this, this);
        } else {
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; progressBar shows the loading inside loadEvents
        // instead.
        swipeRefresh.setRefreshing(false);
        // Clearing before reloading page 1 keeps the refreshed results from being appended after
        // the old ones.
        events.clear();
        adapter.notifyDataSetChanged();
        // Undoes the hidden list and visible no-data text that an earlier empty response may have
        // left.
        recyclerView.setVisibility(View.VISIBLE);
        errorText.setVisibility(View.GONE);
        currentPage = 1;
        loadEvents();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        // getActivity() is null once the fragment is detached, which a late response can find.
        if (getActivity() != null) {
            try {
                if (jsonObject != null && jsonObject.length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("past");
                    if (jsonArray.length()>0) {
                        // "code" is only checked when "past" has entries; then the list is hidden
                        // and the no-data text shown.
                        if (jsonObject.has("code")) {
                            errorText.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                            errorText.setText(R.string.no_data_error);
                        } else {
                            // totalPages is refreshed from every page's response, which lets
                            // onLoadMore keep asking for more.
                            totalPages = jsonObject.getInt("pages");
                            JSONArray eventArray = jsonObject.getJSONArray("past");
                            Gson gsonParser = new Gson();
                            for (int i = 0; i < eventArray.length(); i++) {
                                // Each array element is turned back into a JSON string and mapped
                                // by Gson onto UpComingPastEvent. It is then appended, so earlier
                                // pages stay in the list.
                                UpComingPastEvent upComingPastEvent = gsonParser.fromJson(eventArray.getJSONObject(i).toString(), UpComingPastEvent.class);
                                events.add(upComingPastEvent);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                        errorText.setText(R.string.no_data_error);
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        // The view id tells which part of the row was tapped; a card tap opens the detail screen.
        if (id == R.id.mEventCardView) {
            Intent intent = new Intent(getActivity(), UserEventDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", "PAST");
            // The event id is sent as a String extra, with "from" marking the past list as the
            // source.
            intent.putExtra("event_id", "" + events.get(position).getId());
            startActivity(intent);
        } else if (id == R.id.mEventLikeImageView) {
            if (events.get(position).getIsLiked()) {

            } else {

            }
        }
    }
}
