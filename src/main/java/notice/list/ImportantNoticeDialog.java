/*
 * Shows important notices in a borderless dialog, using the same paged loading as the notice
 * lists. onAttach stores the host activity, and onCreateDialog needs it as the context for the
 * layout's parent, so attachment must come first. onCreateDialog inflates the views, wires the
 * adapter, the scroll listener and refresh, and loads the first page only when the three notice
 * board flags allow it. Every request names the dialog itself as both listeners, and onResponse
 * appends the parsed notices to the list the adapter shows. The back key is the only key that
 * acts: it records that the first run is over and closes the dialog.
 */
package notice.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lockated.CommonFiles.LocalData.LockatedDatabase;
import com.android.lockated.ResidentialUser.Notice.Activity.CreateNoticeActivity;
import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


import app.analytics.AnalyticsTracker;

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

public class ImportantNoticeDialog extends androidx.fragment.app.DialogFragment
        implements Response.Listener, Response.ErrorListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {


    public FloatingActionButton addButton;

    /**
     * Set in onAttach and used in onCreateDialog as the context of the CardView parent during
     * inflation.
     */
    public Activity hostActivity;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView importantNoticeText, errorText;

    public ArrayList<Noticeboard> noticeboards;
    /**
     * currentPage is the highest page requested. totalPages is 0 until the first reply, so the
     * scroll listener cannot ask for more before then. With pages=2, one scroll load asks for page
     * 2, and later ones do nothing.
     */
    public int currentPage = 1, totalPages, pageSize = 20;
    public NoticeListAdapter adapter;

    public LockatedDatabase database;

    public AppPreferences session;
    public RequestManager apiRequest;

    public SwipeRefreshLayout refreshLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The CardView only supplies layout parameters. With attachToRoot false, the view is not
        // added to it and is set as the dialog's content further down.
        View mView = getActivity().getLayoutInflater().inflate(R.layout.important_notice_dialog, new CardView(hostActivity, null), false);
        noticeboards = new ArrayList<>();
        session = new AppPreferences(getActivity());
        database = LockatedDatabase.getInstance(getActivity());

        importantNoticeText = mView.findViewById(R.id.mImportantNotice);

        recyclerView = mView.findViewById(R.id.mRecyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        errorText = mView.findViewById(R.id.mTxtError);
        progressBar = mView.findViewById(R.id.mProgressBarView);

        adapter = new NoticeListAdapter(getActivity(), noticeboards,database);
        recyclerView.setAdapter(adapter);

        addButton = mView.findViewById(R.id.fab);
        addButton.setOnClickListener(this);

        refreshLayout = mView.findViewById(R.id.mSwipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);

        // The page number passed to onLoadMore is ignored in favour of currentPage.
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Load the next page while more pages remain
                if (currentPage < totalPages) {
                    currentPage += 1;
                    loadImportantNotices(currentPage, pageSize);
                }
            }
        });

        // Borderless dialog around the inflated view
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(mView);
        // Taps outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                // Returning true consumes every key event. Only back does anything: it clears the
                // first-run flag before dismissing, and all other keys are swallowed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    session.setFirstRun(false);
                    dialog.dismiss();
                }
                return true;
            }
        });
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The first page loads only when all three flags are set. With noticeBoardsIndex false,
        // the dialog opens with no request and shows the permission message.
        if (ModulePermissions.noticeboardActive) {
            if (DashboardMenu.noticeBoardsIndex) {
                if (DashboardMenu.noticeBoardsShow) {
                    // The heading appears only on the path that loads notices.
                    importantNoticeText.setVisibility(View.VISIBLE);
                    loadImportantNotices(currentPage, pageSize);
                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_permission_error);
                }
            } else {
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.no_permission_error);
            }
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }

        // The dialog may be returned while its first request is still in flight; the reply fills
        // the adapter later.
        return dialog;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    /**
     * This uses the same endpoints as the active list plus the "&is_important=1" argument. Without
     * a passing AppUtils.isNetworkAvailable check, only the connection error toast is shown.
     */
    public void loadImportantNotices(int page, int size) {
        progressBar.setVisibility(View.VISIBLE);


        if (AppUtils.isNetworkAvailable(getActivity())) {
            String url;
            if (session.getDisplayView() == 1) {
                StringBuilder builder = AppUtils.newBuilder("https://www.community.example/active_notices.json?token=");
                AppUtils.appendToken(session, builder, "&id_society=");
                url = AppUtils.appendAndBuild(builder.append(session.getSocietyId()).append("&page=").append(page).append("&per_page="), size, "&is_important=1");

            } else {
                StringBuilder builder = AppUtils.newBuilder("https://www.community.example/post_sale_active_notices.json?token=");
                AppUtils.appendToken(session, builder, "&id_society=");
                url = AppUtils.appendAndBuild(builder.append(session.getSocietyId()).append("&page=").append(page).append("&per_page="), size, "&is_important=1");
            }
            // The URL carries the user's token, so only the paging goes to the log
            Log.e("Notice", "page=" + page + "&per_page=" + size);
            apiRequest = RequestManager.getInstance(getActivity());
            // The dialog is both listeners, so every reply reaches onResponse and is appended,
            // including one from a request sent before a refresh.
            apiRequest.addToRequestQueue("NoticeFragment", Request.Method.GET, url, null, this, this);
        } else {
            progressBar.setVisibility(View.GONE);
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recorded each time the fragment is created, not each time the dialog is shown.
        AnalyticsTracker.trackScreen("Important Notices");
    }

    @Override
    public void onRefresh() {
        // The swipe spinner stops at once, and the progress bar covers the wait.
        refreshLayout.setRefreshing(false);
        // Rows are cleared before page 1 is requested, so the new page does not follow old rows.
        noticeboards.clear();
        adapter.notifyDataSetChanged();
        currentPage = 1;
        loadImportantNotices(currentPage, pageSize);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Hidden on every error; showing the message needs a live activity.
        progressBar.setVisibility(View.GONE);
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
    public void onResponse(Object result) {
        JSONObject response = (JSONObject) result;
        Log.e("Response", response.toString());
        // Hidden before parsing, so it is gone even when the catch is taken.
        if (progressBar.getVisibility() == View.VISIBLE)
            progressBar.setVisibility(View.GONE);
        try {
            if (getActivity()!=null) {
                // An empty object or an empty array goes to no-data. A missing noticeboards or
                // pages key throws into the catch, which shows the no-data text.
                if (response.length() > 0 && response.getJSONArray("noticeboards").length() > 0) {
                    // A "code" key alongside notices only shows errorText with its current text;
                    // the list stays as it was and totalPages is unchanged.
                    if (response.has("code")) {
                        errorText.setVisibility(View.VISIBLE);
                    } else {
                        totalPages = response.getInt("pages");
                        Gson parser = new Gson();
                        JSONArray noticeArray = response.getJSONArray("noticeboards");
                        // Gson parses each element's string form into a Noticeboard, which is
                        // appended after the rows of earlier pages. If parsing fails part way, the
                        // rows already added stay and the catch shows the no-data text.
                        for (int i = 0; i < noticeArray.length(); i++) {
                            Noticeboard noticeboard = parser.fromJson(noticeArray.getJSONObject(i).toString(), Noticeboard.class);
                            noticeboards.add(noticeboard);
                        }
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }
            } else {
                // A reply that arrives after the dialog has left its activity shows the no-data
                // text.
                errorText.setVisibility(View.VISIBLE);
                errorText.setText(R.string.no_data_error);
            }

        } catch (Exception e) {
            e.printStackTrace();
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(R.string.no_data_error);
        }

    }

}
