package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The society's gallery: albums, their items, the items by day, uploads (a multipart form with the
 * album id and the file, whose bytes are then served under /files/) and removal of items.
 */
class GalleryRoutes {

    static void register(Backend b) {
        b.route("GET", ".*/albums\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject out = new JsonObject();
            out.add("albums", FacilityRoutes.hosted(b, b.list("albums")));
            return out;
        });
        b.route("POST", ".*/albums\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject body = req.body.getAsJsonObject("album");
            String name = FacilityRoutes.str(body, "name");
            if (name == null || name.isEmpty()) return Backend.error(422, "Name can't be blank");
            JsonObject album = new JsonObject();
            album.addProperty("id", b.nextId());
            album.add("society_id", body.get("society_id"));
            album.addProperty("name", name);
            album.addProperty("event_date", FacilityRoutes.isoDate(FacilityRoutes.str(body, "event_date")));
            album.addProperty("created_at", OsrRoutes.now());
            album.add("galleries", new JsonArray());
            b.list("albums").add(album);
            return album;
        });
        b.route("GET", ".*/albums/(\\d+)\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject album = b.find("albums", "id", req.match.group(1));
            return album == null ? Backend.error(404, "Album not found") : FacilityRoutes.hosted(b, album);
        });
        b.route("GET", ".*/galleries/datewise\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            Map<String, JsonArray> days = new TreeMap<>((x, y) -> y.compareTo(x));
            for (JsonElement a : b.list("albums")) {
                for (JsonElement g : a.getAsJsonObject().getAsJsonArray("galleries")) {
                    String day = g.getAsJsonObject().get("created_at").getAsString().substring(0, 10);
                    JsonObject item = new JsonObject();
                    item.add("url", FacilityRoutes.hosted(b, g.getAsJsonObject().get("url")));
                    days.computeIfAbsent(day, k -> new JsonArray()).add(item);
                }
            }
            JsonArray galleries = new JsonArray();
            for (Map.Entry<String, JsonArray> e : days.entrySet()) {
                JsonObject day = new JsonObject();
                day.addProperty("day", e.getKey());
                day.add("galleries", e.getValue());
                galleries.add(day);
            }
            JsonObject out = new JsonObject();
            out.add("galleries", galleries);
            return out;
        });
        b.route("POST", ".*/galleries\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            JsonObject album = b.find("albums", "id", String.valueOf(part(req.text, "album_id")));
            Matcher file = Pattern.compile("name=\"image\"; filename=\"([^\"]*)\"\\s*\\r?\\nContent-Type: ([^\\r\\n]*)").matcher(req.text);
            if (album == null || !file.find()) return Backend.error(422, "Album and file are required");
            JsonObject gallery = new JsonObject();
            gallery.addProperty("id", b.nextId());
            gallery.add("caption", null);
            gallery.addProperty("created_at", OsrRoutes.now());
            gallery.addProperty("image_file_name", file.group(1));
            gallery.addProperty("image_content_type", file.group(2).trim());
            gallery.addProperty("image_file_size", req.text.length());
            gallery.add("album_name", album.get("name"));
            gallery.add("event_date", album.get("event_date"));
            int start = req.text.indexOf("\r\n\r\n", file.end()) + 4;
            String url = b.keep(file.group(1), req.text.substring(start, req.text.indexOf("\r\n--", start)).getBytes(StandardCharsets.ISO_8859_1));
            gallery.addProperty("url", url);
            gallery.addProperty("medium", url);
            gallery.addProperty("thumb", url);
            album.getAsJsonArray("galleries").add(gallery);
            return FacilityRoutes.hosted(b, gallery);
        });
        b.route("DELETE", ".*/galleries/delete_multiple\\.json", req -> {
            if (b.user(req) == null) return Backend.error(401, "Invalid token");
            List<String> ids = Arrays.asList(String.valueOf(req.param("gallery_ids")).split(","));
            int removed = 0;
            for (JsonElement a : b.list("albums")) {
                JsonArray galleries = a.getAsJsonObject().getAsJsonArray("galleries");
                List<JsonElement> gone = new ArrayList<>();
                for (JsonElement g : galleries) {
                    if (ids.contains(g.getAsJsonObject().get("id").getAsString())) gone.add(g);
                }
                for (JsonElement g : gone) galleries.remove(g);
                removed += gone.size();
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", removed > 0 ? 200 : 404);
            out.addProperty("message", removed + " removed");
            return out;
        });
    }

    /** The value of a text field of a multipart form. */
    static String part(String form, String name) {
        Matcher m = Pattern.compile("name=\"" + Pattern.quote(name) + "\"[^\\n]*\\r?\\n(?:[^\\r\\n]+\\r?\\n)*\\r?\\n([^\\r\\n]*)").matcher(form);
        return m.find() ? m.group(1) : null;
    }
}
