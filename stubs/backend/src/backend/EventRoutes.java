package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Events: the resident and admin lists (upcoming, past), one event in full, RSVP, like, feedback,
 * reject, and creating an event.
 *
 * Store: "events" (id, id_society, user_society_id = creator, created_by, event_name, event_type,
 * event_at, from_time, to_time, description, rsvp_action, shared, group_id, swusersoc = the
 * user_society ids of a members share, status, documents), "event_rsvps" (event_id,
 * user_society_id, rsvp: 1 going, 2 not going, 3 maybe), "event_likes" (event_id, user_society_id)
 * and "event_feedbacks" (id, event_id, user_society_id, comment, rating, created_at). A user's
 * user_society id is their selected_user_society.
 */
class EventRoutes {

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

    static void register(Backend b) {
        // The four lists: upcoming or past, as a resident sees them or as the society's admin does.
        b.route("GET", ".*/(upcoming_events_new|past_events_new|new_admin_upcoming_events|new_admin_past_events)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            String list = req.match.group(1);
            boolean admin = list.startsWith("new_admin");
            if (admin && !isEventAdmin(user)) return Backend.error(403, "Not an events admin");
            boolean upcoming = list.contains("upcoming");
            String society = req.param("society_id");
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : b.list("events")) {
                JsonObject event = e.getAsJsonObject();
                if (!event.get("id_society").getAsString().equals(society)) continue;
                if (isUpcoming(event) != upcoming) continue;
                if (!admin && (isRejected(event) || !visibleTo(b, event, us(user)))) continue;
                found.add(event);
            }
            found.sort((x, y) -> upcoming ? time(x).compareTo(time(y)) : time(y).compareTo(time(x)));
            int perPage = Integer.parseInt(req.query.getOrDefault("per_page", "15"));
            int page = Integer.parseInt(req.query.getOrDefault("page", "1"));
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
                rows.add(summary(b, found.get(i), us(user)));
            }
            JsonObject out = new JsonObject();
            out.add(upcoming ? "upcoming" : "past", rows);
            out.addProperty("pages", (found.size() + perPage - 1) / perPage);
            return out;
        });

        // One event in full. The admin side gets every feedback, a resident only their own.
        b.route("GET", ".*/new_event/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject event = b.find("events", "id", req.match.group(1));
            if (event == null) return Backend.error(404, "Event not found");
            return detail(b, event, us(user), "admin".equals(req.param("side")) && isEventAdmin(user));
        });

        b.route("POST", ".*/event_rsvps\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject event = b.find("events", "id", req.param("event_id"));
            if (event == null) return Backend.error(404, "Event not found");
            int rsvp = Integer.parseInt(req.param("rsvp"));
            if (rsvp < 1 || rsvp > 3) return Backend.error(422, "rsvp must be 1, 2 or 3");
            if (event.get("rsvp_action").getAsInt() == 0) return Backend.error(422, "This event takes no RSVP");
            JsonObject answer = null;
            for (JsonElement e : b.list("event_rsvps")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("event_id").getAsString().equals(event.get("id").getAsString()) && r.get("user_society_id").getAsInt() == us(user)) answer = r;
            }
            if (answer == null) {
                answer = new JsonObject();
                answer.addProperty("id", b.nextId());
                answer.add("event_id", event.get("id"));
                answer.addProperty("user_society_id", us(user));
                b.list("event_rsvps").add(answer);
            }
            answer.addProperty("rsvp", rsvp);
            return answer;
        });

        b.route("POST", ".*/like_things\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject like = req.body.getAsJsonObject("like_thing");
            if (like == null || !"Event".equals(like.get("thing").getAsString())) return null;
            JsonObject event = b.find("events", "id", like.get("thing_id").getAsString());
            if (event == null) return Backend.error(404, "Event not found");
            boolean liked = like.get("is_liked").getAsInt() == 1;
            JsonArray likes = b.list("event_likes");
            for (int i = likes.size() - 1; i >= 0; i--) {
                JsonObject l = likes.get(i).getAsJsonObject();
                if (l.get("event_id").getAsString().equals(event.get("id").getAsString()) && l.get("user_society_id").getAsInt() == us(user)) likes.remove(i);
            }
            if (liked) {
                JsonObject l = new JsonObject();
                l.add("event_id", event.get("id"));
                l.addProperty("user_society_id", us(user));
                likes.add(l);
            }
            JsonObject out = new JsonObject();
            out.addProperty("thing", "Event");
            out.add("thing_id", event.get("id"));
            out.addProperty("is_liked", liked ? 1 : 0);
            out.addProperty("total_likes", likers(b, event).size());
            return out;
        });

        // Feedback on an event; other kinds of log are served by their own routes.
        b.route("POST", ".*/crm/create_osr_log\\.json", req -> {
            JsonObject log = req.body.getAsJsonObject("osr_log");
            if (log == null || !"Event".equals(log.get("about").getAsString())) return null;
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject event = b.find("events", "id", log.get("about_id").getAsString());
            if (event == null) return Backend.error(404, "Event not found");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", b.nextId());
            feedback.add("event_id", event.get("id"));
            feedback.addProperty("user_society_id", us(user));
            feedback.addProperty("comment", log.get("comment").getAsString());
            feedback.addProperty("rating", log.get("rating").getAsDouble());
            feedback.addProperty("created_at", OffsetDateTime.now(ZoneOffset.UTC).format(ISO));
            b.list("event_feedbacks").add(feedback);
            return feedbackView(b, feedback);
        });

        b.route("GET", ".*/deny_events\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            if (!isEventAdmin(user)) return Backend.error(403, "Not an events admin");
            JsonObject event = b.find("events", "id", req.param("id"));
            if (event == null) return Backend.error(404, "Event not found");
            event.addProperty("status", "Rejected");
            return detail(b, event, us(user), true);
        });

        b.route("POST", ".*/events\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            if (!isEventAdmin(user)) return Backend.error(403, "Not an events admin");
            JsonObject in = req.body.getAsJsonObject("event");
            if (in == null) return Backend.error(422, "event missing");
            for (String key : new String[]{"event_name", "from_time", "to_time", "id_society"}) {
                if (!in.has(key) || in.get(key).getAsString().isEmpty()) return Backend.error(422, key + " can't be blank");
            }
            if (parse(in.get("from_time").getAsString()) == null || parse(in.get("to_time").getAsString()) == null) {
                return Backend.error(422, "from_time and to_time must be dates");
            }
            JsonObject event = new JsonObject();
            event.addProperty("id", b.nextId());
            for (String key : new String[]{"id_society", "created_by", "event_name", "event_type", "event_at", "description"}) {
                event.addProperty(key, in.has(key) ? in.get(key).getAsString() : "");
            }
            event.addProperty("from_time", parse(in.get("from_time").getAsString()).format(ISO));
            event.addProperty("to_time", parse(in.get("to_time").getAsString()).format(ISO));
            event.addProperty("user_society_id", us(user));
            event.addProperty("rsvp_action", in.has("rsvp_action") ? in.get("rsvp_action").getAsInt() : 0);
            event.addProperty("shared", in.has("shared") ? in.get("shared").getAsInt() : 0);
            event.addProperty("group_id", in.has("group_id") ? in.get("group_id").getAsInt() : 0);
            event.add("swusersoc", in.has("swusersoc") ? in.get("swusersoc") : new JsonArray());
            event.addProperty("status", "Approved");
            JsonArray documents = new JsonArray();
            if (in.has("documents")) {
                for (JsonElement d : in.getAsJsonArray("documents")) {
                    JsonObject doc = new JsonObject();
                    doc.addProperty("document", b.keep("events/" + event.get("id").getAsString() + "-" + (documents.size() + 1) + ".jpg",
                            java.util.Base64.getDecoder().decode(d.getAsString())));
                    doc.addProperty("doctype", "image/jpeg");
                    documents.add(doc);
                }
            }
            event.add("documents", documents);
            b.list("events").add(event);
            return detail(b, event, us(user), true);
        });
    }

    /** The user's user_society id: their selected_user_society. */
    static int us(JsonObject user) {
        return user.get("selected_user_society").getAsInt();
    }

    static boolean isEventAdmin(JsonObject user) {
        for (JsonElement e : user.getAsJsonObject("roles").getAsJsonArray("permissions")) {
            JsonObject p = e.getAsJsonObject();
            if ("spree_events".equals(p.get("section").getAsString())) {
                return "true".equals(p.getAsJsonObject("permission").get("admin").getAsString());
            }
        }
        return false;
    }

    /** The user whose user_society id this is, or null. */
    static JsonObject userOf(Backend b, int userSocietyId) {
        return b.find("users", "selected_user_society", String.valueOf(userSocietyId));
    }

    static OffsetDateTime parse(String text) {
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm"}) {
            try {
                if (pattern.endsWith("XXX")) return OffsetDateTime.parse(text, DateTimeFormatter.ofPattern(pattern));
                return java.time.LocalDateTime.parse(text, DateTimeFormatter.ofPattern(pattern)).atOffset(ZoneOffset.UTC);
            } catch (Exception ignored) {
                // the next pattern
            }
        }
        return null;
    }

    static OffsetDateTime time(JsonObject event) {
        return parse(event.get("from_time").getAsString());
    }

    static boolean isUpcoming(JsonObject event) {
        return time(event).isAfter(OffsetDateTime.now());
    }

    static boolean isRejected(JsonObject event) {
        return "Rejected".equals(event.get("status").getAsString());
    }

    /** Shared with all (0), with a group the user is in, or with the user among chosen members. */
    static boolean visibleTo(Backend b, JsonObject event, int us) {
        if (event.get("user_society_id").getAsInt() == us) return true;
        if (event.get("shared").getAsInt() == 0) return true;
        for (JsonElement id : event.getAsJsonArray("swusersoc")) {
            if (id.getAsInt() == us) return true;
        }
        if (b.store.has("usergroups")) {
            for (JsonElement g : b.list("usergroups")) {
                JsonObject group = g.getAsJsonObject();
                if (!group.get("id").getAsString().equals(event.get("group_id").getAsString())) continue;
                for (JsonElement m : group.getAsJsonArray("groupmembers")) {
                    if (m.getAsJsonObject().get("user_society_id").getAsInt() == us) return true;
                }
            }
        }
        return false;
    }

    static List<JsonObject> rsvps(Backend b, JsonObject event, int rsvp) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.list("event_rsvps")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("event_id").getAsString().equals(event.get("id").getAsString()) && r.get("rsvp").getAsInt() == rsvp) found.add(r);
        }
        return found;
    }

    static List<JsonObject> likers(Backend b, JsonObject event) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : b.list("event_likes")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("event_id").getAsString().equals(event.get("id").getAsString())) found.add(l);
        }
        return found;
    }

    static boolean likedBy(Backend b, JsonObject event, int us) {
        for (JsonObject l : likers(b, event)) {
            if (l.get("user_society_id").getAsInt() == us) return true;
        }
        return false;
    }

    static String name(JsonObject user) {
        return user == null ? "" : user.get("firstname").getAsString() + " " + user.get("lastname").getAsString();
    }

    static String flat(JsonObject user) {
        if (user == null) return "";
        JsonObject f = user.getAsJsonObject("user_flat");
        return f.get("block").getAsString() + "/" + f.get("flat").getAsString();
    }

    /** A user's picture: the stand-in draws one for any image name. */
    static String avatar(Backend b, JsonObject user) {
        return b.url() + "/images/user-" + (user == null ? "unknown" : user.get("id").getAsString()) + ".png";
    }

    /** The RSVP entries of one answer, as the lists of the event read them. */
    static JsonArray rsvpList(Backend b, JsonObject event, int rsvp) {
        JsonArray list = new JsonArray();
        for (JsonObject r : rsvps(b, event, rsvp)) {
            JsonObject user = userOf(b, r.get("user_society_id").getAsInt());
            JsonObject row = new JsonObject();
            row.add("user_society_id", r.get("user_society_id"));
            row.addProperty("r_img", avatar(b, user));
            row.addProperty("r_name", name(user));
            row.addProperty("r_flat", flat(user));
            row.addProperty("rsvp", rsvp);
            list.add(row);
        }
        return list;
    }

    static JsonObject feedbackView(Backend b, JsonObject feedback) {
        JsonObject user = userOf(b, feedback.get("user_society_id").getAsInt());
        JsonObject out = new JsonObject();
        out.add("id", feedback.get("id"));
        out.add("comment", feedback.get("comment"));
        out.add("rating", feedback.get("rating"));
        out.add("created_at", feedback.get("created_at"));
        out.addProperty("r_image", avatar(b, user));
        out.addProperty("log_by", name(user));
        return out;
    }

    static JsonObject summary(Backend b, JsonObject event, int us) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "event_name", "description", "from_time", "to_time", "event_at", "shared", "status"}) {
            out.add(key, event.get(key));
        }
        out.addProperty("total_likes", likers(b, event).size());
        out.addProperty("is_liked", likedBy(b, event, us));
        out.add("going_list", rsvpList(b, event, 1));
        return out;
    }

    static JsonObject detail(Backend b, JsonObject event, int us, boolean admin) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "user_society_id", "event_name", "event_type", "from_time", "to_time", "event_at",
                "shared", "status", "description", "rsvp_action"}) {
            out.add(key, event.get(key));
        }
        JsonArray documents = new JsonArray();
        for (JsonElement d : event.getAsJsonArray("documents")) {
            JsonObject doc = new JsonObject();
            doc.add("document", FacilityRoutes.hosted(b, d.getAsJsonObject().get("document")));
            doc.add("doctype", d.getAsJsonObject().get("doctype"));
            documents.add(doc);
        }
        out.add("documents", documents);
        out.add("going_list", rsvpList(b, event, 1));
        out.add("not_going_list", rsvpList(b, event, 2));
        out.add("maybe_list", rsvpList(b, event, 3));
        out.addProperty("going", out.getAsJsonArray("going_list").size());
        out.addProperty("not_going", out.getAsJsonArray("not_going_list").size());
        out.addProperty("maybe", out.getAsJsonArray("maybe_list").size());
        JsonArray liked = new JsonArray();
        for (JsonObject l : likers(b, event)) {
            JsonObject user = userOf(b, l.get("user_society_id").getAsInt());
            JsonObject row = new JsonObject();
            row.addProperty("user_avatar", avatar(b, user));
            row.addProperty("user_name", name(user));
            row.addProperty("user_flat", flat(user));
            liked.add(row);
        }
        out.add("liked_users", liked);
        out.addProperty("total_likes", liked.size());
        out.addProperty("is_liked", likedBy(b, event, us));
        JsonArray feedbacks = new JsonArray();
        for (JsonElement e : b.list("event_feedbacks")) {
            JsonObject f = e.getAsJsonObject();
            if (!f.get("event_id").getAsString().equals(event.get("id").getAsString())) continue;
            if (admin || f.get("user_society_id").getAsInt() == us) feedbacks.add(feedbackView(b, f));
        }
        out.add("feedbacks", feedbacks);
        return out;
    }
}
