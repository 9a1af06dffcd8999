package backend;

import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * The card payment's side of the backend (CCAvenue): the RSA key the payment page encrypts the amount
 * with, the decryption of the gateway's result (encResp) and the gateway's callback for service
 * bookings. Registers the services and Torvolin routes too.
 *
 * The stand-in gateway's encResp is the hex of its result text ("order_id=...&order_status=..."), as the
 * real one is the hex of that text encrypted with the merchant's working key.
 */
public class PaymentRoutes {

    private static KeyPair keys;

    static void register(Backend b) {
        OsrRoutes.register(b);
        TorvolinRoutes.register(b);
        registerPaytm(b);
        b.route("POST", ".*/ccavenue/GetRSA\\.php", req -> {
            Map<String, String> form = form(req.text);
            if (isBlank(form.get("access_code")) || isBlank(form.get("order_id"))) {
                return "!ERROR!Invalid access code or order id".getBytes(StandardCharsets.UTF_8);
            }
            // Any non-blank access code and order id get the same public key, generated once per
            // process and held only in memory. CCAvenue's GetRSA.php instead checks the access
            // code against a merchant account before it returns that merchant's key.
            return Base64.getMimeEncoder().encodeToString(keys().getPublic().getEncoded()).getBytes(StandardCharsets.UTF_8);
        });
        b.route("POST", ".*/decrypt_ccavenue\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            if (!req.body.has("encResp")) return Backend.error(422, "encResp is missing");
            JsonObject out = new JsonObject();
            for (Map.Entry<String, String> e : form(decode(req.body.get("encResp").getAsString())).entrySet()) {
                out.addProperty(e.getKey(), e.getValue());
            }
            return out;
        });
        b.route("POST", ".*/ccavenue_network_callback\\.json", req -> {
            if (!req.body.has("encResp")) return null;
            Map<String, String> result = form(decode(req.body.get("encResp").getAsString()));
            String orderId = result.getOrDefault("order_id", "");
            // other kinds of order (facility bookings ...) are served by their own routes
            if (!orderId.contains("-osrapnt-")) return null;
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject appointment = b.find("osr_appointments", "id", orderId.substring(0, orderId.indexOf('-')));
            if (appointment == null) return Backend.error(404, "No such booking");
            boolean paid = "Success".equals(result.get("order_status"));
            appointment.addProperty("payment_status", paid ? "Success" : "Failure");
            appointment.addProperty("pg_transaction_id", result.get("tracking_id"));
            if (!paid) {
                appointment.addProperty("osr_status_id", OsrRoutes.CANCELLED);
                appointment.addProperty("cancellation_reason", "Payment " + result.getOrDefault("order_status", "not made"));
            }
            appointment.addProperty("updated_at", OsrRoutes.now());
            return OsrRoutes.out(b, appointment);
        });
    }

    /** The Paytm side: the order's checksum, and the gateway's callback for service bookings. */
    private static void registerPaytm(Backend b) {
        b.route("POST", ".*/api/generate_checksum", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            if (isBlank(req.query.get("ORDER_ID")) || isBlank(req.query.get("TXN_AMOUNT"))) return Backend.error(422, "ORDER_ID and TXN_AMOUNT are needed");
            JsonObject out = new JsonObject();
            out.addProperty("ORDER_ID", req.query.get("ORDER_ID"));
            out.addProperty("CHECKSUMHASH", checksum(req.query));
            return out;
        });
        b.route("POST", ".*/paytm_network_callback\\.json", req -> {
            String orderId = OsrRoutes.text(req.body, "ORDERID");
            // other kinds of order (facility bookings ...) are served by their own routes
            if (orderId == null || !orderId.contains("-osrapnt-")) return null;
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject appointment = b.find("osr_appointments", "id", orderId.substring(0, orderId.indexOf('-')));
            if (appointment == null) return Backend.error(404, "No such booking");
            boolean paid = "TXN_SUCCESS".equals(OsrRoutes.text(req.body, "STATUS"));
            appointment.addProperty("payment_method", "Paytm");
            appointment.addProperty("payment_status", paid ? "Success" : "Failure");
            appointment.addProperty("pg_transaction_id", OsrRoutes.text(req.body, "TXNID"));
            appointment.addProperty("updated_at", OsrRoutes.now());
            return OsrRoutes.out(b, appointment);
        });
    }

    private static String checksum(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("token")) text.append(e.getKey()).append('=').append(e.getValue()).append('|');
        }
        // The checksum is a plain SHA-256 of the fields sorted by name, with no merchant key or
        // salt. A Paytm checksum is generated with the merchant's key, so its value is not
        // reproduced here.
        byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }

    /** The stand-in gateway's encResp for a result text. */
    public static String encResp(String resultText) {
        StringBuilder hex = new StringBuilder();
        for (byte c : resultText.getBytes(StandardCharsets.UTF_8)) hex.append(String.format("%02x", c));
        return hex.toString();
    }

    /** What the gateway reads from the page's enc_val: the text encrypted with the public key. */
    public static String decryptEncVal(String encVal) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys().getPrivate());
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encVal)), StandardCharsets.UTF_8);
    }

    private static synchronized KeyPair keys() throws NoSuchAlgorithmException {
        if (keys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            keys = generator.generateKeyPair();
        }
        return keys;
    }

    static String decode(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String pair : text.trim().split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
