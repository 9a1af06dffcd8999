package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

/** Torvolin (fit-out) requests: categories, the module's fee, requests, their payment. Comments go through create_osr_log (OsrRoutes). */
class TorvolinRoutes {

    static void register(Backend b) {
        b.route("GET", ".*/torvolin_categories\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("torvolin_categories", b.list("torvolin_categories"));
            return out;
        });
        b.route("GET", ".*/module_for_society\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            if (!user.getAsJsonObject("society").get("id").getAsString().equals(req.param("fee_for_id"))) {
                return Backend.error(404, "No such society");
            }
            JsonObject fee = b.find("lock_fees", "module", req.param("module"));
            if (fee == null) return Backend.error(404, "The module is not set up");
            JsonObject out = fee.deepCopy();
            out.addProperty("code", 200);
            return out;
        });
        b.route("GET", ".*/torvolin_requests\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray mine = new JsonArray();
            for (JsonElement e : b.list("torvolin_requests")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("user_id").getAsInt() == user.get("id").getAsInt()) mine.add(out(b, r));
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("torvolin_requests", mine);
            return out;
        });
        b.route("POST", ".*/torvolin_requests\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject in = req.body.getAsJsonObject("torvolin_request");
            if (in == null) return Backend.error(400, "torvolin_request is missing");
            if (b.find("torvolin_categories", "id", OsrRoutes.text(in, "torvolin_category_id")) == null) {
                return Backend.error(422, "Choose a category");
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", b.nextId());
            r.addProperty("user_id", user.get("id").getAsInt());
            r.addProperty("torvolin_category_id", in.get("torvolin_category_id").getAsInt());
            for (String key : new String[]{"description", "start_date", "society_id", "user_society_id", "pay_mode"}) {
                r.addProperty(key, OsrRoutes.text(in, key));
            }
            r.add("end_date", JsonNull.INSTANCE);
            r.addProperty("amount", in.get("amount").getAsFloat());
            r.add("status_name", JsonNull.INSTANCE);
            r.addProperty("created_at", OsrRoutes.now());
            r.addProperty("updated_at", OsrRoutes.now());
            r.add("lock_payment", JsonNull.INSTANCE);
            r.add("osr_logs", new JsonArray());
            b.list("torvolin_requests").add(r);
            return out(b, r);
        });
        b.route("GET", ".*/torvolin_requests/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject r = b.find("torvolin_requests", "id", req.match.group(1));
            return r == null ? Backend.error(404, "No such request") : out(b, r);
        });
        b.route("POST", ".*/torvolin_requests/(\\d+)/payment\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject r = b.find("torvolin_requests", "id", req.match.group(1));
            if (r == null) return Backend.error(404, "No such request");
            JsonObject payment = new JsonObject();
            for (String key : new String[]{"order_number", "payment_mode", "payment_status", "payment_method", "payment_gateway",
                    "pg_response_code", "pg_response_msg", "bankname", "pg_transaction_id"}) {
                payment.addProperty(key, OsrRoutes.text(req.body, key));
            }
            payment.add("total_amount", req.body.has("total_amount") ? req.body.get("total_amount") : JsonNull.INSTANCE);
            r.add("lock_payment", payment);
            r.addProperty("updated_at", OsrRoutes.now());
            return out(b, r);
        });
    }

    /** A request as the app reads it. */
    private static JsonObject out(Backend b, JsonObject r) {
        JsonObject o = r.deepCopy();
        o.remove("user_id");
        JsonObject category = b.find("torvolin_categories", "id", r.get("torvolin_category_id").getAsString());
        o.addProperty("category_name", category == null ? null : category.get("name").getAsString());
        return o;
    }
}
