/*
 * Shows the user's groups in a RecyclerView, one row per group with its name, a letter image, its
 * member count and edit, delete and shared controls. Rows are held in MemberViewHolder, which is
 * built with the shared click listener. onBindViewHolder registers that holder as the click
 * handler for the name area and the three controls. Which controls show depends on whether the
 * user owns the group.
 */
package app.groups.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.userGroups.UserGroup;
import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.ui.member.MemberViewHolder;
import app.ui.misc.AppUtils;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<UserGroup> groups;
    public OnItemClickListener listener;
    public boolean showOptions;

    public GroupListAdapter(Context context, List<UserGroup> groups, OnItemClickListener listener, boolean showOptions) {
        this.context = context;
        this.showOptions = showOptions;
        this.groups = groups;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns MemberViewHolder; the child views
        // are looked up from the item view on every bind.
        MemberViewHolder memberHolder = (MemberViewHolder)holder;
        UserGroup userGroup = groups.get(position);
        TextView name=memberHolder.itemView.findViewById(R.id.groupName);
        LinearLayout nameLayout=memberHolder.itemView.findViewById(R.id.groupNmaeLayout);;
        View divider=memberHolder.itemView.findViewById(R.id.verticalDivider);;
        TextView isSharedGroup=memberHolder.itemView.findViewById(R.id.isSharedGroup);;
        TextView lable=memberHolder.itemView.findViewById(R.id.groupSharedLable);;
        TextView memberCount=memberHolder.itemView.findViewById(R.id.groupMemberNumber);;
        ImageView imageView=memberHolder.itemView.findViewById(R.id.groupImage);
        TextView update=memberHolder.itemView.findViewById(R.id.groupEdit);
        TextView delete=memberHolder.itemView.findViewById(R.id.groupDelete);
        name.setText(userGroup.getName());
        // The image is a resource that AppUtils chooses from the group name.
        imageView.setImageResource(AppUtils.getLetterDrawable(userGroup.getName()));
        // The count is the size of the member list in parentheses, so a group with three members
        // shows "(3)".
        memberCount.setText("("+userGroup.getGroupmembers().size()+")");

        // Ownership is checked before admin rights, so a user flagged as both gets the owner
        // layout with edit, delete and the divider shown.
        if (userGroup.getIsOwner() == 1){
            update.setVisibility(View.VISIBLE);
            delete.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            isSharedGroup.setVisibility(View.VISIBLE);
        }else if (userGroup.getIsadmin() == 1){
            // Admins get the same layout as plain members below: no edit, delete or divider, with
            // the shared label shown.
            update.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            lable.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            isSharedGroup.setVisibility(View.VISIBLE);
        }
        else {
            update.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            lable.setVisibility(View.VISIBLE);
            divider.setVisibility(View.GONE);
            isSharedGroup.setVisibility(View.VISIBLE);
        }
        // One holder receives taps from all four views, forwarding through the listener it was
        // given in onCreateViewHolder.
        delete.setOnClickListener(memberHolder);
        nameLayout.setOnClickListener(memberHolder);
        update.setOnClickListener(memberHolder);
        isSharedGroup.setOnClickListener(memberHolder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.group_child_row, parent, false);
        return new MemberViewHolder(view, listener);
    }
}
