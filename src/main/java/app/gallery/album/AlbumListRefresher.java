/*
 * Rebuilds an AlbumListFragment's album grid from that fragment's albums list, then switches
 * between the grid and the empty-state text.
 */
package app.gallery.album;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery.adapter.AlbumListAdapter;

// Binds the loaded albums to a three-column grid on the main thread.
public class AlbumListRefresher implements Runnable{

    public final AlbumListFragment owner;

    public AlbumListRefresher(AlbumListFragment fragment){
        owner = fragment;
    }

    @Override
    public void run(){
        // A new adapter and a three-column layout manager are made on each run and stored on the
        // fragment, with the fragment itself passed as the adapter's third argument.
        AlbumListAdapter albumlistadapter = new AlbumListAdapter(owner.getActivity(), owner.albums, owner);
        owner.adapter = albumlistadapter;
        GridLayoutManager gridlayoutmanager = new GridLayoutManager(owner.getActivity(), 3);
        owner.layoutManager = gridlayoutmanager;
        owner.recyclerView.setLayoutManager(gridlayoutmanager);
        owner.recyclerView.setAdapter(owner.adapter);
        owner.adapter.notifyDataSetChanged();
        if(owner.albums.size() > 0){
            owner.recyclerView.setVisibility(View.VISIBLE);
            owner.emptyText.setVisibility(View.GONE);
        }else{
            owner.recyclerView.setVisibility(View.GONE);
            owner.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
