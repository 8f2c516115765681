/* Part of the backend stand-in (see Backend): plain placeholder images for the image URLs it hands out. */
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

final class Images {
    private Images() {
    }

    static void register() {
        Backend.route("/img", request -> placeholder(request.param("c")));
    }

    /** The URL of a placeholder image in one colour (rrggbb) on the given host. */
    static String url(String host, String color) {
        return "http://" + host + "/img?c=" + color;
    }

    private static byte[] placeholder(String color) throws java.io.IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(Integer.parseInt(color.isEmpty() ? "999999" : color, 16)).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
