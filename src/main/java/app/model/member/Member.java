/*
 * A member that Gson reads from JSON through the three annotated fields, and that passes between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the same six
 * fields in the same order, because a Parcel is read back by position. The selection flag and the
 * two display strings are written along with the JSON values, so they survive the trip.
 */
package app.model.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Member implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("user_full_name")
    public String fullName;
    @SerializedName("new_flat_member_str")
    public String newFlatMemberStr;

    public boolean selected;
    /** The label a member picker shows, as block/flat-name, and the text its search matches. */
    public String displayText, filterText;

    public Member(int id, String fullName, String newFlatMemberStr) {
        this.id = id;
        this.fullName = fullName;
        this.newFlatMemberStr = newFlatMemberStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.fullName);
        dest.writeString(this.newFlatMemberStr);
        // The flag is stored as the byte 1 or 0, and the Parcel constructor reads any nonzero byte
        // back as true.
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeString(this.displayText);
        dest.writeString(this.filterText);
    }

    public Member(Parcel in) {
        this.id = in.readInt();
        this.fullName = in.readString();
        this.newFlatMemberStr = in.readString();
        this.selected = in.readByte() != 0;
        this.displayText = in.readString();
        this.filterText = in.readString();
    }

    /**
     * Android rebuilds Members from a Parcel through this static field.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel source) {
            return new Member(source);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
