/*
 * Shows a paged list of polls. loadPolls sends a GET request for the current page with this
 * fragment as both the response and the error listener, and onResponse appends each returned page
 * to the list the adapter displays. The swipe refresh listener clears that list and resets
 * pageNumber to 1, while the scroll listener increments pageNumber; both then call loadPolls.
 * Permission flags from DashboardMenu decide whether the create button is shown and whether any
 * request is made. onCreateView must assign every view field before loadPolls runs, because
 * loadPolls and the callbacks use those fields directly.
 */
package app.poll.ui;

import android.annotation.SuppressLint;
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

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.network.RequestManager;
import app.polls.adapter.PollAdapter;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.lockated.Admin.Poll.activity.CreatePollsActivity;
import com.android.lockated.model.usermodel.Polls.AllPolls.AllPoll;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.lockated.android.R;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PollFragment extends Fragment implements View.OnClickListener,
        Response.Listener<JSONObject>, Response.ErrorListener {
    
    public RecyclerView pollsRecyclerView;
    /**
     * The adapter is given this same list, and the refresh listener clears it; entries are added
     * only in onResponse.
     */
    public ArrayList<AllPoll> polls;
    public PollAdapter pollsAdapter;
    /**
     * The scroll and refresh listeners change pageNumber from outside, and loadPolls reads it when
     * it builds the URL; after two scroll loads it is 3, which gives page=3&per_page=20.
     */
    public int pageSize = 20, pageNumber = 1;
    public TextView errorText;
    public ProgressBar progressBar;
    public FloatingActionButton fabButton;
    public AppPreferences apiHelper;
    public SwipeRefreshLayout swipeRefreshLayout;

    @SuppressLint("RestrictedApi")
    public final void loadPolls() {
        // Without the index permission nothing happens at all: no request is sent, the button is
        // left unchanged and no error text is shown.
        if (DashboardMenu.pollsIndex) {
            if (DashboardMenu.pollsCreate) {
                fabButton.setVisibility(View.VISIBLE);
            } else {
                fabButton.setVisibility(View.GONE);
            }
            if (DashboardMenu.pollsShow) {
                // If the AppUtils.isNetworkAvailable check fails, no request is sent and only a toast is shown. The page
                // number then stays advanced.
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    // Turns the progress bar on and starts the URL; the next calls append the
                    // society id, page, page size and token in that order.
                    StringBuilder builder = AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.polls-service.example/polls.json?society_id=");
                    AppUtils.appendSocietyId(apiHelper, builder, "&page=");
                    builder.append(pageNumber).append("&per_page=").append(pageSize).append("&token=");
                    String url = AppUtils.appendTokenBuildAndLog(apiHelper, builder, "PollsUrl");
                    // This fragment receives both the success callback and the error callback.
                    RequestManager.getInstance(getActivity()).addToRequestQueue("PollFragment", Request.Method.GET, url, null, this, this);
                } else {
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.no_permission_error);
            }
        }
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_poll, container, false);
        
        // The list is created before the adapter, so the adapter and later responses share one
        // instance.
        polls=new ArrayList<>();
        apiHelper = new AppPreferences(getActivity());
        
        //recyclerview initialization
        pollsRecyclerView = (RecyclerView)view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager mLayoutManager =new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pollsRecyclerView.setLayoutManager(mLayoutManager);
        errorText=(TextView)view.findViewById(R.id.mTxtError);
        swipeRefreshLayout=(SwipeRefreshLayout)view.findViewById(R.id.mSwipeRefreshLayout);
        progressBar=(ProgressBar)view.findViewById(R.id.mProgressBarView);
        fabButton = (FloatingActionButton)view.findViewById(R.id.fab);
        fabButton.setOnClickListener(this);
        
        pollsAdapter =new PollAdapter(getActivity(), polls, getFragmentManager());
        pollsRecyclerView.setAdapter(pollsAdapter);
        pollsRecyclerView.setHasFixedSize(true);
        // The view cache is sized to the current item count here and resized after each loaded
        // page.
        pollsRecyclerView.setItemViewCacheSize(pollsAdapter.getItemCount());

        swipeRefreshLayout.setOnRefreshListener(new PollRefreshListener(PollFragment.this));
        pollsRecyclerView.addOnScrollListener(new PollScrollListener(PollFragment.this));
    
        // The module switch is checked before any permission flag; when it is off, a config error
        // is shown and nothing is loaded.
        if(ModulePermissions.pollActive) {
            loadPolls();
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Skipped once the fragment has lost its activity, so no views are touched and no error is
        // shown then.
        if (getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                Intent intent = new Intent(getActivity(), CreatePollsActivity.class);
                // Tells the create screen that it is making a user poll.
                intent.putExtra("POLL_TYPE", "USER");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject jsonObject = response;
        // A response that arrives after the fragment is detached is not parsed; it only shows the
        // no-data text.
        if (getActivity() != null) {
            progressBar.setVisibility(View.GONE);
            try {
                // Each page is appended, not replacing earlier ones. A missing or empty array
                // shows the no-data text only when no page has listed a poll.
                if (jsonObject != null && jsonObject.has("polls") && jsonObject.getJSONArray("polls").length() > 0) {
                    JSONArray pollArray = jsonObject.getJSONArray("polls");
                    
                    Gson parser=new Gson();
                    for (int i = 0; i < pollArray.length(); i++) {
                        AllPoll poll = parser.fromJson(pollArray.getJSONObject(i).toString(), AllPoll.class);
                        polls.add(poll);
                    }
                    pollsAdapter.notifyDataSetChanged();
                    pollsRecyclerView.setHasFixedSize(true);
                    pollsRecyclerView.setItemViewCacheSize(pollsAdapter.getItemCount());
                } else if (polls.isEmpty()) {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }
    }
}
