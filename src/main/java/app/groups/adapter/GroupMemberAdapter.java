/*
 * Fills a ListView with group members, each row showing the member's full name and a
 * block-and-flat location. getView reuses rows through a RowHolder kept in the view's tag and
 * animates each row in a direction set by whether it comes after the last bound position. It also
 * stores the position on the row's layout so onClick can find the member.
 */
package app.groups.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockated.model.userGroups.Groupmember;
import com.lockated.android.R;

import java.util.ArrayList;

public class GroupMemberAdapter extends ArrayAdapter<Groupmember> implements View.OnClickListener {

    /**
     * Position of the last row bound by getView; starting at -1 means the first row bound counts
     * as coming after it.
     */
    public int selectedPosition = -1;
    public Context context;

    public static class RowHolder {
        public TextView nameView;
        public TextView phoneView;
        public LinearLayout layout;
    }

    public GroupMemberAdapter(ArrayList<Groupmember> groups, Context context) {
        super(context, R.layout.group_member_list, groups);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        Groupmember groupmember = getItem(position);
        RowHolder viewHolder;
        // A new row inflates the layout and caches its child views in a RowHolder tag; a reused
        // row takes the cached holder back, so findViewById runs once per row view.
        if (convertView == null) {
            viewHolder = new RowHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.group_member_list, parent, false);
            viewHolder.nameView = convertView.findViewById(R.id.memberName);
            viewHolder.phoneView = convertView.findViewById(R.id.memberPhone);
            viewHolder.layout=convertView.findViewById(R.id.mLinearmemberLayout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RowHolder) convertView.getTag();
        }
        // Binding position 5 after 4 picks left_in, while binding 3 after 4 picks right_out.
        convertView.startAnimation(AnimationUtils.loadAnimation(context,
                (position > selectedPosition) ? R.anim.left_in : R.anim.right_out));
        selectedPosition = position;

        Log.e("position", "" + position);

        // When there is no individual user, the row's texts are cleared.
        if (groupmember.getIndividualUser() != null) {
            String name = groupmember.getIndividualUser().getFirstname() + " " + groupmember.getIndividualUser().getLastname();
            String phone = groupmember.getIndividualUser().getMobile();
            String memberPhone;
            // Values spelled as the string "null" count as absent: block "A" with flat "101" gives
            // "A-101", one present value gives that value, and neither gives "Not Available".
            if (groupmember.getUserBlock().equals("null") && !groupmember.getUserFlat().equals("null")) {
                memberPhone = groupmember.getUserFlat();
            } else if (!groupmember.getUserBlock().equals("null") && groupmember.getUserFlat().equals("null")) {
                memberPhone = groupmember.getUserBlock();
            } else if (!groupmember.getUserBlock().equals("null") && !groupmember.getUserFlat().equals("null")) {
                memberPhone = groupmember.getUserBlock() + "-" + groupmember.getUserFlat();
            } else {
                memberPhone = "Not Available";
            }
            viewHolder.nameView.setText(name);
            viewHolder.phoneView.setText(memberPhone);
        } else {
            viewHolder.nameView.setText("");
            viewHolder.phoneView.setText("");
        }
        viewHolder.layout.setTag(position);
        return convertView;
    }

    @Override
    public void onClick(View v) {

        // Looks up the member at the tagged position; the switch's only case, the member name
        // view, does nothing.
        int position = (Integer) v.getTag();
        Object object = getItem(position);
        Groupmember selectedContact = (Groupmember) object;

        switch (v.getId()) {
            case R.id.memberName:
                break;
        }
    }
}
