/*
 * Click listener for the NoticeDetailActivity in the NewNotice package that hands every click on
 * its view to that activity's onBackPressed.
 */
package app.ui.notice.newdetail;

import android.view.View;

import com.android.lockated.ResidentialUser.Notice.NewNotice.Notice.activity.NoticeDetailActivity;

// Goes back from NoticeDetailActivity (new style) when clicked
public class NewDetailBackClickListener implements View.OnClickListener {
    public final NoticeDetailActivity activity;
    public NewDetailBackClickListener(NoticeDetailActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) { activity.onBackPressed(); }
}
