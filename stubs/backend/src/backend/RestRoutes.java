/*
 * Registers four handlers, each answering 401 when b.user finds no signed-in user. Referrals and
 * public directory entries are appended to store lists with ids taken from b.nextId. The documents
 * route keeps entries of the requested society and, when flat_related is 1, only those of the
 * user's flat; entries with a url go to flat_documents and the rest go to folders.
 */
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
        // The admin's quick-call editor: the icons to pick from, and a new directory entry
        b.route("GET", ".*/quick_call_icons\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("quick_call_icon", b.list("quick_call_icons").deepCopy());
            return out;
        });
        b.route("POST", ".*/public_directories\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject entry = req.body.has("public_directory") ? req.body.getAsJsonObject("public_directory") : null;
            if (entry == null || !entry.has("firstname") || !entry.has("mobile")) return Backend.error(422, "firstname and mobile are required");
            JsonObject saved = entry.deepCopy();
            saved.addProperty("id", b.nextId());
            JsonObject icon = entry.has("quick_call_icon_id") ? b.find("quick_call_icons", "id", entry.get("quick_call_icon_id").getAsString()) : null;
            saved.addProperty("icon_url", icon == null ? "" : icon.get("icon_url").getAsString());
            b.list("public_directories").add(saved);
            return saved;
        });
        // Society documents: the top folder of the common files, or of the files of the user's flat
        b.route("GET", ".*/society_documents\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            String flat = "1".equals(req.param("flat_related")) ? user.getAsJsonObject("user_flat").get("society_flat_id").getAsString() : null;
            JsonArray folders = new JsonArray();
            JsonArray files = new JsonArray();
            for (JsonElement e : b.list("society_documents")) {
                JsonObject doc = e.getAsJsonObject();
                String docFlat = doc.has("society_flat_id") ? doc.get("society_flat_id").getAsString() : null;
                if (!doc.get("society_id").getAsString().equals(req.param("society_id")) || !java.util.Objects.equals(docFlat, flat)) continue;
                (doc.has("url") ? files : folders).add(doc.deepCopy());
            }
            JsonObject out = new JsonObject();
            out.add("folders", folders);
            out.add("flat_documents", files);
            return out;
        });
    }
}
