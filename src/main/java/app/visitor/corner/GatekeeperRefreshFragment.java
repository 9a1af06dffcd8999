/*
 * Loads the resident's favourite visitors into the gatekeepers list and shows them through
 * FavouriteVisitorAdapter. onViewCreated builds the views and the adapter and starts the first
 * fetch. onResponse refills the list and notifies the adapter, and card or delete taps arrive
 * through onItemClick. The fragment is the error listener for both the fetch and the delete
 * request, while a delete's success goes to a separate handler given the row position.
 */
package app.visitor.corner;

import android.content.Context;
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

import com.android.lockated.model.expectedVisitor.Favourite.FavouriteVisitors;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.visitor.adapter.FavouriteVisitorAdapter;

/**
 * The "Favourite" tab: the visitors the resident marked as favourite. Swipe down reloads; the
 * delete icon removes a favourite; a tap on a card invites that visitor again through the guest
 * preview, filled with the favourite's details.
 */
public class GatekeeperRefreshFragment extends Fragment implements OnItemClickListener, Response.Listener<JSONObject>, Response.ErrorListener {

    public Context context;
    /**
     * The list is handed to the adapter once in onViewCreated. After that it is only cleared and
     * refilled in place before notifyDataSetChanged.
     */
    public ArrayList<FavouriteVisitors> gatekeepers = new ArrayList<>();
    public RecyclerView recyclerView;
    public TextView errorText;
    public ProgressBar progressBar;
    public FavouriteVisitorAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public AppPreferences session;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visitor_refresh_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        session = new AppPreferences(context);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        errorText = view.findViewById(R.id.mTxtError);
        progressBar = view.findViewById(R.id.mProgressBarView);
        swipeRefresh = view.findViewById(R.id.mSwipeRefresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FavouriteVisitorAdapter(context, this, gatekeepers);
        recyclerView.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new GatekeeperRefreshListener(this));
        // The first load starts as soon as the views exist. With no network only a message shows,
        // and the list stays empty.
        fetchGatekeepers();
    }

    public final void fetchGatekeepers() {
        if (AppUtils.isNetworkAvailable(context)) {
            progressBar.setVisibility(View.VISIBLE);
            String url = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.visitdesk.example/favourite_visitors.json?token="));
            RequestManager.getInstance(context).addToRequestQueue("FavouriteVisitors", Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showMessage(context, context.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        progressBar.setVisibility(View.GONE);
        gatekeepers.clear();
        try {
            // A reply without favourite_visitors counts as an empty list, so the no-data text
            // shows instead of old rows.
            JSONArray array = response.has("favourite_visitors") ? response.getJSONArray("favourite_visitors") : new JSONArray();
            for (int i = 0; i < array.length(); i++) {
                // Each element is written back to text and mapped onto FavouriteVisitors with
                // Gson. An element that is not a JSON object throws and stops the loop, keeping
                // the rows parsed so far.
                gatekeepers.add(new Gson().fromJson(array.getJSONObject(i).toString(), FavouriteVisitors.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        recyclerView.setVisibility(gatekeepers.isEmpty() ? View.GONE : View.VISIBLE);
        errorText.setVisibility(gatekeepers.isEmpty() ? View.VISIBLE : View.GONE);
        // The no-data message is set on every answer, whether or not the text is visible.
        errorText.setText(R.string.no_data_error);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure the current rows stay as they are; only the progress bar is hidden.
        progressBar.setVisibility(View.GONE);
        AppUtils.showRequestError(context, error);
    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap during a list update can report position -1; it is ignored rather than used as an
        // index.
        if (position < 0) {
            return;
        }
        FavouriteVisitors visitor = gatekeepers.get(position);
        // A view whose id is the delete icon selects deletion; any other view is taken as a tap on
        // the card.
        if (view.getId() == R.id.mDeleteFavouriteVisitor) {
            String url = AppUtils.appendTokenAndBuild(session, AppUtils.newBuilder("https://www.visitdesk.example/favourite_visitors/")
                    .append(visitor.getId()).append(".json?token="));
            // The delete's answer goes to DeleteResponseHandler together with the row position,
            // while its failure comes back to this fragment's onErrorResponse.
            RequestManager.getInstance(context).addToRequestQueue("DeleteFavourite", Request.Method.DELETE, url, null,
                    new DeleteResponseHandler(this, position), this);
        } else {
            Bundle args = new Bundle();
            // These keys fill the guest preview: visitor type Guest plus name, number and vehicle.
            // Only the vehicle's last four characters fill that dialog's boxes.
            args.putString("visitor_type", "Guest");
            args.putString("guest_name", visitor.getGuestName());
            args.putString("guest_number", visitor.getGuestNumber());
            args.putString("guest_vehicle_number", visitor.getGuestVehicleNumber());
            GuestPreviewDialog dialog = new GuestPreviewDialog();
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), "PreviewDialog");
        }
    }
}
