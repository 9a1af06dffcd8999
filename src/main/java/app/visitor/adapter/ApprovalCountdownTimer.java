package app.visitor.adapter;

import android.os.CountDownTimer;
import android.view.View;

import com.android.lockated.model.expectedVisitor.GatekeeperExpected;
import com.android.lockated.model.expectedVisitor.VisitorHost;

import java.util.ArrayList;

/**
 * The type Approval countdown timer.
 */
public class ApprovalCountdownTimer extends CountDownTimer {

    public final ExpectedVisitorAdapter fragment;
    public final ExpectedVisitorAdapter.VisitorViewHolder holder;
    public final GatekeeperExpected expectedVisitor;

    /**
     * Instantiates a new Approval countdown timer.
     *
     * @param fragment             the fragment
     * @param millisInFuture       the millis in future
     * @param countDownInterval    the count down interval
     * @param holder               the holder
     * @param expectedVisitor      the expected visitor
     */
    public ApprovalCountdownTimer(ExpectedVisitorAdapter fragment, long millisInFuture, long countDownInterval, ExpectedVisitorAdapter.VisitorViewHolder holder, GatekeeperExpected expectedVisitor) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
        this.holder = holder;
        this.expectedVisitor = expectedVisitor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        holder.actionNotTakenText.setVisibility(View.GONE);
        holder.actionTitleText.setVisibility(View.VISIBLE);

        // The remaining minutes are rounded up. For example, 90000 ms gives 1 + 1 = 2, and 120000
        // ms gives 3.
        long minute = (millisUntilFinished / 60000) + 1;
        String status = "";
        ArrayList<VisitorHost> visitorHosts = expectedVisitor.getVisitorHosts();
        // With hosts present, status is the first host's approve value, the host that the list
        // shows and acts on. Without hosts, it is the visitor's own value. A null value becomes
        // "null".
        if (visitorHosts.size() > 0) {
            for (int i = 0; i < visitorHosts.size(); i++) {
                status = "" + visitorHosts.get(i).getApprove();
                break;
            }
        } else {
            status = "" + expectedVisitor.getApprove();
        }

        // Only "0" keeps the countdown text. Any other value hides the action views on every tick
        // while the timer keeps running.
        if (status.equalsIgnoreCase("0")) {
            holder.actionTitleText.setText("Take any action within " + minute + " minutes");
        } else {
            this.fragment.hideActionViews(holder);
        }
    }

    @Override
    public void onFinish() {
        // When time runs out, the action views are hidden and the not-taken text is shown.
        holder.actionNotTakenText.setVisibility(View.VISIBLE);
        holder.actionTitleText.setVisibility(View.GONE);
        holder.statusLayout.setVisibility(View.GONE);
    }
}
