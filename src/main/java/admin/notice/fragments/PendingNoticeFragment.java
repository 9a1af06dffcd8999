/*
 * Shows notices whose expiry flag is 0 in an endlessly scrolling, paged list. Each onResume and
 * each swipe refresh clears the shared notices list, bumps generation, resets page to 1 and calls
 * loadNotices. loadNotices builds a GET URL from session values and queues it; onResponse appends
 * the parsed Noticeboard items and notifies the NoticeAdapter. Scrolling near the end raises page
 * and loads the next one until the server's pages total is reached. A generation counter discards
 * callbacks from a load that has since been restarted, and the add button opens the notice
 * creation screen.
 */
package admin.notice.fragments;

import android.app.Activity;
import android.content.Context;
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

import com.android.lockated.ResidentialUser.Notice.Activity.CreateNoticeActivity;
import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;

import app.dashboard2.DashboardMenu;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.EndlessScrollListener;
import app.ui.misc.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;


import admin.notice.adapters.NoticeAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingNoticeFragment extends Fragment implements Response.Listener, Response.ErrorListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * page is the 1-based page last requested and perPage the page size sent. pages is the total
     * from the last non-empty response and stays 0 until one arrives, so load-more requests
     * nothing before that.
     */
    public int page = 1, perPage = 20, pages;
    public TextView emptyText;
    public RecyclerView recyclerView;
    public FloatingActionButton addButton;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;

    public ArrayList<Noticeboard> notices;

    public AppPreferences session;
    public RequestManager apiRequest;
    public Activity activity;
    public NoticeAdapter adapter;
    /**
     * Raised on every restart of the list; each request captures the value, and its callbacks run
     * only while it still matches.
     */
    private int generation;

    public PendingNoticeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must be an Activity; it serves as the context for the session, layout manager,
        // adapter, intents and toasts.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pending_notice_new, container, false);

        // New list per created view; the adapter built below shares this very object.
        notices = new ArrayList<>();

        session = new AppPreferences(activity);

        progressBar = rootView.findViewById(R.id.mProgressBarView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyText = rootView.findViewById(R.id.noText);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        addButton = rootView.findViewById(R.id.fab);
        addButton.setOnClickListener(this);

        adapter = new NoticeAdapter(activity, notices, getChildFragmentManager());
        recyclerView.setAdapter(adapter);

        swipeRefresh = rootView.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        // The page parameter shadows the field, hence the qualified access. With pages = 4 and
        // page = 2, load-more requests pages 3 and 4 and then stops.
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(final int page, final int totalItemsCount) {
                if (PendingNoticeFragment.this.page < pages) {
                    PendingNoticeFragment.this.page++;
                    loadNotices();
                }
            }
        });


        return rootView;
    }

    @Override
    public void onRefresh() {
        // Stops the swipe spinner immediately; progressBar covers the reload.
        swipeRefresh.setRefreshing(false);
        notices.clear();
        adapter.notifyDataSetChanged();
        // Bumped before loadNotices so only the request queued now is accepted and late answers
        // for the cleared list are ignored.
        generation++;
        page = 1;
        loadNotices();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity != null) {
            progressBar.setVisibility(View.GONE);
            AppUtils.showRequestError(activity, error);
        }
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.fab:
                Intent intent = new Intent(activity, CreateNoticeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The add button shows only while noticeBoardsCreate is set.
        if (DashboardMenu.noticeBoardsCreate) {
            addButton.show();
        } else {
            addButton.hide();
        }

        // Without noticeBoardsShow no request goes out and a permission message takes the list's
        // place.
        if (DashboardMenu.noticeBoardsShow) {
            swipeRefresh.setRefreshing(false);
            notices.clear();
            adapter.notifyDataSetChanged();
            generation++;
            page = 1;
            loadNotices();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(R.string.no_permission_error);
        }
    }


    /**
     * When getActivity() returns null, no request is queued and the society message is shown instead.
     */
    public void loadNotices() {
        if (getActivity() != null) {
            // Offline, only a toast appears and the progress bar is not touched.
            if (AppUtils.isNetworkAvailable(getActivity())) {

                progressBar.setVisibility(View.VISIBLE);
                String url;


                // Display view 1 puts the society id before the token on one endpoint; other
                // values put the token first on a second endpoint. Both append page, per_page and
                // is_expired=0, where ExpiredNoticeFragment sends 1.
                if (session.getDisplayView() == 1) {
                    StringBuilder builder = AppUtils.newBuilder(
                            "https://www.portal.example/admin_published_notices.json?id_society=");
                    AppUtils.appendSocietyId(session, builder, "&token=");
                    AppUtils.appendToken(session, builder, "&page=");
                    url = AppUtils.appendAndBuild(builder.append(page).append("&per_page="), perPage,
                            "&is_expired=0");
                } else {
                    StringBuilder builder = AppUtils.newBuilder(
                            "https://www.portal.example/post_sale_admin_published_notices.json?token=");
                    AppUtils.appendToken(session, builder, "&id_society=");
                    AppUtils.appendSocietyId(session, builder, "&page=");
                    url = AppUtils.appendAndBuild(builder.append(page).append("&per_page="), perPage,
                            "&is_expired=0");
                }

                AppUtils.log("",url,"Pending Notice");
                apiRequest = RequestManager.getInstance(activity);
                // Queued under the tag "PendingNoticeFragment". Callbacks from a load that was
                // since restarted are dropped; the rest reach this fragment.
                final int requestGeneration = generation;
                apiRequest.addToRequestQueue("PendingNoticeFragment", Request.Method.GET, url, null,
                        new Response.Listener() {
                            @Override
                            public void onResponse(Object response) {
                                if (requestGeneration == generation) {
                                    PendingNoticeFragment.this.onResponse(response);
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                if (requestGeneration == generation) {
                                    PendingNoticeFragment.this.onErrorResponse(error);
                                }
                            }
                        });

            } else {
                AppUtils.showToast(activity, getActivity().getResources().getString(R.string.internet_connection_error));
            }
        } else {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText("You are not associated with any society");
        }
    }

    @Override
    public void onResponse(Object response) {
        // The request's success callback hands over a JSONObject, which this cast depends on.
        JSONObject jsonObject = (JSONObject) response;
        Log.e("Response", jsonObject.toString());
        if (activity != null) {
            progressBar.setVisibility(View.GONE);

            try {
                // A missing noticeboards or pages key throws JSONException; it is caught below,
                // with the progress bar already hidden.
                if (jsonObject.getJSONArray("noticeboards").length() > 0) {
                    // Only non-empty pages update pages, so an empty response leaves the previous
                    // total in place.
                    pages = jsonObject.getInt("pages");
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);

                    final JSONArray jsonArray = jsonObject.getJSONArray("noticeboards");
                    final Gson parser = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++){
                        Noticeboard noticeboard = parser.fromJson(
                                jsonArray.getJSONObject(i).toString(),
                                Noticeboard.class);

                        // Appended to what earlier pages loaded; only a refresh or resume empties
                        // the list.
                        notices.add(noticeboard);

                    }
                    adapter.notifyDataSetChanged();
                } else if (notices.size() == 0) {
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    emptyText.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
