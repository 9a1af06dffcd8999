/*
 * Holds a NoticeDetailActivity and hands every click on its view to that activity's onBackPressed,
 * so it follows whatever back handling the activity defines.
 */
package app.ui.notice.detail;

import android.view.View;

import com.android.lockated.ResidentialUser.Notice.Activity.NoticeDetailActivity;

// Goes back from NoticeDetailActivity when clicked
public class BackClickListener implements View.OnClickListener {
    public final NoticeDetailActivity activity;
    public BackClickListener(NoticeDetailActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) { activity.onBackPressed(); }
}
