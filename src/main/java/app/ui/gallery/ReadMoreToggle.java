/*
 * Runs once with the description's current line count. If the text has more than three lines, it
 * collapses it to three and shows the "More" link; otherwise it hides the link. The activity's
 * canSubmit flag marks whether the text is expanded.
 */
package app.ui.gallery;

import android.view.View;

import com.android.lockated.ResidentialUser.Neelam.NeelamProjectDetailActivity;

// Shows or hides the "More" link depending on the description's line count
public class ReadMoreToggle implements Runnable {
    public final NeelamProjectDetailActivity activity;
    public ReadMoreToggle(NeelamProjectDetailActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        // Captured once, so expanding always restores this count: a seven-line text toggles
        // between three and seven lines.
        int lineCount = activity.descriptionText.getLineCount();
        if (lineCount > 3) {
            activity.canSubmit = false;
            activity.descriptionText.setMaxLines(3);
            activity.moreText.setVisibility(View.VISIBLE);
        } else {
            activity.moreText.setVisibility(View.GONE);
        }
        // Updating button text and expanding/collapsing the description
        activity.moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // canSubmit false means collapsed, which is the state set above for long text.
                if (!activity.canSubmit) {
                    activity.canSubmit = true;
                    activity.descriptionText.setMaxLines(lineCount);
                    activity.moreText.setText("Less");
                } else {
                    activity.canSubmit = false;
                    activity.descriptionText.setMaxLines(3);
                    activity.moreText.setText("More");
                }
            }
        });
    }
}
