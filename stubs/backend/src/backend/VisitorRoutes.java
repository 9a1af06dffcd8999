package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Visitors: expected visitors (gatekeepers) with their hosts' answers, gate pass OTPs and entry
 * times, favourite visitors, cabs in and out, visit purposes, support staff categories, delivery
 * providers and visitor approval requests. A user sees the records of their own society and flat.
 */
class VisitorRoutes {

    static final String[] STATUS = {"Pending", "Approved", "Rejected", "", "Cancelled"};

    static void register(Backend b) {
        b.route("GET", ".*/gatekeepers\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.list("gatekeepers")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("user_id").getAsInt() == user.get("id").getAsInt()
                        && g.get("society_id").getAsString().equals(req.param("society_id"))) mine.add(0, g);
            }
            int perPage = req.param("per_page") == null ? 15 : Integer.parseInt(req.param("per_page"));
            int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) out.add(mine.get(i));
            JsonObject reply = new JsonObject();
            reply.add("gatekeepers", out);
            reply.addProperty("pages", (mine.size() + perPage - 1) / perPage);
            return reply;
        });
        b.route("POST", ".*/gatekeepers\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject in = req.body.getAsJsonObject("gatekeeper");
            if (in == null) return Backend.error(422, "gatekeeper missing");
            JsonObject g = new JsonObject();
            long id = b.nextId();
            g.addProperty("id", id);
            g.addProperty("user_id", user.get("id").getAsInt());
            g.addProperty("society_id", user.getAsJsonObject("user_flat").get("society_id").getAsInt());
            g.addProperty("flat", user.getAsJsonObject("user_flat").get("block").getAsString() + "-" + user.getAsJsonObject("user_flat").get("flat").getAsString());
            g.add("user_flat", user.getAsJsonObject("user_flat"));
            g.addProperty("created_by", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
            g.addProperty("created_at", iso(new Date()));
            g.addProperty("approve", 1);
            g.addProperty("vstatus", "Approved");
            g.addProperty("otp_string", String.valueOf(1000 + (id * 7919) % 9000));
            g.addProperty("favouritevisitor", false);
            g.add("guest_entry_time", JsonNull.INSTANCE);
            g.add("guest_exit_time", JsonNull.INSTANCE);
            g.add("visitor_hosts", new JsonArray());
            g.add("gatekeeper_mimos", new JsonArray());
            g.add("customer_visit", JsonParser.parseString("{\"id\":0}"));
            for (String key : new String[]{"guest_type", "guest_name", "guest_number", "guest_vehicle_number", "visit_purpose",
                    "notes", "support_staff_category", "delivery_service_provider", "image"}) {
                if (in.has(key) && !in.get(key).getAsString().trim().isEmpty()) g.add(key, in.get(key));
            }
            g.addProperty("plus_person", number(in, "plus_person"));
            g.addProperty("expected_at", in.has("expected_at") ? iso(parseAppTime(in.get("expected_at").getAsString())) : null);
            b.list("gatekeepers").add(g);
            return g;
        });
        b.route("GET", ".*/gatekeepers/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject g = b.find("gatekeepers", "id", req.match.group(1));
            return g == null ? Backend.error(404, "Not found") : g;
        });
        b.route("PUT", ".*/gatekeepers/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject g = b.find("gatekeepers", "id", req.match.group(1));
            if (g == null) return Backend.error(404, "Not found");
            JsonObject in = req.body.getAsJsonObject("gatekeeper");
            for (String key : new String[]{"guest_name", "guest_number", "guest_vehicle_number", "notes", "guest_entry_time", "accompany"}) {
                if (in.has(key)) g.add(key, in.get(key));
            }
            // the detail screen shows an entry time only when its _show twin is set
            if (in.has("guest_entry_time")) g.add("guest_entry_time_show", in.get("guest_entry_time"));
            if (in.has("plus_person")) g.addProperty("plus_person", number(in, "plus_person"));
            if (in.has("expected_at")) {
                Date at = parseAppTime(in.get("expected_at").getAsString());
                if (at == null) return Backend.error(422, "expected_at can't be read");
                g.addProperty("expected_at", iso(at));
            }
            if (in.has("approve")) answer(g, null, in.get("approve").getAsInt());
            return g;
        });
        b.route("DELETE", ".*/gatekeepers/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject g = b.find("gatekeepers", "id", req.match.group(1));
            if (g == null) return Backend.error(404, "Not found");
            b.list("gatekeepers").remove(g);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.addProperty("message", "Deleted Successfully");
            return reply;
        });
        b.route("PUT", ".*/update_visitor_host/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject g = b.find("gatekeepers", "id", req.match.group(1));
            if (g == null) return Backend.error(404, "Not found");
            answer(g, req.param("host_id"), req.body.getAsJsonObject("gatekeeper").get("approve").getAsInt());
            return g;
        });
        b.route("GET", ".*/purposes\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("visit_purposes")) {
                if (e.getAsJsonObject().get("society_id").getAsString().equals(req.param("society_id"))) out.add(e.getAsJsonObject().get("name"));
            }
            JsonObject reply = new JsonObject();
            reply.add("soc_visit_purposes", out);
            return reply;
        });
        b.route("GET", ".*/support_staff_categories\\.json", req -> listed(b, req, "support_staff_categories"));
        b.route("GET", ".*/delivery_service_providers\\.json", req -> listed(b, req, "delivery_service_providers"));
        b.route("GET", ".*/vehicle_in_outs\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("gatekeepers")) {
                JsonObject g = e.getAsJsonObject();
                if (!"Cab".equals(text(g, "guest_type")) || g.get("user_id").getAsInt() != user.get("id").getAsInt()) continue;
                JsonObject v = new JsonObject();
                v.add("id", g.get("id"));
                v.addProperty("delivery_service_provider", text(g, "delivery_service_provider"));
                v.addProperty("vehicle_number", text(g, "guest_vehicle_number"));
                v.addProperty("in_time", text(g, "guest_entry_time"));
                v.addProperty("expected_at", text(g, "expected_at"));
                out.add(v);
            }
            JsonObject reply = new JsonObject();
            reply.add("vehicle_in_outs", out);
            return reply;
        });
        b.route("GET", ".*/favourite_visitors\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray out = new JsonArray();
            for (JsonElement e : b.list("favourite_visitors")) {
                if (e.getAsJsonObject().get("user_id").getAsInt() == user.get("id").getAsInt()) out.add(e);
            }
            JsonObject reply = new JsonObject();
            reply.add("favourite_visitors", out);
            return reply;
        });
        b.route("POST", ".*/favourite_visitors\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject in = req.body.getAsJsonObject("favourite_visitor");
            JsonObject f = new JsonObject();
            f.addProperty("id", b.nextId());
            f.addProperty("user_id", user.get("id").getAsInt());
            for (String key : new String[]{"guest_name", "guest_number", "guest_vehicle_number", "visit_purpose", "guest_type"}) {
                if (in.has(key)) f.add(key, in.get(key));
            }
            f.addProperty("has_image", in.has("image") && !in.get("image").getAsString().trim().isEmpty());
            b.list("favourite_visitors").add(f);
            for (JsonElement e : b.list("gatekeepers")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("user_id").getAsInt() == user.get("id").getAsInt() && text(g, "guest_number") != null
                        && text(g, "guest_number").equals(text(f, "guest_number"))) g.addProperty("favouritevisitor", true);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "Favourite visitor created");
            reply.add("favourite_visitor", f);
            return reply;
        });
        b.route("DELETE", ".*/favourite_visitors/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject f = b.find("favourite_visitors", "id", req.match.group(1));
            if (f == null) return Backend.error(404, "Not found");
            b.list("favourite_visitors").remove(f);
            JsonObject reply = new JsonObject();
            reply.addProperty("message", "Deleted Successfully");
            return reply;
        });
        b.route("GET", ".*/visitor_approval_requests\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : b.list("visitor_approval_requests")) {
                if (e.getAsJsonObject().get("user_id").getAsInt() == user.get("id").getAsInt()) mine.add(e.getAsJsonObject());
            }
            int perPage = req.param("per_page") == null ? 15 : Integer.parseInt(req.param("per_page"));
            int page = req.param("page") == null ? 1 : Integer.parseInt(req.param("page"));
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * perPage; i < Math.min(mine.size(), page * perPage); i++) out.add(mine.get(i));
            JsonObject reply = new JsonObject();
            reply.add("requests", out);
            return reply;
        });
        b.route("GET", ".*/visitor_approval_requests/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject r = b.find("visitor_approval_requests", "id", req.match.group(1));
            if (r == null) return Backend.error(404, "Not found");
            JsonObject reply = new JsonObject();
            reply.add("requests", r);
            return reply;
        });
    }

    /** Records a host's answer (approve 0/1/2/4): on that host when one is named, and on the record. */
    static void answer(JsonObject g, String hostId, int approve) {
        if (hostId != null && !hostId.isEmpty()) {
            for (JsonElement h : g.getAsJsonArray("visitor_hosts")) {
                if (h.getAsJsonObject().get("id").getAsString().equals(hostId)) {
                    h.getAsJsonObject().addProperty("approve", approve);
                    h.getAsJsonObject().addProperty("status", STATUS[approve]);
                }
            }
        }
        g.addProperty("approve", approve);
        g.addProperty("vstatus", STATUS[approve]);
    }

    static Object listed(Backend b, Backend.Req req, String name) {
        if (b.user(req) == null) return Backend.error(401, "Invalid token");
        JsonObject reply = new JsonObject();
        reply.add(name, b.list(name));
        return reply;
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    static int number(JsonObject o, String key) {
        try {
            return o.has(key) ? Integer.parseInt(o.get(key).getAsString().trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String iso(Date date) {
        if (date == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    /** A time as the app sends it: the shown date and time joined by "T" (01/05/2026T14:30 or 02:30 PM), or ISO. */
    static Date parseAppTime(String text) {
        for (String pattern : new String[]{"dd/MM/yyyy'T'hh:mm a", "dd/MM/yyyy'T'HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
                format.setLenient(false);
                return format.parse(text);
            } catch (ParseException e) {
                // next form
            }
        }
        return null;
    }
}
