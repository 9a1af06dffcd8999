/*
 * Fills a list with one row per group from a JSON array, showing the group's name, a letter image
 * made from that name, and the number of members. Rows are reused through a GroupViewHolder kept
 * as the view's tag.
 */
package app.society.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lockated.android.R;

import app.ui.misc.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class GroupListAdapter extends BaseAdapter {
    public Context context;
    public JSONArray groups;

    public GroupListAdapter(Context context, JSONArray groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.length();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the group's JSON object, so getItem gives back the same
        // integer it was passed.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;
        if (view == null) {
            groupViewHolder = new GroupViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.group_list, viewGroup, false);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // The three views are looked up again on every bind, for new and reused rows alike, so the
        // holder always refers to the current row's views.
        groupViewHolder.groupImage = view.findViewById(R.id.groupImage);
        groupViewHolder.groupName = view.findViewById(R.id.groupName);
        groupViewHolder.memberCount = view.findViewById(R.id.groupMemberNumber);

        try {
            // A group with no name throws JSONException here, which skips the rest of this row's
            // update, so a reused row keeps the text and image it showed before.
            groupViewHolder.groupName.setText(groups.getJSONObject(i).getString("name"));
            groupViewHolder.groupImage.setImageResource(AppUtils.getLetterDrawable(groups.getJSONObject(i).getString("name")));
            // The inner try lets a group without a groupmembers array still show its name and
            // image. Only the count text is left blank.
            try {
                // The count is the length of the groupmembers array, turned into text by joining
                // it to an empty string; a group with three members shows "3".
                String memberNumber = groups.getJSONObject(i).getJSONArray("groupmembers").length() + "";
                groupViewHolder.memberCount.setText(memberNumber);
            } catch (Exception e) {
                groupViewHolder.memberCount.setText("");
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

    public class GroupViewHolder {
        public ImageView groupImage;
        public TextView  groupName, memberCount;

        // Empty Constructor
        public GroupViewHolder() {
        }
    }
}
