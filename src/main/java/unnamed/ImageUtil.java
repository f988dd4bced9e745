package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Size helpers for the artwork, which is drawn for 240x400 and scaled to the screen.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    public static int percentOf(int value, int percent) {
        return (value * percent) / 100;
    }

    /**
     * Nearest-neighbour scaling that keeps the alpha of each pixel.
     */
    public static Image scaleImage(Image image, int width, int height) {
        int sourceWidth = image.getWidth();
        int sourceHeight = image.getHeight();
        int[] source = new int[sourceWidth * sourceHeight];
        image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
        int[] scaled = new int[width * height];
        for (int y = 0; y < height; y++) {
            int row = (y * sourceHeight / height) * sourceWidth;
            for (int x = 0; x < width; x++) {
                scaled[y * width + x] = source[row + x * sourceWidth / width];
            }
        }
        return Image.createRGBImage(scaled, width, height, true);
    }
}
