/*
 * Shows the staff who work at the user's flat in a vertical list, and offers an add button that
 * opens a two-entry action menu. onResume empties the list and calls fetchStaffList, which sends a
 * GET request whose reply comes back to onResponse on this same object. onResponse fills
 * staffWorkingList, the list the StaffListAdapter was built on, and refreshes the adapter. The add
 * button and the overlay both use the floatingListHidden flag to decide whether to open or close
 * the action menu. Taps on staff rows arrive in onItemClick and open the detail screen.
 */
package app.staff.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;
import com.android.lockated.model.Staff.StaffWorking;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.staff.adapter.StaffListAdapter;
import app.ui.misc.AppUtils;


import com.android.volley.Request;
import com.android.volley.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Staff working on the user's flat are listed here. The list is fetched on every resume, which
 * follows the view's creation. The add button opens a two-item action menu over an overlay.
 */
public class StaffListFragment extends Fragment implements Response.Listener, Response.ErrorListener, OnItemClickListener, View.OnClickListener {

    /**
     * Set in onAttach, and used as the Context for views, preferences and the request queue.
     */
    public Activity activity;
    public RecyclerView staffListView,floatingRecycler;
    public TextView errorText;
    public FloatingActionButton addButton;
    public StaffListAdapter staffListAdapter;
    public ProgressBar progressBar;
    public View overlayView;
    /**
     * The list the staff adapter is built on, so rows must be added or removed here and then
     * followed by notifyDataSetChanged.
     */
    public ArrayList<StaffWorking> staffWorkingList;
    public LinearLayoutManager staffLayoutManager;
    public LinearLayoutManager floatingLayoutManager;
    /**
     * True while the action menu is closed. The add button reads it to decide between opening and
     * closing the menu, and hideFloatingList sets it back to true.
     */
    public boolean floatingListHidden;

    public RequestManager progressHelper;
    public AppPreferences sessionManager;

    public StaffListFragment() {}




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; any other kind of Context makes this cast throw
        // ClassCastException.
        this.activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_staff, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The views and helpers are bound here rather than in onCreateView, and onResume runs
        // after this method, so fetchStaffList finds progressBar and sessionManager already set.
        progressHelper = RequestManager.getInstance(activity);
        sessionManager = new AppPreferences(activity);
        errorText = (TextView) view.findViewById(R.id.errorMsg);
        staffWorkingList = new ArrayList<StaffWorking>();
        addButton = (FloatingActionButton) view.findViewById(R.id.addButtonLayout);
        staffListView = (RecyclerView) view.findViewById(R.id.listViewStaffManagement);
        progressBar = (ProgressBar) view.findViewById(R.id.mProgressBarView);
        floatingRecycler = (RecyclerView) view.findViewById(R.id.mRecyclerFloating);
        overlayView = view.findViewById(R.id.viesS);
        overlayView.setOnClickListener(this);

        staffLayoutManager = new LinearLayoutManager(activity);
        staffLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        staffListView.setLayoutManager(staffLayoutManager);
        // The fragment goes in as the click listener, so row taps reach onItemClick below.
        staffListAdapter = new StaffListAdapter(activity, staffWorkingList, getFragmentManager(), this);
        staffListView.setAdapter(staffListAdapter);
        floatingListHidden = true;

        // Only created here; its orientation is set the first time the menu opens.
        floatingLayoutManager = new LinearLayoutManager(activity);

        // Click listener set
        addButton.setOnClickListener(this);

        staffListView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                int currentFirstVisible = staffLayoutManager.findFirstCompletelyVisibleItemPosition();
            }
        });
    }

    /**
     * Does nothing when getActivity() is null. Shows the connection error toast instead of requesting when
     * AppUtils.isNetworkAvailable(getActivity()) is false.
     */
    public void fetchStaffList() {
        // A request sent while the fragment is detached would have no Activity to check the
        // network with or to show a toast on.
        if (getActivity() == null) {
            return;
        }
        if (AppUtils.isNetworkAvailable(getActivity())) {
            // Shows the progress bar before the request goes out; both onResponse and
            // onErrorResponse hide it again.
            StringBuilder urlBuilder = AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.app-backend.example/staffworkingsonflat.json?token=");
            String url = AppUtils.appendTokenAndBuild(sessionManager,urlBuilder);
            AppUtils.log("",url,"getEngineerHelpDesk");

            // The fragment is passed as both the success listener and the error listener, so the
            // reply arrives in onResponse or onErrorResponse.
            progressHelper.addToRequestQueue("STAFF LIST", Request.Method.GET, url, null, this, this);
        } else AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        // Failures only hide the spinner, so the list keeps whatever it held, which after onResume
        // is nothing.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addButtonLayout:
                // Opening the menu builds a new StaffActionAdapter each time and replays the
                // slide-from-bottom layout animation on its two rows.
                if (floatingListHidden) {
                    floatingRecycler.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(View.VISIBLE);
                    floatingLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    LayoutAnimationController mAnimationFromDown = AnimationUtils.loadLayoutAnimation(getActivity(),
                            R.anim.layout_animation_from_bottom);
                    floatingRecycler.setLayoutManager(floatingLayoutManager);
                    floatingRecycler.setLayoutAnimation(mAnimationFromDown);
                    floatingRecycler.scheduleLayoutAnimation();
                    StaffActionAdapter actionAdapter = new StaffActionAdapter(activity, this);
                    floatingRecycler.setAdapter(actionAdapter);

                    Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_backward);
                    // Rotates the add button one way on open, and hideFloatingList rotates it back
                    // the other way on close.
                    addButton.setAnimation(rotateAnimation);

                    floatingListHidden = false;
                }else {
                    // Closes the menu the same way hideFloatingList does.
                    floatingRecycler.setVisibility(View.GONE);
                    overlayView.setVisibility(View.GONE);

                    Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_forward);
                    addButton.setAnimation(rotateAnimation);

                    floatingListHidden = true;
                }

                break;
            // Tapping the dimming overlay outside the menu closes it.
            case R.id.viesS:
                hideFloatingList();
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        // The spinner is hidden before the detach check, so it is cleared even when the reply
        // arrives after the fragment has left its activity.
        progressBar.setVisibility(View.GONE);
        Log.e("Response", jsonObject.toString());
        if (getActivity() == null) {
            return;
        }
        try {
            // An empty top-level object leaves the list and the error text as they were.
            if (jsonObject.length() > 0) {
                if (jsonObject.getJSONArray("staff_workings").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("staff_workings");
                    com.google.gson.Gson gsonParser = new com.google.gson.Gson();
                    for (int j = 0; j < jsonArray.length(); j++) {
                        StaffWorking staffWorking = gsonParser.fromJson(jsonArray.getJSONObject(j).toString(), StaffWorking.class);
                        // Rows are appended rather than replacing the list; onResume clears the
                        // list first so a repeat fetch does not add the same rows twice.
                        staffWorkingList.add(staffWorking);
                    }

                    // drop entries without a staff id
                    for(int i = 0; i < staffWorkingList.size(); i++) {
                        // Stepping i back after a removal makes the loop check the entry that
                        // shifted into slot i. For example, staff ids [5, 0, 0, 7]: removing at
                        // i=1 gives [5, 0, 7], the loop checks index 1 again and removes it,
                        // leaving [5, 7].
                        if(staffWorkingList.get(i).getStaffId() == 0) {
                            staffWorkingList.remove(i);
                            i--;
                        }
                    }
                    // The list is shown whenever the array had entries, even if every entry was
                    // then dropped for having staff id 0.
                    staffListView.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                    staffListAdapter.notifyDataSetChanged();
                    if (!staffWorkingList.isEmpty()) {
                        Log.d("staffWorkingArrayList", String.valueOf(staffWorkingList.get(0)));
                    }
                } else {
                    // An empty staff_workings array hides the list and shows the no-data message
                    // instead.
                    staffListView.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.no_data_error);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        switch (v.getId()) {
            // Only taps on a staff row are handled, and position indexes into staffWorkingList,
            // the list the adapter shows.
            case R.id.staffLayout:
                Intent i = new Intent(activity, StaffDetailActivity.class);
                // The activity is started with a new-task flag. It gets the staff id as a string
                // and search turned off.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("staff_search_off","true");
                i.putExtra("StaffId", String.valueOf(staffWorkingList.get(position).getStaffId()));
                startActivity(i);
        }
    }

    /**
     * Adapter for the action menu. It has exactly two fixed rows: position 0 is Create and
     * position 1 is Search, and no data list backs them.
     */
    public class StaffActionAdapter extends RecyclerView.Adapter<StaffActionAdapter.ActionViewHolder> {

        public Context context;
        public OnItemClickListener listener;

        public StaffActionAdapter(Context context, OnItemClickListener listener) {
            this.context = context;
            this.listener = listener;
        }

        @Override
        public StaffActionAdapter.ActionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.floatin_action_list, viewGroup, false);
            return new StaffActionAdapter.ActionViewHolder(view, listener);
        }

        @Override
        public void onBindViewHolder(final StaffActionAdapter.ActionViewHolder viewHolder, int i) {
           // The position picks the icon, the label, the tint and the click handler, so any other
           // position is left unbound.
           switch (i) {
               case 0:
                   viewHolder.actionButton.setImageResource(R.drawable.ic_create_staff);
                   viewHolder.actionLabel.setText("Create");
                   viewHolder.actionButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.create_staff)));

                   // Each button gets a new listener that holds this adapter.
                   viewHolder.actionButton.setOnClickListener(new CreateStaffClickListener(this));
                   break;

               case 1:
                   viewHolder.actionButton.setImageResource(R.drawable.ic_search_staff);
                   viewHolder.actionLabel.setText("Search");
                   viewHolder.actionButton.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.search_staff)));

                   viewHolder.actionButton.setOnClickListener(new StaffDetailClickListener(this));
                   break;
           }
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each of the two rows its own view type, so a holder
            // bound as Create is never reused for Search.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return 2;
        }

        public class ActionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public OnItemClickListener listener;
            public FloatingActionButton actionButton;
            public TextView actionLabel;

            public ActionViewHolder(final View itemView, OnItemClickListener listener) {
                super(itemView);
                this.listener = listener;


                actionButton = (FloatingActionButton) itemView.findViewById(R.id.floatin_action);
                actionLabel = (TextView) itemView.findViewById(R.id.nameTXT);
                LinearLayout floatingLayout = (LinearLayout) itemView.findViewById(R.id.llFOLAT);

            }

            @Override
            public void onClick(View v) {
                // Hands the tap to the listener with the holder's current adapter position; that
                // listener is the fragment when the menu is opened from onClick.
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied before every fetch because onResponse only appends to it.
        if (!staffWorkingList.isEmpty()) {
            staffWorkingList.clear();
            staffListAdapter.notifyDataSetChanged();
        }
        fetchStaffList();
    }

    /**
     * Closes the action menu: it hides the menu and the overlay, rotates the add button back, and
     * marks the menu as closed so the next tap on the add button opens it.
     */
    public void hideFloatingList () {
        floatingRecycler.setVisibility(View.GONE);
        overlayView.setVisibility(View.GONE);

        Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate_forward);
        addButton.setAnimation(rotateAnimation);

        floatingListHidden = true;
    }


}
