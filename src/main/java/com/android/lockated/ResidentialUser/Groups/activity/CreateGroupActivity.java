/*
 * Fetches the society's approved members into a multi-select list whose selection mode
 * GroupSelectionListener drives. When that listener calls performGroupAction, the selected rows'
 * member ids and the typed name go out in one request. onResponse handles both answers: a body
 * with "user_societies" fills the list, and one with "id" confirms the save and closes the screen.
 * Both requests name this activity as their success and error listener.
 */
package com.android.lockated.ResidentialUser.Groups.activity;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lockated.model.usermodel.myGroups.UserSociety;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import app.groups.listener.GroupSelectionListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

/**
 * The create/edit group screen MyGroupsFragment opens, filled from its callers: a group name and
 * the society's approved members, picked by long-pressing rows (GroupSelectionListener runs the
 * selection). Its action saves the group with the picked members: a new group (POST
 * usergroups.json) or, when opened with "groupId" to update, that group (PUT usergroups/<id>.json).
 */
public class CreateGroupActivity extends AppCompatActivity implements Response.Listener<JSONObject>, Response.ErrorListener {

    /**
     * A non-null groupId switches saving from creating a group to updating that one.
     */
    public String groupName, groupId;
    public int checkedCount;
    public ListView listView;
    public EditText nameEdit;
    public MemberAdapter memberAdapter;
    public ArrayList<UserSociety> members = new ArrayList<>();
    public AppPreferences preferences;

    /** Saves the group with the selected members, then closes the selection mode. */
    public static void performGroupAction(CreateGroupActivity activity, ActionMode mode) {
        // Row positions match list positions because the adapter is built over the same members
        // list. Each position marked true in selectedItems adds that member's id.
        JSONArray ids = new JSONArray();
        for (int i = 0; i < activity.members.size(); i++) {
            if (activity.memberAdapter.selectedItems.get(i)) ids.put(activity.members.get(i).getId());
        }
        try {
            JSONObject group = new JSONObject().put("name", activity.nameEdit.getText().toString()).put("user_society_ids", ids);
            JSONObject body = new JSONObject().put("usergroup", group);
            // With groupId "7" the path becomes usergroups/7.json and the method PUT. Without
            // groupId the path is usergroups.json and the method POST.
            boolean update = activity.groupId != null;
            String url = "https://www.community-app.example/usergroups" + (update ? "/" + activity.groupId : "") + ".json?token=" + activity.preferences.getToken();
            RequestManager.getInstance(activity).addToRequestQueue("CreateGroup", update ? Request.Method.PUT : Request.Method.POST, url, body, activity, activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Closes the selection mode whether or not the request was queued.
        mode.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        preferences = new AppPreferences(this);
        groupName = getIntent().getStringExtra("updateGroup");
        groupId = getIntent().getStringExtra("groupId");
        nameEdit = findViewById(R.id.groupNameEdit);
        // The name field is prefilled only when the caller passes the current group name.
        if (getIntent().hasExtra("groupName")) nameEdit.setText(getIntent().getStringExtra("groupName"));
        listView = findViewById(R.id.memberList);
        memberAdapter = new MemberAdapter();
        listView.setAdapter(memberAdapter);
        // Modal multiple choice starts the contextual action mode on a long press. That is where
        // members are picked and the save action is offered.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(new GroupSelectionListener(this));
        String url = "https://www.residents.example/approved_user_societies.json?society_id=" + preferences.getSocietyId() + "&token=" + preferences.getToken();
        RequestManager.getInstance(this).addToRequestQueue("GroupMembers", Request.Method.GET, url, null, this, this);
    }

    @Override
    public void onResponse(JSONObject response) {
        // The member list and the save result share this listener. The key present tells them
        // apart, and a response with neither key is ignored.
        if (response.has("user_societies")) {
            JSONArray array = response.optJSONArray("user_societies");
            for (int i = 0; i < array.length(); i++) {
                // Rows are appended to the existing list, so each member response adds to whatever
                // is already shown.
                members.add(new Gson().fromJson(array.optJSONObject(i).toString(), UserSociety.class));
            }
            memberAdapter.notifyDataSetChanged();
        } else if (response.has("id")) {
            AppUtils.showToast(this, getString(R.string.group_saved));
            finish();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showRequestError(this, error);
    }

    /** The members as "block-flat name" rows; selectedItems holds the picked rows. */
    public class MemberAdapter extends ArrayAdapter<UserSociety> {
        /**
         * Marks picked rows by position, true when picked. getView reads it to draw each row's
         * highlight, and performGroupAction reads it to collect the ids.
         */
        public SparseBooleanArray selectedItems = new SparseBooleanArray();

        MemberAdapter() {
            super(CreateGroupActivity.this, android.R.layout.simple_list_item_activated_1, members);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = (TextView) super.getView(position, convertView, parent);
            UserSociety member = members.get(position);
            row.setText(member.getUserFlat().getBlock() + "-" + member.getUserFlat().getFlat() + " "
                    + member.getUser().getFirstname() + " " + member.getUser().getLastname());
            // The highlight is set on every bind, because a reused row view could otherwise keep
            // the previous position's state.
            row.setActivated(selectedItems.get(position));
            return row;
        }
    }
}
