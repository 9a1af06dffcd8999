/*
 * Binds Noticeboard models into rows: a border drawable by read state, an expiry line when an
 * expiry time exists, the creation date split into day and month-year, the share status, and
 * fallbacks for heading and text that arrive as the string "null". A tap on a row opens
 * NoticeDetailActivity with that notice's id, found through the position in the row's tag. Any
 * exception while binding is printed and leaves the rest of that row unbound.
 */
package app.ui.notice.list;

import android.content.Context;
import android.content.Intent;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.db.notice.NoticeBoardReadDao;
import app.ui.misc.AppUtils;

import com.android.lockated.CommonFiles.LocalData.LockatedDatabase;
import com.android.lockated.ResidentialUser.Notice.NewNotice.Notice.activity.NoticeDetailActivity;
import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;
import com.lockated.android.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/*
    Adapter for displaying a list of Noticeboard items with support for notice status, read tracking, and navigation.
 */
public class NoticeListAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public ArrayList<Noticeboard> notices;
    public Context context;

    /**
     * The raw list's elements must be Noticeboard objects, because binding and clicks read them as
     * such.
     */
    public NoticeListAdapter(Context context, ArrayList notices, LockatedDatabase db) {
        this.context = context;
        this.notices = notices;
        NoticeBoardReadDao day = db.noticeReadDao();
        day.getAll();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflate(parent, R.layout.notice_child_view_new, parent, false);
        return new NoticeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        Log.e("Size", "" + String.valueOf(notices.size()));
        return notices.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NoticeViewHolder noticeViewHolder = (NoticeViewHolder) holder;
        try {
            noticeViewHolder.noticeLayout.setOnClickListener(this);
            if (notices.get(position).isRead()) {
                noticeViewHolder.noticeLayout.setBackground(context.getResources().getDrawable(R.drawable.border));
            } else {
                noticeViewHolder.noticeLayout.setBackground(context.getResources().getDrawable(R.drawable.borderone));
            }
            // The expiry time is turned into a dd/MM/yyyy string and parsed back, so the resulting
            // date is midnight at the start of that day.
            if (!(notices.get(position).getExpireTime() == null)) {
                String expiryDate = AppUtils.formatSlashDateIso(notices.get(position).getExpireTime());
                SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
                Date date_end = formatter.parse(expiryDate);
                Date current = new Date();
                // Despite its name, this is true when now is past that midnight, so a notice
                // already reads "Expired on-" for its whole expiry day.
                boolean notExpired = current.after(date_end);
                if (!notExpired) {
                    noticeViewHolder.expiryLabel.setText("Expires on-");
                } else {
                    noticeViewHolder.expiryLabel.setText("Expired on-");
                }
                noticeViewHolder.expiresOnText.setText(expiryDate);
                noticeViewHolder.expiresOnLayout.setVisibility(View.VISIBLE);
            } else {
                noticeViewHolder.expiresOnLayout.setVisibility(View.GONE);

            }
            noticeViewHolder.subjectText.setText(notices.get(position).getNoticeHeading());
            noticeViewHolder.descriptionText.setText(notices.get(position).getNoticeText());
            // A heading sent as the literal text "null" is shown as "No Subject".
            if (notices.get(position).getNoticeHeading().equals("null")) {
                noticeViewHolder.subjectText.setText("No Subject");
            }
            if (notices.get(position).getCreatedAt() == null) {
                noticeViewHolder.dateText.setText("");
                noticeViewHolder.dayText.setText("");
            } else {
                // The creation time is normalised to English "dd MMM yyyy" and parsed. The day
                // goes to dayText, and the month abbreviation plus the last two digits of the year
                // go to dateText.
                String startDate = AppUtils.formatMonthNameDate(notices.get(position).getCreatedAt());
                SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                Date start = formatter.parse(startDate);
                String month_name = (String) DateFormat.format("dd", start);
                String month = (String) DateFormat.format("MMM", start);
                String year = (String) DateFormat.format("yy", start);

                noticeViewHolder.dayText.setText(month_name);
                noticeViewHolder.dateText.setText(month + " " + year);
                Log.d("date", "" + month_name + month + year);
            }
            // Zero means General; any other value shows Shared.
            if (notices.get(position).getShared() == 0) {
                noticeViewHolder.shareStatusText.setText("General");
            } else {
                noticeViewHolder.shareStatusText.setText("Shared");
            }
            // onClick reads this position back to pick the notice.
            noticeViewHolder.noticeLayout.setTag(position);
            noticeViewHolder.noticeLayout.setOnClickListener(this);
            // postedByText only carries the fallback; otherwise it is cleared.
            if (notices.get(position).getNoticeText().equals("null")) {
                noticeViewHolder.postedByText.setText("No Post Available");
            } else {
                noticeViewHolder.postedByText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the row layout carries this listener with a position tag, so other ids are ignored.
        if (v.getId() == R.id.notice_list_layout) {
            int id = ((Integer) v.getTag());
            Context context = this.context;
            Intent intent = new Intent(context, NoticeDetailActivity.class);
            Log.e("notice_id", "" + notices.get(id).getId());
            // The id is sent as a String extra under notice_id.
            intent.putExtra("notice_id", String.valueOf(notices.get(id).getId()));
            context.startActivity(intent);
        }
    }

    /**
     * Holds the row views that onBindViewHolder fills.
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout noticeLayout, expiresOnLayout;
        public TextView dateText, dayText, subjectText, shareStatusText, postedByText, expiresOnText, expiryLabel, descriptionText;

        public NoticeViewHolder(View view) {
            super(view);
            ImageView readImageView = view.findViewById(R.id.readImageView);
            noticeLayout = view.findViewById(R.id.notice_list_layout);
            expiresOnText = view.findViewById(R.id.mTxtExpiresOn);
            expiresOnLayout = view.findViewById(R.id.mTxtExpiresOnLL);
            expiryLabel = view.findViewById(R.id.expireDate);
            dateText = view.findViewById(R.id.dateText);
            dayText = view.findViewById(R.id.daysText);
            subjectText = view.findViewById(R.id.subjectName1);
            shareStatusText = view.findViewById(R.id.mShareStatus);
            postedByText = view.findViewById(R.id.postedName1);
            TextView detailsView = view.findViewById(R.id.mDetailsView);
            descriptionText = view.findViewById(R.id.descriptionText);
        }
    }
}
