/*
 * Fetches upcoming events one page at a time and appends them to a RecyclerView, with the same
 * paging, refresh and tap handling as the past list. session is created once in onCreateView and
 * reused by every loadEvents call, so loadEvents depends on onCreateView having run. onResponse
 * accepts only a non-empty "upcoming" array; anything else shows the no-data text, and each
 * successful page also makes the list visible again. onResume reports the screen to analytics each
 * time the fragment resumes.
 */
package app.ui.event.tabs;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import app.analytics.AnalyticsTracker;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpcomingEventsFragment extends Fragment implements
        Response.Listener,
        Response.ErrorListener,
        OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    public RecyclerView recyclerView;
    public EventListAdapter adapter;
    public ArrayList<UpComingPastEvent> events;
    public TextView errorText;
    public ProgressBar progressBar;
    public FloatingActionButton fab;
    public int currentPage = 1;
    public int pageSize = 15;
    /**
     * Filled from "pages" on each successful response; while it is 0 the scroll listener requests
     * nothing.
     */
    public int totalPages;
    public SwipeRefreshLayout swipeRefresh;
    public AppPreferences session;
    /**
     * Keeps the RequestManager instance used for the most recent request.
     */
    public RequestManager networkManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_event_new, container, false);
        events = new ArrayList<>();
        currentPage = 1;
        progressBar = (ProgressBar) rootView.findViewById(R.id.mProgressBarView);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.eventList);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.mSwipeRefreshLayout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The fragment is both the item click listener and, through loadEvents, the response and
        // error listener.
        adapter = new EventListAdapter(getActivity(), events, UpcomingEventsFragment.this);
        recyclerView.setAdapter(adapter);
        errorText = (TextView) rootView.findViewById(R.id.mTxtError);

        session = new AppPreferences(getActivity());
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        fab.hide();
        swipeRefresh.setOnRefreshListener(this);
        // Page 1 is requested here, before the scroll listener can ask for later pages.
        loadEvents();

        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // For instance, currentPage 2 and totalPages 2 fail the check, so scrolling at the
                // last page sends no request.
                if (currentPage < totalPages) {
                    currentPage = currentPage + 1;
                    loadEvents();
                }
            }
        });
        return rootView;
    }

    /**
     * Builds the query from token, society id, currentPage and pageSize (for example
     * page=2&per_page=15 for the second page) and queues a GET; without a network only a toast is
     * shown.
     */
    public final void loadEvents() {
        if (AppUtils.isNetworkAvailable(getActivity())) {

            progressBar.setVisibility(View.VISIBLE);

            StringBuilder stringBuilder = new StringBuilder("https://www.events-portal.example/upcoming_events_new.json?token=");
            stringBuilder.append(session.getToken()).append("&society_id=");
            stringBuilder.append(session.getSocietyId()).append("&page=");
            stringBuilder.append(currentPage);
            stringBuilder.append("&per_page=");
            stringBuilder.append(pageSize);
            String eventUrl = stringBuilder.toString();

            networkManager = RequestManager.getInstance(getActivity());
            networkManager.addToRequestQueue("UpCommingEventFragment", Request.Method.GET, eventUrl, null, this, this);

        } else {
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onRefresh() {
        // The spinner stops immediately and the progress bar covers loading instead. Clearing
        // events before asking for page 1 again stops old rows from staying above new ones.
        swipeRefresh.setRefreshing(false);
        events.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        loadEvents();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // All view updates, including hiding the progress bar, happen only while the fragment is
        // attached.
        if(getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Event Upcoming List");
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        Log.e("Response", jsonObject.toString());
        if(getActivity() != null) {
            try {
                if (jsonObject.length() > 0) {

                    // Checking has() first sends a missing "upcoming" key to the no-data branch
                    // instead of to the exception handler.
                    if (jsonObject.has("upcoming") && jsonObject.getJSONArray("upcoming").length() > 0) {
                        totalPages = jsonObject.getInt("pages");
                        JSONArray eventArray = jsonObject.getJSONArray("upcoming");
                        Gson gsonParser = new Gson();
                        for (int i = 0; i < eventArray.length(); i++) {
                            // This local shadows the events field, hence this.events on the next
                            // line.
                            UpComingPastEvent events = gsonParser.fromJson(eventArray.getJSONObject(i).toString(), UpComingPastEvent.class);
                            this.events.add(events);
                        }
                        adapter.notifyDataSetChanged();
                        // Restores visibility in case an earlier empty response hid the list,
                        // since onRefresh does not reset it.
                        recyclerView.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);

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
    }

    @Override
    public void onItemClick(View view, int position) {
        int id = view.getId();
        // Only a tap on the card itself opens the detail screen, with "UPCOMING" as the source and
        // the id as a String extra.
        if (id == R.id.mEventCardView) {
            Intent intent = new Intent(getActivity(), UserEventDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("from", "UPCOMING");
            intent.putExtra("event_id", "" + events.get(position).getId());
            startActivity(intent);
        }
    }
}
