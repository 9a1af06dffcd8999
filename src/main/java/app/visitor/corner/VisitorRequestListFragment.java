/*
 * Shows a paged list of visitor approval requests and opens a detail screen for a tapped row.
 * onViewCreated builds an adapter over the visitors list, with this fragment as click listener,
 * and requests page 1. fetchVisitorRequests queues a GET whose reply reaches onResponse, which
 * appends each parsed request, or onErrorResponse. VisitorRequestScrollListener advances
 * pageNumber against totalPages; onRefresh, and onResume when refreshPending is set, empty the
 * list and start again from page 1.
 */
package app.visitor.corner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.visitor.adapter.VisitorRequestAdapter;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorRequestDetailActivity;
import com.android.lockated.model.VisitorRequests.RequestVisitor;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.misc.AppUtils;

public class VisitorRequestListFragment extends Fragment implements Response.ErrorListener, Response.Listener, OnRefreshListener, OnItemClickListener {

    /**
     * Shared by reference with the adapter and read by onItemClick; rows are appended per page and
     * the list is cleared in place on reload.
     */
    public List<RequestVisitor> visitors;
    public RequestManager apiRequest;
    public AppCompatActivity activity;
    public ProgressBar progressBar;
    public AppPreferences session;
    public VisitorRequestAdapter adapter;
    public TextView errorText;
    /**
     * Next page to request, counted from 1.
     */
    public int pageNumber = 1;
    public int pageSize = 15;
    /**
     * Read by VisitorRequestScrollListener, which fetches another page only while pageNumber is
     * below it.
     */
    public int totalPages;
    public RecyclerView recyclerView;
    /**
     * Static flag shared by every instance; a true value makes onResume reload from page 1, after
     * which it is cleared.
     */
    public static boolean refreshPending;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("TAG");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_visitor_request, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        session = new AppPreferences(activity);
        visitors = new ArrayList<>();

        session = new AppPreferences(activity);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new VisitorRequestAdapter(visitors, activity, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new VisitorRequestScrollListener(this));
        errorText = (TextView) view.findViewById(R.id.mTxtError);

        fetchVisitorRequests();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (refreshPending) {
            pageNumber = 1;

            if (!visitors.isEmpty())
                visitors.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            fetchVisitorRequests();

            // Cleared only after the fetch is queued, so the reload happens once per setting of
            // the flag.
            refreshPending = false;
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied and reloaded from page 1.
        pageNumber = 1;
        visitors.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        fetchVisitorRequests();
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        // Failure hides the spinner and shows the error; rows already loaded are kept.
        progressBar.setVisibility(View.GONE);
        if (activity != null) {
            AppUtils.showRequestError(activity, apiError);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {

    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        AppUtils.logJson("", response, "Response");

        if (activity != null) {
            progressBar.setVisibility(View.GONE);

            try {
                // A null reply or a missing or empty "requests" array hides the list behind the
                // no-data text, even when earlier pages were loaded; no page count is read from
                // the reply here.
                if (response != null &&
                        response.has("requests") &&
                        response.getJSONArray("requests").length() > 0) {

                    RequestVisitor visitor;
                    JSONArray jsonArray = response.getJSONArray("requests");
                    Gson parser = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        // Each element is turned back into JSON text and mapped by Gson onto a
                        // RequestVisitor.
                        visitor = parser.fromJson(jsonArray.getJSONObject(i).toString(), RequestVisitor.class);
                        visitors.add(visitor);
                    }

                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                } else {

                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public final void fetchVisitorRequests() {
        if (activity == null)
            return;

        // The spinner is shown before the checks, so each branch that does not queue a request
        // hides it again.
        progressBar.setVisibility(View.VISIBLE);

        // The society id is checked but, unlike the gatekeeper URL, is not sent; the request
        // carries only token, page and per_page.
        if (!session.getSocietyId().equals("blank")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                StringBuilder builder = AppUtils.newBuilder("https://www.gatepass.example/visitor_approval_requests.json?token=");
                AppUtils.appendToken(session, builder, "&page=");

                // For page 2 the query ends with &page=2&per_page=15.
                String url = builder.append(pageNumber).append("&per_page=").append(pageSize).toString();
                // The token value is masked before logging.
                Log.e("url", url.replaceAll("token=[^&]*", "token=***"));
                apiRequest = RequestManager.getInstance(activity);
                // This fragment is both listeners, so the reply arrives in onResponse or
                // onErrorResponse.
                apiRequest.addToRequestQueue("VisitorCornerFragment", Request.Method.GET, url, null, this, this);
            } else {
                progressBar.setVisibility(View.GONE);
                AppUtils.showMessage(activity, activity.getResources().getString(R.string.internet_connection_error));
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.not_in_society);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes visitors directly, so it must match the adapter's row order; the
        // RequestVisitor travels in the intent as a serializable or parcelable extra.
        Intent intent = new Intent(activity, VisitorRequestDetailActivity.class);
        intent.putExtra("request_visitor", visitors.get(position));
        // If a detail activity is already in the task, the activities above it are closed rather
        // than a further copy being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
