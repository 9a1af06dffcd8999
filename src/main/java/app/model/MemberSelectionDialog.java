/*
 * Builds a multi-choice AlertDialog from the argument list. The ticks start from each member's
 * selected flag and are kept in a local array that Done passes to report. report walks the list
 * once and splits the ids between one JSON array and per-member itemListener calls. Both listeners
 * are public fields that may be left null. Cancel closes the dialog without reporting.
 */
package app.model;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.listener.OnResponseListener;
import app.model.member.Member;
import app.ui.notice.listeners.PositionListener;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Lets the user tick society members (argument "user_society", a list of Member). Done hands the
 * ticked ids to jsonListener as one JSONArray and reports each unticked member's id to
 * itemListener.
 */
public class MemberSelectionDialog extends DialogFragment {

    public PositionListener itemListener;
    public OnResponseListener jsonListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Member> members = getArguments().getParcelableArrayList("user_society");
        CharSequence[] names = new CharSequence[members.size()];
        // Both lambdas capture this array. Each tap updates it, so report sees the ticks as they
        // stand when Done is pressed.
        final boolean[] checked = new boolean[members.size()];
        for (int i = 0; i < members.size(); i++) {
            // Each row reads "fullName (newFlatMemberStr)".
            names[i] = members.get(i).fullName + " (" + members.get(i).newFlatMemberStr + ")";
            checked[i] = members.get(i).selected;
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle("Select Members")
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton("Done", (dialog, which) -> report(members, checked))
                .setNegativeButton("Cancel", null)
                .create();
    }

    /**
     * Walks the members in order. For example, with ticks true, false, true: the first and third
     * ids go into the array, itemListener gets the second id, and jsonListener then gets the
     * two-id array.
     */
    public void report(ArrayList<Member> members, boolean[] checked) {
        JSONArray ids = new JSONArray();
        for (int i = 0; i < members.size(); i++) {
            if (checked[i]) {
                ids.put(members.get(i).id);
            } else if (itemListener != null) {
                itemListener.onPositionSelected(members.get(i).id);
            }
        }
        // jsonListener is called even when nothing is ticked, in which case it receives an empty
        // array.
        if (jsonListener != null) {
            jsonListener.onResponse(ids);
        }
    }
}
