/*
 * Handles multi-choice selection in the CreateGroupActivity member list through a contextual
 * action mode. It shows a select or an update action depending on the activity's group name. It
 * mirrors checked rows into the member adapter's selectedItems map and clears that map when the
 * mode ends, refreshing the list each time.
 */
package app.groups.listener;

import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;

import com.android.lockated.ResidentialUser.Groups.activity.CreateGroupActivity;
import com.lockated.android.R;

public class GroupSelectionListener implements AbsListView.MultiChoiceModeListener {

    public final CreateGroupActivity activity;

    public GroupSelectionListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Both menu items run the same activity action; only which item is made visible differs.
        switch (item.getItemId()) {
            case R.id.select:
                CreateGroupActivity.performGroupAction(activity, mode);
                return true;
            case R.id.update:
                CreateGroupActivity.performGroupAction(activity, mode);
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.group_select_member, menu);
        MenuItem select_contacts = menu.findItem(R.id.select);
        MenuItem update_group = menu.findItem(R.id.update);
        // The update item is shown when the group name equals the update_group string; otherwise
        // the select item is shown.
        if (activity.groupName != null && activity.groupName.equals(activity.getString(R.string.update_group))) {
            update_group.setVisible(true);
        } else {
            select_contacts.setVisible(true);
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // clear all selected rows
        activity.memberAdapter.selectedItems = new SparseBooleanArray();
        activity.memberAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        activity.checkedCount = activity.listView.getCheckedItemCount();
        mode.setTitle(activity.checkedCount + " Selected");
        // toggle the row's selection in the member adapter
        boolean selected = !activity.memberAdapter.selectedItems.get(position);
        if (selected) {
            activity.memberAdapter.selectedItems.put(position, selected);
        } else {
            activity.memberAdapter.selectedItems.delete(position);
        }
        activity.memberAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false tells the framework the menu needed no update.
        return false;
    }
}
