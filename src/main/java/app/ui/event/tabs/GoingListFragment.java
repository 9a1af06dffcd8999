/*
 * Shows the people in a list of GoingList entries as a vertical, divided, animated RecyclerView,
 * or an empty-state text when the list has no entries. The list travels in the fragment arguments:
 * newInstance stores it under "goingList" and onCreate reads it back, so onCreateView depends on
 * onCreate having found a bundle.
 */
package app.ui.event.tabs;

import android.os.Bundle;
import android.util.Log;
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
import app.event.users.GoingUserAdapter;

import com.android.lockated.model.EventModel.GoingList;
import com.lockated.android.R;

import java.util.ArrayList;

public class GoingListFragment extends Fragment {

    public ArrayList<GoingList> goingList;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public GoingUserAdapter adapter;
    public LinearLayoutManager layoutManager;
    public DividerDecoration decoration;

    public static GoingListFragment newInstance(ArrayList<GoingList> goingList) {
        GoingListFragment fragment = new GoingListFragment();
        Bundle args = new Bundle();
        // The key must match the one onCreate reads back.
        args.putParcelableArrayList("goingList", goingList);
        // Calling size() here means newInstance needs a non-null list.
        Log.e("Goinglist", "" + goingList.size());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            goingList = bundle.getParcelableArrayList("goingList");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_going_new, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mEventFeedbackRecycler);
        emptyText = (TextView) rootView.findViewById(R.id.mEventNoList);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider follows the layout manager's orientation, so both stay vertical together.
        decoration = new DividerDecoration(getActivity(), layoutManager.getOrientation());
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutAnimation(animation);
        // Scheduling asks the fall-down animation to run on the next layout pass, when the first
        // rows are laid out.
        recyclerView.scheduleLayoutAnimation();
        // An adapter is only created for a non-empty list; with zero entries adapter stays null
        // and the recycler is hidden behind the empty text. For example, three entries give three
        // rows and no empty text.
        if (goingList.size() != 0) {
            emptyText.setVisibility(View.GONE);
            adapter = new GoingUserAdapter(getActivity(), goingList);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
