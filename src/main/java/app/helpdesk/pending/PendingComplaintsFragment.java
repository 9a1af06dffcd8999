/*
 * Shows pending helpdesk complaints in a paged list, either the whole list for the session's
 * society or server search results. onCreateView binds the views, wires the search and refresh
 * listeners and starts the first fetch. resetAndFetch sets the search fields and page counters
 * from the search box, then calls fetchComplaints, which builds a GET URL and queues it with this
 * fragment as listener. The adapter asks for the next page when its last row is bound. Search
 * typing, clearing and the drop-down arrow are handled by small listener classes that hold this
 * fragment.
 */
package app.helpdesk.pending;

import com.android.lockated.Admin.AdminActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dashboard2.DashboardMenu;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.lockated.model.AdminModel.AdminComplaints.Complaint;
import com.lockated.android.R;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists pending helpdesk complaints page by page, either the full list or search results. onResponse
 * handles each JSON reply and onErrorResponse each request error. The fragment and its adapter share one
 * complaints list, so clearing or appending here changes what the adapter shows.
 */
public class PendingComplaintsFragment extends Fragment implements Response.ErrorListener, Response.Listener {

    /**
     * Obtained from RequestManager.getInstance again before each request rather than once.
     */
    public RequestManager apiRequester;
    /**
     * Supplies the token, society id and display view used to build every request URL.
     */
    public AppPreferences sessionManager;

    public SwipeRefreshLayout swipeRefresh;
    public RecyclerView complaintsView;
    public ProgressBar progressBar;
    public TextView noDataText;
    public Spinner searchSpinner;
    public EditText searchEditText;
    /**
     * Created in onCreateView and passed to the adapter as the same object; SearchTextWatcher also
     * clears it directly.
     */
    public ArrayList<Complaint> complaints;
    public ComplaintsAdapter adapter;

    /**
     * Page of the full list, counted from 1; resetAndFetch sets it back to 1 or adds 1.
     */
    public int currentPage = 1;
    /**
     * Page of search results, kept apart from currentPage; resetAndFetch puts the counter of the
     * mode not in use back to 1.
     */
    public int searchPage = 1;
    /**
     * Taken from the "pages" value of the last reply with complaints; it is 0 until then, so no
     * next-page fetch can start before the first reply.
     */
    public int totalPages;
    /**
     * Sent as per_page on both the search and the full-list requests.
     */
    public int pageSize = 20;
    public ImageView dropDownIcon;
    /**
     * Picks the search request over the full-list request in fetchComplaints; resetAndFetch sets
     * it from whether the search box is empty.
     */
    public boolean isSearching = false;
    public String searchText = "";
    public String searchType = "";
    /**
     * Indexed by the spinner's selected position in resetAndFetch, so the order of these keys has
     * to match the spinner's entries.
     */
    public List<String> searchTypes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View mView = inflater.inflate(R.layout.fragment_pending_help_desk_new, container, false);

        // Created before the adapter so that the adapter holds this same list object.
        complaints = new ArrayList<>();

        sessionManager = new AppPreferences(getActivity());
        //getting reference to views
        complaintsView = mView.findViewById(R.id.recyclerView);
        noDataText = mView.findViewById(R.id.noText);
        progressBar = mView.findViewById(R.id.mProgressBarView);

        //search views
        dropDownIcon = mView.findViewById(R.id.ivDropDown);
        searchSpinner = mView.findViewById(R.id.spnSearchComplaint);
        searchEditText = mView.findViewById(R.id.edtSearchComplaint);

        // Spinner position 0 maps to ticket_number, 1 to title, 2 to category and 3 to status.
        searchTypes.add("ticket_number");
        searchTypes.add("title");
        searchTypes.add("category");
        searchTypes.add("status");

        //creating linear layout manager for the list and setting it
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        complaintsView.setLayoutManager(layoutManager);

        //creating custom adapter object and setting it to the list view
        adapter = new ComplaintsAdapter(getActivity(), complaints);
        complaintsView.setAdapter(adapter);

        //creating swipeRefreshListener for swipe refresh view
        swipeRefresh = mView.findViewById(R.id.mSwipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshListener(this));

        dropDownIcon.setOnClickListener(new DropDownClickListener(this));
        // Each text change clears the list and schedules a delayed reset and fetch.
        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        // Touches on the right-hand icon empty the box, and the text watcher then turns that into
        // a full-list fetch.
        searchEditText.setOnTouchListener(new SearchClearTouchListener(this));

        /* get the complaints list */
        fetchComplaints();


        return mView;
    }

    /*Fetch the complaints (all or matching the search)
      by performing a GET request with the server*/
    public final void fetchComplaints() {
        // Without helpdesk permission no request is sent; the list is hidden and a no-permission
        // message shown instead.
        if (DashboardMenu.helpdeskPermission) {
            String url = "";
            // In search mode a request goes out only when searchText has non-blank content; null
            // or whitespace-only text sends nothing and shows no message.
            if (isSearching) {
                if (searchText != null) {
                    if (!searchText.trim().equalsIgnoreCase("")) {
                        // With no network a toast is shown and no request is queued.
                        if (AppUtils.isNetworkAvailable(getActivity())) {

                            // Shown before queuing; onResponse or onErrorResponse hides it again.
                            if (progressBar.getVisibility() == View.GONE)
                                progressBar.setVisibility(View.VISIBLE);
                            StringBuilder str = new StringBuilder();
                            str.append("https://www.societyapp.example/search_complaints.json?");
                            str.append("data=");
                            // Only the search text is URL-encoded; the type, token and page
                            // numbers are appended as they are.
                            str.append(Uri.encode(searchText));
                            str.append("&&" + "type=");
                            str.append(searchType);
                            str.append("&&" + "token=");
                            str.append(sessionManager.getToken());
                            str.append("&&" + "page=" + searchPage);
                            str.append("&&" + "per_page=" + pageSize);

                            url = str.toString();

                            apiRequester = RequestManager.getInstance(getActivity());
                            // This fragment is both success and error listener, so the reply
                            // arrives in onResponse or onErrorResponse below.
                            apiRequester.addToRequestQueue("PendingComplaintsFragment", Request.Method.GET, url, null, this, this);
                        } else {
                            AppUtils.showToast(getActivity(),
                                    getActivity().getResources().getString(R.string.internet_connection_error));
                        }
                    }
                }
            } else {
                if (AppUtils.isNetworkAvailable(getActivity())) {

                    if (progressBar.getVisibility() == View.GONE)
                        progressBar.setVisibility(View.VISIBLE);
                    // Display view 1 uses the admin helpdesk endpoint; any other value uses the
                    // post-sale endpoint with the same query fields.
                    if (sessionManager.getDisplayView() == 1) {
                        StringBuilder str = new StringBuilder();
                        str.append("https://www.societyapp.example/admin/society_helpdesk.json?");
                        str.append("token=");
                        str.append(sessionManager.getToken());
                        str.append("&society_id=");
                        str.append(sessionManager.getSocietyId());
                        str.append("&page=");
                        // currentPage, not searchPage, pages the full list.
                        str.append(currentPage);
                        str.append("&per_page=" + pageSize);
                        url = str.toString();

                        apiRequester = RequestManager.getInstance(getActivity());
                        apiRequester.addToRequestQueue("PendingComplaintsFragment", Request.Method.GET, url, null, PendingComplaintsFragment.this, PendingComplaintsFragment.this);
                    } else {
                        StringBuilder str = new StringBuilder();
                        str.append("https://www.societyapp.example/post_sale_admin_society_helpdesk.json?");
                        str.append("token=");
                        str.append(sessionManager.getToken());
                        str.append("&society_id=");
                        str.append(sessionManager.getSocietyId());
                        str.append("&page=");
                        str.append(currentPage);
                        str.append("&per_page=" + pageSize);
                        url = str.toString();

                        apiRequester = RequestManager.getInstance(getActivity());
                        apiRequester.addToRequestQueue("PendingComplaintsFragment", Request.Method.GET, url, null, PendingComplaintsFragment.this, PendingComplaintsFragment.this);
                    }
                } else {
                    AppUtils.showToast(getActivity(),
                            getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        } else {
            complaintsView.setVisibility(View.GONE);
            noDataText.setVisibility(View.VISIBLE);
            noDataText.setText(R.string.no_permission_error);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(Object response) {
        // The progress bar is hidden before the getActivity() check, so a reply arriving while getActivity() is null
        // still clears it.
        JSONObject jsonObject = ((JSONObject) response);
        Log.e("Response", jsonObject.toString());

        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }

        if (getActivity() != null) {
            try {
                // Only a reply with a non-empty complaints array changes the list or totalPages; a
                // missing or empty array leaves both as they were.
                if (jsonObject.has("complaints") && jsonObject.getJSONArray("complaints").length() > 0) {
                    // A reply without a "pages" key throws here, before any complaint is parsed,
                    // and the catch below drops the whole reply.
                    totalPages = jsonObject.getInt("pages");
                    JSONArray complaintsJsonArray = jsonObject.getJSONArray("complaints");
                    Gson gsonParser = new Gson();
                    // Each entry is parsed with Gson and compared with every complaint already
                    // listed; an entry whose id is already present is skipped, so a page received
                    // twice adds no duplicate rows.
                    for (int x = 0; x < complaintsJsonArray.length(); x++) {
                        Complaint complaintModel = gsonParser.fromJson(complaintsJsonArray.getJSONObject(x).toString(), Complaint.class);
                        int flow=0;
                        // Linear scan per entry: a page of 20 against 100 listed complaints makes
                        // up to 2000 id comparisons.
                        for (Complaint complaint : complaints) {
                            if(complaintModel.getId()==complaint.getId()){
                                flow=1;
                                break;
                            }
                        }
                        if (flow==0){
                            complaints.add(complaintModel);
                        }
                    }
                    noDataText.setVisibility(View.GONE);
                    // One full refresh after the whole page has been appended.
                    adapter.notifyDataSetChanged();
                } else {
                    // The no-data message appears only when nothing is listed, so an empty later
                    // page keeps the earlier rows on screen.
                    if (complaints.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText(R.string.no_data_error);
                    }
                }
            } catch (Exception e) {
                // Failures are printed and dropped; rows added before the failure stay in the
                // list, but the adapter is not notified of them.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike onResponse, the progress bar stays visible here when getActivity() is null.
        if (getActivity() != null) {
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            // Shows a message for the request error; nothing is retried here.
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    /**
     * Re-reads the search box and sets mode and page counters before fetching. Non-empty text
     * selects search mode: scroll adds 1 to searchPage, otherwise it restarts at 1, and
     * currentPage goes back to 1. Empty text does the same for currentPage in full-list mode.
     * Example: text "lift", searchPage 2 and scroll true give searchPage 3 and a search request
     * for page 3.
     */
    public static void resetAndFetch(PendingComplaintsFragment fragment, boolean scroll) {

        fragment.searchText = fragment.searchEditText.getText().toString();

        // The test is on the raw text, so "  " counts as a search here, even though
        // fetchComplaints then sends no request for it.
        if (!fragment.searchText.equalsIgnoreCase("")) {
            //search Mode
            fragment.currentPage = 1;
            if (scroll) {
                fragment.searchPage = fragment.searchPage + 1;
            } else {
                fragment.searchPage = 1;
            }
            fragment.isSearching = true;

            // The type is read from the spinner's current selection on every call.
            fragment.searchType = fragment.searchTypes.get(fragment.searchSpinner.getSelectedItemPosition());
            // The right-hand icon becomes the clear icon, which SearchClearTouchListener treats as
            // a clear button.
            fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_clear, 0);

        } else {
            fragment.searchPage = 1;

            if (scroll) {
                fragment.currentPage = fragment.currentPage + 1;
            } else {
                fragment.currentPage = 1;
            }
            // Blanking searchText and searchType leaves no search state behind for fetchComplaints
            // to pick up.
            fragment.searchEditText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_search, 0);
            fragment.isSearching = false;
            fragment.searchText = "";
            fragment.searchType = "";

        }

        // Nothing here clears the list: paging appends to it, and a fresh search relies on
        // SearchTextWatcher having already cleared it.
        fragment.fetchComplaints();
    }

    /*Adapter class for the list view
      which will set the layout of each complaints item
      view and will set data as per users*/

    public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ComplaintViewHolder>
            implements Response.ErrorListener, Response.Listener {

        // the fragment this adapter belongs to, used by the item click listener
        final PendingComplaintsFragment fragment = PendingComplaintsFragment.this;

        /**
         * The fragment's own list object, so rows the fragment appends show up here after
         * notifyDataSetChanged.
         */
        public final ArrayList<Complaint> complaints;
        public Context context;

        public ComplaintsAdapter(Context context, ArrayList<Complaint> complaints) {
            this.context = context;
            this.complaints = complaints;
        }

        @NonNull
        @Override
        public ComplaintViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            //getting the view for each item inside the list
            View view = LayoutInflater.from(context).inflate(R.layout.admin_pending_helpdesk_child_new, parent, false);

            //creating view holder object using the view
            return new ComplaintViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ComplaintViewHolder holder, final int position) {

            // Binding the last row loads the next page while the page counter of the current mode
            // is below totalPages. Example: full list with currentPage 1 and totalPages 3 calls
            // resetAndFetch with scroll true, which moves currentPage to 2 and fetches that page.
            if (position == getItemCount() - 1) {
                if (isSearching) {
                    //search page
                    if (searchPage < totalPages) {
                        resetAndFetch(PendingComplaintsFragment.this, true);
                    }
                } else {
                    if (currentPage < totalPages) {
                        resetAndFetch(PendingComplaintsFragment.this, true);
                    }
                }
            }

            // Concatenating with "" turns the ticket number into a String, whatever type it has.
            holder.complaintNoText.setText("" + complaints.get(position).getTicket_number());
            holder.titleText.setText(complaints.get(position).getHeading());
            holder.categoryText.setText(complaints.get(position).getCategoryType());
            // Posted and updated dates go through two different AppUtils formatting methods.
            holder.postedOnText.setText(AppUtils.formatSlashDateWithTime(complaints.get(position).getCreatedAt()));
            holder.postedByText.setText("Posted By-" + complaints.get(position).getPostedBy());

            try {
                // The status colour tints both the indicator strip and the status label's
                // background, and the drawable's type decides how it is recoloured. A null colour,
                // or a colour string that cannot be parsed, falls back to orange on the
                // strip only.
                if (complaints.get(position).getStatusColor() != null) {
                    holder.statusIndicator.setBackgroundColor(Color.parseColor(complaints.get(position).getStatusColor()));
                    String str = complaints.get(position).getStatusColor();

                    StringBuilder val = new StringBuilder(str);
                    System.out.println("string = " + val);

                    // The label's current background drawable is recoloured in place rather than
                    // replaced; a drawable of any other type keeps its colour.
                    Drawable bg = holder.statusText.getBackground();
                    if (bg instanceof ShapeDrawable) {
                        ((ShapeDrawable) bg).getPaint().setColor(Color.parseColor("" + val));
                    } else if (bg instanceof GradientDrawable) {
                        ((GradientDrawable) bg).setColor(Color.parseColor("" + val));
                    } else if (bg instanceof ColorDrawable) {
                        ((ColorDrawable) bg).setColor(Color.parseColor("" + val));
                    }
                    holder.statusText.setBackground(bg);
                } else {
                    holder.statusIndicator.setBackgroundColor(getResources().getColor(R.color.orange));
                }
            } catch (StringIndexOutOfBoundsException | IllegalArgumentException s) {
                holder.statusIndicator.setBackgroundColor(getResources().getColor(R.color.orange));
            }
            // The label text is white for every status.
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
            // An empty updater name hides the By- label; the else branch matters because a
            // recycled row may still show the label from an earlier complaint.
            if (!complaints.get(position).getUpdatedBy().equals("")) {
                holder.updatedByText.setVisibility(View.VISIBLE);
                holder.updatedByText.setText("By-" + complaints.get(position).getUpdatedBy());
            } else {
                holder.updatedByText.setVisibility(View.GONE);
            }
            holder.updatedOnText.setText("Date-" + AppUtils.formatDashDateWithTime(complaints.get(position).getUpdatedAt()));
            holder.statusText.setText(complaints.get(position).getIssueStatus());


            // A new listener on each bind captures this row's position.
            holder.complaintLayout.setOnClickListener(new ComplaintClickListener(ComplaintsAdapter.this, position));
        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        /**
         * Success callback for any request that names the adapter as its listener: any non-empty
         * JSON reply opens AdminActivity at position 0 of the Helpdesk module, with CLEAR_TOP so
         * that activities above an existing instance in the task are closed.
         */
        @Override
        public void onResponse(Object response) {
            JSONObject jsonObject = (JSONObject) response;
            // Reaches the fragment's progress bar through the enclosing instance.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }

            if (context != null) {
                if (jsonObject != null) {
                    try {
                        if (jsonObject.length() > 0) {
                            Intent intent = new Intent(context, AdminActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("AdminActivityPosition", 0);
                            intent.putExtra("moduleName", "Helpdesk");
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The progress bar is hidden even when context is null; only the AppUtils.showRequestError call needs
            // context.
            if (progressBar.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.GONE);
            }
            if (context != null) {
                AppUtils.showRequestError(context, error);
            }
        }

        /**
         * Looks up each row view once, so binding does not search the row layout again.
         */
        public class ComplaintViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout complaintLayout;

            public TextView complaintNoText, titleText, categoryText, postedByText, postedOnText, updatedOnText, updatedByText, statusText;
            public View statusIndicator;

            public ComplaintViewHolder(View itemView) {
                super(itemView);

                complaintLayout = itemView.findViewById(R.id.mComplaintLayout);
                // The strip that onBindViewHolder tints with the status colour.
                statusIndicator = itemView.findViewById(R.id.viewLAI);
                categoryText = itemView.findViewById(R.id.mTextCategory);
                titleText = itemView.findViewById(R.id.mTextTitle);
                postedByText = itemView.findViewById(R.id.mpostedBy);
                postedOnText = itemView.findViewById(R.id.mPostedOn);
                TextView isUrgentText = itemView.findViewById(R.id.isUrgentTextLable);
                updatedOnText = itemView.findViewById(R.id.mUpdatedOn);
                updatedByText = itemView.findViewById(R.id.mUpdatedBy);
                statusText = itemView.findViewById(R.id.mCurrentStatus);
                complaintNoText = itemView.findViewById(R.id.mComplaintNo);
            }
        }
    }
}
