/*
 * Shows a paged list of the society's expired notices, loaded like the active list but from the
 * expired endpoints and with the add button hidden. When the notice board flags allow it, onResume
 * runs onRefresh, which raises requestGeneration, empties the list, resets to page 1 and calls
 * loadNotices. Scrolling then requests later pages while currentPage is below totalPages. Replies
 * pass through a wrapper that forwards them to onResponse only for the current generation, while
 * errors go straight to onErrorResponse. onResponse sets totalPages from the reply and appends the
 * parsed notices to the list the adapter shows.
 */
package notice.list;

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

import com.android.lockated.CommonFiles.LocalData.LockatedDatabase;
import com.android.lockated.ResidentialUser.Notice.Activity.CreateNoticeActivity;
import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


import app.session2.AppPreferences;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import app.ui.misc.EndlessScrollListener;
import app.ui.notice.list.NoticeListAdapter;
import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists expired notices page by page. It passes itself as the error listener to every request it
 * queues, forwards responses from the current reload to itself, and handles the fab click and
 * refresh itself.
 */
public class ExpiredNoticeFragment extends Fragment implements Response.Listener, Response.ErrorListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    public FloatingActionButton addButton;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView errorText;

    public ArrayList<Noticeboard> noticeboards;
    /**
     * currentPage counts the pages requested so far. totalPages is 0 until a reply arrives, which
     * keeps the scroll listener from asking for page 2 early. With pages=2, only one more page is
     * ever loaded.
     */
    public int currentPage = 1, totalPages, pageSize = 20;
    public NoticeListAdapter adapter;

    public LockatedDatabase database;

    public AppPreferences session;
    public RequestManager apiRequest;
    /**
     * Raised by every refresh. The response wrapper in loadNotices compares it with the value
     * taken when the request was queued; errors are not filtered by it.
     */
    private int requestGeneration;

    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_notice_new, container, false);
        database = LockatedDatabase.getInstance(getActivity());
        noticeboards = new ArrayList<>();
        session = new AppPreferences(getActivity());

        recyclerView =  view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        errorText =  view.findViewById(R.id.mTxtError);
        progressBar =  view.findViewById(R.id.mProgressBarView);

        // onResponse and onRefresh change this same list in place, and the adapter redraws only
        // after notifyDataSetChanged.
        adapter = new NoticeListAdapter(getActivity(), noticeboards,database);
        recyclerView.setAdapter(adapter);

        addButton =  view.findViewById(R.id.fab);
        addButton.setOnClickListener(this);

        // The button is hidden here, so this list offers no way to reach onClick through it,
        // though the click listener stays set.
        addButton.hide();

        refreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // The page and count arguments passed to onLoadMore are not used; currentPage and
        // totalPages decide.
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Load the next page while more pages remain
                if (currentPage < totalPages) {
                    currentPage += 1;
                    loadNotices(currentPage, pageSize);
                }
            }
        });

        return view;
    }


    @Override
    public void onRefresh() {
        // Stops the swipe spinner at once; loadNotices shows the progress bar for the wait.
        refreshLayout.setRefreshing(false);
        // Raised first, so any reply still on its way for the old list is dropped and the request
        // below captures the new value.
        requestGeneration++;
        // Cleared before page 1 is requested, so its rows do not follow stale ones.
        noticeboards.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        loadNotices(currentPage, pageSize);
    }

    /**
     * The request is queued only when AppUtils.isNetworkAvailable passes. Otherwise the connection error toast is shown
     * and nothing is sent.
     */
    public void loadNotices(int page, int size) {
        progressBar.setVisibility(View.VISIBLE);

        if (AppUtils.isNetworkAvailable(getActivity())) {
            String url;
            // A display view of 1 uses the expired_notices endpoint, and any other value uses the
            // post_sale one, with the same query arguments. Page 3 at size 20 ends the URL with
            // "&page=3&per_page=20".
            if (session.getDisplayView() == 1) {
                StringBuilder builder = AppUtils.newBuilder("https://www.community.example/expired_notices.json?token=");
                AppUtils.appendToken(session, builder, "&id_society=");
                url = builder.append(session.getSocietyId()).append("&page=").append(page).append("&per_page=").append(size).toString();

            } else {
                StringBuilder builder = AppUtils.newBuilder("https://www.community.example/post_sale_expired_notices.json?token=");
                AppUtils.appendToken(session, builder, "&id_society=");
                url = builder.append(session.getSocietyId()).append("&page=").append(page).append("&per_page=").append(size).toString();
            }
            // The URL carries the user's token, so only the paging goes to the log
            Log.e("Notice", "page=" + page + "&per_page=" + size);
            apiRequest = RequestManager.getInstance(getActivity());
            // Snapshot of the generation this request belongs to.
            final int generation = requestGeneration;
            // Only the success listener is wrapped. The fragment itself is the error listener, so
            // an error from an older request still hides the progress bar and shows its message.
            apiRequest.addToRequestQueue("NoticeFragment", Request.Method.GET, url, null, new Response.Listener() {
                @Override
                public void onResponse(Object result) {
                    if (generation == requestGeneration) {
                        ExpiredNoticeFragment.this.onResponse(result);
                    }
                }
            }, this);
        } else {
            progressBar.setVisibility(View.GONE);
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        progressBar.setVisibility(View.GONE);
        // The progress bar is hidden in every case. The error is passed on only while getActivity() is
        // non-null.
        if (getActivity()!=null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onClick(View clickedView) {
        if (clickedView.getId() == R.id.fab) {
            Intent intent = new Intent(getActivity(), CreateNoticeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every allowed resume reloads from page 1. If the board is active but noticeBoardsIndex
        // is false, no load happens and the views are left untouched.
        if (ModulePermissions.noticeboardActive) {
            if (DashboardMenu.noticeBoardsIndex) {
                if (DashboardMenu.noticeBoardsShow) {
                    onRefresh();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_permission_error);
                }
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }
    }

    @Override
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        Log.e("Response", response.toString());
        // Hidden before parsing, so a failed parse still leaves it gone.
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        try {
            if (getActivity()!=null) {
                // An empty object or an empty array leads to the no-data text. A missing
                // noticeboards or pages key throws into the catch, which only prints the trace.
                if (response.length() > 0 && response.getJSONArray("noticeboards").length() > 0) {
                    // With a "code" key, the list is hidden and errorText is shown with its
                    // current text; totalPages is not updated.
                    if (response.has("code")) {
                        errorText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        totalPages = response.getInt("pages");
                        Gson parser = new Gson();
                        JSONArray noticeArray = response.getJSONArray("noticeboards");
                        // Gson parses each element's string form into a Noticeboard, which is
                        // appended after the rows of earlier pages.
                        for (int i = 0; i < noticeArray.length(); i++) {
                            Noticeboard noticeboard = parser.fromJson(noticeArray.getJSONObject(i).toString(), Noticeboard.class);
                            noticeboards.add(noticeboard);
                        }
                        // The views switch to the list only after every element has parsed. A
                        // parse failure jumps to the catch before this point, and the rows added
                        // before it stay in the list.
                        recyclerView.setVisibility(View.VISIBLE);
                        errorText.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } else {
                // A reply that arrives after the fragment has left its activity still shows the
                // no-data text.
                recyclerView.setVisibility(View.GONE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.no_data_error);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
