/*
 * Fragment that inflates fragment_home_new and, once the view exists, shows two hard-coded
 * HomeItem entries in a horizontal RecyclerView run by the NewUi CenterZoomLayoutManager.
 * onViewCreated builds the list, adapter and manager, jumps to position 1, and posts a jump back
 * to position 0 after 500 ms.
 */
package com.android.lockated.NewUi.fargments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.NewUi.utilities.CenterZoomLayoutManager;
import com.lockated.android.R;

import app.home.adapter.HomeAdapter;
import app.home.model.HomeItem;

import java.util.ArrayList;

public class HomeFragment extends Fragment {

    public RecyclerView recyclerView;
    public HomeAdapter adapter;
    public ArrayList<HomeItem> items;
    public CenterZoomLayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.horizontalRecyclerView);
        items = new ArrayList<>();

        // The first item is highlighted and not zoomed, and the second is the reverse; HomeAdapter
        // receives both through items.
        HomeItem circle1 = new HomeItem();
        circle1.highlighted = true;
        circle1.zoomed = false;
        items.add(circle1);

        HomeItem circle = new HomeItem();
        circle.highlighted = false;
        circle.zoomed = true;
        items.add(circle);

        adapter = new HomeAdapter(items);
        // This manager's constructor ignores the Context argument, and with HORIZONTAL only
        // horizontal scrolls rescale the items.
        layoutManager = new CenterZoomLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        recyclerView.scrollToPosition(1);

        // Handler() with no Looper binds to the calling thread, which is the main thread here, so
        // run() scrolls on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(0);
            }
        },500);
    }
}
