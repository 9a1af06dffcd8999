package app.facility.list;

import android.graphics.Canvas;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;
import com.android.lockated.model.facility.FacilitySetup.MemberData;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import app.facility.setup.UndoRemoveMemberListener;
import d.x.e.o;
import d.x.e.s;

/**
 * Each view holder is cast to MemberViewHolder, so this callback only works on a RecyclerView
 * backed by MemberListAdapter.
 */
public class MemberSwipeCallback extends o.g_2 {
    public MemberListHost host;
    public MemberSwipeCallback(int dragDirs, int swipeDirs, MemberListHost listener) {
        super(dragDirs, swipeDirs);
        host=listener;
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.b0 viewHolder) {
        RelativeLayout foregroundView=((MemberListAdapter.MemberViewHolder)viewHolder).foregroundLayout;
        ((s) s.a).a(foregroundView);
    }

    @Override
    public int b(int dragFlags, int swipeFlags) {
        return super.b(dragFlags,swipeFlags);
    }

    @Override
    public void f(Canvas c, RecyclerView recyclerView, RecyclerView.b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout foregroundView=((MemberListAdapter.MemberViewHolder)viewHolder).foregroundLayout;
        ((s) s.a).b(c,recyclerView,foregroundView,dX,dY,actionState,isCurrentlyActive);
    }

    @Override
    public void g(Canvas c, RecyclerView recyclerView, RecyclerView.b0 viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        RelativeLayout foregroundView=((MemberListAdapter.MemberViewHolder)viewHolder).foregroundLayout;
    }

    @Override
    public void i(RecyclerView.b0 viewHolder, int actionState) {
        if(viewHolder!=null){
            final MemberListAdapter.MemberViewHolder memberViewHolder=(MemberListAdapter.MemberViewHolder)viewHolder;
        }
    }

    @Override
    public boolean h(RecyclerView recyclerView, RecyclerView.b0 viewHolder, RecyclerView.b0 target) {
        return true;
    }

    @Override
    public void j(RecyclerView.b0 viewHolder, int direction) {
        MemberListHost listener = host;
        viewHolder.e();
        // The host must be a CreateFacilityActivity. Any other MemberListHost fails this cast
        // before anything is removed.
        CreateFacilityActivity activity = (CreateFacilityActivity) listener;
        // remove the swiped member and offer to undo the removal
        if (viewHolder instanceof MemberListAdapter.MemberViewHolder) {
            // The name, the member and its index are read before the removal below. The undo
            // listener then gets the same object and the same index to put it back.
            String name = activity.memberDataList.get(viewHolder.e()).getName();
            MemberData deletedMember = activity.memberDataList.get(viewHolder.e());
            int deletedIndex = viewHolder.e();
            MemberListAdapter adapter = activity.memberAdapter;
            int position = viewHolder.e();
            // The member is removed from the adapter's own list at the swiped position, and the
            // activity's member views are refreshed afterwards.
            adapter.memberList.remove(position);
            adapter.e_4.e(position, 1);
            activity.refreshMemberViews();
            Snackbar snackbar = Snackbar.i(activity.rootLayout, name + " removed from Member List!", 0);
            snackbar.j("UNDO", new UndoRemoveMemberListener(activity, deletedMember, deletedIndex));
            ((SnackbarContentLayout) snackbar.c_4.getChildAt(0)).getActionView().setTextColor(-256);
            snackbar.k();
        }
    }
    public interface MemberListHost{
    }
}
