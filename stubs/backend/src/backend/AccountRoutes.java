package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Sign-in, the account, roles and the society's active modules. */
class AccountRoutes {

    static void register(Backend b) {
        b.route("POST", ".*/api/users/sign_in", req -> {
            JsonObject login = req.body.has("user") ? req.body.getAsJsonObject("user") : req.body;
            String email = login.has("email") ? login.get("email").getAsString() : "";
            JsonObject user = b.find("users", "email", email);
            if (user == null) user = b.find("users", "mobile", email);
            JsonObject out = new JsonObject();
            if (user == null || !user.get("password").getAsString().equals(login.has("password") ? login.get("password").getAsString() : null)) {
                out.addProperty("code", 401);
                out.addProperty("error", "Invalid email or password.");
                return out;
            }
            out.addProperty("code", 200);
            out.addProperty("id", user.get("id").getAsString());
            out.addProperty("spree_api_key", user.get("spree_api_key").getAsString());
            return out;
        });
        b.route("GET", ".*/api/users/account", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject account = user.deepCopy();
            account.remove("password");
            account.remove("roles");
            return account;
        });
        b.route("GET", ".*/admin/get_role\\.json", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            return user.get("roles");
        });
        b.route("GET", ".*/active_society_modules\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            JsonArray fees = new JsonArray();
            for (JsonElement fee : b.list("lock_fees")) fees.add(fee);
            out.add("lock_fees", fees);
            return out;
        });
    }
}
