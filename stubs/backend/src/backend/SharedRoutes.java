package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Pictures the app shows from URLs (the seed data's image URLs point here): any
 * /images/<name>.png or .jpg is drawn as a small picture whose colour follows the name.
 */
class SharedRoutes {

    static void register(Backend b) {
        b.route("GET", ".*/images/([^/]+)\\.(png|jpe?g)", req -> {
            String name = req.match.group(1);
            String format = req.match.group(2).equals("png") ? "png" : "jpg";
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
        });
    }
}
