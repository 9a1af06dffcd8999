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

import d.c0.u;

import app.event.list.PastEventsAdapter;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.EndlessScrollListener;
import app.util.BuilderUtils;

import e.a.c.q;
import e.g.d.j_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists past events 15 at a time and appends each page to events as the user scrolls.
 */
public class PastEventsFragment extends Fragment implements q.a_2, OnItemClickListener, q.b_2, View.OnClickListener, SwipeRefreshLayout.h_2 {
    public ArrayList<UpComingPastEvent> events;
    public PastEventsAdapter adapter;
    public String tag = "PastEventFragment";
    public RequestManager apiClient;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public AppPreferences networkHelper;
    public FloatingActionButton fab;
    public TextView errorText;
    /**
     * Pages start at 1. totalPages stays 0 until the first response, so scrolling loads nothing
     * more before then.
     */
    public int currentPage = 1;
    public int totalPages;
    public int perPage = 15;

    @Override
    public View c0(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_new, container, false);
        events = new ArrayList<>();
        networkHelper = new AppPreferences(o());
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        recyclerView = view.findViewById(R.id.eventList);
        errorText = (TextView) view.findViewById(R.id.mTxtError);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        swipeRefresh = view.findViewById(R.id.mSwipeRefreshLayout);
        fab = (FloatingActionButton) view.findViewById(R.id.fab);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(o());
        mLayoutManager.E1(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        adapter = new PastEventsAdapter(o(), events, this);
        recyclerView.setAdapter(adapter);
        fab.setOnClickListener(this);


        fab.i();

        swipeRefresh.setOnRefreshListener(this);
        // The first page is requested before the scroll listener is attached.
        loadEvents();

        recyclerView.h(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Paging stops at the last page. With totalPages 3, scrolling requests pages 2 and
                // 3 and then nothing more.
                if (currentPage < totalPages) {
                    ++currentPage;
                    loadEvents();
                }
            }
        });
        return view;
    }

    @Override
    public void h() {
        // The swipe spinner is cleared at once, and progressBar shows the reload instead.
        swipeRefresh.setRefreshing(false);
        // The list is emptied and the adapter notified before page 1 is requested again, so old
        // and new rows never mix.
        events.clear();
        adapter.e_4.b();
        currentPage = 1;
        loadEvents();
    }

    @Override
    public void l(e.a.c.u error) {
        // The fragment may be detached when an error arrives, and then no UI is touched.
        if (o() == null) return;
        progressBar.setVisibility(View.GONE);
        u.J0(o(), error);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    @Override
    public void p0() {
        super.p0();
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.mEventCardView:
                Intent intent = new Intent(o(), AdminEventDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("from", "ADMIN_PAST");
                // The event id is sent as a string.
                intent.putExtra("event_id", events.get(position).getId() + "");
                N0(intent);
                break;
        }
    }

    @Override
    public void w(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // The progress bar is hidden even if the fragment has since been detached.
        progressBar.setVisibility(View.GONE);
        if (o() != null) {
            try {
                // A missing "past" key throws and is only logged. An empty array shows the no-data
                // text.
                if (jsonObject != null && jsonObject.length() > 0 && jsonObject.getJSONArray("past").length() > 0) {
                    // A response that carries "code" shows the error text and leaves the list
                    // unchanged.
                    if (jsonObject.has("code")) {
                        errorText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        totalPages = jsonObject.getInt("pages");
                        JSONArray jsonArray = jsonObject.getJSONArray("past");
                        j_2 parser = new j_2();
                        // Each page is appended, so events grows with scrolling until a refresh
                        // clears it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            UpComingPastEvent myComplaintData = parser.b(jsonArray.getJSONObject(i).toString(), UpComingPastEvent.class);
                            events.add(myComplaintData);
                        }
                        adapter.e_4.b();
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
        if (u.y0(o())) {
            // Each helper is handed the name of the next parameter, so the call order fixes the
            // query order: token, society_id, page, per_page.
            StringBuilder tokenUrl = BuilderUtils.startWithVisibility(progressBar, 0,
                    "https://www.service.example/new_admin_past_events.json?token=");
            BuilderUtils.appendToken(networkHelper, tokenUrl, "&society_id=");
            BuilderUtils.appendSocietyId(networkHelper, tokenUrl, "&page=");
            tokenUrl.append(currentPage);
            tokenUrl.append("&per_page=").append(perPage);
            String url = tokenUrl.toString();

            // 0 is the GET request method
            apiClient = RequestManager.getInstance(o());
            apiClient.addToRequestQueue(tag, 0, url, null, this, this);
        } else {
            // When offline, no request is sent and only a toast is shown.
            AppUtils.showToast(o(), o().getResources().getString(R.string.internet_connection_error));
        }
    }
}
