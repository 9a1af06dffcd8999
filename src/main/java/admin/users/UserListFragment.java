/*
 * Builds one status tab of the member list. onCreateView reads the tab's status from the
 * arguments, sets up an empty list and, when online, requests every membership of the stored
 * society. onResponse keeps only the members whose status matches and fills users and the adapter
 * in the same order, so a row's position indexes users. A tap copies users into
 * UserDetailActivity.users before the parent fragment opens the detail, so the detail screen reads
 * the tab that was tapped.
 */
package admin.users;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.lockated.model.ManageUserModel.ManageUser;
import com.android.lockated.model.ManageUserModel.UserSociety;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.json.JSONObject;

import java.util.ArrayList;

import admin.users.detail.UserDetailActivity;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

/**
 * One manage-users tab: the society's members (user_societies.json) whose status is this tab's,
 * one "name (block-flat)" row each. A tap is handed to ManageUsersFragment.onItemClick, which
 * opens the member's detail.
 */
public class UserListFragment extends Fragment implements Response.Listener<JSONObject>, Response.ErrorListener, AdapterView.OnItemClickListener {

    /**
     * Taken from the "status" argument in onCreateView, compared without regard to case with each
     * member's status, and also appended to the request tag.
     */
    public String status;
    /**
     * Holds the matching memberships in row order, so list position n is users.get(n).
     */
    public ArrayList<UserSociety> users = new ArrayList<>();
    public ArrayAdapter<String> adapter;
    public TextView emptyText;

    /**
     * Stores status in the arguments, which the fragment keeps when it is recreated from saved
     * state.
     */
    public static UserListFragment newInstance(String status) {
        UserListFragment fragment = new UserListFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_list, container, false);
        // getArguments() is non-null only when the fragment was made through newInstance;
        // otherwise this line throws a NullPointerException.
        status = getArguments().getString("status");
        ListView listView = view.findViewById(R.id.userList);
        emptyText = view.findViewById(R.id.noData);
        // The adapter starts empty, and rows are added only when the reply arrives.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        AppPreferences prefs = new AppPreferences(getActivity());
        if (AppUtils.isNetworkAvailable(getActivity())) {
            String url = "https://www.portal.example/user_societies.json?token=" + prefs.getToken() + "&id_society=" + prefs.getSocietyId();
            // The tag is "ManageUser" plus the status, for example "ManageUserPending", so each
            // tab's request carries its own tag.
            RequestManager.getInstance(getActivity()).addToRequestQueue("ManageUser" + status, Request.Method.GET, url, null, this, this);
        } else {
            // When offline, the list stays empty and emptyText keeps whatever visibility the
            // layout gave it.
            AppUtils.showMessage(getActivity(), R.string.internet_connection_error, getActivity());
        }
        return view;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The reply can arrive after the fragment is detached, and in that case nothing is
        // touched.
        if (getActivity() == null) return;
        ManageUser page = new Gson().fromJson(response.toString(), ManageUser.class);
        // Both lists are cleared first, so a second reply replaces the rows instead of appending
        // to them.
        users.clear();
        adapter.clear();
        if (page.getUserSocieties() != null) {
            for (UserSociety user : page.getUserSocieties()) {
                // equalsIgnoreCase returns false for a null member status, so such members are
                // dropped. The tab "Pending" keeps a member whose status is "pending".
                if (status.equalsIgnoreCase(user.getStatus())) {
                    users.add(user);
                    // For example, block A and flat 101 give " (A-101)", and a member with no flat
                    // gets no suffix.
                    String flat = user.getUserFlat() == null ? "" : " (" + user.getUserFlat().getBlock() + "-" + user.getUserFlat().getFlat() + ")";
                    adapter.add(user.getUser().getFirstname() + " " + user.getUser().getLastname() + flat);
                }
            }
        }
        // The empty text is shown only when no member matched.
        emptyText.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (getActivity() != null) AppUtils.showRequestError(getActivity(), error);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This is a copy, so a later users.clear() in onResponse leaves the detail screen's list
        // unchanged.
        UserDetailActivity.users = new ArrayList<>(users);
        ((ManageUsersFragment) getParentFragment()).onItemClick(parent, view, position, id);
    }
}
