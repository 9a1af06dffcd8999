/*
 * Serves the app's bill routes from JSON records in the Backend store rather than from a real
 * billing service, so a paid invoice and its new receipt change only those stored objects.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Bills: the user's invoices and demand notes, receipts, invoice and receipt PDFs, the society's
 * payment gateway and the payment of an invoice through Paytm.
 */
class InvoiceRoutes {

    static void register(Backend b) {
        b.route("GET", ".*/api/user_invoices", req -> invoices(b, req, false));
        b.route("GET", ".*/api/demand_note_invoices", req -> invoices(b, req, true));
        b.route("GET", ".*/api/receipts", req -> {
            JsonObject user = b.user(req);
            if (user == null) return Backend.error(401, "Invalid token");
            JsonArray receipts = new JsonArray();
            for (JsonElement e : b.list("receipts")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(user.get("id").getAsString())) receipts.add(e);
            }
            JsonObject out = new JsonObject();
            out.add("receipts", receipts);
            return out;
        });
        b.route("GET", ".*/module_for_society\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject fee = b.find("lock_fees", "module", req.param("module"));
            return fee == null ? Backend.error(404, "Module not found") : fee;
        });
        b.route("GET", ".*/active_pg\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.add("pg", b.store.getAsJsonObject("payment_gateway").get("pg"));
            return out;
        });
        b.route("GET", ".*/api/admin_invoices/(\\d+)/generate_invoice_pdf", req -> {
            JsonObject invoice = ownInvoice(b, req);
            if (invoice == null) return Backend.error(404, "Invoice not found");
            if (invoice.get("invoice_pdf").isJsonNull()) {
                // No PDF is made here. The route only stores a path built from the invoice number
                // and returns it, and that path stays on the invoice for later calls.
                invoice.addProperty("invoice_pdf", "files.portal.example/invoices/" + invoice.get("invoice_number").getAsString() + ".pdf");
            }
            return invoice;
        });
        b.route("GET", ".*/api/admin_invoices/(\\d+)/generate_reciept_pdf", req -> {
            JsonObject invoice = ownInvoice(b, req);
            if (invoice == null) return Backend.error(404, "Invoice not found");
            if (invoice.get("reciept_pdf").isJsonNull()) {
                invoice.addProperty("reciept_pdf", "files.portal.example/receipts/" + invoice.get("invoice_number").getAsString() + ".pdf");
            }
            return invoice;
        });
        b.route("GET", ".*/api/admin_invoices/(\\d+)", req -> {
            JsonObject invoice = ownInvoice(b, req);
            return invoice == null ? Backend.error(404, "Invoice not found") : invoice;
        });
        b.route("POST", ".*/api/admin_invoices/(\\d+)/generate_checksum", req -> {
            if (ownInvoice(b, req) == null) return Backend.error(404, "Invoice not found");
            JsonObject out = new JsonObject();
            out.addProperty("ORDER_ID", req.param("ORDER_ID"));
            // The checksum here is only the hex of Java's String hashCode of ORDER_ID followed by
            // TXN_AMOUNT, with no merchant key. It is not one that Paytm's gateway would accept or
            // check.
            out.addProperty("CHECKSUMHASH", Integer.toHexString((req.param("ORDER_ID") + req.param("TXN_AMOUNT")).hashCode()));
            return out;
        });
        b.route("POST", ".*/api/admin_invoices/(\\d+)/recieve_payment", req -> {
            JsonObject invoice = ownInvoice(b, req);
            if (invoice == null) return Backend.error(404, "Invoice not found");
            JsonObject out = new JsonObject();
            // Paytm sends status TXN_SUCCESS, the card page STATUS Success
            String status = req.body.has("STATUS") ? FacilityRoutes.str(req.body, "STATUS") : FacilityRoutes.str(req.body, "status");
            if (!"TXN_SUCCESS".equals(status) && !"Success".equals(status)) {
                out.addProperty("error", "Payment not received");
                return out;
            }
            double amount = Double.parseDouble(req.body.get("amount").getAsString());
            double due = Double.parseDouble(invoice.get("amount_due").getAsString()) - amount;
            double paid = Double.parseDouble(invoice.get("amount_paid").getAsString()) + amount;
            invoice.addProperty("amount_due", number(Math.max(due, 0)));
            invoice.addProperty("amount_paid", number(paid));
            invoice.addProperty("payment_status", due <= 0 ? "paid" : "part_paid");
            JsonObject receipt = new JsonObject();
            receipt.addProperty("id", b.nextId());
            receipt.add("user_id", invoice.get("user_id"));
            receipt.addProperty("reciept_number", "RCPT-" + receipt.get("id").getAsString());
            receipt.add("invoice_number", invoice.get("invoice_number"));
            receipt.addProperty("receipt_date", java.time.LocalDate.now().toString());
            receipt.addProperty("payment_date", java.time.LocalDate.now().toString());
            receipt.addProperty("amount", number(amount));
            receipt.add("reciept_pdf", null);
            receipt.addProperty("transaction_number", FacilityRoutes.str(req.body, "transaction_number"));
            b.list("receipts").add(receipt);
            for (String key : invoice.keySet()) out.add(key, invoice.get(key));
            out.addProperty("message", "Payment received");
            return out;
        });
    }

    static Object invoices(Backend b, Backend.Req req, boolean demandNotes) {
        JsonObject user = b.user(req);
        if (user == null) return Backend.error(401, "Invalid token");
        JsonArray invoices = new JsonArray();
        for (JsonElement e : b.list("admin_invoices")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsString().equals(user.get("id").getAsString()) && o.get("demand_note").getAsBoolean() == demandNotes) {
                invoices.add(o);
            }
        }
        JsonObject out = new JsonObject();
        out.add("admin_invoices", invoices);
        return out;
    }

    static JsonObject ownInvoice(Backend b, Backend.Req req) {
        JsonObject user = b.user(req);
        JsonObject invoice = b.find("admin_invoices", "id", req.match.group(1));
        if (user == null || invoice == null || !invoice.get("user_id").getAsString().equals(user.get("id").getAsString())) return null;
        return invoice;
    }

    static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
