/*
 * Tells the gallery grid how many of its three columns each adapter position fills, based on that
 * position's view type.
 */
package app.gallery.album;

import androidx.recyclerview.widget.GridLayoutManager;

import app.gallery.adapter.SectionedGalleryAdapter;

// Header items (view type 1) span the whole three-column row, images take one cell.
public class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup{

        public final SectionedGalleryAdapter adapter;

        public AlbumSpanSizeLookup(GalleryListFragment fragment, SectionedGalleryAdapter sectionedgalleryadapter){
            adapter = sectionedgalleryadapter;
        }

        @Override
        public int getSpanSize(int i){
            int j;
            // For example, a header at position 0 returns 3 and fills its row, then the images
            // after it return 1 each, three to a row.
            if(adapter.getItemViewType(i) != 1)
                j = 1;
            else
                j = 3;
            return j;
        }
    }
