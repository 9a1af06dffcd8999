/*
 * Serves the poll routes over the shared in-memory store. Every handler first looks up the
 * signed-in user with b.user and answers 401 when there is none, then reads or appends JSON
 * objects in the "polls" and "poll_votes" lists. Both vote routes run refusal before recording
 * anything, checking in turn the poll's end time, an earlier vote by the same user_society_id and
 * the sharing rule in visibleTo. The admin and resident lists sort polls by their created_at text,
 * newest first, and build each entry with adminView or residentView, which count votes per option
 * through optionViews.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Polls: the admin list (polls.json) and its one-option vote, creating a poll, the resident's list
 * (polls/all_polls.json) and the resident's vote on every question (poll_votes/create_votes.json).
 *
 * Store: "polls" (id, society_id, subject, start, end, created_at, publish_results, shared,
 * group_id, user_society_id = creator, questions: id, name, mandatory, question_type, options: id,
 * name) and "poll_votes" (poll_id, poll_option_id, user_society_id).
 */
class PollRoutes {

    static void register(Backend b) {
        b.route("GET", ".*/polls\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.list("polls")) {
                if (e.getAsJsonObject().get("society_id").getAsString().equals(req.param("society_id"))) found.add(e.getAsJsonObject());
            }
            found.sort((x, y) -> y.get("created_at").getAsString().compareTo(x.get("created_at").getAsString()));
            int perPage = Integer.parseInt(req.query.getOrDefault("per_page", "20"));
            int page = Integer.parseInt(req.query.getOrDefault("page", "1"));
            JsonArray polls = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
                polls.add(adminView(b, found.get(i), EventRoutes.us(user)));
            }
            JsonObject out = new JsonObject();
            out.add("polls", polls);
            return out;
        });

        // A vote from the admin list: one option of the poll's first question.
        b.route("POST", ".*/poll_votes\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject poll = b.find("polls", "id", req.param("poll_id"));
            if (poll == null) return Backend.error(404, "Poll not found");
            String refused = refusal(b, poll, EventRoutes.us(user));
            if (refused != null) return Backend.error(422, refused);
            JsonObject option = option(poll, req.param("poll_option_id"));
            if (option == null) return Backend.error(422, "No such option");
            return vote(b, poll, option, EventRoutes.us(user));
        });

        b.route("POST", ".*/poll_votes/create_votes\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject poll = b.find("polls", "id", req.param("poll_id"));
            if (poll == null) return Backend.error(404, "Poll not found");
            int us = EventRoutes.us(user);
            String refused = refusal(b, poll, us);
            if (refused != null) return Backend.error(422, refused);
            Set<String> chosen = new HashSet<>();
            for (JsonElement id : req.body.getAsJsonArray("poll_option_ids")) chosen.add(id.getAsString());
            for (JsonElement q : poll.getAsJsonArray("questions")) {
                JsonObject question = q.getAsJsonObject();
                boolean answered = false;
                for (JsonElement o : question.getAsJsonArray("options")) answered |= chosen.contains(o.getAsJsonObject().get("id").getAsString());
                if (question.get("mandatory").getAsBoolean() && !answered) return Backend.error(422, "Please answer: " + question.get("name").getAsString());
            }
            JsonArray votes = new JsonArray();
            for (String id : chosen) {
                JsonObject option = option(poll, id);
                if (option == null) return Backend.error(422, "No such option " + id);
                votes.add(vote(b, poll, option, us));
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("poll_id", poll.get("id"));
            out.add("poll_votes", votes);
            return out;
        });

        b.route("GET", ".*/polls/all_polls\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            int us = EventRoutes.us(user);
            String society = user.getAsJsonObject("user_flat").get("society_id").getAsString();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.list("polls")) {
                JsonObject poll = e.getAsJsonObject();
                if (poll.get("society_id").getAsString().equals(society) && visibleTo(b, poll, us)) found.add(poll);
            }
            found.sort((x, y) -> y.get("created_at").getAsString().compareTo(x.get("created_at").getAsString()));
            JsonArray polls = new JsonArray();
            for (JsonObject poll : found) polls.add(residentView(b, poll, us));
            JsonObject out = new JsonObject();
            out.add("polls", polls);
            return out;
        });

        // Creating a poll: one question whose options are the ones given; the first option also
        // carries who the poll is shared with.
        b.route("POST", ".*/polls\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            String subject = req.param("subject");
            if (subject == null || subject.trim().isEmpty()) return Backend.error(422, "subject can't be blank");
            OffsetDateTime start = parse(req.param("start"));
            OffsetDateTime end = parse(req.param("end"));
            if (start == null || end == null) return Backend.error(422, "start and end must be dates");
            if (!end.isAfter(start)) return Backend.error(422, "end must be after start");
            JsonArray options = new JsonArray();
            JsonObject first = null;
            for (JsonElement o : req.body.getAsJsonArray("options")) {
                if (o.isJsonNull() || !o.getAsJsonObject().has("name")) continue;
                if (first == null) first = o.getAsJsonObject();
                JsonObject option = new JsonObject();
                option.addProperty("id", b.nextId());
                option.add("name", o.getAsJsonObject().get("name"));
                options.add(option);
            }
            if (options.size() < 2) return Backend.error(422, "a poll needs at least two options");
            JsonObject question = new JsonObject();
            question.addProperty("id", b.nextId());
            question.addProperty("name", subject);
            question.addProperty("mandatory", true);
            question.addProperty("question_type", "Radio Button");
            question.add("options", options);
            JsonArray questions = new JsonArray();
            questions.add(question);
            JsonObject poll = new JsonObject();
            poll.addProperty("id", b.nextId());
            poll.addProperty("society_id", req.param("society_id"));
            poll.addProperty("subject", subject);
            poll.addProperty("start", start.format(EventRoutes.ISO));
            poll.addProperty("end", end.format(EventRoutes.ISO));
            poll.addProperty("created_at", OffsetDateTime.now(ZoneOffset.UTC).format(EventRoutes.ISO));
            poll.addProperty("publish_results", false);
            poll.addProperty("shared", first.has("shared") ? first.get("shared").getAsInt() : 0);
            poll.addProperty("group_id", first.has("group_id") ? first.get("group_id").getAsInt() : 0);
            poll.addProperty("user_society_id", EventRoutes.us(user));
            poll.add("questions", questions);
            b.list("polls").add(poll);
            return adminView(b, poll, EventRoutes.us(user));
        });
    }

    static OffsetDateTime parse(String text) {
        if (text == null) return null;
        try {
            return OffsetDateTime.parse(text, EventRoutes.ISO);
        } catch (Exception ignored) {
            // a date and time as the create form sends them
        }
        for (String pattern : new String[]{"dd/MM/yyyy'T'HH:mm", "yyyy-MM-dd'T'HH:mm"}) {
            try {
                return LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern)).atOffset(ZoneOffset.UTC);
            } catch (Exception ignored) {
                // the next pattern
            }
        }
        return null;
    }

    static boolean expired(JsonObject poll) {
        return parse(poll.get("end").getAsString()).isBefore(OffsetDateTime.now());
    }

    static boolean visibleTo(Backend b, JsonObject poll, int us) {
        if (poll.get("shared").getAsInt() == 0 || poll.get("user_society_id").getAsInt() == us) return true;
        if (b.store.has("usergroups")) {
            for (JsonElement g : b.list("usergroups")) {
                JsonObject group = g.getAsJsonObject();
                if (!group.get("id").getAsString().equals(poll.get("group_id").getAsString())) continue;
                for (JsonElement m : group.getAsJsonArray("groupmembers")) {
                    if (m.getAsJsonObject().get("user_society_id").getAsInt() == us) return true;
                }
            }
        }
        return false;
    }

    static List<JsonObject> votes(Backend b, JsonObject poll) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.list("poll_votes")) {
            if (e.getAsJsonObject().get("poll_id").getAsString().equals(poll.get("id").getAsString())) found.add(e.getAsJsonObject());
        }
        return found;
    }

    static boolean hasVoted(Backend b, JsonObject poll, int us) {
        for (JsonObject v : votes(b, poll)) {
            if (v.get("user_society_id").getAsInt() == us) return true;
        }
        return false;
    }

    /** Why the user may not vote on the poll, or null when they may. */
    static String refusal(Backend b, JsonObject poll, int us) {
        if (expired(poll)) return "This poll has closed";
        if (hasVoted(b, poll, us)) return "You have already voted";
        if (!visibleTo(b, poll, us)) return "This poll is not shared with you";
        return null;
    }

    static JsonObject option(JsonObject poll, String id) {
        for (JsonElement q : poll.getAsJsonArray("questions")) {
            for (JsonElement o : q.getAsJsonObject().getAsJsonArray("options")) {
                if (o.getAsJsonObject().get("id").getAsString().equals(id)) return o.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject vote(Backend b, JsonObject poll, JsonObject option, int us) {
        JsonObject vote = new JsonObject();
        vote.addProperty("id", b.nextId());
        vote.add("poll_id", poll.get("id"));
        vote.add("poll_option_id", option.get("id"));
        vote.addProperty("user_society_id", us);
        b.list("poll_votes").add(vote);
        return vote;
    }

    /** Votes for each option of a question, its total, and whether the user chose each. */
    static JsonArray optionViews(Backend b, JsonObject poll, JsonObject question, int us, boolean admin) {
        List<JsonObject> votes = votes(b, poll);
        int total = 0;
        for (JsonElement o : question.getAsJsonArray("options")) {
            for (JsonObject v : votes) total += v.get("poll_option_id").getAsString().equals(o.getAsJsonObject().get("id").getAsString()) ? 1 : 0;
        }
        JsonArray out = new JsonArray();
        for (JsonElement o : question.getAsJsonArray("options")) {
            JsonObject option = o.getAsJsonObject();
            int count = 0;
            boolean mine = false;
            for (JsonObject v : votes) {
                if (!v.get("poll_option_id").getAsString().equals(option.get("id").getAsString())) continue;
                count++;
                mine |= v.get("user_society_id").getAsInt() == us;
            }
            JsonObject view = new JsonObject();
            view.add("id", option.get("id"));
            view.add("name", option.get("name"));
            view.addProperty("vote_share", total == 0 ? 0 : count * 100 / total);
            if (admin) {
                view.add("poll_id", poll.get("id"));
                view.addProperty("vote_count", String.valueOf(count));
                view.addProperty("has_voted", String.valueOf(mine));
            } else {
                view.addProperty("has_voted", mine);
            }
            out.add(view);
        }
        return out;
    }

    /** A poll of the admin list: subject, end, publish_results and its first question's options. */
    static JsonObject adminView(Backend b, JsonObject poll, int us) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "subject", "start", "end", "publish_results", "created_at"}) out.add(key, poll.get(key));
        JsonArray questions = poll.getAsJsonArray("questions");
        out.add("all_poll_options", questions.size() == 0 ? new JsonArray() : optionViews(b, poll, questions.get(0).getAsJsonObject(), us, true));
        return out;
    }

    /** The resident's list reads its times with the pattern yyyy-MM-dd'T'HH:mm:ss.SSSZ (offset +0530). */
    static final DateTimeFormatter RESIDENT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSxx");

    static JsonObject residentView(Backend b, JsonObject poll, int us) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "subject", "publish_results"}) out.add(key, poll.get(key));
        out.addProperty("created_at", parse(poll.get("created_at").getAsString()).format(RESIDENT_TIME));
        out.addProperty("end", parse(poll.get("end").getAsString()).format(RESIDENT_TIME));
        boolean expired = expired(poll);
        boolean voted = hasVoted(b, poll, us);
        out.addProperty("status", expired ? "Closed" : "Open");
        out.addProperty("expired", expired ? 1 : 0);
        out.addProperty("has_voted", voted);
        out.addProperty("can_vote", !expired && !voted);
        JsonArray questions = new JsonArray();
        for (JsonElement q : poll.getAsJsonArray("questions")) {
            JsonObject question = q.getAsJsonObject();
            JsonObject view = new JsonObject();
            for (String key : new String[]{"id", "name", "mandatory", "question_type"}) view.add(key, question.get(key));
            view.add("options", optionViews(b, poll, question, us, false));
            questions.add(view);
        }
        out.add("questions", questions);
        return out;
    }
}
