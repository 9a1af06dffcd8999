/*
 * Extends a gallery record with list state: selected, upload pending, upload succeeded and a
 * position. The constructor copies every record field through the superclass. A default-built item
 * counts as succeeded until uploadSuccess is set false.
 */
package app.gallery.album;

import com.android.lockated.model.Gallery.AlbumList.Gallery;

public class GalleryItem extends Gallery {
    public boolean selected = false;
    public boolean uploaded = false;
    public boolean uploadSuccess = true;
    public int position;


    public GalleryItem(Gallery gallery, boolean isSelected, boolean uploaded, boolean isSuccess, int position) {
        super(gallery.getId(), gallery.getCaption(), gallery.getCreatedAt(), gallery.getImageFileName(), gallery.getImageContentType(), gallery.getImageFileSize(), gallery.getAlbumName(),gallery.getEventDate(),gallery.getUrl(),gallery.getMedium(),gallery.getThumb());
        this.selected = isSelected;
        this.uploaded = uploaded;
        this.position = position;
        this.uploadSuccess = isSuccess;


    }

}
