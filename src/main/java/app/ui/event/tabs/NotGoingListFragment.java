/*
 * Lists the NotGoingList entries passed in the fragment arguments in a vertical RecyclerView with
 * dividers and a fall-down layout animation, or shows an empty-state text when none are passed.
 * onCreate pulls the list from the arguments and onCreateView builds the views from it, so the
 * arguments must be present before creation.
 */
package app.ui.event.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.misc.DividerDecoration;
import app.event.users.NotGoingUserAdapter;

import com.android.lockated.model.EventModel.NotGoingList;
import com.lockated.android.R;

import java.util.ArrayList;

public class NotGoingListFragment extends Fragment {

    public ArrayList<NotGoingList> notGoingList;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public LinearLayoutManager layoutManager;
    public DividerDecoration decoration;
    public NotGoingUserAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Callers must use the lowercase key "notgoinglist"; Bundle keys are case-sensitive.
            notGoingList = bundle.getParcelableArrayList("notgoinglist");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_not_going_new, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mEventFeedbackRecycler);
        emptyText = (TextView) rootView.findViewById(R.id.mEventNoList);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Built from the layout manager's orientation so the dividers match the vertical rows.
        decoration = new DividerDecoration(getActivity(), layoutManager.getOrientation());
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutAnimation(animation);
        // Runs the animation on the next layout pass, when the rows first appear.
        recyclerView.scheduleLayoutAnimation();
        // Only a non-empty list gets an adapter; an empty one leaves adapter null, hides the
        // recycler and shows the empty text.
        if (notGoingList.size() != 0) {
            emptyText.setVisibility(View.GONE);
            adapter = new NotGoingUserAdapter(getActivity(), notGoingList);
            recyclerView.setAdapter(adapter);

        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);

        }
        return rootView;
    }
}
