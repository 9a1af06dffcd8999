/*
 * Serves facility setups, free slots, bookings, admin status logs, payment results and likes on
 * builder project files from the lists that Backend keeps in memory; each route checks the
 * caller's token first, and a route that returns null for a log, order or like of another kind
 * leaves that request to other routes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/**
 * Facility booking: the society's facilities and their slots, bookings with their members and
 * charges, cancelling, the admin's status updates, and the Paytm checksum and result of a booking's
 * payment. The project gallery with likes is served here too.
 */
class FacilityRoutes {

    static void register(Backend b) {
        b.route("GET", ".*/crm/admin/facility_setups\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray setups = new JsonArray();
            for (JsonElement e : b.list("facility_setups")) setups.add(hosted(b, e));
            JsonObject out = new JsonObject();
            out.add("facility_setups", setups);
            return out;
        });
        b.route("GET", ".*/get_facility_schedules\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject facility = b.find("facility_setups", "id", req.param("q[facility_id]"));
            JsonArray slots = new JsonArray();
            if (facility != null && facility.has("slots")) {
                String date = isoDate(req.param("q[on_date]"));
                for (JsonElement e : facility.getAsJsonArray("slots")) {
                    if (!isBooked(b, facility.get("id").getAsInt(), e.getAsJsonObject().get("id").getAsInt(), date)) slots.add(e);
                }
            }
            JsonObject out = new JsonObject();
            out.add("slots", slots);
            return out;
        });
        b.route("GET", ".*/requestable_slots\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject facility = b.find("facility_setups", "id", req.param("id"));
            JsonArray slots = new JsonArray();
            if (facility != null && facility.has("requestable_slots")) {
                String date = isoDate(req.param("q[on_date]"));
                for (JsonElement e : facility.getAsJsonArray("requestable_slots")) {
                    if (!isBooked(b, facility.get("id").getAsInt(), e.getAsJsonObject().get("id").getAsInt(), date)) slots.add(e);
                }
            }
            JsonObject out = new JsonObject();
            out.add("requestable_slots", slots);
            return out;
        });
        b.route("POST", ".*/crm/facility_bookings\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            return createBooking(b, user, req.body.getAsJsonObject("facility_booking"));
        });
        b.route("GET", ".*/crm/facility_bookings\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray mine = new JsonArray();
            for (JsonElement e : b.list("facility_bookings")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(user.get("id").getAsString())) mine.add(e);
            }
            JsonObject out = new JsonObject();
            out.add("facility_bookings", mine);
            return out;
        });
        b.route("GET", ".*/crm/admin/facility_bookings\\.json", req -> {
            if (!isClubAdmin(b.user(req))) return Backend.error(401, "Not permitted");
            JsonObject out = new JsonObject();
            out.add("facility_bookings", b.list("facility_bookings"));
            return out;
        });
        b.route("GET", ".*/crm/admin/facility_bookings/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject booking = b.find("facility_bookings", "id", req.match.group(1));
            if (booking == null || !(isClubAdmin(user) || owns(user, booking))) return Backend.error(404, "Booking not found");
            return booking;
        });
        b.route("PUT", ".*/crm/admin/facility_bookings/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject booking = b.find("facility_bookings", "id", req.match.group(1));
            if (booking == null || !(isClubAdmin(user) || owns(user, booking))) return Backend.error(404, "Booking not found");
            JsonObject changes = req.body.getAsJsonObject("facility_booking");
            for (String key : changes.keySet()) booking.add(key, changes.get(key));
            if ("Cancelled".equals(str(changes, "current_status"))) {
                booking.addProperty("cancelled_on", OsrRoutes.now());
                booking.addProperty("can_cancel_bool", false);
            }
            return booking;
        });
        b.route("POST", ".*/crm/create_osr_log\\.json", req -> {
            JsonObject log = req.body.getAsJsonObject("osr_log");
            // other kinds of log are served by their own routes
            if (!"FacilityBooking".equals(str(log, "about"))) return null;
            JsonObject user = b.user(req);
            if (!isClubAdmin(user)) return Backend.error(401, "Not permitted");
            JsonObject booking = b.find("facility_bookings", "id", log.get("about_id").getAsString());
            if (booking == null) return Backend.error(404, "Booking not found");
            JsonObject entry = new JsonObject();
            entry.addProperty("id", b.nextId());
            entry.addProperty("comment", str(log, "comment"));
            entry.addProperty("current_status", str(log, "current_status"));
            entry.addProperty("log_by", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
            entry.addProperty("created_at", OsrRoutes.now());
            booking.getAsJsonArray("osr_logs").add(entry);
            booking.addProperty("current_status", str(log, "current_status"));
            return entry;
        });
        b.route("POST", ".*/api/generate_checksum", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.addProperty("ORDER_ID", req.param("ORDER_ID"));
            // The checksum here is only the hex String.hashCode of ORDER_ID joined with
            // TXN_AMOUNT, with no merchant key and no other parameters, unlike a Paytm checksum,
            // which is a keyed hash over the request parameters.
            out.addProperty("CHECKSUMHASH", Integer.toHexString((req.param("ORDER_ID") + req.param("TXN_AMOUNT")).hashCode()));
            return out;
        });
        b.route("POST", ".*/paytm_network_callback\\.json", req -> {
            String order = str(req.body, "ORDERID");
            // other kinds of order are served by their own routes
            if (order == null || !order.contains("-fcbooking-")) return null;
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject booking = b.find("facility_bookings", "id", order.split("-")[0]);
            if (booking == null) return Backend.error(404, "Order not found");
            boolean paid = "TXN_SUCCESS".equals(str(req.body, "STATUS"));
            booking.addProperty("pg_state", paid ? "success" : "failed");
            booking.addProperty("pg_transaction_id", str(req.body, "TXNID"));
            if (paid) {
                booking.addProperty("payment_status", "paid");
                booking.addProperty("amount_paid", booking.get("amount_full").getAsDouble());
                booking.addProperty("current_status", "Confirmed");
            }
            return booking;
        });
        b.route("POST", ".*/ccavenue_network_callback\\.json", req -> {
            if (!req.body.has("encResp")) return null;
            Map<String, String> result = PaymentRoutes.form(PaymentRoutes.decode(req.body.get("encResp").getAsString()));
            String order = result.getOrDefault("order_id", "");
            if (!order.contains("-fcbooking-")) return null;
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject booking = b.find("facility_bookings", "id", order.split("-")[0]);
            if (booking == null) return Backend.error(404, "Order not found");
            boolean paid = "Success".equals(result.get("order_status"));
            // the app's card result reads pg_state: "Failure" opens the failure screen
            booking.addProperty("pg_state", paid ? "Success" : "Failure");
            booking.addProperty("pg_transaction_id", result.get("tracking_id"));
            if (paid) {
                booking.addProperty("payment_status", "paid");
                booking.addProperty("amount_paid", booking.get("amount_full").getAsDouble());
                booking.addProperty("current_status", "Confirmed");
            }
            return booking;
        });
        b.route("GET", ".*/estate_builders/(\\d+)\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray projects = new JsonArray();
            for (JsonElement e : b.list("builder_projects")) {
                JsonObject project = hosted(b, e).getAsJsonObject();
                for (JsonElement d : project.getAsJsonArray("documents")) {
                    JsonObject doc = d.getAsJsonObject();
                    doc.addProperty("total_likes", String.valueOf(likes(b, "Attachfile", doc.get("id").getAsString(), null)));
                    doc.addProperty("is_liked", likes(b, "Attachfile", doc.get("id").getAsString(), user) > 0 ? "1" : "0");
                }
                projects.add(project);
            }
            JsonObject out = new JsonObject();
            out.add("builder_projects", projects);
            return out;
        });
        b.route("POST", ".*/like_things\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject like = req.body.getAsJsonObject("like_thing");
            String thing = str(like, "thing");
            // likes of other things (events ...) are served by their own routes
            if (!"Attachfile".equals(thing) && !"BuilderProject".equals(thing)) return null;
            String thingId = str(like, "thing_id");
            JsonElement existing = null;
            for (JsonElement e : b.list("builder_likes")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("thing").getAsString().equals(thing) && o.get("thing_id").getAsString().equals(thingId)
                        && o.get("user_id").getAsString().equals(user.get("id").getAsString())) existing = e;
            }
            if (existing != null) {
                b.list("builder_likes").remove(existing);
            } else {
                JsonObject o = new JsonObject();
                o.addProperty("id", b.nextId());
                o.addProperty("thing", thing);
                o.addProperty("thing_id", thingId);
                o.addProperty("user_id", user.get("id").getAsString());
                b.list("builder_likes").add(o);
            }
            JsonObject out = new JsonObject();
            out.addProperty("thing", thing);
            out.addProperty("thing_id", thingId);
            out.addProperty("is_liked", existing == null ? "1" : "0");
            out.addProperty("total_likes", String.valueOf(likes(b, thing, thingId, null)));
            return out;
        });
    }

    /**
     * A booking of a slot on a date: the member counts are charged at the facility's rates. A slot
     * already held by a booking that is not cancelled is refused with code 402.
     */
    static Object createBooking(Backend b, JsonObject user, JsonObject body) {
        JsonObject facility = b.find("facility_setups", "id", body.get("facility_id").getAsString());
        if (facility == null) return Backend.error(404, "Facility not found");
        int slotId = body.get("book_by_id").getAsInt();
        String date = isoDate(str(body, "startdate"));
        JsonObject reply = new JsonObject();
        if (isBooked(b, facility.get("id").getAsInt(), slotId, date)) {
            reply.addProperty("code", "402");
            reply.addProperty("error", "This slot is already booked");
            return reply;
        }
        JsonObject slot = null;
        String slotList = facility.has("slots") ? "slots" : "requestable_slots";
        for (JsonElement e : facility.getAsJsonArray(slotList)) {
            if (e.getAsJsonObject().get("id").getAsInt() == slotId) slot = e.getAsJsonObject();
        }
        if (slot == null) return Backend.error(422, "Slot not found");
        boolean request = "request".equalsIgnoreCase(str(body, "fac_type"));
        String method = str(body, "payment_method");
        double amount = body.get("amount_full").getAsDouble();
        JsonObject booking = new JsonObject();
        booking.addProperty("id", b.nextId());
        booking.addProperty("society_id", facility.get("society_id").getAsInt());
        booking.addProperty("user_id", user.get("id").getAsInt());
        booking.add("user_society_id", body.get("user_society_id"));
        booking.add("facility_id", facility.get("id"));
        booking.add("facility_name", facility.get("fac_name"));
        booking.addProperty("fac_type", request ? "Request" : "Bookable");
        booking.addProperty("startdate", date);
        booking.add("show_schedule", slot.get("ampm"));
        booking.addProperty("book_by", "slot");
        booking.addProperty("book_by_id", slotId);
        boolean settled = request || method != null || amount <= 0;
        booking.addProperty("current_status", request ? "Pending" : settled ? "Confirmed" : "Pending");
        booking.addProperty("payment_status", amount <= 0 ? "paid" : "unpaid");
        booking.addProperty("payment_method", method);
        booking.add("pg_state", null);
        booking.add("pg_transaction_id", null);
        booking.addProperty("amount_full", amount);
        booking.addProperty("amount_paid", 0);
        booking.add("person_no", body.has("person_no") ? body.get("person_no") : null);
        booking.addProperty("placed_by", user.get("firstname").getAsString() + " " + user.get("lastname").getAsString());
        JsonObject flat = user.getAsJsonObject("user_flat");
        booking.addProperty("flat_number", flat.get("block").getAsString() + "-" + flat.get("flat").getAsString());
        booking.addProperty("created_at", OsrRoutes.now());
        booking.addProperty("can_cancel_bool", true);
        booking.addProperty("time_out", false);
        booking.addProperty("tentative_price", slot.has("tentative_price") ? slot.get("tentative_price").getAsDouble() : 0);
        booking.addProperty("deposit_amount", request ? facility.get("deposit").getAsDouble() : 0);
        booking.add("book_purpose", null);
        booking.add("canceled_by", null);
        booking.addProperty("canceler_id", 0);
        booking.add("cancelled_on", null);
        booking.add("comment", null);
        booking.add("lock_payment", null);
        booking.add("osr_logs", new JsonArray());
        JsonArray members = new JsonArray();
        int count = 0;
        JsonObject charges = facility.has("facility_charge") && facility.get("facility_charge").isJsonObject()
                ? facility.getAsJsonObject("facility_charge") : new JsonObject();
        for (JsonElement e : body.getAsJsonArray("booked_members_attributes")) {
            JsonObject m = e.getAsJsonObject();
            String oftype = m.get("oftype").getAsString();
            int total = m.get("total").getAsInt();
            double charge = charges.has(oftype + "_charge") ? charges.get(oftype + "_charge").getAsDouble() : 0;
            JsonObject member = new JsonObject();
            member.addProperty("id", b.nextId());
            member.addProperty("oftype", oftype);
            member.addProperty("charge", charge);
            member.addProperty("total", total);
            member.addProperty("total_charge", (int) Math.round(charge * total));
            members.add(member);
            count += total;
        }
        booking.add("booked_members", members);
        booking.addProperty("member_count", count);
        b.list("facility_bookings").add(booking);
        return booking;
    }

    /** Whether a booking that is not cancelled holds the slot of the facility on the date. */
    static boolean isBooked(Backend b, int facilityId, int slotId, String date) {
        for (JsonElement e : b.list("facility_bookings")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("facility_id").getAsInt() == facilityId && o.get("book_by_id").getAsInt() == slotId
                    && o.get("startdate").getAsString().equals(date) && !"Cancelled".equals(str(o, "current_status"))) {
                return true;
            }
        }
        return false;
    }

    static boolean owns(JsonObject user, JsonObject booking) {
        return booking.get("user_id").getAsString().equals(user.get("id").getAsString());
    }

    /** Whether the user's roles give the club admin or manager index permission. */
    static boolean isClubAdmin(JsonObject user) {
        if (user == null) return false;
        for (JsonElement e : user.getAsJsonObject("roles").getAsJsonArray("permissions")) {
            JsonObject p = e.getAsJsonObject();
            String section = p.get("section").getAsString();
            if ((section.equals("spree_myclub_admin") || section.equals("spree_myclub_manager"))
                    && "true".equals(str(p.getAsJsonObject("permission"), "index"))) {
                return true;
            }
        }
        return false;
    }

    static int likes(Backend b, String thing, String thingId, JsonObject user) {
        int n = 0;
        for (JsonElement e : b.list("builder_likes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("thing").getAsString().equals(thing) && o.get("thing_id").getAsString().equals(thingId)
                    && (user == null || o.get("user_id").getAsString().equals(user.get("id").getAsString()))) n++;
        }
        return n;
    }

    /** The app's date pickers write dd/MM/yyyy; the store keeps yyyy-MM-dd. */
    static String isoDate(String date) {
        if (date == null || !date.matches("\\d{2}/\\d{2}/\\d{4}")) return date;
        return LocalDate.parse(date, DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** A copy whose "/files/..." paths point at this server. */
    static JsonElement hosted(Backend b, JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith("/files/")) {
            return new JsonPrimitive(b.url() + e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(hosted(b, x));
            return out;
        }
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (String key : e.getAsJsonObject().keySet()) out.add(key, hosted(b, e.getAsJsonObject().get(key)));
            return out;
        }
        return e;
    }
}
