/*
 * Builds a read-only list from the members passed in the arguments, reusing the member-select
 * layout with its search box hidden and its done button relabelled Clear. Row labels prefer
 * displayText and fall back to fullName. Taps and the Clear press are only passed on: the dialog
 * changes no member itself, and both listeners are optional fields the caller sets before showing
 * it.
 */
package app.core.main.common.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.model.member.Member;

import java.util.ArrayList;

/**
 * Shows the members picked so far, the list given under "IndividualList". A tapped row goes to
 * itemClickListener; Clear asks refreshListener to undo the selection and closes.
 */
public class IndividualListDialog extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    public OnItemClickListener itemClickListener;
    public OnRefreshListener refreshListener;
    /**
     * Empty by default, so a missing or null "IndividualList" argument gives an empty list, not
     * null.
     */
    public ArrayList<Member> members = new ArrayList<>();
    public ListView memberList;
    public TextView clearText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getParcelableArrayList("IndividualList") != null) {
            members = getArguments().getParcelableArrayList("IndividualList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_member_select, container, false);
        memberList = view.findViewById(R.id.mMemberList);
        EditText searchText = view.findViewById(R.id.mMemberSearch);
        searchText.setVisibility(View.GONE);
        clearText = view.findViewById(R.id.mMemberDone);
        clearText.setText(R.string.member_clear);
        ArrayList<String> labels = new ArrayList<>();
        for (Member member : members) {
            labels.add(member.displayText != null ? member.displayText : member.fullName);
        }
        memberList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels));
        memberList.setOnItemClickListener(this);
        clearText.setOnClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemClickListener != null) {
            // Passes the tapped row view and its position; the position indexes members, because
            // labels are built in the same order.
            itemClickListener.onItemClick(view, position);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mMemberDone) {
            if (refreshListener != null) {
                // The caller is told first, then the dialog closes; without a refreshListener,
                // Clear only closes.
                refreshListener.onRefresh();
            }
            dismiss();
        }
    }
}
