/*
 * Puts a removed member back into CreateFacilityActivity's member list. On click, the saved
 * MemberData is inserted at its saved index in memberAdapter's memberList, and one inserted item
 * is reported to the adapter.
 */
package app.facility.setup;

import android.view.View;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;
import com.android.lockated.model.facility.FacilitySetup.MemberData;

import app.facility.list.MemberListAdapter;

public class UndoRemoveMemberListener implements View.OnClickListener {
public final CreateFacilityActivity activity;
public final MemberData member;
public final int position;

public UndoRemoveMemberListener(final CreateFacilityActivity activity, final MemberData member, final int position) {
        this.activity = activity;
        this.member = member;
        this.position = position;
        }

@Override
public void onClick(final View v) {
final MemberListAdapter adapter = activity.memberAdapter;
        // position must be between 0 and the current list size, or add throws
        // IndexOutOfBoundsException. With two members left and a saved index of 1, the member goes
        // between them.
        adapter.memberList.add(position, member);
        adapter.notifyItemRangeInserted(position, 1);
        }
        }
