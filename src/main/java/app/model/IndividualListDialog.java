package app.model;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.model.member.Member;

import java.util.ArrayList;

/**
 * Shows the chosen members (argument "IndividualList"), all ticked. Done reports each unticked
 * member's id to itemListener and hands the ids still ticked to jsonListener, so an empty array
 * means nobody is chosen any more.
 */
public class IndividualListDialog extends MemberSelectionDialog {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Member> members = getArguments().getParcelableArrayList("IndividualList");
        CharSequence[] names = new CharSequence[members.size()];
        final boolean[] checked = new boolean[members.size()];
        for (int i = 0; i < members.size(); i++) {
            names[i] = members.get(i).fullName + " (" + members.get(i).newFlatMemberStr + ")";
            checked[i] = true;
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("Selected Members")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("Done", (dialog, which) -> report(members, checked))
                .create();
    }
}
