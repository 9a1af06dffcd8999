/*
 * Shows an untitled dialog listing approved members of the user's society and lets the user tick
 * some to share a group with. onCreateView reads the group id, sets up the list and sends a GET
 * for members. The fragment is the Volley listener for both that GET and the later share POST, and
 * onResponse tells them apart by the tag of RequestManager's current request. Ticks reach
 * checkForSelecteion, which keeps selectedSocietyIds in step. The share click posts those ids and,
 * on success, refreshes parentListAdapter and closes the dialog.
 */
package app.society.members;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.usermodel.myGroups.UserSociety;
import com.lockated.android.R;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.listener.OnRefreshListener;
import app.listener.item.ItemSelectable;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocietyMemberListFragment extends DialogFragment implements View.OnClickListener, Response.ErrorListener, Response.Listener, ItemSelectable {

    public View rootView;
    public ProgressDialog progressDialog;
    /**
     * Preferences that supply the society id and the token for both request URLs.
     */
    public AppPreferences userSession;
    public RequestManager apiRequest;
    /**
     * Tag on the member GET; onResponse reads any response whose current request tag is not
     * shareTag as member data.
     */
    public String requestTag = "GetData";
    /**
     * Tag on the share POST; onResponse compares RequestManager's current request tag against it
     * to pick the share branch.
     */
    public String shareTag = "SHARE_TAG";

    public RecyclerView memberRecyclerView;
    public SocietyMembersAdapter memberAdapter;
    public ArrayList<UserSociety> userSocieties;
    public LinearLayout shareLayout;
    /**
     * One flag per loaded member, indexed like userSocieties; it is allocated only after a
     * non-empty member list arrives.
     */
    public boolean[] checkedMembers;
    /**
     * User society ids the group will be shared with, kept free of duplicates by
     * checkForSelecteion and ordered by when each box was ticked.
     */
    public ArrayList<Integer> selectedSocietyIds;
    public int userGroupId;
    /**
     * Not assigned in this class; onResponse calls its onRefresh after a successful share, so it
     * must be set before then.
     */
    public OnRefreshListener parentListAdapter;
    public ImageView closeImage;

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // dialog style without title
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {

        rootView = inflater.inflate(R.layout.fragment_society_member_list, container);
        userSocieties = new ArrayList<>();
        selectedSocietyIds = new ArrayList<>();
        // The arguments must be present; a missing "mGroupId" key yields 0 from Bundle.getInt.
        userGroupId = getArguments().getInt("mGroupId");

        UserSession.getInstance();
        userSession = new AppPreferences(getActivity());

        memberRecyclerView = (RecyclerView) rootView.findViewById(R.id.mRecyclerView);
        memberRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        LinearLayoutManager memberLayoutManager = new LinearLayoutManager(getActivity());
        memberLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        memberRecyclerView.setLayoutManager(memberLayoutManager);
        memberRecyclerView.setHasFixedSize(true);

        TextView memberCountText = (TextView) rootView.findViewById(R.id.mMemberCountInSociety);

        shareLayout = (LinearLayout) rootView.findViewById(R.id.mSharewithMembersLayout);
        closeImage = (ImageView) rootView.findViewById(R.id.mClose);

        // The adapter holds the same list object that onResponse fills, so notifyDataSetChanged
        // alone is enough to show new rows.
        memberAdapter = new SocietyMembersAdapter(getActivity(), userSocieties, this);
        memberRecyclerView.setAdapter(memberAdapter);

        closeImage.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // The progress dialog goes up before the network check; the offline branch dismisses it at
        // once, otherwise onResponse or onErrorResponse does.
        progressDialog = ProgressDialog.show(getActivity(), "", "Please Wait...", false);
        // network availability check
        if (AppUtils.isNetworkAvailable(getActivity())) {
            StringBuilder urlBuilder = AppUtils.newBuilder("https://www.residents.example/approved_user_societies.json?society_id=");
            // Both helpers append to one builder, so their order fixes the query string: the
            // society id part first, then the token.
            AppUtils.appendSocietyId(userSession, urlBuilder, "&token=");
            String url = AppUtils.appendTokenAndBuild(userSession, urlBuilder);
            apiRequest = RequestManager.getInstance(getActivity());
            // GET with no body; this fragment receives both the response and the error.
            apiRequest.addToRequestQueue(requestTag, Request.Method.GET, url, null, this, this);
        } else {
            progressDialog.dismiss();
            AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
        }

        return rootView;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Every failed request dismisses the progress dialog. The error is shown only while getActivity() is
        // non-null.
        progressDialog.dismiss();
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onClick(View view)
    {
        // Only the close icon and the share layout are registered with this listener in
        // onCreateView.
        switch (view.getId()) {
            case R.id.mClose:
                getDialog().dismiss();
                break;
            case R.id.mSharewithMembersLayout:
                // Sharing with nobody is refused locally, without any request.
                if(selectedSocietyIds.size() > 0) {
                    // This replaces the progressDialog reference; the share response or error
                    // dismisses the new dialog.
                    progressDialog = ProgressDialog.show(getActivity(), "", "Sharing Group...", false);
                    if (AppUtils.isNetworkAvailable(getActivity())) {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject jsonObject2 = new JSONObject();
                        try {
                            // The Integer list becomes a JSON array; for example, ids 12 and 40
                            // give
                            // {"shared_group":{"user_society_ids":[12,40],"usergroup_id":...}}.
                            jsonObject.put("user_society_ids", new JSONArray(selectedSocietyIds));
                            jsonObject.put("usergroup_id", userGroupId);
                            jsonObject2.put("shared_group", jsonObject);
                        } catch (JSONException e) {
                            // On a JSONException the trace is printed and the POST still goes out
                            // with whatever fields were added.
                            e.printStackTrace();
                        }
                        StringBuilder urlBuilder = AppUtils.newBuilder("https://www.residents.example/shared_groups.json?token=");
                        String url = AppUtils.appendTokenAndBuild(userSession, urlBuilder);
                        // Fetched again because apiRequest stays unset if the member GET was
                        // skipped for lack of network.
                        apiRequest = RequestManager.getInstance(getActivity());
                        apiRequest.addToRequestQueue(shareTag, Request.Method.POST, url, jsonObject2, this, this);
                    } else {
                        progressDialog.dismiss();
                        AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                    }
                } else {
                    AppUtils.showToast(getActivity(), "Please select members to share");
                }
                break;

        }
    }

    @Override
    public void onStart()
    {
        super.onStart();
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        // The dialog window's current attributes are copied first, so only width and height
        // change: full screen width and a height that wraps the content.
        AppUtils.copyWindowAttributes(getDialog(), lp);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public void onResponse(Object response)
    {
        // Every response is cast to JSONObject; any other type would throw ClassCastException
        // here.
        JSONObject jsonRespRES = (JSONObject) response;
        // The branch comes from the tag of the request RequestManager holds now, not from the
        // response itself, so that request must be the one that produced this response.
        if (apiRequest.jsonRequest.getTag().equals(shareTag)) {
            progressDialog.dismiss();
            parentListAdapter.onRefresh();
            getDialog().dismiss();
            AppUtils.showToast(getActivity(), "Group Shared Successfully");
        } else if (jsonRespRES.has("user_societies")) {
            try {
                progressDialog.dismiss();
                // An empty array leaves the list empty and checkedMembers unallocated.
                if (jsonRespRES.getJSONArray("user_societies").length() > 0) {
                    JSONArray hobbyArray = jsonRespRES.getJSONArray("user_societies");
                    Gson gson = new Gson();
                    for (int i = 0; i < hobbyArray.length(); i++) {
                        // Each element is turned into a UserSociety by Gson from its JSON text and
                        // appended, so a repeated response would add to the rows already present.
                        UserSociety userSociety = gson.fromJson(hobbyArray.getJSONObject(i).toString(), UserSociety.class);
                        userSocieties.add(userSociety);
                    }
                    // Allocated after all rows are added so its length matches the list; for
                    // example, 7 members give 7 false flags.
                    checkedMembers = new boolean[userSocieties.size()];
                    memberAdapter.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A member's box was ticked or cleared (MemberViewHolder): their user society id joins or
     * leaves the ids the group is shared with.
     */
    @Override
    public void checkForSelecteion(int position, boolean isChecked) {
        // position must fall inside checkedMembers, which exists only once a non-empty member list
        // has loaded.
        checkedMembers[position] = isChecked;
        // The id is kept boxed as an Integer so that remove(id) below removes by value, not by
        // index.
        Integer id = userSocieties.get(position).getId();
        if (isChecked) {
            // The contains check means ticking the same member twice still leaves one entry, such
            // as [40] rather than [40, 40].
            if (!selectedSocietyIds.contains(id)) selectedSocietyIds.add(id);
        } else {
            // Removing an id that was never added leaves the list unchanged.
            selectedSocietyIds.remove(id);
        }
    }
}
