/*
 * Shows the user's polls as a vertical list loaded from the server. onViewCreated binds the views,
 * creates the preferences object and sets up the list layout, so it must run before onResume,
 * which uses all of them. Each time the screen resumes, two static flags on DashboardMenu and the
 * network check decide whether a GET is queued with the stored token. This fragment is both
 * success and error listener for that request: onResponse parses the JSON with Gson and installs a
 * fresh PollListAdapter, and onErrorResponse only hides the spinner.
 */
package app.polls.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard2.DashboardMenu;
import app.network.RequestManager;
import app.polls.list.PollListAdapter;
import app.poll.model.Poll;
import app.poll.model.PollResponse;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;


import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class PollListFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    public TextView errorText;
    public PollListAdapter adapter;
    /**
     * Replaced wholesale by each successful response; the empty list made in onViewCreated only
     * stands until then.
     */
    public List<Poll> polls;

    public AppPreferences pollService;

    public PollListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_poll_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        polls = new ArrayList<>();
        // Supplies the token that onResume appends to the request URL.
        pollService = new AppPreferences(getContext());
        progressBar = view.findViewById(R.id.mProgressBarView);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        errorText = view.findViewById(R.id.mTxtError);
        // The adapter is set only when a response arrives, so the list shows nothing until the
        // first successful load.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireContext());
        ((LinearLayoutManager) layoutManager).setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When pollsIndex is false, resuming does nothing: no spinner, no request and no message.
        if (DashboardMenu.pollsIndex) {
            if (DashboardMenu.pollsShow) {
                if (AppUtils.isNetworkAvailable(requireContext())) {
                    progressBar.setVisibility(View.VISIBLE);
                    String url = "https://api.example/polls/all_polls.json?token=";
                    String finalUrl = url + pollService.getToken();
                    // The tag "PollFragment" identifies the request, and this fragment receives
                    // both the reply and any error.
                    RequestManager.getInstance(requireContext()).addToRequestQueue("PollFragment", Request.Method.GET, finalUrl, null, this, this);
                } else {
                    // Offline, only a toast is shown; the spinner stays hidden and any earlier
                    // list stays on screen.
                    AppUtils.showToast(requireContext(), requireContext().getResources().getString(R.string.internet_connection_error));
                }
            } else {
                // When polls may not be shown, the permission message appears instead of a
                // request.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.no_permission_error);
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // A reply that arrives after the screen is left has no context to show polls in.
        if (getContext() == null)
            return;
        // Converting to a string lets Gson map the org.json object onto PollResponse.
        JSONObject resp = (JSONObject) response;
        progressBar.setVisibility(View.GONE);
        Gson parser = new Gson();
        PollResponse pollResp =  parser.fromJson(resp.toString(), PollResponse.class);
        polls = pollResp.getPolls();
        // A new adapter is built for every reply, so each resume that loads rebuilds the whole
        // list.
        adapter = new PollListAdapter(requireContext(), polls);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors only stop the spinner; no message is shown and any earlier list stays.
        progressBar.setVisibility(View.GONE);
    }
}
