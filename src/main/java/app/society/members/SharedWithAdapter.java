/*
 * Binds each user a group is shared with to a row that shows their flat and name, an admin marker
 * and a make-admin checkbox image. The owner flag passed to the constructor decides whether the
 * checkbox appears, and each row's own admin flag decides which image it shows. Clicks on the
 * checkbox are set to reach the MemberViewHolder, which onCreateViewHolder builds with the
 * listener passed in.
 */
package app.society.members;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.item.OnItemClickListener;
import app.ui.member.MemberViewHolder;

import com.android.lockated.model.userGroups.share.SharedWith_;
import com.lockated.android.R;

import java.util.ArrayList;

public class SharedWithAdapter extends
        RecyclerView.Adapter {

    /**
     * Read by position on each bind. The adapter keeps the caller's list rather than copying it,
     * so changes to that list show after a notify.
     */
    public ArrayList<SharedWith_> sharedWithList;
    public Context context;
    /**
     * 0 means the user isn't the owner and hides the make-admin control; any other value shows it.
     */
    public int isOwner;
    public OnItemClickListener listener;

    public SharedWithAdapter(Context context, ArrayList<SharedWith_> sharedWithList, int isOwner, OnItemClickListener listener) {
        this.context = context;
        this.isOwner = isOwner;
        this.sharedWithList = sharedWithList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sharedWithList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        final SharedWith_ userShare = sharedWithList.get(position);
        final int sharedIsOwner = isOwner;
        TextView flatUserName = (TextView) memberViewHolder.itemView.findViewById(R.id.mTextViewMemberName);
        TextView adminText = (TextView) memberViewHolder.itemView.findViewById(R.id.mTextViewAdmin);
        ImageView makeAdmin = (ImageView) memberViewHolder.itemView.findViewById(R.id.mImageViewMakeAdmin);
        try {
            // Only the first society share is used, with its first flat share and first user
            // share. The result has the form block + flat + "-" + first name + " " + last name,
            // for example "A101-First Last". If any of these lists is missing or empty, the
            // exception is swallowed and the view's text is cleared.
            flatUserName.setText(userShare.getUserSocietyShare().get(0).getUserFlatShare().get(0).getBlock() + userShare.getUserSocietyShare().get(0).getUserFlatShare().get(0).getFlat() + "-" + userShare.getUserSocietyShare().get(0).getUserShare().get(0).getFirstname() + " " + userShare.getUserSocietyShare().get(0).getUserShare().get(0).getLastname());
        } catch (Exception e) {
            e.printStackTrace();
            flatUserName.setText("");
        }
        // For a non-owner, the control is hidden with GONE, so it takes no space and can't be
        // clicked.
        if (sharedIsOwner == 0) {
            makeAdmin.setVisibility(View.GONE);
        } else {
            makeAdmin.setVisibility(View.VISIBLE);
        }
        if (userShare.getIsAdmin() == 0) {
            // INVISIBLE rather than GONE keeps the admin label's space reserved in the row.
            adminText.setVisibility(View.INVISIBLE);
            makeAdmin.setImageResource(R.drawable.uncheckbox);
        } else {
            adminText.setVisibility(View.VISIBLE);
            makeAdmin.setImageResource(R.drawable.checkbox_blue);
        }
        // Set on every bind because holders are reused across positions.
        makeAdmin.setOnClickListener(memberViewHolder);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                              int viewType) {
        // The holder gets the listener once, when it is created; binding only changes the row's
        // content.
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_share_child_child,
                parent, false);
        MemberViewHolder memberViewHolder = new MemberViewHolder(view, listener);
        return memberViewHolder;
    }
}
