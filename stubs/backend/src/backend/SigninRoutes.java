/*
 * When send issues an OTP for a user and purpose, it first drops the earlier one that otp finds,
 * then adds a random four-digit code. A successful verify_code or password reset removes the
 * matching entry, so each code works only once. Sign-up checks that the required fields are
 * present and that the email and mobile are not already taken, then appends a user with a fresh id
 * and a random API key.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.UUID;

/**
 * Sign-up and the OTPs that verify a mobile number or reset a password. An OTP sent is kept in the
 * store's "otps" list (what the SMS would carry). (Sign-in, the account and the roles are
 * AccountRoutes'; the device registration the splash sends is served with the home screen's.)
 */
class SigninRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        if (!b.store.has("otps")) b.store.add("otps", new JsonArray());

        // forgot password: request_otp sends an OTP to the user with that mobile number; verify_otp
        // sets the new password when the OTP matches and both passwords agree
        b.route("POST", ".*/api/users/forgot_password_otp", req -> {
            String mobile = req.param("mobile") == null ? "" : req.param("mobile").trim();
            JsonObject user = b.find("users", "mobile", mobile);
            if (user == null) user = b.find("users", "email", mobile);
            if (req.param("verify_otp") != null) {
                if (user == null) return Backend.error(404, "No account uses this mobile number.");
                JsonObject sent = otp(b, user, "reset");
                String password = req.param("newpassword");
                if (sent == null || !sent.get("otp").getAsString().equals(req.param("otp"))) {
                    return Backend.error(422, "The OTP is not valid.");
                }
                if (password == null || password.isEmpty()) return Backend.error(422, "Please enter a new password.");
                if (!password.equals(req.param("newpassword_confirm"))) {
                    return Backend.error(422, "The passwords do not match.");
                }
                user.addProperty("password", password);
                b.list("otps").remove(sent);
                JsonObject out = new JsonObject();
                out.addProperty("code", 200);
                out.addProperty("message", "Your password has been changed.");
                return out;
            }
            JsonObject out = new JsonObject();
            if (user == null) {
                out.addProperty("code", 404);
                out.addProperty("message", "No account uses this mobile number.");
                return out;
            }
            JsonObject sent = send(b, user, "reset", user.get("mobile").getAsString());
            out.addProperty("code", 200);
            out.addProperty("message", "An OTP has been sent to " + user.get("mobile").getAsString() + ".");
            out.addProperty("otp", sent.get("otp").getAsString());
            return out;
        });

        b.route("POST", ".*/api/users/sign_up", req -> {
            JsonObject in = req.body.has("user") ? req.body.getAsJsonObject("user") : req.body;
            String email = text(in, "email");
            String mobile = text(in, "mobile");
            JsonObject out = new JsonObject();
            String error = null;
            if (email.isEmpty() || text(in, "password").isEmpty() || mobile.isEmpty()) {
                error = "E-mail, password and mobile number are required.";
            } else if (b.find("users", "email", email) != null) {
                error = "Email has already been taken";
            } else if (b.find("users", "mobile", mobile) != null) {
                error = "Mobile number has already been taken";
            }
            if (error != null) {
                out.addProperty("code", 422);
                out.addProperty("error", error);
                return out;
            }
            JsonObject user = new JsonObject();
            long id = b.nextId();
            user.addProperty("id", id);
            user.addProperty("firstname", text(in, "firstname"));
            user.addProperty("lastname", text(in, "lastname"));
            user.addProperty("email", email);
            user.addProperty("password", text(in, "password"));
            user.addProperty("spree_api_key", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("mobile", mobile);
            user.addProperty("country_code", text(in, "country_code"));
            user.addProperty("country_code_name", text(in, "country_code_name"));
            user.addProperty("number_verified", 0);
            user.addProperty("is_approve", false);
            user.addProperty("is_primary", 0);
            user.addProperty("selected_user_society", 0);
            user.add("residences", new JsonArray());
            // the family details screen a new user reaches adds to these lists
            user.add("family", new JsonArray());
            user.add("servants", new JsonArray());
            user.add("general_details", new JsonArray());
            JsonObject roles = new JsonObject();
            roles.addProperty("code", 200);
            roles.add("permissions", new JsonArray());
            user.add("roles", roles);
            b.list("users").add(user);
            out.addProperty("code", 200);
            out.addProperty("id", String.valueOf(id));
            out.addProperty("spree_api_key", user.get("spree_api_key").getAsString());
            out.addProperty("mobile", mobile);
            return out;
        });

        // the OTP that verifies the signed-in user's mobile number; change_number takes the number
        // given as the user's new one
        b.route("POST", ".*/generate_code", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            String mobile = req.param("mobile") == null ? "" : req.param("mobile").trim();
            JsonObject other = b.find("users", "mobile", mobile);
            JsonObject out = new JsonObject();
            if (mobile.isEmpty() || (other != null && other != user)) {
                out.addProperty("error", mobile.isEmpty() ? "Please enter your mobile number." : "This mobile number is already registered.");
                return out;
            }
            if ("true".equals(req.param("change_number")) && !mobile.equals(text(user, "mobile"))) {
                user.addProperty("mobile", mobile);
                user.addProperty("number_verified", 0);
            }
            for (String key : new String[]{"country_code", "country_code_name"}) {
                String value = req.param(key);
                if (value != null && !value.isEmpty() && !value.equals("blank")) user.addProperty(key, value);
            }
            send(b, user, "verify", mobile);
            out.addProperty("message", "An OTP has been sent to " + mobile + ".");
            return out;
        });

        b.route("POST", ".*/verify_code", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonObject sent = otp(b, user, "verify");
            boolean verified = sent != null && sent.get("otp").getAsString().equals(req.param("otp"))
                    && sent.get("mobile").getAsString().equals(req.param("mobile"));
            if (verified) {
                user.addProperty("number_verified", 1);
                b.list("otps").remove(sent);
            }
            JsonObject out = new JsonObject();
            out.addProperty("verified", verified);
            return out;
        });
    }

    /** Sends a new OTP of the purpose to the user (one at a time: it replaces an earlier one). */
    private static JsonObject send(Backend b, JsonObject user, String purpose, String mobile) {
        JsonObject old = otp(b, user, purpose);
        if (old != null) b.list("otps").remove(old);
        JsonObject sent = new JsonObject();
        sent.addProperty("user_id", user.get("id").getAsLong());
        sent.addProperty("purpose", purpose);
        sent.addProperty("mobile", mobile);
        sent.addProperty("otp", String.format("%04d", RANDOM.nextInt(10000)));
        b.list("otps").add(sent);
        return sent;
    }

    private static JsonObject otp(Backend b, JsonObject user, String purpose) {
        for (JsonElement e : b.list("otps")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsLong() == user.get("id").getAsLong() && o.get("purpose").getAsString().equals(purpose)) return o;
        }
        return null;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
