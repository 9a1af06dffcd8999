package backend;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Pictures the app shows from URLs (the seed data's image URLs point here): any
 * /images/<name>.png or .jpg is drawn as a small picture whose colour follows the name. Under /files/
 * an upload is served with its own bytes, and a seed's picture is drawn the same way.
 *
 * Also the analytics service behind the admin's dashboard, which can't be had: its GETEMBEDURL
 * action answers with the address of a plain page for the view named in the path.
 */
class SharedRoutes {

    static void register(Backend b) {
        b.route("GET", ".*/images/([^/]+)\\.(png|jpe?g)", req -> picture(req.match.group(1), req.match.group(2)));
        b.route("GET", "/files/(.+)", req -> {
            byte[] upload = b.files.get(req.path);
            if (upload != null) return upload;
            Matcher name = Pattern.compile("(.+)\\.(png|jpe?g)").matcher(req.match.group(1));
            return name.matches() ? picture(name.group(1), name.group(2)) : Backend.error(404, "No such file");
        });
        b.route("GET", ".*/api/[^/]+@[^/]+/[^/]+/([^/]+)", req -> {
            if (!"GETEMBEDURL".equals(req.query.get("ZOHO_ACTION"))) return Backend.error(400, "Unknown action");
            JsonObject result = new JsonObject();
            result.addProperty("embedurl", b.url() + "/reports/" + req.match.group(1) + ".html");
            JsonObject response = new JsonObject();
            response.add("result", result);
            JsonObject out = new JsonObject();
            out.add("response", response);
            return out;
        });
        b.route("GET", "/reports/([^/]+)\\.html", req -> ("<html><body><h1>" + URLDecoder.decode(req.match.group(1), StandardCharsets.UTF_8)
                + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] picture(String name, String extension) throws IOException {
        String format = extension.equals("png") ? "png" : "jpg";
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color colour = new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, y < image.getHeight() / 2 ? colour.getRGB() : colour.darker().getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
