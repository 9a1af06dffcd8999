/*
 * Shows a paged list of help desk complaints for the signed-in role (user, admin or engineer), and
 * prompts for feedback on the first complaint in the list once it is closed. onResume, onRefresh
 * and onFeedbackRefresh each clear the shared complaints list, reset page to 1 and call
 * setupAdapter. setupAdapter picks an adapter from the DashboardMenu flags, sets the add button's
 * visibility and calls loadComplaints, which queues a GET with this fragment as both listeners.
 * onResponse parses each page with Gson, appends it to the same list both adapters hold, notifies
 * the adapter that isAdminList selects, and then runs refreshFeedbackState. The endless scroll
 * listener asks for further pages while page stays below totalPages from the last response.
 */
package helpdesk.list;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.lockated.Admin.HelpDesk.NewHelpDesk.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.android.lockated.Custom.SpeedyLinearLayoutManager;
import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskActivity;
import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskDetailViewActivity;
import com.android.lockated.model.AdminModel.AdminComplaints.Complaint;
import com.android.lockated.model.AdminModel.AdminComplaints.Feedback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


import app.listener.OnRefreshListener;
import app.ui.misc.AppUtils;
import app.ui.misc.EndlessScrollListener;
import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.osr.booking.ServiceFeedbackDialog;
import app.session2.AppPreferences;
import app.network.RequestManager;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpDeskFragment extends Fragment implements OnClickListener, OnRefreshListener, Response.ErrorListener, Response.Listener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Created in onCreateView and afterwards only cleared, never replaced. The adapters built in
     * setupAdapter keep this same reference, so rows appended in onResponse are exactly what they
     * display.
     */
    public ArrayList<Complaint> complaints;
    /**
     * Mirrors setUserVisibleHint. showFeedbackDialog opens the dialog only while this is true.
     */
    public boolean userVisible = false;
    /**
     * Set to true just before the feedback dialog is shown, and nothing in this class sets it
     * back. The dialog therefore appears at most once per fragment instance, and later visibility
     * changes stop calling refreshFeedbackState.
     */
    public boolean feedbackShown = false;
    public RequestManager requester;
    public AdminPendingAdapter adminPendingAdapter;
    public HelpDeskAdapter helpDeskAdapter;
    public RecyclerView recyclerView;
    public TextView errorText, feedbackNotifyText;
    public ProgressBar progressBar;
    public FloatingActionButton fab;
    public LinearLayout feedbackLayout;
    public TextView ticketNumberText;
    /**
     * Selects which adapter onResponse notifies. setupAdapter sets it to true in the admin and
     * engineer branches, and this class never sets it back to false.
     */
    public boolean isAdminList = false;
    /**
     * page is the page sent in the next request and starts at 1. perPage is sent as per_page.
     * totalPages holds "pages" from the latest response and stays 0 until the first one arrives,
     * so the scroll listener loads nothing before then.
     */
    public int page = 1, perPage = 20, totalPages;
    /**
     * feedbackEnabled is read from the feedbackMandatory preference in onCreateView; when true, a
     * closed, unrated first complaint keeps the fab hidden. showFab is set only by
     * onFeedbackRefresh, and from then on setupAdapter shows the fab for the user role.
     */
    public boolean feedbackEnabled = true, showFab;
    public Activity activity;
    public AppPreferences prefs;
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * userVisible is stored before refreshFeedbackState runs, so a dialog requested during this
     * call already sees the new visibility.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("test15", "00");
        userVisible = isVisibleToUser;
        if (isVisibleToUser && !feedbackShown) {
            Log.d("test15", "11");
            refreshFeedbackState();
        }
    }

    /**
     * Only the first view flag that is set, checked in the order user, admin, engineer, builds a
     * URL. Each path also requires an attached activity, and when offline it shows a toast without
     * sending anything. The admin and engineer paths share one endpoint, and the engineer path
     * adds filters. Every request carries the same tag "HelpDeskFragment" and the current page and
     * perPage values, so the caller must set page before calling.
     */
    public final void loadComplaints() {
        if (DashboardMenu.userHelpdeskView) {
            if (getActivity() != null) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    // setVisibilityAndBuild shows the progress bar before the request is queued;
                    // onResponse and onErrorResponse hide it again.
                    StringBuilder urlBuilder = AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.portal.example/user/society_helpdesk.json?token=");
                    AppUtils.appendToken(prefs, urlBuilder, "&society_id=");
                    AppUtils.appendSocietyId(prefs, urlBuilder, "&page=");
                    String mURL = urlBuilder.append(page).append("&per_page=").append(perPage).toString();
                    requester = RequestManager.getInstance(getActivity());
                    requester.addToRequestQueue("HelpDeskFragment", Request.Method.GET, mURL, null, this, this);
                } else {
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        } else if (DashboardMenu.adminHelpdeskView) {
            if (getActivity() != null) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    StringBuilder urlBuilder = AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.portal.example/admin/society_helpdesk.json?token=");
                    AppUtils.appendToken(prefs, urlBuilder, "&society_id=");
                    AppUtils.appendSocietyId(prefs, urlBuilder, "&page=");
                    String mURL = urlBuilder.append(page).append("&per_page=").append(perPage).toString();
                    requester = RequestManager.getInstance(getActivity());
                    requester.addToRequestQueue("HelpDeskFragment", Request.Method.GET, mURL, null, this, this);
                } else {
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        } else if (DashboardMenu.engineerHelpdeskView) {
            if (getActivity() != null) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    StringBuilder urlBuilder = AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.portal.example/admin/society_helpdesk.json?token=");
                    AppUtils.appendToken(prefs, urlBuilder, "&society_id=");
                    AppUtils.appendSocietyId(prefs, urlBuilder, "&q[assigned_to_eq]=");
                    // Filters by assigned_to_eq using the staff id from preferences (0 when none
                    // is stored) and by user_society_id_eq. The q[m]=or parameter asks the server
                    // to match either condition rather than both.
                    String mURL = urlBuilder.append(prefs.preferences.getInt(prefs.staffId, 0)).append("&q[m]=or&q[user_society_id_eq]=").append(prefs.getUserSocietyId()).append("&page=").append(page).append("&per_page=").append(perPage).toString();
                    requester = RequestManager.getInstance(getActivity());
                    requester.addToRequestQueue("HelpDeskFragment", Request.Method.GET, mURL, null, this, this);
                } else {
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        }
    }

    /**
     * Looks only at complaints.get(0) and does nothing when the list is null or empty. For a user
     * with create permission, a first complaint whose fixed state equals "Closed" (ignoring case)
     * and has no feedback, or whose first feedback has a rating of 0 or less, triggers the
     * feedback prompt; otherwise the fab is shown. Without create permission the fab is hidden.
     * feedbackLayout ends up hidden on every path. Example: one feedback with rating 0 and
     * feedbackEnabled true opens the dialog if allowed, shows the notice and hides the fab.
     */
    @SuppressLint("RestrictedApi")
    public void refreshFeedbackState() {
        if (complaints != null && complaints.size() > 0) {
            Complaint complaint = complaints.get(0);
            Log.d("test15", "12" + DashboardMenu.userHelpdeskCreate);
            if (DashboardMenu.userHelpdeskCreate) {
                Log.d("test15", "13");
                if (complaint.getCurrentFixedState().equalsIgnoreCase("Closed")) {
                    Log.d("test15", "14" + complaint.getCurrentFixedState());
                    ArrayList<Feedback> feedbacks = complaint.getFeedbacks();
                    Log.e("ComplaintLOG", "" + feedbacks);
                    if (feedbacks.size() > 0) {
                        // Only the first feedback's rating is checked, and any rating above 0
                        // counts as already rated.
                        if (feedbacks.get(0).getRating() > 0) {
                            Log.e("ComplaintLOG1", "" + feedbacks.get(0).getRating());
                            fab.setVisibility(View.VISIBLE);
                            feedbackNotifyText.setVisibility(View.GONE);
                            feedbackLayout.setVisibility(View.GONE);
                            ticketNumberText.setText("" + complaint.getTicket_number());
                        } else {
                            // showFeedbackDialog applies its own visibility and once-only guard.
                            // The notice, fab and ticket number below are updated even when no
                            // dialog opens.
                            showFeedbackDialog(complaint);
                            feedbackNotifyText.setVisibility(View.VISIBLE);
                            fab.setVisibility(feedbackEnabled ? View.GONE : View.VISIBLE);
                            feedbackLayout.setVisibility(View.GONE);
                            ticketNumberText.setText("" + complaint.getTicket_number());
                        }
                    } else {
                        Log.e("ComplaintLOG2", "");
                        showFeedbackDialog(complaint);
                        feedbackNotifyText.setVisibility(View.VISIBLE);
                        fab.setVisibility(feedbackEnabled ? View.GONE : View.VISIBLE);
                        feedbackLayout.setVisibility(View.GONE);
                        ticketNumberText.setText("" + complaint.getTicket_number());
                    }
                } else {
                    feedbackNotifyText.setVisibility(View.GONE);
                    fab.setVisibility(View.VISIBLE);
                    feedbackLayout.setVisibility(View.GONE);
                }
            } else {
                fab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The role is the first access flag that is set, in the order user, admin, engineer. Inside
     * each role the fab is hidden whether or not create permission is granted, and only showFab
     * can bring it back, for the user role alone. Without view permission the list is replaced by
     * an error and no adapter is created. loadComplaints runs at the end in every case, so every
     * reload path goes through here.
     */
    @SuppressLint("RestrictedApi")
    public final void setupAdapter() {
        if (DashboardMenu.userHelpdeskAccess) {
            if (DashboardMenu.userHelpdeskCreate) {
                fab.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.GONE);
            }
            if (showFab) {
                fab.setVisibility(View.VISIBLE);
            }
            if (DashboardMenu.userHelpdeskView) {
                // This adapter takes the activity stored in onAttach, while the admin adapters
                // below take getActivity().
                helpDeskAdapter = new HelpDeskAdapter(activity, complaints);
                recyclerView.setAdapter(helpDeskAdapter);
            } else {
                showNoPermissionError();
            }
        } else if (DashboardMenu.adminHelpdeskAccess) {
            if (DashboardMenu.adminHelpdeskCreate) {
                fab.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.GONE);
            }
            if (DashboardMenu.adminHelpdeskView) {
                isAdminList = true;
                adminPendingAdapter = new AdminPendingAdapter(getActivity(), complaints);
                recyclerView.setAdapter(adminPendingAdapter);
            } else {
                showNoPermissionError();
            }
        } else if (DashboardMenu.engineerHelpdeskAccess) {
            if (DashboardMenu.engineerHelpdeskCreate) {
                fab.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.GONE);
            } else {
                fab.setVisibility(View.GONE);
            }
            if (DashboardMenu.engineerHelpdeskView) {
                isAdminList = true;
                adminPendingAdapter = new AdminPendingAdapter(getActivity(), complaints);
                recyclerView.setAdapter(adminPendingAdapter);
            } else {
                showNoPermissionError();
            }
        }
        loadComplaints();
    }

    /**
     * Passes the complaint id, its ticket number under the key "tickit", the source "helpdesk" and
     * the heading to the dialog as arguments. feedbackShown is set before show(), so a later call,
     * for example from the next page's response, opens no second dialog; if show() throws, the
     * exception is only logged and the flag stays true.
     */
    public final void showFeedbackDialog(Complaint complaint) {
        try {
            if (userVisible && !feedbackShown) {
                feedbackShown = true;
                Bundle args = new Bundle();
                args.putInt("id", complaint.getId());
                args.putString("tickit", "" + complaint.getTicket_number());
                args.putString("from", "helpdesk");
                args.putString("title", complaint.getHeading());
                ServiceFeedbackDialog serviceFeedbackDialog = new ServiceFeedbackDialog();
                serviceFeedbackDialog.setArguments(args);
                // After a rating the dialog calls this fragment back through onFeedbackRefresh.
                serviceFeedbackDialog.refreshCallback = this::onFeedbackRefresh;
                serviceFeedbackDialog.show(getChildFragmentManager(), "Show");
                Log.e("ComplaintLOG2", "");
            }
        } catch (Exception e) {
            Log.e("Complaint_Error", "" + e);
        }
    }

    /**
     * Hides the list and puts the no-permission message in errorText. Nothing here makes the list
     * visible again; onResponse does that when rows arrive.
     */
    public final void showNoPermissionError() {
        recyclerView.setVisibility(View.GONE);
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(R.string.no_permission_error);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException. The stored activity is later used for the layout manager, the
        // preferences and HelpDeskAdapter.
        activity = (Activity) context;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_desk_new, container, false);
        // A fresh list on each view creation. setupAdapter, run from onResume, builds adapters
        // around it.
        complaints = new ArrayList<>();
        errorText = view.findViewById(R.id.mTxtError);
        feedbackNotifyText = view.findViewById(R.id.tvFeedbackNotify);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(activity, SpeedyLinearLayoutManager.VERTICAL, false));
        progressBar = view.findViewById(R.id.mProgressBarView);
        ticketNumberText = view.findViewById(R.id.tickNumber);
        feedbackLayout = view.findViewById(R.id.linFeedb);
        feedbackLayout.setVisibility(View.GONE);
        feedbackLayout.setOnClickListener(this);
        prefs = new AppPreferences(activity);
        swipeRefreshLayout = view.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        fab = view.findViewById(R.id.fab);
        fab.setOnClickListener(this);
        // Defaults to false when the preference was never stored, so a closed, unrated complaint
        // leaves the fab visible.
        feedbackEnabled = prefs.preferences.getBoolean(prefs.feedbackMandatory, false);
        // onLoadMore ignores its own page argument and advances this fragment's page counter
        // instead. Example: with totalPages 3, scrolling requests page 2, then page 3, then
        // nothing more.
        recyclerView.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int current_page, int totalItemsCount) {
                if (page < totalPages) {
                    page++;
                    loadComplaints();
                }
            }
        });
        return view;
    }

    @Override
    public void onRefresh() {
        // The swipe spinner is stopped at once; the progress bar shown by loadComplaints marks the
        // request instead.
        swipeRefreshLayout.setRefreshing(false);
        // Clearing first and resetting page to 1 makes the reload replace the rows instead of
        // appending page 1 after the old ones.
        complaints.clear();
        page = 1;
        setupAdapter();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // A failed request hides the spinner. The error is shown only while getActivity() is non-null.
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), volleyError);
        }
    }

    @Override
    public void onClick(View v) {
        // The fab opens HelpDeskActivity. The feedback layout opens the detail screen for
        // complaints.get(0) and passes its id as a String extra "complaint_id"; that branch needs
        // a non-empty list, because get(0) throws on an empty one.
        switch (v.getId()) {
            case R.id.fab:
                startActivity(new Intent(getActivity(), HelpDeskActivity.class));
                break;
            case R.id.linFeedb:
                Intent i = new Intent(getActivity(), HelpDeskDetailViewActivity.class);
                i.putExtra("complaint_id", String.valueOf(complaints.get(0).getId()));
                getActivity().startActivity(i);
                break;
        }
    }

    @Override
    public void onResume() {
        // reloads the list
        super.onResume();
        // Runs on every resume, including the return from HelpDeskActivity, so newly created
        // complaints appear without a manual refresh.
        complaints.clear();
        page = 1;
        if (ModulePermissions.helpdeskActive) {
            setupAdapter();
        } else {
            // When the module is inactive, no adapter is set and no request is sent; the message
            // is a literal, not a string resource.
            recyclerView.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText("Need to be configured");
        }
    }

    /**
     * The feedback dialog calls this after a rating. It reloads like onRefresh, and it also shows
     * the fab and sets showFab, which nothing resets, so later reloads keep the fab visible for
     * the user role.
     */
    public void onFeedbackRefresh() {
        Log.d("test", "feedback--");
        swipeRefreshLayout.setRefreshing(false);
        complaints.clear();
        page = 1;
        if (fab.getVisibility() == View.GONE) {
            fab.show();
            showFab = true;
        }
        setupAdapter();
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onResponse(Object response) {
        // The response is cast to JSONObject, so any other type throws ClassCastException here,
        // outside the try block. The progress bar is hidden even when the fragment is detached,
        // but parsing happens only while attached.
        JSONObject jsonObject = (JSONObject) response;
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        if (getActivity() != null) {
            try {
                Log.e("Response", "" + jsonObject);
                // A null or empty object is treated as no data. Otherwise "pages" and "complaints"
                // must both be present; a missing key throws JSONException, which the catch only
                // prints, and refreshFeedbackState is then skipped.
                if (jsonObject != null && jsonObject.length() > 0) {
                    if (isAdminList) {
                        // totalPages is replaced on every page, so the scroll limit follows the
                        // latest server count.
                        totalPages = jsonObject.getInt("pages");
                        if (jsonObject.getJSONArray("complaints").length() > 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("complaints");
                            Complaint complaint;
                            Gson gsonParser = new Gson();
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                // Each array element is turned back into a JSON string and parsed
                                // by Gson into a Complaint, then appended to the shared list, so
                                // pages accumulate in arrival order.
                                complaint = gsonParser.fromJson(String.valueOf(jsonArray.getJSONObject(i)), Complaint.class);
                                complaints.add(complaint);
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            errorText.setVisibility(View.GONE);
                            // notifyDataSetChanged redraws every row, not just the newly appended
                            // ones.
                            adminPendingAdapter.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.no_data_error);
                            // An empty page hides the list, shows the no-data message and makes
                            // the fab visible.
                            fab.setVisibility(View.VISIBLE);
                        }
                    } else {
                        totalPages = jsonObject.getInt("pages");
                        if (jsonObject.getJSONArray("complaints").length() > 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("complaints");
                            Complaint complaint;
                            Gson gsonParser = new Gson();
                            for (int i = 0; i < jsonArray.length(); ++i) {
                                complaint = gsonParser.fromJson(String.valueOf(jsonArray.getJSONObject(i)), Complaint.class);
                                complaints.add(complaint);
                            }
                            Log.e("I am", "here");
                            recyclerView.setVisibility(View.VISIBLE);
                            errorText.setVisibility(View.GONE);
                            // helpDeskAdapter is the adapter setupAdapter created for the user
                            // role; isAdminList false routes every non-admin response here.
                            helpDeskAdapter.notifyDataSetChanged();
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            errorText.setVisibility(View.VISIBLE);
                            errorText.setText(R.string.no_data_error);
                            fab.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    recyclerView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                    fab.setVisibility(View.VISIBLE);
                }

                // Runs after every parsed page, including later scroll pages; it still reads
                // complaints.get(0), which stays the first complaint of page 1.
                refreshFeedbackState();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Row adapter for the admin and engineer lists. It holds the fragment's own complaints list,
     * not a copy, and its click handler starts activities through the outer fragment.
     */
    public class AdminPendingAdapter extends RecyclerView.Adapter {
        public final ArrayList<Complaint> complaints;
        public Context context;

        public AdminPendingAdapter(Context context, ArrayList<Complaint> complaints) {
            this.context = context;
            this.complaints = complaints;
        }

        @Override
        public long getItemId(int position) {
            // getItemId returns the position itself, so a row's id changes whenever earlier rows
            // change.
            return position;
        }

        @Override
        public AdminPendingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.admin_pending_helpdesk_child_new, parent, false);
            return new AdminPendingViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
            AdminPendingAdapter.AdminPendingViewHolder holder = (AdminPendingAdapter.AdminPendingViewHolder) holder1;
            try {
                if (complaints.get(position).getStatusColor() != null) {
                    holder.statusView.setBackgroundColor(Color.parseColor(complaints.get(position).getStatusColor()));
                    String holo_red_light = complaints.get(position).getStatusColor();
                    StringBuilder mString = new StringBuilder(holo_red_light);
                    System.out.println("string = " + mString);
                    Drawable background = holder.statusText.getBackground();
                    if (background instanceof ShapeDrawable) {
                        ((ShapeDrawable) background).getPaint().setColor(Color.parseColor("" + mString));
                    } else if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setColor(Color.parseColor("" + mString));
                    } else if (background instanceof ColorDrawable) {
                        ((ColorDrawable) background).setColor(Color.parseColor("" + mString));
                    }
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    int defaultColor = getResources().getColor(R.color.orange);
                    holder.statusView.setBackgroundColor(defaultColor);
                }
            } catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
                int defaultColor = getResources().getColor(R.color.orange);
                holder.statusView.setBackgroundColor(defaultColor);
            }
            holder.complaintNoText.setText(AppUtils.newBuilder("").append(complaints.get(position).getTicket_number()).toString());
            holder.titleText.setText(complaints.get(position).getHeading());
            holder.categoryText.setText(complaints.get(position).getCategoryType());
            holder.postedOnText.setText(AppUtils.formatDate(complaints.get(position).getCreatedAt()));
            holder.postedByText.setText(AppUtils.newBuilder("By-").append(complaints.get(position).getPostedBy()).toString());
            // An empty updatedBy hides the view; this method never sets it back to visible.
            if (!complaints.get(position).getUpdatedBy().equals("")) {
                holder.updatedByText.setText(AppUtils.newBuilder("By-").append(complaints.get(position).getUpdatedBy()).toString());
            } else {
                holder.updatedByText.setVisibility(View.GONE);
            }
            // Combines the short date from getUpdatedAt with the time from getCreatedAt, separated
            // by a space.
            holder.updatedOnText.setText(AppUtils.newBuilder("").append(AppUtils.formatShortDate(complaints.get(position).getUpdatedAt())).append(" ").append(AppUtils.formatTime(complaints.get(position).getCreatedAt())).toString());
            holder.statusText.setText(complaints.get(position).getIssueStatus());
            holder.complaintLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures the bound position and opens the pending-complaint
                    // detail screen with from set to "user" and the complaint id as a String.
                    Intent i = new Intent(getActivity(), PendingComplaintsDetailViewActivity.class);
                    i.putExtra("from", "user");
                    i.putExtra("complaint_id", String.valueOf(complaints.get(position).getId()));
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives each row its own type. RecyclerView
            // therefore never rebinds a holder created for one position to a different position.
            return position;
        }

        /**
         * Caches the row views once per holder. Here the status label is mCurrentStatus, while the
         * user row uses mTextStatus.
         */
        public class AdminPendingViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout complaintLayout;
            public View statusView;
            public TextView categoryText, updatedOnText, statusText, updatedByText, complaintNoText, postedByText, postedOnText;
            public TextView titleText;

            public AdminPendingViewHolder(View view) {
                super(view);
                complaintLayout = view.findViewById(R.id.mComplaintLayout);
                statusView = view.findViewById(R.id.viewLAI);
                categoryText = view.findViewById(R.id.mTextCategory);
                titleText = view.findViewById(R.id.mTextTitle);
                postedByText = view.findViewById(R.id.mpostedBy);
                postedOnText = view.findViewById(R.id.mPostedOn);
                TextView isUrgentTextLable = view.findViewById(R.id.isUrgentTextLable);
                updatedOnText = view.findViewById(R.id.mUpdatedOn);
                updatedByText = view.findViewById(R.id.mUpdatedBy);
                statusText = view.findViewById(R.id.mCurrentStatus);
                complaintNoText = view.findViewById(R.id.mComplaintNo);

            }
        }
    }

    /**
     * Row adapter for the user's own complaints. It also holds the fragment's list reference and
     * adds a per-row feedback marker.
     */
    public class HelpDeskAdapter extends RecyclerView.Adapter {
        public final ArrayList<Complaint> complaints;
        public Context context;

        public HelpDeskAdapter(Context context, ArrayList<Complaint> complaints) {
            this.context = context;
            this.complaints = complaints;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public HelpDeskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.help_desk_child_new, parent, false);
            return new HelpDeskViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
            // The colour handling matches the admin adapter: the parsed status colour goes on the
            // bar and the label, and a null or unparsable colour falls back to orange on the bar
            // only.
            HelpDeskAdapter.HelpDeskViewHolder holder = (HelpDeskAdapter.HelpDeskViewHolder) holder1;
            try {
                if (complaints.get(position).getStatusColor() != null) {
                    holder.statusView.setBackgroundColor(Color.parseColor(complaints.get(position).getStatusColor()));
                    String holo_red_light = complaints.get(position).getStatusColor();
                    StringBuilder mString = new StringBuilder(holo_red_light);
                    System.out.println("string = " + mString);
                    Drawable background = holder.statusText.getBackground();
                    if (background instanceof ShapeDrawable) {
                        ((ShapeDrawable) background).getPaint().setColor(Color.parseColor("" + mString));
                    } else if (background instanceof GradientDrawable) {
                        ((GradientDrawable) background).setColor(Color.parseColor("" + mString));
                    } else if (background instanceof ColorDrawable) {
                        ((ColorDrawable) background).setColor(Color.parseColor("" + mString));
                    }
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.white));

                } else {
                    int defaultColor = getResources().getColor(R.color.orange);
                    holder.statusView.setBackgroundColor(defaultColor);
                }
            } catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
                int defaultColor = getResources().getColor(R.color.orange);
                holder.statusView.setBackgroundColor(defaultColor);
            }
            holder.complaintNoText.setText(AppUtils.newBuilder("").append(complaints.get(position).getTicket_number()).toString());
            holder.titleText.setText(complaints.get(position).getHeading());
            holder.categoryText.setText(complaints.get(position).getCategoryType());
            holder.postedOnText.setText(AppUtils.formatDate(complaints.get(position).getCreatedAt()));
            // This row shows only the short date of getUpdatedAt, prefixed with "Date-".
            holder.updatedOnText.setText(AppUtils.newBuilder("Date-").append(AppUtils.formatShortDate(complaints.get(position).getUpdatedAt())).toString());
            if (!complaints.get(position).getUpdatedBy().equals("")) {
                holder.updatedByText.setText(AppUtils.newBuilder("By-").append(complaints.get(position).getUpdatedBy()).toString());
            } else {
                holder.updatedByText.setVisibility(View.GONE);
            }
            // The feedback marker is visible only when the complaint has no feedback (null or
            // empty list) and its issue status, trimmed, equals "closed" ignoring case. Example:
            // status " Closed " with no feedback shows it, while a closed complaint with any
            // feedback, whatever its rating, hides it. This uses getIssueStatus and ignores
            // ratings, whereas refreshFeedbackState uses getCurrentFixedState and checks the first
            // rating.
            ArrayList<Feedback> complaintsFeedbacks = complaints.get(position).getFeedbacks();
            if (complaintsFeedbacks == null || complaintsFeedbacks.size() == 0) {
                if (complaints.get(position).getIssueStatus().trim().equalsIgnoreCase("closed")) {
                    holder.feedbackStatusLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.feedbackStatusLayout.setVisibility(View.GONE);
                }
            } else {

                holder.feedbackStatusLayout.setVisibility(View.GONE);
            }
            holder.statusText.setText(complaints.get(position).getIssueStatus());
            // The click listener receives this adapter and the bound position.
            holder.complaintLayout.setOnClickListener(new HelpDeskClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        @Override
        public int getItemViewType(int position) {
            // As in the admin adapter, one view type per position keeps each holder tied to a
            // single row.
            return position;
        }

        /**
         * Caches the row views, including the feedback marker layout that onBindViewHolder
         * toggles.
         */
        public class HelpDeskViewHolder extends RecyclerView.ViewHolder {
            public View statusView;
            public LinearLayout complaintLayout, feedbackStatusLayout;
            public TextView postedOnText, updatedOnText, updatedByText, categoryText, statusText, titleText, complaintNoText;

            public HelpDeskViewHolder(View view) {
                super(view);
                statusView = view.findViewById(R.id.viewLAI);
                complaintLayout = view.findViewById(R.id.mComplaintLayout);
                postedOnText = view.findViewById(R.id.mPostedOn);
                updatedOnText = view.findViewById(R.id.mUpdatedOn);
                updatedByText = view.findViewById(R.id.mUpdatedBy);
                categoryText = view.findViewById(R.id.mTextCategory);
                TextView isUrgentTextLable = view.findViewById(R.id.isUrgentTextLable);
                statusText = view.findViewById(R.id.mTextStatus);
                titleText = view.findViewById(R.id.mTextTitle);
                complaintNoText = view.findViewById(R.id.mComplaintNo);
                feedbackStatusLayout = view.findViewById(R.id.llFeedbackStatus);
            }
        }
    }
}
