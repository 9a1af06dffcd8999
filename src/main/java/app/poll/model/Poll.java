/*
 * Holds one poll, parsed by Gson through the SerializedName keys, and moves it between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order, and Android uses CREATOR to rebuild the object. The questions are written and
 * read as a typed list through PollQuestion.CREATOR.
 */
package app.poll.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One poll of the resident's list (all_polls.json) with its questions and the user's state: voted,
 * may vote, results published, expired (1) or not (0).
 */
public class Poll implements Parcelable {

    @SerializedName("id")
    public int id;
    @SerializedName("subject")
    public String subject;
    @SerializedName("status")
    public String status;
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("end")
    public String end;
    @SerializedName("expired")
    public int expired;
    /**
     * Boxed, so an absent value stays null.
     */
    @SerializedName("has_voted")
    public Boolean hasVoted;
    /**
     * Like hasVoted, canVote and publishResults can be null. Callers must check for null before
     * unboxing the getter's result.
     */
    @SerializedName("can_vote")
    public Boolean canVote;
    @SerializedName("publish_results")
    public Boolean publishResults;
    /**
     * The initializer runs in the no-argument constructor, so a poll parsed without a "questions"
     * key has an empty list rather than null.
     */
    @SerializedName("questions")
    public List<PollQuestion> questions = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getSubject() {
        return subject;
    }

    public String getStatus() {
        return status;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEnd() {
        return end;
    }

    public int getExpired() {
        return expired;
    }

    public Boolean getHasVoted() {
        return hasVoted;
    }

    public Boolean getCanVote() {
        return canVote;
    }

    public Boolean getPublishResults() {
        return publishResults;
    }

    public List<PollQuestion> getQuestions() {
        return questions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match Poll(Parcel) exactly: an int, four strings, an int, three values,
        // then the typed list.
        dest.writeInt(id);
        dest.writeString(subject);
        dest.writeString(status);
        dest.writeString(createdAt);
        dest.writeString(end);
        dest.writeInt(expired);
        // writeValue keeps a null Boolean through the round trip, which writeInt could not do.
        dest.writeValue(hasVoted);
        dest.writeValue(canVote);
        dest.writeValue(publishResults);
        // A null questions list is written as a count of -1, and createTypedArrayList reads it
        // back as null.
        dest.writeTypedList(questions);
    }

    /**
     * Gson uses this constructor, so the questions initializer runs before fields are filled in.
     */
    public Poll() {
    }

    public Poll(Parcel in) {
        id = in.readInt();
        subject = in.readString();
        status = in.readString();
        createdAt = in.readString();
        end = in.readString();
        expired = in.readInt();
        // readValue needs a class loader to read the value back. Boolean's loader is enough here,
        // and the result is either null or a Boolean.
        hasVoted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        canVote = (Boolean) in.readValue(Boolean.class.getClassLoader());
        publishResults = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // The field gets a new ArrayList built from the parcel, replacing the default empty list.
        questions = in.createTypedArrayList(PollQuestion.CREATOR);
    }

    public static final Creator<Poll> CREATOR = new Creator<Poll>() {
        @Override
        public Poll createFromParcel(Parcel source) {
            return new Poll(source);
        }

        @Override
        public Poll[] newArray(int size) {
            // The array holds nulls. Android fills it when it unparcels an array of polls.
            return new Poll[size];
        }
    };
}
