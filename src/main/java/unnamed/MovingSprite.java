package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A fish. Like an enemy it swims sideways by speed each frame, first to the left, turns at the
 * screen's edges and drops by y_offset when it turns at the left one. Every tick paints it shows
 * the other frame, so each row of the grid has its own rhythm.
 */
public final class MovingSprite {

    static int speed;
    static int y_offset;
    int x;
    int y;
    int tick;
    Sprite sprite;
    private int frames;
    private int direction = -1;

    MovingSprite(GameCanvas gameCanvas, Image image, int x, int y) {
        this.x = x;
        this.y = y;
        sprite = new Sprite(image, image.getWidth() / 2, image.getHeight());
    }

    public final void paint(Graphics g) {
        x += direction * speed;
        if (x <= 0) {
            x = 0;
            direction = 1;
            y += y_offset;
        } else if (x >= FishingCanvas.screenWidth - sprite.getWidth()) {
            x = FishingCanvas.screenWidth - sprite.getWidth();
            direction = -1;
        }
        if (++frames >= tick) {
            frames = 0;
            sprite.nextFrame();
        }
        sprite.setPosition(x, y);
        sprite.paint(g);
    }
}
