/*
 * Serves the notice board routes from JSON records in the Backend store. Files from a posted
 * notice are handed to Backend.keep and are not sent to any file service by this code.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The notice board: the resident lists (active, expired, important), the admin lists, one notice,
 * read receipts, disabling a notice, the society's members for choosing recipients, and creating a
 * notice from the multipart form the app posts.
 *
 * Store: "noticeboards" (id, id_society, notice_heading, notice_text, expire_time, created_at,
 * shared, group_id, recipients = user_society ids, is_important, active, user_society_id = poster,
 * user, documents) and "notice_reads" (noticeboard_id, user_society_id). Groups are read from the
 * "usergroups" list when the store has one.
 */
class NoticeRoutes {

    static void register(Backend b) {
        // Resident lists. The plain and the post_sale names are two versions of one call.
        b.route("GET", ".*/(post_sale_)?(active|expired)_notices\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            boolean expired = req.match.group(2).equals("expired");
            boolean important = "1".equals(req.param("is_important"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : notices(b)) {
                JsonObject notice = e.getAsJsonObject();
                if (!inSociety(notice, req.param("id_society")) || !notice.get("active").getAsBoolean()) continue;
                if (isExpired(notice) != expired || !visibleTo(b, notice, user)) continue;
                if (important && !notice.get("is_important").getAsBoolean()) continue;
                found.add(notice);
            }
            return page(b, req, found, user);
        });

        // Admin lists: every notice of the society that is not disabled.
        b.route("GET", ".*/(post_sale_)?admin_published_notices\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            if (!permitted(user, "admin")) return Backend.error(403, "Not a notice board admin");
            boolean expired = "1".equals(req.param("is_expired"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement e : notices(b)) {
                JsonObject notice = e.getAsJsonObject();
                if (inSociety(notice, req.param("id_society")) && notice.get("active").getAsBoolean()
                        && isExpired(notice) == expired) {
                    found.add(notice);
                }
            }
            return page(b, req, found, user);
        });

        b.route("GET", ".*/noticeboards/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject notice = b.find("noticeboards", "id", req.match.group(1));
            if (notice == null || !(visibleTo(b, notice, user) || permitted(user, "admin"))) {
                return Backend.error(404, "Notice not found");
            }
            return view(b, notice, user);
        });

        b.route("POST", ".*/notice_reads\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            String noticeId = req.param("notice_read[noticeboard_id]");
            String userSocietyId = req.param("notice_read[user_society_id]");
            if (b.find("noticeboards", "id", noticeId) == null) return Backend.error(404, "Notice not found");
            for (JsonElement e : b.list("notice_reads")) {
                JsonObject read = e.getAsJsonObject();
                if (read.get("noticeboard_id").getAsString().equals(noticeId)
                        && read.get("user_society_id").getAsString().equals(userSocietyId)) {
                    return read;
                }
            }
            JsonObject read = new JsonObject();
            read.addProperty("id", b.nextId());
            read.addProperty("noticeboard_id", Long.parseLong(noticeId));
            read.addProperty("user_society_id", Long.parseLong(userSocietyId));
            b.list("notice_reads").add(read);
            return read;
        });

        b.route("GET", ".*/deny_noticeboards\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            if (!permitted(user, "admin")) return Backend.error(403, "Not a notice board admin");
            JsonObject notice = b.find("noticeboards", "id", String.valueOf(req.param("id")));
            if (notice == null) return Backend.error(404, "Notice not found");
            notice.addProperty("active", false);
            return view(b, notice, user);
        });

        // The society's approved members, for choosing a notice's recipients.
        b.route("GET", ".*/minified_user_society\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonArray members = new JsonArray();
            for (JsonElement e : b.list("users")) {
                JsonObject user = e.getAsJsonObject();
                for (JsonElement r : user.getAsJsonArray("residences")) {
                    JsonObject residence = r.getAsJsonObject();
                    if (!residence.get("society_id").getAsString().equals(req.param("society_id"))) continue;
                    JsonObject member = new JsonObject();
                    member.add("id", residence.getAsJsonObject("user_society").get("id"));
                    member.addProperty("id_society", residence.get("society_id").getAsString());
                    member.addProperty("user_full_name", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
                    member.addProperty("new_flat_member_str", residence.get("block").getAsString() + "-" + residence.get("flat").getAsString());
                    members.add(member);
                }
            }
            JsonObject out = new JsonObject();
            out.add("user_societies", members);
            return out;
        });

        // A new notice, posted as multipart/form-data with its files under attachments[].
        b.route("POST", ".*/noticeboards\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            if (!permitted(user, "create")) return Backend.error(403, "Not allowed to create notices");
            Map<String, String> fields = new LinkedHashMap<>();
            JsonArray documents = new JsonArray();
            parseMultipart(req.text, fields, documents, b);
            String heading = fields.get("notice_heading");
            String text = fields.get("notice_text");
            if (heading == null || heading.isEmpty() || text == null || text.isEmpty()) {
                return Backend.error(422, "Subject and text are required");
            }
            JsonObject notice = new JsonObject();
            notice.addProperty("id", b.nextId());
            notice.addProperty("id_society", fields.get("id_society"));
            notice.addProperty("notice_heading", heading);
            notice.addProperty("notice_text", text);
            notice.addProperty("expire_time", expiry(fields.get("expire_time")));
            notice.addProperty("created_at", OsrRoutes.now());
            notice.addProperty("shared", Integer.parseInt(fields.getOrDefault("shared", "0")));
            notice.addProperty("group_id", Integer.parseInt(fields.getOrDefault("group_id", "0")));
            JsonArray recipients = new JsonArray();
            for (Map.Entry<String, String> field : fields.entrySet()) {
                if (field.getKey().startsWith("swusersoc_android")) recipients.add(Long.parseLong(field.getValue()));
            }
            notice.add("recipients", recipients);
            notice.addProperty("is_important", false);
            notice.addProperty("active", true);
            notice.addProperty("user_society_id", Long.parseLong(fields.getOrDefault("user_society_id", "0")));
            JsonObject poster = new JsonObject();
            poster.add("firstname", user.get("firstname"));
            poster.add("lastname", user.get("lastname"));
            notice.add("user", poster);
            notice.add("documents", documents);
            notices(b).add(notice);
            return view(b, notice, user);
        });
    }

    static JsonArray notices(Backend b) {
        return b.list("noticeboards");
    }

    static boolean inSociety(JsonObject notice, String societyId) {
        return notice.get("id_society").getAsString().equals(societyId);
    }

    static boolean isExpired(JsonObject notice) {
        JsonElement expiry = notice.get("expire_time");
        return expiry != null && !expiry.isJsonNull() && OffsetDateTime.parse(expiry.getAsString()).toInstant().isBefore(Instant.now());
    }

    /** The user's permission on spree_noticeboards (index, create, show, update, admin). */
    static boolean permitted(JsonObject user, String key) {
        for (JsonElement e : user.getAsJsonObject("roles").getAsJsonArray("permissions")) {
            JsonObject section = e.getAsJsonObject();
            if (section.get("section").getAsString().equals("spree_noticeboards")) {
                JsonElement value = section.getAsJsonObject("permission").get(key);
                return value != null && value.getAsString().equals("true");
            }
        }
        return false;
    }

    static long userSocietyId(JsonObject user) {
        return user.get("selected_user_society").getAsLong();
    }

    /** A notice to all is seen by everyone; a shared one by its poster, its chosen members and its group. */
    static boolean visibleTo(Backend b, JsonObject notice, JsonObject user) {
        long us = userSocietyId(user);
        if (notice.get("shared").getAsInt() == 0 || notice.get("user_society_id").getAsLong() == us) return true;
        for (JsonElement r : notice.getAsJsonArray("recipients")) {
            if (r.getAsLong() == us) return true;
        }
        if (b.store.has("usergroups")) {
            for (JsonElement g : b.list("usergroups")) {
                JsonObject group = g.getAsJsonObject();
                if (!group.get("id").getAsString().equals(notice.get("group_id").getAsString())) continue;
                for (JsonElement m : group.getAsJsonArray("groupmembers")) {
                    if (m.getAsJsonObject().get("user_society_id").getAsLong() == us) return true;
                }
            }
        }
        return false;
    }

    /** The notice as the app reads it, with is_read for the asking user. */
    static JsonObject view(Backend b, JsonObject notice, JsonObject user) {
        JsonObject out = new JsonObject();
        for (String key : new String[]{"id", "notice_heading", "notice_text", "expire_time", "created_at", "shared",
                "is_important", "user", "documents"}) {
            out.add(key, notice.get(key));
        }
        boolean read = false;
        for (JsonElement e : b.list("notice_reads")) {
            JsonObject r = e.getAsJsonObject();
            read |= r.get("noticeboard_id").getAsString().equals(notice.get("id").getAsString())
                    && r.get("user_society_id").getAsLong() == userSocietyId(user);
        }
        out.addProperty("is_read", read);
        return out;
    }

    /** Newest first, page by page: noticeboards and the page count. */
    static JsonObject page(Backend b, Backend.Req req, List<JsonObject> found, JsonObject user) {
        found.sort((x, y) -> y.get("created_at").getAsString().compareTo(x.get("created_at").getAsString()));
        int perPage = req.param("per_page") == null ? 20 : Integer.parseInt(req.param("per_page"));
        int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
            rows.add(view(b, found.get(i), user));
        }
        JsonObject out = new JsonObject();
        out.add("noticeboards", rows);
        out.addProperty("pages", (found.size() + perPage - 1) / perPage);
        return out;
    }

    /** The app sends the expiry as dd/MM/yyyy; it is kept as the end of that day. */
    static String expiry(String text) {
        if (text == null || text.isEmpty()) return null;
        LocalDate day = LocalDate.parse(text, DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        return day.atTime(23, 59, 59).atOffset(ZoneOffset.UTC).toString();
    }

    /**
     * Splits a multipart/form-data body (its boundary is its first line) into its text fields and
     * its files; each file becomes a document record.
     */
    static void parseMultipart(String body, Map<String, String> fields, JsonArray documents, Backend b) {
        int lineEnd = body.indexOf("\r\n");
        if (!body.startsWith("--") || lineEnd < 0) return;
        String boundary = body.substring(0, lineEnd);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                java.util.regex.Matcher type = java.util.regex.Pattern.compile("Content-Type: (\\S+)").matcher(headers);
                JsonObject document = new JsonObject();
                document.addProperty("id", b.nextId());
                document.addProperty("document", b.keep("notices/" + document.get("id").getAsString() + "/" + file.group(1),
                        content.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)));
                document.addProperty("doctype", type.find() ? type.group(1) : "application/octet-stream");
                document.addProperty("document_size", content.length() + " bytes");
                documents.add(document);
            } else {
                fields.put(name.group(1), content);
            }
        }
    }
}
