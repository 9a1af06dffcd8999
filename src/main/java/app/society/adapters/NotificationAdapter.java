/*
 * Shows a list of notification entries, each row with a title, a message and an icon chosen from
 * the entry's type. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder. A tap
 * on a row's layout is passed to the OnItemClickListener given to the constructor, along with the
 * row's adapter position.
 */
package app.society.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.staff.db.NotificationEntity;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * This list is read on every count and bind, so changes to it appear only after the
     * RecyclerView is told to refresh.
     */
    public List<NotificationEntity> notices;
    public OnItemClickListener listener;

    public NotificationAdapter(Context ctx, List<NotificationEntity> notifyList,
                               OnItemClickListener listener) {
        super();
        this.context = ctx;
        this.notices = notifyList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public long getItemId(int i) {
        // Item ids are the positions themselves, so an id belongs to a slot in the list, not to
        // the notification shown in it.
        return i;
    }

    @Override
    public int getItemViewType(int i) {
        // Each position reports its own view type, so RecyclerView only reuses a holder for the
        // same position. onCreateViewHolder ignores the type and always inflates the same layout.
        return i;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the row gets layout params, but the row is not attached to it
        // because RecyclerView adds the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.notification_popup_list, viewGroup, false);
        // Each holder copies the listener when it is created, so assigning a new listener to the
        // field later does not reach holders that already exist.
        return new NotificationViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder b0, int i) {
        NotificationViewHolder holder = (NotificationViewHolder) b0;
        // With an empty list this check skips the bind. Otherwise i is a position that
        // RecyclerView took from getItemCount.
        if (notices.size() > 0) {
            holder.title.setText(notices.get(i).title);
            holder.message.setText(notices.get(i).message);
            // Types are compared without regard to case, so "AllNotices" and "allnotices" choose
            // the same icon. Each check is tried in order. For example, "osrstatuschange" passes
            // the notice, event, poll and complaint checks and sets ic_services. A null type or a
            // type not in this chain sets no icon, and the image stays as the row had it.
            String type = notices.get(i).ntype;
            if (type != null && type.equalsIgnoreCase("allnotices"))
                holder.icon.setImageResource(R.drawable.ic_notice);
            else if (type != null && type.equalsIgnoreCase("approvednotice"))
                holder.icon.setImageResource(R.drawable.ic_notice);
            else if (type != null && type.equalsIgnoreCase("rejectednotice"))
                holder.icon.setImageResource(R.drawable.ic_notice);

                // Events
            else if (type != null && type.equalsIgnoreCase("neweventadmin"))
                holder.icon.setImageResource(R.drawable.ic_events);
            else if (type != null && type.equalsIgnoreCase("allevents"))
                holder.icon.setImageResource(R.drawable.ic_events);
            else if (type != null && type.equalsIgnoreCase("approvedevent"))
                holder.icon.setImageResource(R.drawable.ic_events);
            else if (type != null && type.equalsIgnoreCase("rejectedevent"))
                holder.icon.setImageResource(R.drawable.ic_events);

                // Polls
            else if (type != null && type.equalsIgnoreCase("newpolladmin"))
                holder.icon.setImageResource(R.drawable.ic_polls);
            else if (type != null && type.equalsIgnoreCase("allpolls"))
                holder.icon.setImageResource(R.drawable.ic_polls);
            else if (type != null && type.equalsIgnoreCase("approvedpoll"))
                holder.icon.setImageResource(R.drawable.ic_polls);
            else if (type != null && type.equalsIgnoreCase("rejectedpoll"))
                holder.icon.setImageResource(R.drawable.ic_polls);

                // Complaints
            else if (type != null && type.equalsIgnoreCase("newcommentbyuser"))
                holder.icon.setImageResource(R.drawable.ic_helpdesk);
            else if (type != null && type.equalsIgnoreCase("newcomplaintadmin"))
                holder.icon.setImageResource(R.drawable.ic_helpdesk);
            else if (type != null && type.equalsIgnoreCase("statuschangecomplaint"))
                holder.icon.setImageResource(R.drawable.ic_helpdesk);
            else if (type != null && type.equalsIgnoreCase("statuschangecomplaintadmin"))
                holder.icon.setImageResource(R.drawable.ic_helpdesk);

                // OSR
            else if (type != null && type.equalsIgnoreCase("newcommentbyadmin"))
                holder.icon.setImageResource(R.drawable.ic_services);
            else if (type != null && type.equalsIgnoreCase("user_new_osr"))
                holder.icon.setImageResource(R.drawable.ic_services);
            else if (type != null && type.equalsIgnoreCase("newosrassigned"))
                holder.icon.setImageResource(R.drawable.ic_services);
            else if (type != null && type.equalsIgnoreCase("osrstatuschange"))
                holder.icon.setImageResource(R.drawable.ic_services);
            else if (type != null && type.equalsIgnoreCase("user_canceled_osr"))
                holder.icon.setImageResource(R.drawable.ic_services);
            else if (type != null && type.equalsIgnoreCase("admin_canceled_osr"))
                holder.icon.setImageResource(R.drawable.ic_services);
            else if (type != null && type.equalsIgnoreCase("user_second_visit"))
                holder.icon.setImageResource(R.drawable.ic_services);
            else if (type != null && type.equalsIgnoreCase("admin_second_visit"))
                holder.icon.setImageResource(R.drawable.ic_services);

                // Visitor popups
            else if (type != null && type.equalsIgnoreCase("newvisitoruser"))
                holder.icon.setImageResource(R.drawable.ic_visitors);
            else if (type != null && type.equalsIgnoreCase("newvisitorgatekeeper"))
                holder.icon.setImageResource(R.drawable.ic_visitors);
            else if (type != null && type.equalsIgnoreCase("moveinapproveduser"))
                holder.icon.setImageResource(R.drawable.ic_visitors);
            else if (type != null && type.equalsIgnoreCase("moveoutapproveduser"))
                holder.icon.setImageResource(R.drawable.ic_visitors);
            else if (type != null && type.equalsIgnoreCase("moveooutapproveduser"))
                holder.icon.setImageResource(R.drawable.ic_visitors);

                // Complaint
            else if (type != null && type.equalsIgnoreCase("complaintassigned"))
                holder.icon.setImageResource(R.drawable.ic_helpdesk);
            else if (type != null && type.equalsIgnoreCase("newcomplaintuser"))
                holder.icon.setImageResource(R.drawable.ic_helpdesk);

                // Facility booking
            else if (type != null && type.equalsIgnoreCase("user_new_facility_booking"))
                holder.icon.setImageResource(R.drawable.ic_club);
            else if (type != null && type.equalsIgnoreCase("admin_new_facility_booking"))
                holder.icon.setImageResource(R.drawable.ic_club);

                // Convenience
            else if (type != null && type.equalsIgnoreCase("user_new_invoice"))
                holder.icon.setImageResource(R.drawable.ic_convenience);
        }
    }

    /**
     * Holds one row's views and passes taps on the row's layout to the listener.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView title, message;
        public ImageView icon;
        public OnItemClickListener clickListener;
        public LinearLayout layout;

        public NotificationViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            clickListener = listener;
            // The row layout must contain views with these four ids, and the staffLayout view must
            // be a LinearLayout for this cast.
            layout = (LinearLayout) itemView.findViewById(R.id.staffLayout);
            title = (TextView) itemView.findViewById(R.id.titleTXT);
            message = (TextView) itemView.findViewById(R.id.msgTXT);
            icon = (ImageView) itemView.findViewById(R.id.imgIMG);
            layout.setOnClickListener(this);
        }

        /**
         * getAdapterPosition returns NO_POSITION (-1) while the adapter is being updated, and that
         * value is passed on unchanged.
         */
        @Override
        public void onClick(View v) {
            // Forwards the clicked view together with the value of getAdapterPosition() to the listener.
            clickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
