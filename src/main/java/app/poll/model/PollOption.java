/*
 * Holds one answer of a poll question, as Gson fills it from the backend's JSON keys, and carries
 * it between Android components as a Parcel. The Parcel constructor must read the fields in the
 * order writeToParcel writes them (optionId, name, voteShare, hasVoted), because a Parcel is read
 * back by position. PollQuestion rebuilds its options through CREATOR.
 */
package app.poll.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One answer a poll question offers, with its share of the votes and whether the user chose it.
 */
public class PollOption implements Parcelable {

    @SerializedName("id")
    public Integer optionId;
    @SerializedName("name")
    public String name;
    /**
     * The option's share of the votes, in percent.
     */
    @SerializedName("vote_share")
    public Integer voteShare;
    @SerializedName("has_voted")
    public boolean hasVoted;

    public Integer getOptionId() {
        return optionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value's type and also takes null, so an option with no id or vote
        // share still makes the trip.
        dest.writeValue(optionId);
        dest.writeString(name);
        dest.writeValue(voteShare);
        // A boolean travels as one byte, 1 for true and 0 for false; the constructor reads any
        // non-zero byte as true.
        dest.writeByte((byte) (hasVoted ? 1 : 0));
    }

    public PollOption(Parcel in) {
        optionId = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        voteShare = (Integer) in.readValue(Integer.class.getClassLoader());
        hasVoted = in.readByte() != 0;
    }

    public static final Creator<PollOption> CREATOR = new Creator<PollOption>() {
        @Override
        public PollOption createFromParcel(Parcel source) {
            return new PollOption(source);
        }

        @Override
        public PollOption[] newArray(int size) {
            return new PollOption[size];
        }
    };
}
