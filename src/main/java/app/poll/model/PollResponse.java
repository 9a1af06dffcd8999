package app.poll.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of all_polls.json: the polls the user may see.
 */
public class PollResponse {

    @SerializedName("polls")
    public List<Poll> polls = new ArrayList<>();

    public List<Poll> getPolls() {
        return polls;
    }
}
