/*
 * Extends CrmItem with a note and its own Parcelable code. It writes the parent's fields in the
 * parent's order, then note, and reads them back in that same order. Equality and hash still come
 * only from key, so two details differing only in note are equal.
 */
package app.crm.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CrmItemDetail extends CrmItem implements Parcelable {
    public String note;

    /**
     * This static CREATOR hides the parent's. Unparcelling looks it up on the concrete class, so a
     * parcelled detail comes back as a CrmItemDetail.
     */
    public static final Creator<CrmItemDetail> CREATOR = new Parcelable.Creator<CrmItemDetail>() {
        @Override
        public CrmItemDetail createFromParcel(Parcel source) {
            CrmItemDetail crmItemDetail = new CrmItemDetail();
            crmItemDetail.id = source.readLong();
            crmItemDetail.title = source.readString();
            crmItemDetail.key = source.readString();
            crmItemDetail.timestamp = source.readLong();
            crmItemDetail.description = source.readString();
            crmItemDetail.url = source.readString();
            crmItemDetail.updatedAt = source.readLong();
            crmItemDetail.enabled = source.readByte() != 0;
            // Must stay the last read, matching writeToParcel, where note follows the enabled
            // byte.
            crmItemDetail.note = source.readString();
            return crmItemDetail;
        }

        @Override
        public CrmItemDetail[] newArray(int size) {
            return new CrmItemDetail[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(key);
        dest.writeLong(timestamp);
        dest.writeString(description);
        dest.writeString(url);
        dest.writeLong(updatedAt);
        dest.writeByte((byte) (enabled ? 1 : 0));
        // Written last, so the shared fields keep the same positions as in a plain CrmItem parcel.
        dest.writeString(note);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
