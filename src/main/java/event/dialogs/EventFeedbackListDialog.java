package event.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.Feedback;
import com.android.lockated.model.EventModel.LikedUser;
import com.lockated.android.R;

import app.common.CommonUtils;
import app.event.users.FeedbackAdapter;
import app.event.users.LikedUserAdapter;
import app.network.RequestManager;
import app.ui.misc.DividerDecoration;

import java.util.ArrayList;

/**
 * Full-screen dialog that lists either event feedback or the users who liked the event. The "TAG"
 * argument picks which one.
 */
public class EventFeedbackListDialog extends d.o.d.c_2 implements View.OnClickListener {

    public String tag;
    public ImageView closeButton;
    public RecyclerView recyclerView;
    public ArrayList<Feedback> feedbackList;
    public ArrayList<LikedUser> likedUsers;
    public FeedbackAdapter feedbackAdapter;
    public DividerDecoration dividerDecoration;
    public LinearLayoutManager layoutManager;
    public LikedUserAdapter likedUsersAdapter;
    public TextView titleText;
    public Dialog dialog;

    @Override
    public void Z(Bundle bundle) {
        super.Z(bundle);
        Bundle bundle2 = this.j;
        if (bundle2 != null) {
            // "TAG" must be present, because equals on a null string throws. The list keys differ
            // in case: "FeedbackList" and "Likedlist".
            if (bundle2.getString("TAG").equals("FeedBackList")) {
                // tag is set only for the two known values, so any other value leaves it null.
                tag = this.j.getString("TAG");
                feedbackList = this.j.getParcelableArrayList("FeedbackList");
            } else if (this.j.getString("TAG").equals("LikedList")) {
                tag = this.j.getString("TAG");
                likedUsers = this.j.getParcelableArrayList("Likedlist");
            }
        }
    }

    @Override
    public Dialog R0(Bundle bundle) {
        View inflate = o().getLayoutInflater().inflate(R.layout.fragment_feed_back_show_dilog_new, new ConstraintLayout(o()), false);
        T0(0, R.style.AlerrtDialogTheme);
        o().getSharedPreferences("LOCKATED_PREFS", 0).edit();
        RequestManager.getInstance(o());
        closeButton = (ImageView) inflate.findViewById(R.id.mEventFeedBackClose);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.mEventFeedbackRecycler);
        titleText = (TextView) inflate.findViewById(R.id.mDialogTitle);
        layoutManager = new LinearLayoutManager(o());
        layoutManager.E1(1);
        dividerDecoration = new DividerDecoration(o(), layoutManager.s);
        LayoutAnimationController loadLayoutAnimation = AnimationUtils.loadLayoutAnimation(o(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.g(dividerDecoration);
        recyclerView.setLayoutAnimation(loadLayoutAnimation);
        recyclerView.scheduleLayoutAnimation();
        closeButton.setOnClickListener(this);
        // tag is null here if the arguments were missing or held an unknown TAG, and equals then
        // throws.
        if (tag.equals("FeedBackList")) {
            // An empty list leaves the recycler with no adapter, so the dialog opens blank.
            if (feedbackList.size() != 0) {
                feedbackAdapter = new FeedbackAdapter(o(), feedbackList, true);
                recyclerView.setAdapter(feedbackAdapter);
                feedbackAdapter.e_4.b();
            }
        } else if (likedUsers.size() != 0) {
            // Only the liked list changes the title. Feedback keeps the layout's own title.
            titleText.setText("People Who Liked");
            likedUsersAdapter = new LikedUserAdapter(o(), likedUsers);
            recyclerView.setAdapter(likedUsersAdapter);
            likedUsersAdapter.e_4.b();
        }
        dialog = new Dialog(o());
        dialog.requestWindowFeature(1);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(-1));
        WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();
        CommonUtils.copyWindowAttributes(dialog, layoutParams2);
        // -1 is MATCH_PARENT, so the dialog fills the window.
        layoutParams2.width = -1;
        layoutParams2.height = -1;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams2);
        dialog.setContentView(inflate);
        return dialog;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.mEventFeedBackClose) {
            j0.dismiss();
        }
    }
}
