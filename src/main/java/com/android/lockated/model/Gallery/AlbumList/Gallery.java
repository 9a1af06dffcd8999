/*
 * Holds one uploaded item, its file metadata and three URLs (url, medium, thumb), as Gson reads
 * it, and passes it between screens as a Parcel. The eleven-argument constructor copies each
 * argument into its field, and the Parcel constructor feeds it values read straight from the
 * Parcel. writeToParcel writes int, four strings, int, then five strings, so a new field must take
 * the same slot in the constructor, the Parcel reads and the writes.
 */
package com.android.lockated.model.Gallery.AlbumList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One item of an album (albums.json, albums/{id}.json, galleries.json): an uploaded image or
 * video and its URLs.
 */
public class Gallery implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("caption")
    public String caption;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("image_file_name")
    public String imageFileName;
    @SerializedName("image_content_type")
    public String imageContentType;
    /**
     * An int, so the value must fit in 32 bits for Gson to read it.
     */
    @SerializedName("image_file_size")
    public int imageFileSize;
    @SerializedName("album_name")
    public String albumName;
    @SerializedName("event_date")
    public String eventDate;
    @SerializedName("url")
    public String url;
    @SerializedName("medium")
    public String medium;
    @SerializedName("thumb")
    public String thumb;

    /**
     * No field is checked or defaulted; nulls are stored as given.
     */
    public Gallery(int id, String caption, String createdAt, String imageFileName, String imageContentType,
                   int imageFileSize, String albumName, String eventDate, String url, String medium, String thumb) {
        this.id = id;
        this.caption = caption;
        this.createdAt = createdAt;
        this.imageFileName = imageFileName;
        this.imageContentType = imageContentType;
        this.imageFileSize = imageFileSize;
        this.albumName = albumName;
        this.eventDate = eventDate;
        this.url = url;
        this.medium = medium;
        this.thumb = thumb;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public Gallery(Parcel in) {
        // Java evaluates arguments left to right, so the reads run in write order: the sixth read
        // is the int imageFileSize, matching the sixth write, and the first string read lands in
        // caption.
        this(in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(),
                in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
    }

    /**
     * Album's Parcel constructor passes this to createTypedArrayList to rebuild its galleries.
     */
    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            return new Gallery(in);
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public String getImageContentType() {
        return imageContentType;
    }

    public int getImageFileSize() {
        return imageFileSize;
    }

    public String getAlbumName() {
        return albumName;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getUrl() {
        return url;
    }

    public String getMedium() {
        return medium;
    }

    public String getThumb() {
        return thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so a missing caption or thumb comes back as null.
        dest.writeInt(id);
        dest.writeString(caption);
        dest.writeString(createdAt);
        dest.writeString(imageFileName);
        dest.writeString(imageContentType);
        dest.writeInt(imageFileSize);
        dest.writeString(albumName);
        dest.writeString(eventDate);
        dest.writeString(url);
        dest.writeString(medium);
        dest.writeString(thumb);
    }
}
