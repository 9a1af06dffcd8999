/*
 * Shows the admin's upcoming events as a paged list backed by the events list. loadEvents queues a
 * GET for currentPage with this fragment as both listeners, and onResponse appends the parsed
 * "upcoming" array. The scroll listener fetches further pages while currentPage is below
 * totalPages, and pull-to-refresh starts over at page one. The floating button, shown only to
 * approved society admins, opens event creation, and tapping a card opens the event detail screen.
 */
package app.admin.event.list;

import android.content.Intent;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lockated.Admin.Event.NewEvent.Event.activity.AdminEventDetailActivity;
import com.android.lockated.Admin.Event.activity.AdminCreateEventActivty;
import com.android.lockated.model.EventModel.UpComingPastEvent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


import app.dashboard2.DashboardMenu;
import app.event.list.EventListAdapter;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.EndlessScrollListener;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists upcoming events page by page; like the past list, each page is added to the ones before it.
 */
public class UpcomingEventsFragment extends Fragment implements OnItemClickListener, Response.Listener, Response.ErrorListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public TextView emptyView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public FloatingActionButton fab;
    public EventListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ArrayList<UpComingPastEvent> events;
    public RequestManager apiClient;
    public AppPreferences networkHelper;
    /**
     * Set from the response's "pages" value; it is 0 until the first page arrives, so scrolling
     * requests nothing before then.
     */
    public int totalPages;
    public int currentPage = 1;
    /**
     * Page size sent as per_page with each request.
     */
    public int perPage = 15;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_new, container, false);
        networkHelper = new AppPreferences(getActivity());
        events = new ArrayList<>();
        // Starts the list and paging over each time the view is built.
        currentPage = 1;
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        recyclerView = view.findViewById(R.id.eventList);
        emptyView = view.findViewById(R.id.mTxtError);
        fab = view.findViewById(R.id.fab);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new EventListAdapter(getActivity(), events, this);
        recyclerView.setAdapter(adapter);

        fab.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(this);

        // Both DashboardMenu.societyAdminIndex and networkHelper.isApproved() must be true for the
        // button to show; otherwise it is removed from the layout.
        if (DashboardMenu.societyAdminIndex && networkHelper.isApproved())
            fab.setVisibility(View.VISIBLE);
        else
            fab.setVisibility(View.GONE);

        loadEvents();

        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Example: after page 1 of 4, currentPage becomes 2, 3 and 4 in turn as the end of
                // the list is reached; at 4 nothing further loads.
                if (currentPage < totalPages) {
                    ++currentPage;
                    loadEvents();
                }
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // Clearing here and resetting currentPage to 1 lets the first-page check in onResponse
        // find an already empty list.
        swipeRefresh.setRefreshing(false);
        events.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        loadEvents();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Ignored once detached, because showing the error needs the activity.
        if (getActivity() == null) return;
        progressBar.setVisibility(View.GONE);
        AppUtils.showRequestError(getActivity(), error);
    }

    @Override
    public void onClick(View v) {
        // Only the floating button acts, opening the create-event screen as a new task.
        switch (v.getId()) {
            case R.id.fab:
                Intent intent = new Intent(getActivity(), AdminCreateEventActivty.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.mEventCardView:
                Intent intent = new Intent(getActivity(), AdminEventDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The position travels under the key "postion" exactly as spelled, with the event
                // id as a string; no "from" extra is set.
                intent.putExtra("postion", position);
                intent.putExtra("event_id", events.get(position).getId() + "");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        // The whole response body is logged before the detached check.
        Log.e("Response", jsonObject.toString());
        // If detached, nothing else runs; the progress bar was already hidden above.
        if (getActivity() == null) return;
        try {
            if (jsonObject.length() > 0) {
                // A missing or empty "upcoming" array shows the no-data text instead of the list.
                if (jsonObject.has("upcoming") && jsonObject.getJSONArray("upcoming").length() > 0) {
                    // The first page replaces what the list held; later pages are appended.
                    if (currentPage == 1 && events.size() > 0) {
                        events.clear();
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // A missing "pages" value throws before any event is added, and the exception
                    // is only printed.
                    totalPages = jsonObject.getInt("pages");
                    JSONArray jsonArray = jsonObject.getJSONArray("upcoming");
                    Gson parser = new Gson();
                    // Each element becomes an UpComingPastEvent through Gson and is appended; with
                    // 15 per page, page 2 takes the list from 15 to 30 rows.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        UpComingPastEvent myComplaintData = parser.fromJson(jsonArray.getJSONObject(i).toString(), UpComingPastEvent.class);
                        events.add(myComplaintData);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.setText(R.string.no_data_error);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(R.string.no_data_error);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadEvents() {
        // Without a network, only a toast appears and no request is queued.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            StringBuilder tokenUrl = AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE,
                    "https://www.service.example/new_admin_upcoming_events.json?token=");
            AppUtils.appendToken(networkHelper, tokenUrl, "&society_id=");
            // Each helper is handed the separator for the field after it, and the page number and
            // page size close the query.
            AppUtils.appendSocietyId(networkHelper, tokenUrl, "&page=");
            tokenUrl.append(currentPage);
            tokenUrl.append("&per_page=").append(perPage);
            String url = tokenUrl.toString();

            // 0 is the GET request method
            apiClient = RequestManager.getInstance(getActivity());
            // Requests share the fixed tag "UpCommingEventFragment" in the request manager's
            // queue.
            apiClient.addToRequestQueue("UpCommingEventFragment", Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }
}
