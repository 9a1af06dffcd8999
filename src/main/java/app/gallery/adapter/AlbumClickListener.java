/*
 * Forwards a tap on an album row to the adapter's item listener, passing the row position captured
 * at bind time.
 */
package app.gallery.adapter;

import android.view.View;

public class AlbumClickListener implements View.OnClickListener{

    public final AlbumListAdapter adapter;
    public final int position;

    public AlbumClickListener(AlbumListAdapter adapter,int position) {
        this.adapter=adapter;
        this.position=position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemClick(view,position);
    }
}
