/*
 * A dialog listing the users a group is shared with, looked up through the "position" argument in
 * the session's group list. For the owner, each row has a make-admin control. A click flips that
 * user's admin flag with a PUT to the shared_groups endpoint while a progress dialog shows. When
 * the reply arrives, dismissAndRefresh closes the progress dialog, asks groupChangeListener to
 * reload the group list and closes this dialog. An error only closes the progress dialog and
 * reports the failure.
 */
package app.society.members;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.misc.AppUtils;
import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;

import com.lockated.android.R;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class SharedGroupMembersFragment extends DialogFragment implements OnItemClickListener, View.OnClickListener, Response.ErrorListener, Response.Listener {
    public View rootView;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    public SharedWithAdapter sharedWithAdapter;
    public TextView memberCountText, makeAdminLabel;
    public UserSession appDataStore;
    public int groupPosition;
    public AppPreferences authManager;
    public String shareTag = "SHARE_TAG";
    /**
     * Holds the value to send, which is the opposite of the clicked user's current admin flag.
     */
    public int adminFlag;
    public int userId;
    /**
     * Created in onItemClick before the request is queued, so both response callbacks can dismiss
     * it.
     */
    public ProgressDialog progressDialog;
    public RequestManager
            requestManager;
    public OnRefreshListener groupChangeListener;

    /**
     * Relies on requestManager having been set in onItemClick. The tag of the manager's
     * jsonRequest must match shareTag for the dialog to close. groupChangeListener must be set by
     * the opener, since it is called without a null check.
     */
    public void dismissAndRefresh() {
            // only the answer to the share request closes the dialog
            if (requestManager.jsonRequest.getTag().equals(shareTag)) {
                progressDialog.dismiss();
                groupChangeListener.onRefresh();
                getDialog().dismiss();
            }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_shared_member_list, container);
        Bundle args = getArguments();
        groupPosition = args.getInt("position");
        appDataStore = UserSession.getInstance();
        authManager = new AppPreferences(getActivity());
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity());
        recyclerView = rootView.findViewById(R.id.mRecyclerView);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        layoutmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutmanager);
        recyclerView.setHasFixedSize(true);
        memberCountText = rootView.findViewById(R.id.mMemberCountInSociety);
        makeAdminLabel = rootView.findViewById(R.id.lableMakeAdmin);
        // The make-admin heading is hidden only when the group is shared to this user and the user
        // isn't the owner; in every other case it stays visible.
        if (appDataStore.groups.get(groupPosition).getIsShared() == 1 && appDataStore.groups.get(groupPosition).getIsOwner() == 0) {
            makeAdminLabel.setVisibility(View.GONE);
        } else {
            makeAdminLabel.setVisibility(View.VISIBLE);

        }
        closeButton = rootView.findViewById(R.id.mClose);
        memberCountText.setText(AppUtils.newBuilder("(")
                .append(appDataStore.groups.get(groupPosition).getGroupSharedWith().size()).append(")").toString());
        int isOwner = appDataStore.groups.get(groupPosition).getIsOwner();
        // The owner flag goes to the adapter, which hides each row's make-admin control when the
        // flag is 0.
        sharedWithAdapter = new SharedWithAdapter(getActivity(), appDataStore.groups.get(groupPosition).getGroupSharedWith(), isOwner, this);
        recyclerView.setAdapter(sharedWithAdapter);
        closeButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mClose) {
            getDialog().dismiss();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.mImageViewMakeAdmin:
                // Toggle: a user whose getIsAdmin() is 1 is sent 0, and any other value is sent 1.
                if (appDataStore.groups.get(groupPosition).getGroupSharedWith().get(position).getIsAdmin() == 1) {
                    adminFlag = 0;
                } else {
                    adminFlag = 1;
                }
                // The id of the shared-with entry becomes the path segment of the PUT.
                userId = appDataStore.groups.get(groupPosition).getGroupSharedWith().get(position).getId();
                // Shown before the network check, so the offline branch must dismiss it.
                progressDialog = ProgressDialog.show(getActivity(), "", "Shairing Group...", false);
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    JSONObject params = new JSONObject();
                    JSONObject jsonObj = new JSONObject();
                    try {
                        // The body sent is {"shared_group":{"is_admin":1}} when granting admin,
                        // and the same with 0 when revoking.
                        params.put("is_admin", this.adminFlag);
                        jsonObj.put("shared_group", params);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                    // For example, id 7 yields shared_groups/7.json?token= before the token is
                    // appended.
                    StringBuilder url = AppUtils.newBuilder("https://www.community-app.example/shared_groups/", userId, ".json?token=");
                    String fullUrl = AppUtils.appendTokenAndBuild(authManager, url);
                    requestManager = RequestManager.getInstance(getActivity());
                    requestManager.addToRequestQueue(shareTag, Request.Method.PUT, fullUrl, jsonObj, this, this);
                } else {
                    progressDialog.dismiss();
                    AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(getDialog(), layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onResponse(Object response) {
        // The reply body isn't read; its arrival alone triggers the close and refresh.
        JSONObject resp = (JSONObject) response;
        dismissAndRefresh();
    }
}
