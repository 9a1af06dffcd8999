/*
 * Shows one group's members in a full-width dialog. The group comes from the session's shared
 * group list and is picked by the "position" argument. onCreateView reads that entry for the
 * member count, the group id and the owner/admin flags, then binds its member list to a
 * GroupMemberAdapter. For owners and admins, a share row opens SocietyMemberListFragment for this
 * group id and passes on the refresh listener that the opener set in groupChangeListener.
 */
package app.society.members;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.ui.misc.AppUtils;
import app.groups.adapter.GroupMemberAdapter;
import app.listener.OnRefreshListener;
import app.session.UserSession;

import com.lockated.android.R;

import androidx.fragment.app.DialogFragment;

public class GroupMembersFragment extends DialogFragment implements View.OnClickListener {
    public View rootView;
    public UserSession appDataStore;
    public GroupMemberAdapter memberAdapter;
    public TextView memberCountText;
    public LinearLayout shareLayout;
    public int groupId;
    /**
     * Set by the opener after show() is called. It is only read when the share row is clicked, so
     * a late assignment still arrives in time.
     */
    public OnRefreshListener groupChangeListener;
    public ListView membersList;
    public ImageView closeButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_group_member_list, container);
        appDataStore = UserSession.getInstance();
        getActivity().getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit();
        membersList = (ListView) rootView.findViewById(R.id.mMembersListView);
        memberCountText = (TextView) rootView.findViewById(R.id.mMemberCountInGroup);
        TextView shareLabel = (TextView) rootView.findViewById(R.id.mShareThisGroupWithMembers);
        closeButton = (ImageView) rootView.findViewById(R.id.mClose);
        shareLayout = (LinearLayout) rootView.findViewById(R.id.mSharewithMembersLayout);
        // The position indexes appDataStore.groups directly, so that list must still hold the same
        // entries as when the dialog was opened.
        int position = getArguments().getInt("position");
        // The count is shown in parentheses: a group with 4 members shows "(4)".
        memberCountText.setText(AppUtils.newBuilder("(")
                .append(appDataStore.groups.get(position).getGroupmembers().size()).append(")").toString());
        groupId = appDataStore.groups.get(position).getId();
        // The share row shows only when getIsOwner() or getIsadmin() is exactly 1. Any other value
        // hides it, and a hidden row can't be clicked.
        if (appDataStore.groups.get(position).getIsOwner() == 1
                || appDataStore.groups.get(position).getIsadmin() == 1) {
            shareLayout.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
        }
        memberAdapter = new GroupMemberAdapter(appDataStore.groups.get(position).getGroupmembers(), getActivity());
        membersList.setAdapter(memberAdapter);
        closeButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mClose:
                getDialog().dismiss();
                break;

            case R.id.mSharewithMembersLayout:
                SocietyMemberListFragment memberListFragment = new SocietyMemberListFragment();
                Bundle mSocietyBd = new Bundle();
                // The picker gets the group id under the key "mGroupId", not the list position.
                mSocietyBd.putInt("mGroupId", groupId);
                memberListFragment.parentListAdapter = groupChangeListener;
                memberListFragment.setArguments(mSocietyBd);
                memberListFragment.show(getChildFragmentManager(), "show");
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starts from a copy of the dialog's current window attributes, so only width and height
        // change: full screen width and a height that fits the content. This runs in onStart, when
        // the dialog window exists.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(getDialog(), layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }
}
