/*
 * Binds a list of MemberData to rows showing a running number, name, type, contact and charge. The
 * list is kept by reference, so changes made elsewhere, such as adding in the add-member dialog or
 * removing in the swipe callback, appear once the adapter is notified.
 */
package app.facility.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.facility.FacilitySetup.MemberData;
import com.lockated.android.R;

import app.ui.misc.AppUtils;

import java.util.ArrayList;

public class MemberListAdapter extends RecyclerView.Adapter {
    public ArrayList<MemberData> memberList;
    public MemberListAdapter(Context context, ArrayList<MemberData> memberList) {
        this.memberList=memberList;
    }

    @Override
    public int getItemCount() {
        return memberList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MemberViewHolder memberViewHolder=(MemberViewHolder)holder;
        MemberData memberData=memberList.get(i);
        // Row numbers are 1-based and come from the bind position: index 0 shows "1". After a
        // removal the rows below show new numbers only once they are rebound.
        memberViewHolder.numberText.setText(""+(i+1));
        memberViewHolder.nameText.setText(memberData.getName());
        memberViewHolder.typeText.setText(memberData.getType());
        memberViewHolder.contactText.setText(memberData.getContact());
        // The charge is shown with a rupee-sign prefix: a price of 500 shows "₹ 500".
        memberViewHolder.chargeText.setText(AppUtils.newBuilder("\u20B9 ").append(memberData.getPrice()).toString());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = AppUtils.inflate(parent, R.layout.layout_facility_member,parent,false);
        return new MemberViewHolder(itemView);
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        public TextView numberText,nameText,typeText,contactText,chargeText;
        /**
         * The layer that the swipe callback slides, while the rest of the row stays behind it.
         */
        public RelativeLayout foregroundLayout;

        public MemberViewHolder(View view) {
            super(view);
            numberText=view.findViewById(R.id.txtMemberNumber);
            nameText=view.findViewById(R.id.txtMemberName);
            typeText=view.findViewById(R.id.txtMemberType);
            contactText=view.findViewById(R.id.txtMemberContact);
            chargeText=view.findViewById(R.id.txtMemberCharge);
            foregroundLayout=view.findViewById(R.id.view_foreground);

        }
    }
}
