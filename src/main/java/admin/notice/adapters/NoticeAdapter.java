/*
 * Binds a list of Noticeboard objects to RecyclerView rows. onCreateViewHolder inflates a row and
 * caches its views in NoticeViewHolder. onBindViewHolder fills one position: subject, text,
 * read-state border, expiry label, created day and month, poster name and share status. The
 * adapter keeps the list it was given by reference, so the owning fragment adds or clears items
 * and then calls a notify method. Each bound row stores its position as a view tag and gets a
 * NoticeItemClickListener, which reads context and noticeboards back from this adapter to open the
 * detail screen.
 */
package admin.notice.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;
import com.lockated.android.R;

import app.ui.misc.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NoticeAdapter extends RecyclerView.Adapter {

    /**
     * Public so NoticeItemClickListener can start the detail activity with it.
     */
    public Context context;
    /**
     * Same list object the fragment fills, with no copy taken, so getItemCount follows every add
     * or clear the fragment makes once it notifies.
     */
    public final ArrayList<Noticeboard> noticeboards;

    public NoticeAdapter(Context context, ArrayList<Noticeboard> noticeboards, FragmentManager fragmentManager) {
        this.context = context;
        this.noticeboards = noticeboards;


    }

    @Override
    public int getItemCount() {
        return noticeboards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared with the raw ViewHolder type, so the holder made by
        // onCreateViewHolder is cast back here.
        NoticeViewHolder holder1 = (NoticeViewHolder) holder;
        Noticeboard noticeboard = noticeboards.get(position);

        holder1.subject.setText(noticeboard.getNoticeHeading());
        holder1.description.setText(noticeboard.getNoticeText());
        // Read notices get the border drawable and unread ones borderone; both branches set it
        // because row views are recycled between positions.
        if (noticeboard.isRead()) {
            holder1.noticeLayout.setBackground(context.getResources().getDrawable(R.drawable.border));
        } else {
            holder1.noticeLayout.setBackground(context.getResources().getDrawable(R.drawable.borderone));
        }

        if (noticeboard.getExpireTime() != null) {
            String date = AppUtils.formatSlashDateIso(noticeboard.getExpireTime());
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date date1 = null;
            try {
                // The formatted string is parsed back as dd/MM/yyyy; if that fails, date1 stays
                // null and the row keeps the Expires label while still showing the string.
                date1 = simpleDateFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date currentDate = new Date();
            // The parsed value is the start of that day, so once that midnight has passed, even on
            // the expiry day itself, the label reads Expired on-.
            if (date1 == null || !(currentDate.after(date1))) {
                holder1.expireDate.setText("Expires on-");
            } else {
                holder1.expireDate.setText("Expired on-");
            }
            holder1.expiresOn.setText(date);
            holder1.expiresOnLayout.setVisibility(View.VISIBLE);
        } else {
            holder1.expiresOnLayout.setVisibility(View.GONE);
        }
        // Any failure in formatting or parsing the created date is swallowed so the poster, share
        // status and click handling below still bind.
        try {
            if (noticeboard.getCreatedAt() != null) {
                String date = AppUtils.formatSlashDateIso(noticeboard.getCreatedAt());
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                Date mDate = sdf.parse(date);
                // DateFormat.format returns a CharSequence, hence the cast; days gets the
                // two-digit day, and date gets the short month name plus a two-digit year.
                String day = (String) DateFormat.format("dd", mDate);

                holder1.days.setText(day);
                String monthString = (String) DateFormat.format("MMM yy", mDate);
                holder1.date.setText(monthString);
            } else {
                holder1.date.setText(context.getResources().getString(R.string.empty));
                holder1.days.setText(context.getResources().getString(R.string.empty));
            }
        } catch (Exception ignored) {
        }
        String firstName = noticeboard.getUser().getFirstname();
        String lastName = noticeboard.getUser().getLastname();

        // A shared value of 0 shows General; any other value shows Shared.
        if (noticeboard.getShared() == 0) {
            holder1.shareStatus.setText("General");
        } else {
            holder1.shareStatus.setText("Shared");
        }
        holder1.postedBy.setText(firstName + " " + lastName);
        // NoticeItemClickListener reads this tag as an int to find the tapped notice in
        // noticeboards.
        holder1.noticeLayout.setTag(position);
        holder1.noticeLayout.setOnClickListener(new NoticeItemClickListener(this));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView
        // attaches row views itself.
        View view = LayoutInflater.from(context).inflate(R.layout.admin_pending_notice_new, parent, false);
        NoticeViewHolder viewHolder = new NoticeViewHolder(view);
        return viewHolder;
    }

    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout noticeLayout, expiresOnLayout;
        public TextView subject, description, days, date, postedBy, shareStatus, expireDate, expiresOn;

        public NoticeViewHolder(View view) {
            super(view);
            noticeLayout = (LinearLayout) view.findViewById(R.id.notice_list_layout);
            subject = (TextView) view.findViewById(R.id.subjectName1);
            shareStatus = view.findViewById(R.id.mShareStatus);
            expireDate = view.findViewById(R.id.expireDate);
            description = (TextView) view.findViewById(R.id.descriptionText);
            days = (TextView) view.findViewById(R.id.daysText);
            date = (TextView) view.findViewById(R.id.dateText);
            postedBy = view.findViewById(R.id.postedBy);
            expiresOn = view.findViewById(R.id.mTxtExpiresOn);
            expiresOnLayout = (LinearLayout) view.findViewById(R.id.mTxtExpiresOnLL);
        }
    }
}
