package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Helpdesk: complaint lists (resident, admin, engineer, search), the new-complaint form and its
 * multipart post, a complaint with its logs, comments, status changes, reopen and rating, and the
 * admin lookups (statuses, staff). Store keys: complaints, helpdesk_statuses, helpdesk_categories,
 * helpdesk_issue_types, helpdesk_staffs (served as all_staff.json's society_staffs).
 */
class HelpdeskRoutes {

    static void register(Backend b) {
        b.route("GET", ".*/user/society_helpdesk\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            String userId = user.get("id").getAsString();
            return page(b, req, c -> c.get("id_user").getAsString().equals(userId));
        });
        b.route("GET", ".*/(admin/society_helpdesk|post_sale_admin_society_helpdesk)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            String assigned = req.query.get("q[assigned_to_eq]");
            String userSociety = req.query.get("q[user_society_id_eq]");
            if (assigned == null) return page(b, req, c -> true);
            // the engineer's list: complaints assigned to the staff member, or raised by the user
            return page(b, req, c -> assigned.equals(text(c, "assigned_to")) || String.valueOf(userSociety).equals(text(c, "user_society_id")));
        });
        b.route("GET", ".*/search_complaints\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            String data = req.query.getOrDefault("data", "").toLowerCase(Locale.ROOT);
            String field;
            switch (req.query.getOrDefault("type", "")) {
                case "ticket_number": field = "ticket_number"; break;
                case "category": field = "category_type"; break;
                case "status": field = "issue_status"; break;
                default: field = "heading";
            }
            return page(b, req, c -> out(b, c).get(field).getAsString().toLowerCase(Locale.ROOT).contains(data));
        });
        b.route("GET", ".*/user/issue_type\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.add("categories", b.list("helpdesk_categories"));
            out.add("issue_types", b.list("helpdesk_issue_types"));
            return out;
        });
        b.route("POST", ".*/complaints\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            Map<String, String> form = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            readMultipart(req, form, files);
            if (form.getOrDefault("heading", "").isEmpty() || form.getOrDefault("text", "").isEmpty()
                    || form.getOrDefault("category_type_id", "").isEmpty()) {
                return Backend.error(422, "heading, text and category_type_id are required");
            }
            long id = b.nextId();
            JsonObject c = new JsonObject();
            c.addProperty("id", id);
            c.addProperty("ticket_number", "HD-" + id);
            c.addProperty("id_user", user.get("id").getAsInt());
            c.addProperty("id_society", form.getOrDefault("id_society", ""));
            c.addProperty("user_society_id", form.getOrDefault("user_society_id", ""));
            c.addProperty("heading", form.get("heading"));
            c.addProperty("text", form.get("text"));
            c.addProperty("is_urgent", "1".equals(form.get("is_urgent")));
            c.addProperty("urgency", form.getOrDefault("urgency", ""));
            c.addProperty("complaint_type", form.getOrDefault("complaint_type", ""));
            c.addProperty("category_type_id", form.get("category_type_id"));
            JsonObject category = b.find("helpdesk_categories", "id", form.get("category_type_id"));
            c.addProperty("category_type", category == null ? "" : category.get("name").getAsString());
            JsonObject issueType = form.containsKey("issue_type_id") ? b.find("helpdesk_issue_types", "id", form.get("issue_type_id")) : null;
            if (issueType != null) c.addProperty("issue_type", issueType.get("name").getAsString());
            if (form.containsKey("of_phase")) c.addProperty("of_phase", form.get("of_phase"));
            c.addProperty("complaint_status_id", 1);
            c.addProperty("posted_by", name(user));
            c.addProperty("updated_by", "");
            JsonObject flat = user.getAsJsonObject("user_flat");
            c.addProperty("flat_number", flat.get("block").getAsString() + "-" + flat.get("flat").getAsString());
            c.addProperty("created_at", now());
            c.addProperty("updated_at", now());
            JsonArray documents = new JsonArray();
            for (Map.Entry<String, byte[]> file : files.entrySet()) {
                documents.add(document(b, b.keep("complaint_documents/" + id + "/" + file.getKey(), file.getValue())));
            }
            c.add("documents", documents);
            c.add("complaint_logs", new JsonArray());
            c.add("feedbacks", new JsonArray());
            b.list("complaints").add(c);
            return out(b, c);
        });
        b.route("GET", ".*/complaints/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject c = b.find("complaints", "id", req.match.group(1));
            return c == null ? Backend.error(404, "No such complaint") : out(b, c);
        });
        b.route("POST", ".*/complaint_logs\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject log = req.body.getAsJsonObject("complaint_log");
            JsonObject c = log == null ? null : b.find("complaints", "id", text(log, "complaint_id"));
            if (c == null) return Backend.error(404, "No such complaint");
            JsonObject entry = newLog(b, c, user, text(log, "comment"));
            // the user the app names as the author of the change
            if (text(log, "changed_by") != null) entry.addProperty("changed_by", text(log, "changed_by"));
            if (log.has("complaint_status_id")) {
                JsonObject status = b.find("helpdesk_statuses", "id", text(log, "complaint_status_id"));
                if (status == null) return Backend.error(422, "No such status");
                c.addProperty("complaint_status_id", status.get("id").getAsInt());
                entry.addProperty("complaint_status_id", status.get("id").getAsInt());
                entry.addProperty("log_status", status.get("name").getAsString());
            }
            if (log.has("priority")) {
                c.addProperty("priority", text(log, "priority"));
                entry.addProperty("priority", text(log, "priority"));
            }
            if (log.has("assigned_to")) {
                JsonObject staff = b.find("helpdesk_staffs", "id", text(log, "assigned_to"));
                if (staff == null) return Backend.error(422, "No such staff member");
                c.addProperty("assigned_to", staff.get("id").getAsInt());
                c.addProperty("assigned_staff", staff.get("first_name").getAsString() + " " + staff.get("last_name").getAsString());
            }
            JsonObject comment = req.body.getAsJsonObject("complaint_comment");
            if (comment != null && comment.has("docs")) {
                for (JsonElement doc : comment.getAsJsonArray("docs")) {
                    if (doc.isJsonNull() || doc.getAsString().isEmpty()) continue;
                    // the picture comes as Base64 JPEG text
                    String path = "complaint_documents/" + c.get("id").getAsString() + "/" + entry.get("id").getAsString() + "-"
                            + entry.getAsJsonArray("documents").size() + ".jpg";
                    entry.getAsJsonArray("documents").add(document(b, b.keep(path, Base64.getDecoder().decode(doc.getAsString()))));
                }
            }
            return entry;
        });
        b.route("POST", ".*/complaint_log/reopen\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject c = b.find("complaints", "id", text(req.body, "complaint_id"));
            if (c == null) return Backend.error(404, "No such complaint");
            if (!"closed".equals(status(b, c).get("fixed_state").getAsString())) return Backend.error(422, "Only a closed complaint can be reopened");
            JsonObject status = b.find("helpdesk_statuses", "id", text(req.body, "complaint_status_id"));
            if (status == null) return Backend.error(422, "No such status");
            JsonObject entry = newLog(b, c, user, text(req.body, "comment"));
            c.addProperty("complaint_status_id", status.get("id").getAsInt());
            entry.addProperty("complaint_status_id", status.get("id").getAsInt());
            return entry;
        });
        b.route("POST", ".*/crm/create_osr_log\\.json", req -> {
            JsonObject log = req.body.getAsJsonObject("osr_log");
            // other kinds of log (services, Torvolin) are served by their own routes
            if (log == null || !"ComplaintFeedback".equals(text(log, "about"))) return null;
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject c = b.find("complaints", "id", text(log, "about_id"));
            if (c == null) return Backend.error(404, "No such complaint");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("id", b.nextId());
            feedback.addProperty("rating", log.get("rating").getAsInt());
            feedback.addProperty("comment", text(log, "comment"));
            feedback.addProperty("log_by", name(user));
            feedback.addProperty("created_at", now());
            c.getAsJsonArray("feedbacks").add(feedback);
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("osr_log", feedback);
            return out;
        });
        b.route("GET", ".*/(crm|post_sale)/admin/helpdesk_categories\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.add("statuses", b.list("helpdesk_statuses"));
            out.add("issue_types", b.list("helpdesk_issue_types"));
            return out;
        });
        b.route("GET", ".*/all_staff\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.add("society_staffs", b.list("helpdesk_staffs"));
            return out;
        });
    }

    /** One page of the complaints that pass the filter, newest first. */
    private static JsonObject page(Backend b, Backend.Req req, Predicate<JsonObject> filter) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : b.list("complaints")) {
            if (filter.test(e.getAsJsonObject())) all.add(0, e.getAsJsonObject());
        }
        int perPage = Integer.parseInt(req.query.getOrDefault("per_page", "20"));
        int pageNo = Integer.parseInt(req.query.getOrDefault("page", "1"));
        JsonArray complaints = new JsonArray();
        for (int i = (pageNo - 1) * perPage; i < Math.min(all.size(), pageNo * perPage); i++) complaints.add(out(b, all.get(i)));
        JsonObject out = new JsonObject();
        out.addProperty("pages", Math.max(1, (all.size() + perPage - 1) / perPage));
        out.add("complaints", complaints);
        return out;
    }

    /** A complaint as the app reads it, with its status shown by name, colour and state. */
    private static JsonObject out(Backend b, JsonObject c) {
        JsonObject o = FacilityRoutes.hosted(b, c).getAsJsonObject();
        JsonObject status = status(b, c);
        String state = status.get("fixed_state").getAsString();
        o.addProperty("issue_status", status.get("name").getAsString());
        o.addProperty("color_code", status.get("color_code").getAsString());
        o.addProperty("current_fixed_state", state);
        o.addProperty("show_close_button", !state.equals("closed"));
        o.addProperty("reopen_status", state.equals("closed"));
        JsonObject reopen = b.find("helpdesk_statuses", "fixed_state", "reopen");
        JsonObject closed = b.find("helpdesk_statuses", "fixed_state", "closed");
        if (reopen != null) o.addProperty("reopen_status_id", reopen.get("id").getAsString());
        if (closed != null) o.addProperty("close_status_id", closed.get("id").getAsInt());
        return o;
    }

    private static JsonObject status(Backend b, JsonObject c) {
        return b.find("helpdesk_statuses", "id", c.get("complaint_status_id").getAsString());
    }

    private static JsonObject newLog(Backend b, JsonObject c, JsonObject user, String comment) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", b.nextId());
        entry.addProperty("complaint_id", c.get("id").getAsInt());
        entry.addProperty("changed_by", user.get("id").getAsInt());
        entry.addProperty("log_by", name(user));
        if (comment != null) entry.addProperty("log_comment", comment); else entry.add("log_comment", JsonNull.INSTANCE);
        entry.addProperty("created_at", now());
        entry.addProperty("updated_at", now());
        entry.add("documents", new JsonArray());
        c.getAsJsonArray("complaint_logs").add(entry);
        c.addProperty("updated_by", name(user));
        c.addProperty("updated_at", now());
        return entry;
    }

    private static JsonObject document(Backend b, String url) {
        JsonObject d = new JsonObject();
        d.addProperty("id", b.nextId());
        d.addProperty("document", url);
        d.addProperty("doctype", "image");
        return d;
    }

    /** Reads a multipart/form-data body: text parts into the form, file parts' bytes into files by name. */
    private static void readMultipart(Backend.Req req, Map<String, String> form, Map<String, byte[]> files) {
        int start = req.text.indexOf("--");
        if (start < 0) return;
        String boundary = req.text.substring(start, req.text.indexOf("\r\n", start));
        for (String part : req.text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = attribute(headers, "name");
            String filename = attribute(headers, "filename");
            if (filename != null) {
                files.put(filename, value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            } else if (name != null) {
                form.put(name, new String(value.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String name(JsonObject person) {
        return person.get("firstname").getAsString() + " " + person.get("lastname").getAsString();
    }

    private static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX"));
    }
}
