/*
 * An ItemTouchHelper callback for the member list that moves only a row's foreground layer and
 * removes the member when the row is swiped. On a swipe it records the member and its position,
 * removes the member from the adapter's list, refreshes the host activity and shows a Snackbar
 * whose UNDO action puts the member back. The host is passed in as a MemberListHost but is cast to
 * CreateFacilityActivity in onSwiped, so it must be that activity.
 */
package app.facility.list;

import android.graphics.Canvas;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;
import com.android.lockated.model.facility.FacilitySetup.MemberData;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.facility.setup.UndoRemoveMemberListener;

public class MemberSwipeCallback extends ItemTouchHelper.SimpleCallback {
    public MemberListHost host;
    public MemberSwipeCallback(int dragDirs, int swipeDirs, MemberListHost listener) {
        super(dragDirs, swipeDirs);
        host=listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RelativeLayout foregroundView=((MemberListAdapter.MemberViewHolder)viewHolder).foregroundLayout;
        // Resets the foreground layer after a swipe ends or is cancelled, so a recycled row does
        // not appear shifted.
        getDefaultUIUtil().clearView(foregroundView);
    }

    @Override
    public int convertToAbsoluteDirection(int dragFlags, int swipeFlags) {
        return super.convertToAbsoluteDirection(dragFlags,swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout foregroundView=((MemberListAdapter.MemberViewHolder)viewHolder).foregroundLayout;
        // Only the foreground layer follows the finger, which uncovers whatever lies beneath it in
        // the row.
        getDefaultUIUtil().onDraw(c,recyclerView,foregroundView,dX,dY,actionState,isCurrentlyActive);
    }

    @Override
    public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout foregroundView=((MemberListAdapter.MemberViewHolder)viewHolder).foregroundLayout;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if(viewHolder!=null){
            final MemberListAdapter.MemberViewHolder memberViewHolder=(MemberListAdapter.MemberViewHolder)viewHolder;
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Reports every move as accepted without reordering the list.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        MemberListHost listener = host;
        viewHolder.getAdapterPosition();
        // Fails with a ClassCastException if the host is any other kind of MemberListHost.
        CreateFacilityActivity activity = (CreateFacilityActivity) listener;
        // remove the swiped member and offer to undo the removal
        if (viewHolder instanceof MemberListAdapter.MemberViewHolder) {
            // Name, member and index are all read before the removal. For example, swiping the
            // third row saves index 2, and the undo puts the member back there.
            String name = activity.members.get(viewHolder.getAdapterPosition()).getName();
            MemberData deletedMember = activity.members.get(viewHolder.getAdapterPosition());
            int deletedIndex = viewHolder.getAdapterPosition();
            MemberListAdapter adapter = activity.memberAdapter;
            int position = viewHolder.getAdapterPosition();
            adapter.memberList.remove(position);
            adapter.notifyItemRangeRemoved(position, 1);
            activity.refreshMemberViews();
            Snackbar snackbar = Snackbar.make(activity.linearLayout, name + " removed from Member List!", Snackbar.LENGTH_LONG);
            // UNDO hands the activity, the removed member and its old index to
            // UndoRemoveMemberListener.
            snackbar.setAction("UNDO", new UndoRemoveMemberListener(activity, deletedMember, deletedIndex));
            ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.YELLOW);
            snackbar.show();
        }
    }
    /**
     * Declares no methods; onSwiped still needs the host to be a CreateFacilityActivity.
     */
    public interface MemberListHost{
    }
}
