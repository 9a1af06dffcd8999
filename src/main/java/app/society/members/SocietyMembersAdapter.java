/*
 * Shows society members as check boxes and remembers the ticked ones in checkedMembers, so the
 * choice survives as rows are recycled while scrolling. Each tick change updates that set and is
 * passed on to the MemberViewHolder, which was created with the ItemSelectable listener.
 */
package app.society.members;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.item.ItemSelectable;
import app.ui.member.MemberViewHolder;

import com.android.lockated.model.usermodel.myGroups.UserSociety;
import com.lockated.android.R;

import java.util.ArrayList;
import java.util.HashSet;

public class SocietyMembersAdapter extends RecyclerView.Adapter {

    public ArrayList<UserSociety> societies;
    public Context context;
    public ItemSelectable listener;
    /**
     * Membership is decided by UserSociety's equals and hashCode. The set lasts only as long as
     * this adapter.
     */
    private final HashSet<UserSociety> checkedMembers = new HashSet<>();

    public SocietyMembersAdapter(Context context, ArrayList<UserSociety> societies, ItemSelectable listener) {
        this.context = context;
        this.societies = societies;
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        return societies.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        final UserSociety userSociety = societies.get(position);
        CheckBox memberList = (CheckBox) memberViewHolder.itemView.findViewById(R.id.mMembersCkeckBox);
        // Same name form as the shared list, for example "B204-First Last".
        String memberName = userSociety.getUserFlat().getBlock()+userSociety.getUserFlat().getFlat()+"-"+userSociety.getUser().getFirstname()+" "+userSociety.getUser().getLastname();
        memberList.setText(memberName);
        // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
        // state would fire the previous row's callback and add or remove the wrong member.
        memberList.setOnCheckedChangeListener(null);
        memberList.setChecked(checkedMembers.contains(userSociety));
        memberList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedMembers.add(userSociety);
                } else {
                    checkedMembers.remove(userSociety);
                }
                // The holder is told only after the set has been updated.
                memberViewHolder.onCheckedChanged(buttonView, isChecked);
            }
        });
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_society_member_child,
                parent, false);
        MemberViewHolder memberViewHolder = new MemberViewHolder(view, listener);
        return memberViewHolder;
    }
}
