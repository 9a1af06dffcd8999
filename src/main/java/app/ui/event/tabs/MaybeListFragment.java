/*
 * Shows a MaybeList array from the fragment arguments as a vertical, divided RecyclerView with a
 * fall-down layout animation, falling back to an empty-state text when it has no entries. The list
 * is read once in onCreate and used in onCreateView, which therefore needs the arguments to be set
 * before the fragment is created.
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
import app.event.users.MaybeUserAdapter;

import com.android.lockated.model.EventModel.MaybeList;
import com.lockated.android.R;

import java.util.ArrayList;

public class MaybeListFragment extends Fragment {

    public ArrayList<MaybeList> mayBeList;
    public RecyclerView recyclerView;
    public TextView emptyText;
    public MaybeUserAdapter adapter;
    public LinearLayoutManager layoutManager;
    public DividerDecoration decoration;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Callers must store the list under exactly "mayBelist"; Bundle keys are
            // case-sensitive.
            mayBeList = bundle.getParcelableArrayList("mayBelist");
            // Logging the size requires that the bundle actually holds the list.
            Log.e("Size", "" + mayBeList.size());
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_may_be_going_new, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.mEventFeedbackRecycler);
        emptyText = (TextView) rootView.findViewById(R.id.mEventNoList);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Divider orientation is taken from the layout manager so the two agree.
        decoration = new DividerDecoration(getActivity(), layoutManager.getOrientation());
        LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_fall_down);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutAnimation(animation);
        // The animation runs on the next layout pass, which is when the rows first appear.
        recyclerView.scheduleLayoutAnimation();

        // With zero entries the adapter is never created and the recycler is hidden; otherwise
        // every entry becomes one row.
        if (mayBeList.size() != 0) {
            emptyText.setVisibility(View.GONE);
            adapter = new MaybeUserAdapter(getActivity(), mayBeList);
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}
