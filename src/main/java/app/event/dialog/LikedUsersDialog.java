/*
 * Shows either feedback entries or liked users in one list inside a full-screen dialog, chosen by
 * the "TAG" argument. Z reads that tag and takes the matching parcelable list from the arguments;
 * R0 then inflates the view, sets up the list's layout manager, divider and fall-down animation,
 * and attaches a FeedbackAdapter or a LikedUsersAdapter. R0 reads tag, which only Z assigns, so Z
 * must have stored a recognised tag before R0 runs.
 */
package app.event.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.Feedback;
import com.android.lockated.model.EventModel.LikedUser;
import com.lockated.android.R;

import app.network.RequestManager;
import app.ui.misc.DividerDecoration;
import e.a.app.dashboard.feed.adapter.FeedbackAdapter;
import e.a.app.dashboard.feed.adapter.LikedUsersAdapter;
import e.a.shared.util.AppUtils;

import java.util.ArrayList;

public class LikedUsersDialog extends d.o.d.c_2 implements View.OnClickListener {
    public ImageView closeButton;
    public Dialog dialog;
    public RecyclerView recyclerView;
    public FeedbackAdapter feedbackAdapter;
    public LikedUsersAdapter likedAdapter;
    public LinearLayoutManager layoutManager;
    public DividerDecoration dividerDecoration;
    /**
     * Filled only when TAG is "FeedBackList", from the "FeedbackList" key.
     */
    public ArrayList<Feedback> feedbackList;
    /**
     * Filled only when TAG is "LikedList", from the "Likedlist" key, whose lowercase l must match
     * the sender exactly.
     */
    public ArrayList<LikedUser> likedList;
    public TextView titleView;
    /**
     * Holds "FeedBackList" or "LikedList"; any other TAG value leaves it unset.
     */
    public String tag;


    @NonNull
    @Override
    public Dialog R0(@Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams")
        View view = o().getLayoutInflater().inflate(R.layout.fragment_feed_back_show_dilog, new ConstraintLayout(o()), false);
        T0(0, R.style.AlerrtDialogTheme);
        o().getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit();
        RequestManager.getInstance(o());

        closeButton = view.findViewById(R.id.mEventFeedBackClose);
        recyclerView = view.findViewById(R.id.mEventFeedbackRecycler);
        titleView = view.findViewById(R.id.mDialogTitle);


        layoutManager = new LinearLayoutManager(o());
        layoutManager.E1(LinearLayoutManager.VERTICAL);
        dividerDecoration = new DividerDecoration(o(), layoutManager.s);
        LayoutAnimationController animationController =
                AnimationUtils.loadLayoutAnimation(o(),
                        R.anim.layout_animation_fall_down);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.g(dividerDecoration);
        recyclerView.setLayoutAnimation(animationController);
        recyclerView.scheduleLayoutAnimation();

        closeButton.setOnClickListener(this);

        // Any tag other than "FeedBackList" takes the liked-users branch, which reads likedList.
        if (tag.equals("FeedBackList")) {
            // With an empty list, no adapter is attached and the dialog opens with an empty list.
            if (feedbackList.size() != 0) {

                feedbackAdapter = new FeedbackAdapter(o(), feedbackList, true);
                recyclerView.setAdapter(feedbackAdapter);
                feedbackAdapter.e_4.b();
            }
        } else {
            if (likedList.size() != 0) {
                // The title is changed only here; in the feedback branch it keeps the layout's own
                // text.
                titleView.setText("People Who Liked");
                likedAdapter = new LikedUsersAdapter(o(), likedList);
                recyclerView.setAdapter(likedAdapter);
                likedAdapter.e_4.b();
            }
        }

        dialog = new Dialog(o());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        AppUtils.copyWindowAttributes(dialog, layoutParams);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Both dimensions are MATCH_PARENT, so this dialog fills the screen.
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams);
        dialog.setContentView(view);
        return dialog;
    }

    @Override
    public void Z(@Nullable Bundle savedInstanceState) {
        super.Z(savedInstanceState);
        Bundle bundle = this.j;
        if (bundle != null) {
            // The TAG string is compared case-sensitively against both values; a bundle without
            // TAG leaves tag and both lists unset.
            if (this.j.getString("TAG").equals("FeedBackList")) {
                tag = this.j.getString("TAG");
                feedbackList = this.j.getParcelableArrayList("FeedbackList");
            } else if (this.j.getString("TAG").equals("LikedList")) {
                tag = this.j.getString("TAG");
                likedList = this.j.getParcelableArrayList("Likedlist");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mEventFeedBackClose:
                // The close button is the only view this switch handles.
                j0.dismiss();
        }
    }
}
