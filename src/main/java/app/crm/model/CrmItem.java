/*
 * A Parcelable record of a CRM entry whose equality and hash depend only on key, so items with the
 * same key count as equal in sets and maps whatever their other fields hold. writeToParcel and
 * CREATOR use the same field order: id, title, key, timestamp, description, url, updatedAt, then
 * enabled as one byte. Any change must be mirrored in both methods and in CrmItemDetail, which
 * repeats this sequence.
 */
package app.crm.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmItem implements Parcelable {

    public boolean enabled;
    public long id;
    public String title;
    public String key;
    public long timestamp;
    public String description;
    public String url;
    public long updatedAt;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof rather than a class check, so a CrmItemDetail equals a plain CrmItem with the
        // same key.
        if (!(o instanceof CrmItem)) return false;
        CrmItem other = (CrmItem) o;
        // A null key on this item throws NullPointerException, while a null key only on the other
        // item gives false.
        return key.equals(other.key);
    }

    @Override
    public int hashCode() {
        // Throws NullPointerException when key is null, so items must have a key before entering a
        // hash-based collection.
        return key.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(key);
        dest.writeLong(timestamp);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeLong(updatedAt);
        // Written as 1 or 0 and read back as true for any nonzero byte.
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public static final Parcelable.Creator<CrmItem> CREATOR =
            new Parcelable.Creator<CrmItem>() {
                @Override
                public CrmItem createFromParcel(Parcel source) {
                    CrmItem crmItem = new CrmItem();
                    crmItem.id = source.readLong();
                    crmItem.title = source.readString();
                    crmItem.key = source.readString();
                    crmItem.timestamp = source.readLong();
                    crmItem.description = source.readString();
                    crmItem.url = source.readString();
                    crmItem.updatedAt = source.readLong();
                    crmItem.enabled = source.readByte() != 0;
                    return crmItem;
                }

                @Override
                public CrmItem[] newArray(int size) {
                    return new CrmItem[size];
                }
            };
}
