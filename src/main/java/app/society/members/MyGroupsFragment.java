/*
 * Lists the user's groups from the server and routes each row's actions. loadGroups empties the
 * session's shared group list and queues a GET; onResponse then rebuilds that list from the
 * "usergroups" array. The RecyclerView adapter is bound to the same list, so notifyDataSetChanged
 * redraws it. Row clicks open an edit screen, send a DELETE, or open the member and shared-with
 * dialogs, which get this fragment as OnRefreshListener and call back to reload. Both requests
 * report to this fragment, so onResponse tells them apart only by the keys in the reply.
 */
package app.society.members;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import app.ui.misc.AppUtils;
import app.groups.adapter.GroupListAdapter;
import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;

import com.android.lockated.ResidentialUser.Groups.activity.CreateGroupActivity;
import com.android.lockated.model.userGroups.Groupmember;
import com.android.lockated.model.userGroups.UserGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lockated.android.R;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGroupsFragment extends Fragment implements OnRefreshListener, OnItemClickListener, Response.ErrorListener, Response.Listener, View.OnClickListener {

    public UserSession appDataStore;
    public GroupListAdapter groupAdapter;
    public ArrayList<UserGroup> userGroups;
    public ArrayList<Groupmember> groupmember;
    /**
     * Cached in onAttach. The null checks below skip work while the fragment isn't attached.
     */
    public Activity activity;
    public String logTag = "MyGroupFragment";
    public RecyclerView recyclerView;
    public AppPreferences authManager;
    public TextView emptyView;
    public String deleteTag = "DeleteGroup";
    public RequestManager requestManager;
    public ProgressBar progressBar;
    public FloatingActionButton addGroup;

    /**
     * Needs onViewCreated to have run, since it uses groupAdapter and progressBar; onResume, which
     * calls it, comes later in the lifecycle. The list is cleared first so old rows vanish while
     * the request is in flight.
     */
    public final void loadGroups() {
        appDataStore.groups.clear();
        groupAdapter.notifyDataSetChanged();
        if (activity != null) {
            if (AppUtils.isNetworkAvailable(activity)) {
                StringBuilder url = AppUtils.setVisibilityAndBuild(progressBar, View.VISIBLE, "https://www.community-app.example/usergroups.json?token=");
                // the logged address leaves out the token
                String urlWithoutToken = url.toString();
                // The token is appended only to the URL that is sent.
                String fullUrl = AppUtils.appendTokenAndBuild(authManager, url);
                AppUtils.log("", urlWithoutToken, "url group");
                requestManager = RequestManager.getInstance(activity);
                // logTag names the request in the queue. The fragment acts as both the success and
                // the error listener.
                requestManager.addToRequestQueue(logTag, Request.Method.GET, fullUrl, null, this, this);
            } else {
                AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_group, container, false);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any failure, whether of the list load or of a delete, stops the spinner here.
        progressBar.setVisibility(View.GONE);
        if (activity != null) {
            AppUtils.showRequestError(activity, error);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addGroupFab:
                Intent intent = new Intent(activity, CreateGroupActivity.class);
                activity.startActivity(intent);
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from CreateGroupActivity shows groups that were
        // created or edited there.
        loadGroups();

    }

    @Override
    public void onItemClick(View view, int positon) {
        switch (view.getId()) {
            case R.id.groupEdit:
                // Collects each member's user_society_id, in member order, for the edit screen.
                // The full member objects travel as parcelables in groupmember, which is cleared
                // first so an earlier edit's members aren't carried over.
                ArrayList<Integer> userIds = new ArrayList<>();
                userIds.clear();
                for (int i = 0; i < appDataStore.groups.get(positon).getGroupmembers().size(); i++) {
                    userIds.add(appDataStore.groups.get(positon).getGroupmembers().get(i).getUser_society_id());
                }
                groupmember.clear();
                groupmember.addAll(appDataStore.groups.get(positon).getGroupmembers());
                Intent intent = new Intent(activity, CreateGroupActivity.class);
                intent.putExtra("groupName", appDataStore.groups.get(positon).getName());
                intent.putExtra("updateGroup", getString(R.string.update_group));
                // The id is sent as a String, made by concatenating it with "".
                intent.putExtra("groupId", "" + appDataStore.groups.get(positon).getId());
                intent.putIntegerArrayListExtra("userId", userIds);
                intent.putParcelableArrayListExtra("groupmemberArrayList", groupmember);
                activity.startActivity(intent);
                break;

            case R.id.groupDelete:
                if (activity != null) {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        // The URL takes the form usergroups/{id}.json?token=: for example, group
                        // 12 gives usergroups/12.json before the token.
                        StringBuilder deleteUrl = AppUtils.newBuilder("https://www.community-app.example/usergroups/");
                        deleteUrl.append(appDataStore.groups.get(positon).getId()).append(".json?token=");
                        String fullDeleteUrl = AppUtils.appendTokenAndBuild(authManager, deleteUrl);
                        // The delete response reaches onResponse through this same listener.
                        RequestManager.getInstance(activity).addToRequestQueue(deleteTag, Request.Method.DELETE, fullDeleteUrl, null, this, this);
                    } else {
                        AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                    }
                }
                break;

            case R.id.groupNmaeLayout:
                Log.e("position",""+positon);
                // The dialog opens only for a group with at least one member; otherwise a toast is
                // shown.
                if (appDataStore.groups.get(positon).getGroupmembers().size() > 0) {
                    GroupMembersFragment groupMemberFragment = new GroupMembersFragment();
                    Bundle mGroupBundle = new Bundle();
                    // Only the index is passed. The dialog looks the group up in
                    // appDataStore.groups itself.
                    mGroupBundle.putInt("position", positon);
                    groupMemberFragment.setArguments(mGroupBundle);
                    groupMemberFragment.show(getFragmentManager(), "Show");
                    groupMemberFragment.groupChangeListener = this;
                } else {
                    AppUtils.showToast(activity, "No Members To Display");
                }
                break;

            case R.id.isSharedGroup:
                // Same pattern for the shared-with list: the dialog opens only when the group is
                // shared with at least one user.
                if (appDataStore.groups.get(positon).getGroupSharedWith().size() > 0) {
                    SharedGroupMembersFragment sharedGroupMemberFragment = new SharedGroupMembersFragment();
                    sharedGroupMemberFragment.groupChangeListener = this;
                    Bundle mGroupBundle = new Bundle();
                    mGroupBundle.putInt("position", positon);
                    sharedGroupMemberFragment.setArguments(mGroupBundle);
                    sharedGroupMemberFragment.show(getFragmentManager(), "show");
                } else {
                    AppUtils.showToast(activity, "No Members To Display");
                }
        }
    }

    @Override
    public void onRefresh() {
        loadGroups();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        appDataStore = UserSession.getInstance();
        userGroups = new ArrayList<>();
        groupmember = new ArrayList<>();
        authManager = new AppPreferences(activity);
        recyclerView = view.findViewById(R.id.groupContainer);
        progressBar = view.findViewById(R.id.mProgressBarView);
        emptyView = view.findViewById(R.id.noData);
        addGroup = view.findViewById(R.id.addGroupFab);
        addGroup.setOnClickListener(this);
        // Create a vertical layout manager for the RecyclerView
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter is handed appDataStore.groups, the list that loadGroups clears and
        // onResponse refills before each notifyDataSetChanged.
        groupAdapter = new GroupListAdapter(activity, appDataStore.groups, this, true);
        // Setting the adapter
        recyclerView.setAdapter(groupAdapter);
    }

    @Override
    public void onResponse(Object Data) {
        JSONObject response = (JSONObject) Data;
        JSONArray mArr = null;
        if (activity != null) {
            try {
                // A reply with "usergroups" is the list load. An empty array leaves the shared
                // list empty and shows the no-data view.
                if (response.has("usergroups")) {
                    progressBar.setVisibility(View.GONE);
                    mArr = response.getJSONArray("usergroups");

                    if (mArr.length() > 0) {
                        // The raw reply is stored in preferences before the list is rebuilt.
                        authManager.setListOfGroups(response);
                        JSONArray array = response.getJSONArray("usergroups");
                        // Cleared again before filling, so if two loads answer one after the
                        // other, the second doesn't add to the first's entries.
                        appDataStore.groups.clear();
                        for (int i = 0; i < array.length(); i++) {
                            UserGroup userGroup = new UserGroup(array.getJSONObject(i));
                            appDataStore.groups.add(userGroup);
                        }
                        if (View.VISIBLE == emptyView.getVisibility()) {
                            emptyView.setVisibility(View.GONE);
                        }
                        groupAdapter.notifyDataSetChanged();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A reply without "usergroups" but with a "message" is shown as a toast and
                    // followed by a full reload, so the list is fetched again after a change such
                    // as a delete.
                    if (response.has("message")) {
                        AppUtils.showToast(activity, response.getString("message"));
                        userGroups.clear();
                        loadGroups();
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            } catch (JSONException e1) {
                // A malformed reply is only printed, and the views stay as they were.
                e1.printStackTrace();
            }
        }
    }
}
