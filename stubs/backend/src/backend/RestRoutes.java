package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Home's remaining parts: contact referrals, the society documents tab, the admin quick-call editor. */
class RestRoutes {

    static void register(Backend b) {
        // Contact referrals: each chosen contact becomes a referral of the signed-in user
        b.route("POST", ".*/referrals\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            if (!req.body.has("referrals") || !req.body.get("referrals").isJsonArray()) return Backend.error(422, "referrals missing");
            int count = 0;
            for (JsonElement e : req.body.getAsJsonArray("referrals")) {
                JsonObject entry = e.getAsJsonObject();
                JsonObject referral = new JsonObject();
                referral.addProperty("id", b.nextId());
                referral.add("user_id", user.get("id"));
                referral.add("ref_name", entry.get("ref_name"));
                referral.add("ref_phone", entry.get("ref_phone"));
                b.list("referrals").add(referral);
                count++;
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.addProperty("message", count + (count == 1 ? " referral sent" : " referrals sent"));
            return out;
        });
    }
}
