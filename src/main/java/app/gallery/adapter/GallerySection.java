/*
 * Groups gallery items under one title to form a section; the sectioned adapter reads the items
 * through getChildItems and shows the title as a date header.
 */
package app.gallery.adapter;

import com.android.lockated.model.Gallery.TimeList.Gallery_;
import com.intrusoft.sectionedrecyclerview.Section;

import java.util.ArrayList;
import java.util.List;

public class GallerySection implements Section<Gallery_> {

    public ArrayList<Gallery_> items;
    public String title;


    public GallerySection(ArrayList<Gallery_> items, String title) {
        this.items=items;
        this.title=title;
    }


    @Override
    public List<Gallery_> getChildItems() {
        return items;
    }
}
