/*
 * Keeps the full member list from the arguments and a filtered view of it in shownMembers, which
 * showMembers() rebuilds on creation and on every keystroke. Tick state is stored in each Member's
 * selected flag, not only in the ListView, so ticks survive a new search that replaces the
 * adapter. Row positions are looked up in shownMembers, while Done walks the full list, so members
 * hidden by the current search still count if they are ticked.
 */
package app.core.main.common.member;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import app.listener.OnResponseListener;
import app.model.member.Member;
import app.ui.notice.listeners.PositionListener;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Lets the admin tick society members, the list given under "user_society". A search narrows the
 * rows by each member's filterText. Unticking a member reports its id to positionListener; Done
 * hands the ids of all ticked members to responseListener and closes.
 */
public class IndividualSelectDialog extends DialogFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, TextWatcher {

    public PositionListener positionListener;
    public OnResponseListener responseListener;
    public ArrayList<Member> members = new ArrayList<>();
    /**
     * Members currently listed, in row order; a ListView position is an index into this list.
     */
    public ArrayList<Member> shownMembers = new ArrayList<>();
    public ListView memberList;
    public EditText searchText;
    public TextView doneText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().getParcelableArrayList("user_society") != null) {
            members = getArguments().getParcelableArrayList("user_society");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_member_select, container, false);
        memberList = view.findViewById(R.id.mMemberList);
        searchText = view.findViewById(R.id.mMemberSearch);
        doneText = view.findViewById(R.id.mMemberDone);
        // Multiple choice makes the ListView keep each row's tick itself; onItemClick reads it
        // back.
        memberList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        memberList.setOnItemClickListener(this);
        searchText.addTextChangedListener(this);
        doneText.setOnClickListener(this);
        showMembers("");
        return view;
    }

    /** Lists the members whose filterText contains the query, ticked as they are selected. */
    public void showMembers(String query) {
        shownMembers.clear();
        ArrayList<String> labels = new ArrayList<>();
        for (Member member : members) {
            String label = member.displayText != null ? member.displayText : member.fullName;
            String filter = member.filterText != null ? member.filterText : label;
            // Case-insensitive match in the default locale; an empty query or a member with
            // neither text is always listed. For example, the query "sha" lists a filterText of
            // "Asha Rao".
            if (filter == null || filter.toLowerCase().contains(query.toLowerCase())) {
                shownMembers.add(member);
                labels.add(label);
            }
        }
        // A fresh adapter is set on each search, so the loop below restores the ticks from each
        // member's selected flag.
        memberList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_multiple_choice, labels));
        for (int i = 0; i < shownMembers.size(); i++) {
            memberList.setItemChecked(i, shownMembers.get(i).selected);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Member member = shownMembers.get(position);
        // In multiple-choice mode the ListView has already toggled the row before this callback,
        // so the state read here is the new one.
        member.selected = memberList.isItemChecked(position);
        // Only unticking is reported; a tick is just stored until Done.
        if (!member.selected && positionListener != null) {
            positionListener.onPositionSelected(member.id);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mMemberDone) {
            JSONArray selectedIds = new JSONArray();
            // Walks members, not shownMembers, so ticked members hidden by the search are
            // included; an empty array is sent when none is ticked.
            for (Member member : members) {
                if (member.selected) {
                    selectedIds.put(member.id);
                }
            }
            if (responseListener != null) {
                responseListener.onResponse(selectedIds);
            }
            dismiss();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Refilters on every change, using the whole text typed so far.
        showMembers(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
