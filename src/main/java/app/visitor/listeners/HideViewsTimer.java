/*
 * Countdown that hides the approve and reject text views of NewExpectedVisitorInDetailView when it
 * ends. Ticks do nothing, so only millisInFuture affects what happens.
 */
package app.visitor.listeners;

import android.os.CountDownTimer;
import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class HideViewsTimer extends CountDownTimer {
    private final NewExpectedVisitorInDetailView view;

    public HideViewsTimer(NewExpectedVisitorInDetailView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long l) {
    }

    @Override
    public void onFinish() {
        view.approveTextView.setVisibility(View.GONE);
        view.rejectTextView.setVisibility(View.GONE);
    }
}
