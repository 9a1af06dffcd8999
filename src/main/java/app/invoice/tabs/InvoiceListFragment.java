/*
 * Builds the invoice list tab. onCreateView checks the saved ownership and primary-member
 * settings; only an owner who is the primary member gets a GET request, and everyone else sees the
 * empty text. The request goes out through the shared RequestManager, with this fragment as both
 * success and error listener. onResponse hides the progress bar and parses "admin_invoices" with
 * Gson into the invoices list. It then puts a new InvoiceListAdapter on the RecyclerView, or shows
 * a no-data message when the array is empty. onErrorResponse hides the progress bar and hands the
 * error to AppUtils.
 */
package app.invoice.tabs;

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

import com.android.lockated.model.Invoice.AdminInvoice;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import app.network.RequestManager;
import app.session2.AppPreferences;
import app.invoice.adapter.InvoiceListAdapter;
import app.ui.misc.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InvoiceListFragment extends Fragment implements Response.Listener, Response.ErrorListener {

    public RecyclerView recyclerView;
    public TextView emptyText;
    /**
     * The same list object is given to every adapter created here, so it is cleared and refilled
     * rather than replaced.
     */
    public ArrayList<AdminInvoice> invoices;
    public InvoiceListAdapter adapter;

    public ProgressBar progressBar;

    public RequestManager requestManager;
    public String requestUrl;

    public AppPreferences sessionPrefs;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invoice_fragment_list, container, false);

        emptyText = view.findViewById(R.id.noNotices);
        recyclerView = view.findViewById(R.id.recycler_invoice_list);
        progressBar = view.findViewById(R.id.mProgressBarView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        sessionPrefs = new AppPreferences(getActivity());
        invoices = new ArrayList<>();

        // A null or "blank" ownership, a role other than "owner", and a primary-member value other
        // than 1 all end with the empty text shown and no request sent.
        if (sessionPrefs.getOwnership() != null && !sessionPrefs.getOwnership().equals("blank")) {

            if (sessionPrefs.getOwnership().equals("owner")) {
                if (sessionPrefs.getPrimaryMember() == 1) {

                    // A display view of 0 picks the demand-note invoices endpoint; any other value
                    // picks the user invoices endpoint. The session token is appended to the URL
                    // in both cases.
                    if (sessionPrefs.getDisplayView() == 0) {
                        requestUrl = AppUtils.appendTokenAndBuild(sessionPrefs, AppUtils.newBuilder("https://api.example/api/demand_note_invoices?token="));
                    } else {
                        requestUrl = AppUtils.appendTokenAndBuild(sessionPrefs, AppUtils.newBuilder("https://api.example/api/user_invoices?token="));
                    }


                    // If the fragment has no activity, nothing is sent and the views keep their
                    // layout defaults.
                    if (getActivity() != null) {
                        if (AppUtils.isNetworkAvailable(getActivity())) {


                            if (progressBar.getVisibility() == View.GONE) {
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            Log.e("url", AppUtils.newBuilder("").append(requestUrl).toString());

                            // Initializing Request Manger that sends the Requests
                            requestManager = RequestManager.getInstance(getActivity());
                            requestManager.addToRequestQueue("InvoiceFragment", Request.Method.GET,
                                    requestUrl, null, this, this);

                        } else {
                            // When offline, only a toast appears; the empty text is not shown.
                            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                        }
                    }


                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            } else {
                emptyText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

        } else {
            emptyText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onResponse(Object jsonObject) {
        JSONObject response = (JSONObject) jsonObject;

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        AppUtils.logJson("", response, "Response");

        try {

            // getJSONArray throws JSONException when the key is missing or is not an array. The
            // catch then only prints the trace, so the progress bar is hidden but the list and the
            // empty text keep their earlier state.
            if (response.getJSONArray("admin_invoices").length() > 0) {
                emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);


                Gson gson = new Gson();
                JSONArray jsonArray = response.getJSONArray("admin_invoices");
                // Clearing first means a repeated response replaces the rows instead of adding to
                // them.
                invoices.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Parsing json object response response will be a json object
                    AdminInvoice adminInvoice = gson.fromJson(jsonArray.getJSONObject(i).toString(), AdminInvoice.class);
                    invoices.add(adminInvoice);

                }
                // A new adapter is built for each response and wraps the refilled shared list.
                adapter = new InvoiceListAdapter(getActivity(), invoices);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                // With an empty array, the empty text changes from its layout default to the
                // no-data message.
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(R.string.no_data_error);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // String.valueOf turns a null error message into the text "null" before it is logged.
        Log.e("VolleyError", String.valueOf(error.getMessage()));

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);

        }
        AppUtils.showRequestError(getActivity(), error);
    }
}
