package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The home screens: society banners, the user's societies, device registration, the payment gateway, landing banners. */
class HomeRoutes {

    static void register(Backend b) {
        b.route("GET", ".*/society_banners\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            String society = user.getAsJsonObject("society").get("id").getAsString();
            JsonArray banners = new JsonArray();
            for (JsonElement e : b.list("society_banners")) {
                if (e.getAsJsonObject().get("society_id").getAsString().equals(society)) banners.add(FacilityRoutes.hosted(b, e));
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("society_banners", banners);
            return out;
        });
        // The user's approved societies, one per approved residence, in the shape UserSocieties reads.
        b.route("GET", ".*/user_approved_societies\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray societies = new JsonArray();
            for (JsonElement e : user.getAsJsonArray("residences")) {
                JsonObject residence = e.getAsJsonObject();
                JsonObject userSociety = residence.getAsJsonObject("user_society");
                if (!userSociety.get("approve").getAsBoolean()) continue;
                JsonObject society = new JsonObject();
                society.add("id", userSociety.get("id"));
                society.addProperty("id_society", residence.get("society_id").getAsString());
                society.add("society", residence.get("society"));
                JsonObject flat = new JsonObject();
                flat.add("id", residence.has("user_flat_id") ? residence.get("user_flat_id") : user.getAsJsonObject("user_flat").get("id"));
                flat.add("block", residence.get("block"));
                flat.add("flat", residence.get("flat"));
                JsonObject societyFlat = new JsonObject();
                societyFlat.add("id", residence.has("society_flat_id") ? residence.get("society_flat_id")
                        : user.getAsJsonObject("user_flat").get("society_flat_id"));
                flat.add("society_flat", societyFlat);
                society.add("user_flat", flat);
                societies.add(society);
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            out.add("user_societies", societies);
            return out;
        });
        // Device registration (push token): one record per user and key.
        b.route("POST", ".*/user_devices\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            if (!req.body.has("user_device")) return Backend.error(422, "user_device missing");
            JsonObject device = req.body.getAsJsonObject("user_device").deepCopy();
            device.addProperty("id", b.nextId());
            device.add("user_id", user.get("id"));
            b.list("user_devices").add(device);
            return device;
        });
        b.route("GET", ".*/active_pg\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.add("pg", b.store.getAsJsonObject("payment_gateway").get("pg"));
            return out;
        });
        // Landing banners of the convenience screen's "Click To Order" tab.
        b.route("GET", ".*/banners\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonArray banners = new JsonArray();
            for (JsonElement e : b.list("landing_banners")) {
                if (e.getAsJsonObject().get("btype").getAsString().equals(req.param("q[btype_eq]"))) banners.add(FacilityRoutes.hosted(b, e));
            }
            JsonObject out = new JsonObject();
            out.add("banners", banners);
            return out;
        });
    }
}
