/*
 * Fills a RecyclerView grid with one cell per category title. onCreateViewHolder inflates
 * fragment_home_row into a MemberViewHolder that wraps the item listener. onBindViewHolder writes
 * the title, chooses an icon and makes the holder the cell's click listener, so clicks reach the
 * OnItemClickListener through MemberViewHolder. getItemViewType returns the position, so every
 * position is its own view type and a holder is only reused for the position it was made for.
 */
package app.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import app.ui.member.MemberViewHolder;
import app.listener.item.OnItemClickListener;

import app.ui.misc.AppUtils;

import java.util.List;

public class HomeGridAdapter extends RecyclerView.Adapter {
    public List<String> categories;
    public Context context;
    public OnItemClickListener itemListener;

    public HomeGridAdapter(List<String> categories, OnItemClickListener itemListener, Context context) {
        this.categories = categories;
        this.context = context;
        this.itemListener = itemListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.fragment_home_row, parent, false);
        return new MemberViewHolder(view, itemListener);
    }

    @Override
    public long getItemId(int position) {
        // RecyclerView uses this id only when stable ids are enabled; here it is just the
        // position.
        return position;
    }

    @Override
    public int getItemCount() {
        // The list is read live, so any change to it must be followed by a RecyclerView notify
        // call.
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        String title = categories.get(position);

        Context context1 = context;
        // These casts need fragment_home_row to hold an ImageView, a TextView and, under id
        // mLinearLayoutHomeItem, a RelativeLayout; any other type throws ClassCastException.
        ImageView imageCategory = (ImageView) memberViewHolder.itemView.findViewById(R.id.mImageViewCategory);
        TextView txtCategory = (TextView) memberViewHolder.itemView.findViewById(R.id.mTextViewCategoryName);
        RelativeLayout relativeLayout = (RelativeLayout) memberViewHolder.itemView.findViewById(R.id.mLinearLayoutHomeItem);
        context1.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit();

        txtCategory.setText(title);
        int imageId;

        // Map the title to an icon slot, then the slot to a drawable
        switch (title) {
            case "My Account":
                imageId = 10;
                break;
            case "Acme Projects":
                imageId = 1;
                break;
            case "About Us":
                imageId = 0;
                break;
            case "About Northwind":
                imageId = 2;
                break;
            case "About Complex":
            case "About Business Park":
                imageId = 3;
                break;
            case "Services":
                imageId = 4;
                break;
            case "Helpdesk":
                imageId = 5;
                break;
            case "Notice Board":
                imageId = 6;
                break;
            case "Groups":
                imageId = 7;
                break;
            case "Committee":
                imageId = 8;
                break;
            case "Bills & Payment":
                imageId = 9;
                break;
            case "Construction Updates":
                imageId = 11;
                break;
            case "Ease Of Business Cell":
                imageId = 12;
                break;
            case "Events":
                imageId = 13;
                break;
            case "Polls":
                imageId = 14;
                break;
            case "Convenience":
                imageId = 15;
                break;
            case "Down Town":
                imageId = 16;
                break;
            case "My Club":
                imageId = 17;
                break;
            case "F&B":
                imageId = 18;
                break;
            case "Visitors":
                imageId = 19;
                break;
            case "Torvolin":
                imageId = 20;
                break;
            case "Quick Call":
                imageId = 21;
                break;
            case "Business Directory":
                imageId = 22;
                break;
            case "Retail":
                imageId = 23;
                break;
            case "Gallery":
                imageId = 24;
                break;
            case "Admin":
                imageId = 25;
                break;
            case "My Flat":
                imageId = 26;
                break;
            default:
                imageId = -1;
                break;
        }

        // Slots without a case below (0, 1, 2, 18, 22, 23, 26 and -1) leave the image view as the
        // layout set it. For example, "About Us" gives slot 0 and keeps the layout's image, while
        // "Polls" gives 14 and shows the polls drawable. Some slots share a drawable: 9, 10 and 11
        // all show billspayments, 4 and 12 show services, and 16 and 17 show myzone.
        switch (imageId) {
            case 3:
                imageCategory.setImageResource(R.drawable.about_complex);
                break;
            case 4:
                imageCategory.setImageResource(R.drawable.services);
                break;
            case 5:
                imageCategory.setImageResource(R.drawable.helpdesk);
                break;
            case 6:
                imageCategory.setImageResource(R.drawable.notices);
                break;
            case 7:
                imageCategory.setImageResource(R.drawable.group_icon);
                break;
            case 8:
                imageCategory.setImageResource(R.drawable.ic_commitee_launcher);
                break;
            case 9:
                imageCategory.setImageResource(R.drawable.billspayments);
                break;
            case 10:
                imageCategory.setImageResource(R.drawable.billspayments);
                break;
            case 11:
                imageCategory.setImageResource(R.drawable.billspayments);
                break;
            case 12:
                imageCategory.setImageResource(R.drawable.services);
                break;
            case 13:
                imageCategory.setImageResource(R.drawable.events);
                break;
            case 14:
                imageCategory.setImageResource(R.drawable.polls);
                break;
            case 15:
                imageCategory.setImageResource(R.drawable.ic_convenience_store);
                break;
            case 16:
                imageCategory.setImageResource(R.drawable.myzone);
                break;
            case 17:
                imageCategory.setImageResource(R.drawable.myzone);
                break;
            case 19:
                imageCategory.setImageResource(R.drawable.visitor_icon);
                break;
            case 20:
                imageCategory.setImageResource(R.drawable.ic_torvolin);
                break;
            case 21:
                imageCategory.setImageResource(R.drawable.ic_quick_call);
                break;
            case 24:
                imageCategory.setImageResource(R.drawable.gallery);
                break;
            case 25:
                imageCategory.setImageResource(R.drawable.admin);
                break;
        }

        // The holder itself is the click listener, so it needs the item listener it was given in
        // onCreateViewHolder.
        relativeLayout.setOnClickListener(memberViewHolder);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
