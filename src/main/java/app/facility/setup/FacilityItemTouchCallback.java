/*
 * Sets up ItemTouchHelper behaviour using the drag and swipe directions passed to the base class.
 * Drawing is left to the base implementation, onMove returns false, and onSwiped has an empty
 * body.
 */
package app.facility.setup;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;

public class FacilityItemTouchCallback extends ItemTouchHelper.SimpleCallback {

public FacilityItemTouchCallback(final CreateFacilityActivity activity, final int dragDirs, final int swipeDirs) {
        super(dragDirs, swipeDirs);
        }

@Override
public void onChildDraw(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder, final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

/**
 * Returning false tells ItemTouchHelper that no move took place, so dragging never reorders the
 * adapter's items.
 */
@Override
public boolean onMove(final RecyclerView rv_userList, final RecyclerView.ViewHolder viewHolder, final RecyclerView.ViewHolder target) {
        return false;
        }

@Override
public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {

        }
        }
