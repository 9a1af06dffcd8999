/*
 * Shows the admin's past events as a paged list. loadEvents builds a GET URL for currentPage and
 * queues it with this fragment as both listeners. onResponse parses the "past" array with Gson and
 * appends each event to the list behind the adapter, and the scroll listener asks for the next
 * page while pages remain. Pull-to-refresh empties the list and restarts at page one, and tapping
 * a card opens the event detail screen.
 */
package app.admin.event.list;

import android.content.Intent;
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

import com.android.lockated.Admin.Event.NewEvent.Event.activity.AdminEventDetailActivity;
import com.android.lockated.model.EventModel.UpComingPastEvent;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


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

public class PastEventsFragment extends Fragment implements Response.ErrorListener, OnItemClickListener, Response.Listener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    public ArrayList<UpComingPastEvent> events;
    public EventListAdapter adapter;
    public String tag = "PastEventFragment";
    public RequestManager apiClient;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public AppPreferences networkHelper;
    public FloatingActionButton fab;
    public TextView errorText;
    public int currentPage = 1;
    /**
     * Filled from the "pages" field of each successful response; while it is still 0 the scroll
     * listener requests nothing more.
     */
    public int totalPages;
    /**
     * Page size sent as per_page on every request.
     */
    public int perPage = 15;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_new, container, false);
        events = new ArrayList<>();
        // Reset along with the new list so a recreated view starts again from the first page.
        currentPage = 1;
        networkHelper = new AppPreferences(getActivity());
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        recyclerView = view.findViewById(R.id.eventList);
        errorText = (TextView) view.findViewById(R.id.mTxtError);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new EventListAdapter(getActivity(), events, this);
        recyclerView.setAdapter(adapter);
        fab.setOnClickListener(this);


        // The floating button stays hidden on the past list.
        fab.hide();

        swipeRefresh.setOnRefreshListener(this);
        loadEvents();

        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Example: with totalPages 3, pages 2 and 3 are requested as the user scrolls;
                // then currentPage equals totalPages and loading stops.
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
        // The list is emptied and the adapter notified before page one is requested, because
        // responses only append; without the clear, the first page would repeat the rows already
        // shown.
        swipeRefresh.setRefreshing(false);
        events.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        loadEvents();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A response that arrives after the fragment has left its activity is ignored, since the
        // error helper needs a context.
        if (getActivity() == null) return;
        progressBar.setVisibility(View.GONE);
        AppUtils.showRequestError(getActivity(), error);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on the event card act. The event's id goes as a string extra, with "from" set
        // to "ADMIN_PAST" to mark the source list.
        switch (view.getId()) {
            case R.id.mEventCardView:
                Intent intent = new Intent(getActivity(), AdminEventDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", "ADMIN_PAST");
                intent.putExtra("event_id", events.get(position).getId() + "");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        // When the fragment is detached, only the no-data text is set and nothing is parsed.
        if (getActivity() != null) {
            try {
                // A missing "past" key without "code" throws and is only logged. An empty array
                // shows the no-data text.
                if (jsonObject != null && jsonObject.length() > 0 && (jsonObject.has("code") || jsonObject.getJSONArray("past").length() > 0)) {
                    // A response carrying a "code" key is shown as no data, whatever else it
                    // holds.
                    if (jsonObject.has("code")) {
                        errorText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        errorText.setText(R.string.no_data_error);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);
                        // Read before the array; if "pages" is missing, the exception skips every
                        // append and is only printed.
                        totalPages = jsonObject.getInt("pages");
                        JSONArray jsonArray = jsonObject.getJSONArray("past");
                        Gson parser = new Gson();
                        // Each element is converted to UpComingPastEvent by Gson and appended, so
                        // page two's rows follow page one's; a second 15-item page grows the list
                        // from 15 to 30.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UpComingPastEvent myComplaintData = parser.fromJson(jsonArray.getJSONObject(i).toString(), UpComingPastEvent.class);
                            events.add(myComplaintData);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
    }

    public void loadEvents() {
        // Without a connection, only a toast is shown and no request is queued.
        if (AppUtils.isNetworkAvailable(getActivity())) {
            StringBuilder tokenUrl = AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE,
                    "https://www.service.example/new_admin_past_events.json?token=");
            // Each helper call is handed the next field's separator, and the page number and page
            // size are appended last.
            AppUtils.appendToken(networkHelper, tokenUrl, "&society_id=");
            AppUtils.appendSocietyId(networkHelper, tokenUrl, "&page=");
            tokenUrl.append(currentPage);
            tokenUrl.append("&per_page=").append(perPage);
            String url = tokenUrl.toString();

            // 0 is the GET request method
            apiClient = RequestManager.getInstance(getActivity());
            // The queue tag is the tag field, and this fragment handles both success and failure.
            apiClient.addToRequestQueue(tag, Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }
}
