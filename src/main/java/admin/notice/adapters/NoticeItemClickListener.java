/*
 * Opens the notice detail screen for a tapped row. It takes the position from the view tag that
 * NoticeAdapter sets, and the list and context from that adapter.
 */
package admin.notice.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.lockated.Admin.Notice.NewNotice.Notice.activity.AdminNoticeDetailActivity;
import com.android.lockated.model.AdminModel.NewNotices.Noticeboard;

import java.util.ArrayList;

public class NoticeItemClickListener implements View.OnClickListener {

    public final NoticeAdapter adapter;

    public NoticeItemClickListener(final NoticeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        try {
            final int position = (int) view.getTag();
            // Rebinds only the tapped row before the detail screen opens.
            adapter.notifyItemRangeChanged(position, 1);
            final Context context = adapter.context;
            final ArrayList<Noticeboard> noticeboards = adapter.noticeboards;
            final Intent intent = new Intent(context, AdminNoticeDetailActivity.class);
            // This putExtra overload needs Noticeboard to be Serializable or Parcelable; the
            // notice travels under the key data.
            intent.putExtra("data", noticeboards.get(position));
            context.startActivity(intent);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
