/*
 * Shows either an event's feedback entries or the users who liked it in a full-window dialog,
 * chosen by the "TAG" argument. onCreate reads the arguments once and stores the tag plus the
 * matching parcelable list. onCreateDialog, which the fragment lifecycle always runs after
 * onCreate, then inflates the layout, sets up a vertical RecyclerView with dividers and a
 * fall-down layout animation, and attaches the adapter for whichever list the tag selected. The
 * close icon dismisses the dialog through onClick.
 */
package event.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.Feedback;
import com.android.lockated.model.EventModel.LikedUser;
import com.lockated.android.R;

import app.event.users.FeedbackAdapter;
import app.event.users.LikedUserAdapter;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import app.ui.misc.DividerDecoration;

import java.util.ArrayList;

public class EventFeedbackListDialog extends DialogFragment implements View.OnClickListener {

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
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            // The two tags read their lists under different keys, "FeedbackList" and "Likedlist";
            // a TAG other than the two handled values leaves tag and both lists unset.
            if (bundle2.getString("TAG").equals("FeedBackList")) {
                tag = getArguments().getString("TAG");
                feedbackList = getArguments().getParcelableArrayList("FeedbackList");
            } else if (getArguments().getString("TAG").equals("LikedList")) {
                tag = getArguments().getString("TAG");
                likedUsers = getArguments().getParcelableArrayList("Likedlist");
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.fragment_feed_back_show_dilog_new, new ConstraintLayout(getActivity()), false);
        setStyle(STYLE_NORMAL, R.style.AlerrtDialogTheme);
        getActivity().getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit();
        RequestManager.getInstance(getActivity());
        closeButton = (ImageView) inflate.findViewById(R.id.mEventFeedBackClose);
        recyclerView = (RecyclerView) inflate.findViewById(R.id.mEventFeedbackRecycler);
        titleText = (TextView) inflate.findViewById(R.id.mDialogTitle);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dividerDecoration = new DividerDecoration(getActivity(), layoutManager.getOrientation());
        LayoutAnimationController loadLayoutAnimation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setLayoutAnimation(loadLayoutAnimation);
        // Scheduling here makes the fall-down animation run when the rows are first laid out after
        // an adapter is attached below.
        recyclerView.scheduleLayoutAnimation();
        closeButton.setOnClickListener(this);
        // Any tag other than "FeedBackList" falls to the liked-users branch; an empty list in
        // either branch leaves the RecyclerView without an adapter, so no rows are shown.
        if (tag.equals("FeedBackList")) {
            if (feedbackList.size() != 0) {
                feedbackAdapter = new FeedbackAdapter(getActivity(), feedbackList, true);
                recyclerView.setAdapter(feedbackAdapter);
                feedbackAdapter.notifyDataSetChanged();
            }
        } else if (likedUsers.size() != 0) {
            // Only the liked-users branch replaces the title; the feedback branch keeps the title
            // from the layout.
            titleText.setText("People Who Liked");
            likedUsersAdapter = new LikedUserAdapter(getActivity(), likedUsers);
            recyclerView.setAdapter(likedUsersAdapter);
            likedUsersAdapter.notifyDataSetChanged();
        }
        // A plain Dialog is built and returned, so this is the window the DialogFragment shows and
        // the one getDialog() returns in onClick.
        dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();
        // Only width and height are overridden below; every other field comes from what
        // AppUtils.copyWindowAttributes puts into the params.
        AppUtils.copyWindowAttributes(dialog, layoutParams2);
        // The dialog fills the window.
        layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Taps outside the window do not dismiss it, which leaves the close icon as the way out on
        // screen.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        dialog.getWindow().setAttributes(layoutParams2);
        dialog.setContentView(inflate);
        return dialog;
    }

    /**
     * Other view ids are ignored; only the close icon has this class as its listener.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.mEventFeedBackClose) {
            getDialog().dismiss();
        }
    }
}
