/*
 * Forwards a tap on a gallery image to the adapter's position listener with the section index and
 * the item index within that section, both captured at bind time.
 */
package app.gallery.adapter;

import android.view.View;

public class ImageClickListener implements View.OnClickListener{

    public final SectionedGalleryAdapter adapter;
    public final int groupPosition;
    public final int childPosition;

    public ImageClickListener(SectionedGalleryAdapter adapter, int groupPosition, int childPosition) {
        this.adapter=adapter;
        this.groupPosition=groupPosition;
        this.childPosition=childPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onItemPosition(view,groupPosition,childPosition);
    }
}
