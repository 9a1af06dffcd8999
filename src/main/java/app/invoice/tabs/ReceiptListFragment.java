/*
 * Builds the receipt list tab and downloads receipt PDFs. onCreateView applies the same owner and
 * primary-member check as the invoice list. If that passes and the network is available, it
 * requests the receipts through the shared RequestManager. onResponse parses "receipts" with Gson
 * into the receipts list and puts a new ReceiptListAdapter on the RecyclerView, with this fragment
 * as its click listener. A tap on a row's download button comes back to onItemClick with the row
 * position. That method checks storage permission, builds an https URL from the receipt's PDF
 * path, and queues the file with the system DownloadManager into the public Downloads folder.
 */
package app.invoice.tabs;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.InvoiceRecipt.Receipt;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import app.analytics.AnalyticsTracker;
import app.invoice.adapter.ReceiptListAdapter;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.PermissionHelper;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReceiptListFragment extends Fragment implements Response.Listener, Response.ErrorListener, OnItemClickListener {

    public RecyclerView recyclerView;
    public TextView emptyText;

    /**
     * Shared with each adapter built here, so onItemClick can index it with the adapter position.
     */
    public ArrayList<Receipt> receipts;
    public ReceiptListAdapter adapter;

    public RequestManager requestManager;
    public ProgressBar progressBar;

    /**
     * Holds the receipt chosen for download in the latest onItemClick.
     */
    public Receipt selectedReceipt;
    public PermissionHelper permissionHelper;

    public AppPreferences sessionPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_invoice_fragment_reciept, container, false);

        emptyText = view.findViewById(R.id.noNoticesReciept);
        recyclerView = view.findViewById(R.id.recycler_invoice_recepiet);
        permissionHelper = new PermissionHelper(getActivity());
        progressBar = view.findViewById(R.id.mProgressBarView);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        sessionPrefs = new AppPreferences(getActivity());

        receipts = new ArrayList<>();

        // A null or "blank" ownership, a role other than "owner", and a primary-member value other
        // than 1 all show the empty text and send no request.
        if (sessionPrefs.getOwnership() != null && !sessionPrefs.getOwnership().equals("blank")) {
            if (sessionPrefs.getOwnership().equals("owner")) {
                if (sessionPrefs.getPrimaryMember() == 1) {

                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        String url = AppUtils.appendTokenAndBuild(sessionPrefs, AppUtils.newBuilder("https://api.example/api/receipts?token="));
                        AppUtils.log("", url, "url");

                        if (progressBar.getVisibility() == View.GONE) {
                            progressBar.setVisibility(View.VISIBLE);
                        }

                        requestManager = RequestManager.getInstance(getActivity());
                        requestManager.addToRequestQueue("InvoiceFragmentReciept", Request.Method.GET,
                                url, null, this, this);
                    } else {
                        // When offline, only a toast appears; the empty text is not shown.
                        AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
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

            // A missing or non-array "receipts" key throws JSONException. The catch only prints
            // it, so after the progress bar is hidden the views stay as they were.
            if (response.getJSONArray("receipts").length() > 0) {

                Gson gson = new Gson();
                JSONArray jsonArray = response.getJSONArray("receipts");
                // Cleared before refilling, so a repeated response does not add duplicate rows.
                receipts.clear();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Parsing json object response response will be a json object
                    final Receipt receipt = gson.fromJson(jsonArray.getJSONObject(i).toString(),Receipt.class);
                    receipts.add(receipt);

                }

                // Passing this fragment routes the download button clicks to onItemClick.
                adapter = new ReceiptListAdapter(receipts, getActivity(), this);
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

            } else {
                // With an empty array, the message changes from the layout default to the no-data
                // text.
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
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);

        }
        AppUtils.showRequestError(getActivity(), error);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to this tab records the screen again.
        AnalyticsTracker.trackScreen("Invoice Receipt List");
    }

    @Override
    public void onItemClick(View view, int position) {
        // This toast appears on every click, before the permission check, whether or not a
        // download follows.
        Toast.makeText(getActivity(), "File is Downloading...", Toast.LENGTH_SHORT).show();
        // Without permission, this click only asks for it and ends with no download.
        if (!permissionHelper.hasPermission()) {
            permissionHelper.requestPermission();
        } else {

            selectedReceipt = receipts.get(position);
            // A receipt with no PDF path does nothing beyond the toast above.
            if (selectedReceipt.getRecieptPdf() != null) {
                Log.e("adminInvoice.getInvoice_pdf()", AppUtils.newBuilder("").append(selectedReceipt.getRecieptPdf()).toString());
                AppUtils.showToast(getActivity(), "File is Downloading...");
                String url = "https://" + selectedReceipt.getRecieptPdf();
                // With no content-disposition header or MIME type given, the name comes from the
                // URL's last path segment.
                String fileName = URLUtil.guessFileName(url, null, null);
                File direct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsoluteFile();

                // Creates the public Downloads folder if it does not exist yet.
                if (!direct.exists()) {
                    direct.mkdirs();
                }

                DownloadManager mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                Uri downloadUri = Uri.parse(url);
                // Saves the file as Downloads/<fileName> and keeps the system notification visible
                // both while it runs and after it finishes.
                DownloadManager.Request request = new DownloadManager.Request(downloadUri).setTitle(fileName).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                Log.i("Download1", String.valueOf(request));
                // enqueue hands the download to the system service and returns at once; the
                // returned id is not kept.
                mgr.enqueue(request);

            }

        }
    }

}
