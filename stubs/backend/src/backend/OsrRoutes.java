/*
 * Serves the service-appointment routes from JSON records in the Backend store. Bookings, logs,
 * slots and one-time codes exist only as fields on those stored objects.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.function.Predicate;

/** Services (OSR appointments): setup, slots, bookings, their logs, cancel, second visit and the staff OTP check-in. */
class OsrRoutes {

    static final int PENDING = 1, CONFIRMED = 2, COMPLETED = 3, CANCELLED = 4;
    private static final Random random = new Random();

    static void register(Backend b) {
        b.route("GET", ".*/crm/osr_bookings\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            return list(b, a -> a.get("user_id").getAsInt() == user.get("id").getAsInt());
        });
        b.route("GET", ".*/crm/admin/osr_staff_assignments\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            String staffId = user.has("user_staff_id") ? user.get("user_staff_id").getAsString() : user.get("id").getAsString();
            return list(b, a -> !a.get("osr_staff_id").isJsonNull() && a.get("osr_staff_id").getAsString().equals(staffId));
        });
        b.route("GET", ".*/crm/admin/osr_appointments\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            return list(b, a -> true);
        });
        b.route("GET", ".*/crm/admin/osr_setup\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("osr_statuses", b.list("osr_statuses"));
            out.add("osr_categories", b.list("osr_categories"));
            return out;
        });
        b.route("GET", ".*/get_osr_sub_categories\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonArray subs = new JsonArray();
            for (JsonElement e : b.list("osr_sub_categories")) {
                if (e.getAsJsonObject().get("osr_category_id").getAsString().equals(req.param("id"))) subs.add(e);
            }
            JsonObject out = new JsonObject();
            out.add("osr_sub_categories", subs);
            return out;
        });
        b.route("GET", ".*/get_sub_cat\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject sub = b.find("osr_sub_categories", "id", req.param("id"));
            if (sub == null) return Backend.error(404, "No such sub category");
            JsonObject out = new JsonObject();
            out.add("osr_sub_category", sub);
            return out;
        });
        b.route("GET", ".*/get_schedules\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.add("osr_schedules", freeSlots(b, req.param("q[osr_category_id]"), req.param("q[on_date]")));
            return out;
        });
        b.route("POST", ".*/crm/osr_bookings\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject in = req.body.getAsJsonObject("osr_appointment");
            if (in == null) return Backend.error(400, "osr_appointment is missing");
            JsonObject sub = b.find("osr_sub_categories", "id", text(in, "osr_sub_category_id"));
            if (sub == null || !sub.get("osr_category_id").getAsString().equals(text(in, "osr_category_id"))) {
                return Backend.error(400, "Choose a sub category of the category");
            }
            if (!isFree(b, freeSlots(b, text(in, "osr_category_id"), text(in, "on_date")), text(in, "osr_schedule_id"))) {
                return Backend.error(400, "This slot is not available");
            }
            JsonObject a = new JsonObject();
            a.addProperty("id", b.nextId());
            a.addProperty("user_id", user.get("id").getAsInt());
            a.addProperty("heading", text(in, "heading"));
            a.addProperty("osr_category_id", in.get("osr_category_id").getAsInt());
            a.addProperty("osr_sub_category_id", in.get("osr_sub_category_id").getAsInt());
            a.addProperty("osr_schedule_id", in.get("osr_schedule_id").getAsInt());
            a.addProperty("on_date", text(in, "on_date"));
            a.addProperty("osr_status_id", PENDING);
            a.add("osr_staff_id", JsonNull.INSTANCE);
            float amount = sub.get("price").getAsFloat();
            a.addProperty("amount_full", amount);
            a.addProperty("payment_method", amount > 0 ? "Online" : "Free");
            a.addProperty("created_at", now());
            a.addProperty("updated_at", now());
            a.addProperty("last_updated_by", name(user));
            a.add("osr_logs", new JsonArray());
            b.list("osr_appointments").add(a);
            return out(b, a);
        });
        b.route("GET", ".*/crm/osr_bookings/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject a = b.find("osr_appointments", "id", req.match.group(1));
            return a == null ? Backend.error(404, "No such booking") : out(b, a);
        });
        b.route("PUT", ".*/crm/osr_bookings/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject a = b.find("osr_appointments", "id", req.match.group(1));
            if (a == null) return Backend.error(404, "No such booking");
            JsonObject in = req.body.has("osr_appointment") ? req.body.getAsJsonObject("osr_appointment") : req.body;
            if (in.has("cancellation_reason")) {
                if (!canCancel(a)) return Backend.error(422, "This booking can no longer be cancelled");
                a.addProperty("osr_status_id", CANCELLED);
                a.addProperty("cancelled_by", text(in, "cancelled_by"));
                a.addProperty("cancelled_on", text(in, "cancelled_on"));
                a.addProperty("cancellation_reason", text(in, "cancellation_reason"));
            }
            if (in.has("second_visit_schedule_id")) {
                if (!isFree(b, freeSlots(b, a.get("osr_category_id").getAsString(), text(in, "second_visit_date")), text(in, "second_visit_schedule_id"))) {
                    return Backend.error(400, "This slot is not available");
                }
                a.addProperty("second_visit_schedule_id", in.get("second_visit_schedule_id").getAsInt());
                a.addProperty("second_visit_date", text(in, "second_visit_date"));
                a.addProperty("second_schedule_by", text(in, "second_schedule_by"));
                if (in.has("ss_accepted")) a.addProperty("ss_accepted", in.get("ss_accepted").getAsInt());
            }
            if (in.has("rating")) {
                a.addProperty("rating", in.get("rating").getAsInt());
                a.addProperty("rating_text", text(in, "rating_text"));
            }
            a.addProperty("updated_at", now());
            a.addProperty("last_updated_by", name(user));
            return out(b, a);
        });
        b.route("POST", ".*/crm/create_osr_log\\.json", req -> {
            JsonObject log = req.body.getAsJsonObject("osr_log");
            // other kinds of log (helpdesk feedback, facility, events ...) are served by their own routes
            if (log == null || !("OsrAppointment".equals(text(log, "about")) || "TorvolinRequest".equals(text(log, "about")))) return null;
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            boolean torvolin = "TorvolinRequest".equals(text(log, "about"));
            JsonObject about = b.find(torvolin ? "torvolin_requests" : "osr_appointments", "id", text(log, "about_id"));
            if (about == null) return Backend.error(404, "No such " + text(log, "about"));
            JsonObject entry = new JsonObject();
            entry.addProperty("id", b.nextId());
            entry.add("comment", log.has("comment") ? log.get("comment") : JsonNull.INSTANCE);
            entry.addProperty("log_by", name(user));
            entry.addProperty("created_at", now());
            if (log.has("osr_status_id")) {
                if (b.find("osr_statuses", "id", text(log, "osr_status_id")) == null) return Backend.error(422, "No such status");
                about.addProperty("osr_status_id", log.get("osr_status_id").getAsInt());
                entry.addProperty("status", statusName(b, about));
            }
            if (log.has("osr_staff_id")) about.addProperty("osr_staff_id", log.get("osr_staff_id").getAsInt());
            if (log.has("priority")) about.addProperty("priority", text(log, "priority"));
            about.getAsJsonArray("osr_logs").add(entry);
            about.addProperty("updated_at", now());
            if (torvolin) {
                JsonObject out = new JsonObject();
                out.addProperty("code", 200);
                out.add("osr_log", entry);
                return out;
            }
            about.addProperty("last_updated_by", name(user));
            return out(b, about);
        });
        b.route("GET", ".*/osr_send_otp\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject a = b.find("osr_appointments", "id", req.param("id"));
            if (a == null) return Backend.error(404, "No such booking");
            // the code goes to the resident, who tells the staff at the door
            a.addProperty("otp", String.format("%04d", random.nextInt(10000)));
            return message(200, "OTP sent to the resident");
        });
        b.route("PUT", ".*/osr_staff_check_(in|out)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject a = b.find("osr_appointments", "id", req.param("id"));
            if (a == null) return Backend.error(404, "No such booking");
            if (a.get("otp") == null || a.get("otp").isJsonNull() || !a.get("otp").getAsString().equals(req.param("otp"))) {
                return message(422, "Invalid OTP");
            }
            a.add("otp", JsonNull.INSTANCE);
            if (req.match.group(1).equals("in")) {
                a.addProperty("staff_check_in", now());
            } else {
                if (isNull(a, "staff_check_in")) return message(422, "Check in first");
                a.addProperty("staff_check_out", now());
                a.addProperty("osr_status_id", COMPLETED);
            }
            a.addProperty("updated_at", now());
            return out(b, a);
        });
    }

    /** An appointment as the app reads it. */
    static JsonObject out(Backend b, JsonObject a) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "heading", "osr_category_id", "osr_sub_category_id", "osr_schedule_id", "on_date",
                "amount_full", "payment_method", "payment_status", "created_at", "updated_at", "last_updated_by", "priority",
                "staff_check_in", "staff_check_out", "rating", "osr_logs"}) {
            o.add(key, a.has(key) ? a.get(key) : JsonNull.INSTANCE);
        }
        JsonObject category = b.find("osr_categories", "id", a.get("osr_category_id").getAsString());
        JsonObject sub = b.find("osr_sub_categories", "id", a.get("osr_sub_category_id").getAsString());
        o.addProperty("category_name", category == null ? null : category.get("name").getAsString());
        o.addProperty("sub_category_name", sub == null ? null : sub.get("name").getAsString());
        o.addProperty("schedule_date", a.get("on_date").getAsString());
        o.addProperty("schedule_slot", slot(b, a.get("osr_schedule_id")));
        o.addProperty("status_text", statusName(b, a));
        o.addProperty("current_status", statusName(b, a));
        o.addProperty("assigned_to", staffName(b, a.get("osr_staff_id")));
        JsonObject user = b.find("users", "id", a.get("user_id").getAsString());
        o.addProperty("placed_by", user == null ? null : name(user));
        o.addProperty("flat_number", user == null ? null : user.getAsJsonObject("user_flat").get("block").getAsString()
                + "-" + user.getAsJsonObject("user_flat").get("flat").getAsString());
        o.addProperty("can_cancel_bool", canCancel(a));
        o.addProperty("can_schedule_second", !isNull(a, "staff_check_out") && isNull(a, "second_visit_schedule_id")
                && a.get("osr_status_id").getAsInt() != CANCELLED);
        o.add("second_date", a.has("second_visit_date") ? a.get("second_visit_date") : JsonNull.INSTANCE);
        o.addProperty("second_slot", a.has("second_visit_schedule_id") ? slot(b, a.get("second_visit_schedule_id")) : null);
        return o;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.ENGLISH).format(new Date());
    }

    private static JsonObject list(Backend b, Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list("osr_appointments")) {
            if (filter.test(e.getAsJsonObject())) out.add(out(b, e.getAsJsonObject()));
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.add("osr_appointments", out);
        return o;
    }

    /** The category's slots that no live booking holds on that date. */
    private static JsonArray freeSlots(Backend b, String categoryId, String date) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.list("osr_schedules")) {
            JsonObject slot = e.getAsJsonObject();
            if (!slot.get("osr_category_id").getAsString().equals(categoryId)) continue;
            boolean taken = false;
            for (JsonElement x : b.list("osr_appointments")) {
                JsonObject a = x.getAsJsonObject();
                if (a.get("osr_status_id").getAsInt() == CANCELLED) continue;
                taken |= slot.get("id").getAsString().equals(a.get("osr_schedule_id").getAsString()) && a.get("on_date").getAsString().equals(date);
                taken |= !isNull(a, "second_visit_schedule_id") && slot.get("id").getAsString().equals(a.get("second_visit_schedule_id").getAsString())
                        && a.get("second_visit_date").getAsString().equals(date);
            }
            if (!taken) out.add(slot);
        }
        return out;
    }

    private static boolean isFree(Backend b, JsonArray free, String scheduleId) {
        for (JsonElement e : free) {
            if (e.getAsJsonObject().get("id").getAsString().equals(scheduleId)) return true;
        }
        return false;
    }

    private static boolean canCancel(JsonObject a) {
        int status = a.get("osr_status_id").getAsInt();
        return (status == PENDING || status == CONFIRMED) && isNull(a, "staff_check_in");
    }

    private static String slot(Backend b, JsonElement scheduleId) {
        if (scheduleId == null || scheduleId.isJsonNull()) return null;
        JsonObject s = b.find("osr_schedules", "id", scheduleId.getAsString());
        return s == null ? null : s.get("start_hour").getAsString() + ":" + s.get("start_minute").getAsString()
                + " - " + s.get("end_hour").getAsString() + ":" + s.get("end_minute").getAsString();
    }

    private static String statusName(Backend b, JsonObject a) {
        JsonObject s = b.find("osr_statuses", "id", a.get("osr_status_id").getAsString());
        return s == null ? null : s.get("name").getAsString();
    }

    private static String staffName(Backend b, JsonElement staffId) {
        if (staffId == null || staffId.isJsonNull()) return null;
        // the assignees all_staff.json offers, else a user who works as staff
        JsonObject staff = b.store.has("helpdesk_staffs") ? b.find("helpdesk_staffs", "id", staffId.getAsString()) : null;
        if (staff != null) return staff.get("first_name").getAsString() + " " + staff.get("last_name").getAsString();
        JsonObject user = b.find("users", "id", staffId.getAsString());
        return user == null ? null : name(user);
    }

    static String name(JsonObject user) {
        return user.get("firstname").getAsString() + " " + user.get("lastname").getAsString();
    }

    static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static boolean isNull(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull();
    }

    private static JsonObject message(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }
}
