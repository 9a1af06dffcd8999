/*
 * Holds one poll question as Gson fills it from the backend's JSON, with its answers nested as a
 * list of PollOption, and carries it between Android components as a Parcel. The Parcel
 * constructor reads the fields back in the order writeToParcel writes them, and the options travel
 * as a typed list that PollOption.CREATOR rebuilds one by one.
 */
package app.poll.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One question of a poll: its text, whether an answer is required, how it is answered (Radio
 * Button, Checkbox or Drop Down) and its options.
 */
public class PollQuestion implements Parcelable {

    @SerializedName("name")
    public String name;
    @SerializedName("mandatory")
    public boolean mandatory;
    @SerializedName("question_type")
    public String questionType;
    @SerializedName("options")
    public List<PollOption> options;

    public boolean getMandatory() {
        return mandatory;
    }

    public List<PollOption> getOptions() {
        return options;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // mandatory travels as one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte((byte) (mandatory ? 1 : 0));
        dest.writeString(questionType);
        // writeTypedList writes the list's size, then each option through its own writeToParcel; a
        // null list is written as size -1 and comes back from createTypedArrayList as null.
        dest.writeTypedList(options);
    }

    public PollQuestion(Parcel in) {
        name = in.readString();
        mandatory = in.readByte() != 0;
        questionType = in.readString();
        options = in.createTypedArrayList(PollOption.CREATOR);
    }

    public static final Creator<PollQuestion> CREATOR = new Creator<PollQuestion>() {
        @Override
        public PollQuestion createFromParcel(Parcel source) {
            return new PollQuestion(source);
        }

        @Override
        public PollQuestion[] newArray(int size) {
            return new PollQuestion[size];
        }
    };
}
