/*
 * Shows a paged list of expected gatekeeper entries loaded from the server. onViewCreated binds
 * the views, builds an adapter over the gatekeepers list and requests page 1. fetchGatekeepers
 * queues a GET whose reply reaches onResponse or onErrorResponse on this fragment. onResponse
 * appends each parsed row and stores the server's page count in totalPages, which
 * GatekeeperScrollListener checks before raising pageNumber. onRefresh, and onResume when
 * refreshPending is set, return to page 1 with an emptied list.
 */
package app.visitor.corner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.visitor.adapter.ExpectedVisitorAdapter;

import com.android.lockated.model.expectedVisitor.GatekeeperExpected;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ui.misc.AppUtils;

public class GatekeeperListFragment extends Fragment implements Response.ErrorListener, Response.Listener, OnRefreshListener {

    /**
     * Static, so they outlive any one instance; each onViewCreated rebinds them to the newest
     * layout.
     */
    public static LinearLayout shareImageLayout;
    public static TextView shareTextOne, shareTextTwo, shareTextThree, shareTextFour, shareTextFive, otpText;
    /**
     * Shared with the adapter by reference; pages are appended to it and it is cleared in place on
     * reload.
     */
    public ArrayList<GatekeeperExpected> gatekeepers;
    public RequestManager apiRequest;
    public AppCompatActivity activity;
    public ProgressBar progressBar;
    public AppPreferences session;
    public ExpectedVisitorAdapter adapter;
    public TextView errorText;
    /**
     * Page to request next, counted from 1; raised by GatekeeperScrollListener and set back to 1
     * on reload.
     */
    public int pageNumber = 1;
    public int pageSize = 15;
    /**
     * Page count from the last non-empty reply; it stays 0 until one arrives, so the scroll check
     * 1 < 0 fails and no second page is requested early.
     */
    public int totalPages;
    public RecyclerView recyclerView;
    /**
     * Static, so one flag serves every instance; onResume reloads from page 1 when it is true and
     * then clears it.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_visitor_corner, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        shareImageLayout = (LinearLayout) view.findViewById(R.id.shareIMG);
        shareTextOne = (TextView) view.findViewById(R.id.shareTXTX1);
        shareTextTwo = (TextView) view.findViewById(R.id.shareTXTX2);
        shareTextThree = (TextView) view.findViewById(R.id.shareTXTX3);
        shareTextFour = (TextView) view.findViewById(R.id.shareTXTX4);
        shareTextFive = (TextView) view.findViewById(R.id.shareTXTX5);
        otpText = (TextView) view.findViewById(R.id.otpTXTX);

        session = new AppPreferences(activity);
        gatekeepers = new ArrayList<>();

        session = new AppPreferences(activity);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ExpectedVisitorAdapter(activity, gatekeepers, activity.getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
        // GatekeeperScrollListener's onLoadMore raises pageNumber and fetches again.
        recyclerView.addOnScrollListener(new GatekeeperScrollListener(this));
        errorText = (TextView) view.findViewById(R.id.mTxtError);

        fetchGatekeepers();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (refreshPending) {
            pageNumber = 1;

            if (!gatekeepers.isEmpty())
                gatekeepers.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            fetchGatekeepers();

            // Cleared after the fetch is queued, so later resumes keep the list as it is until the
            // flag is set again.
            refreshPending = false;
        }
    }

    @Override
    public void onRefresh() {
        // The list is emptied and loading starts again from page 1.
        pageNumber = 1;
        gatekeepers.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        fetchGatekeepers();
    }

    @Override
    public void onErrorResponse(VolleyError apiError) {
        // Any failed request hides the spinner; rows already shown stay and pageNumber is left as
        // it was.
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
        if (activity != null) {
            progressBar.setVisibility(View.GONE);

            // A null reply or a missing or empty "gatekeepers" array shows the no-data text and
            // hides the list, even if earlier pages filled it.
            try {
                if (response != null &&
                        response.has("gatekeepers") &&
                        response.getJSONArray("gatekeepers").length() > 0) {

                    // Read before any row is added, so a reply lacking "pages" throws here, is
                    // logged by the catch, and adds nothing from that page.
                    totalPages = response.getInt("pages");
                    recyclerView.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                    GatekeeperExpected gatekeeper;
                    JSONArray jsonArray = response.getJSONArray("gatekeepers");
                    Gson parser = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        gatekeeper = parser.fromJson(jsonArray.getJSONObject(i).toString(), GatekeeperExpected.class);
                        gatekeepers.add(gatekeeper);
                    }

                    adapter.notifyDataSetChanged();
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

    public final void fetchGatekeepers() {
        if (activity == null)
            return;


        // A society id equal to "blank" skips the request and shows the not-in-society text
        // instead of the list.
        if (!session.getSocietyId().equals("blank")) {
            if (AppUtils.isNetworkAvailable(activity)) {
                StringBuilder builder = AppUtils.newBuilder("https://www.gatepass.example/gatekeepers.json?token=");
                AppUtils.appendToken(session, builder, "&society_id=");
                AppUtils.appendSocietyId(session, builder, "&page=");

                // The query carries token, society_id, page and per_page in that order; for the
                // third page it ends with &page=3&per_page=15.
                String url = builder.append(pageNumber).append("&per_page=").append(pageSize).toString();
                // The regex masks everything from token= up to the next & before the URL reaches
                // the log.
                Log.e("url", url.replaceAll("token=[^&]*", "token=***"));
                progressBar.setVisibility(View.VISIBLE);
                apiRequest = RequestManager.getInstance(activity);
                // Tagged "VisitorCornerFragment" and sent with no body; this fragment is both
                // success and error listener, so the reply ends in onResponse or onErrorResponse.
                apiRequest.addToRequestQueue("VisitorCornerFragment", Request.Method.GET, url, null, this, this);
            } else {
                // Offline: only a message is shown, nothing is queued and the spinner stays
                // hidden.
                AppUtils.showMessage(activity, activity.getResources().getString(R.string.internet_connection_error));
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.not_in_society);
        }
    }
}
