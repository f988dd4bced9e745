package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A fish. It swims sideways by speed for tick frames, then turns and drops by y_offset, so each
 * row of the grid has its own rhythm and all of them come down.
 */
public final class MovingSprite {

    static int speed;
    static int y_offset;
    int x;
    int y;
    int tick;
    Sprite sprite;
    private int frames;
    private int direction = 1;

    MovingSprite(GameCanvas gameCanvas, Image image, int x, int y) {
        this.x = x;
        this.y = y;
        sprite = new Sprite(image, image.getWidth() / 2, image.getHeight());
    }

    public final void paint(Graphics g) {
        x += direction * speed;
        if (++frames >= tick) {
            frames = 0;
            direction = -direction;
            y += y_offset;
        }
        sprite.setPosition(x, y);
        sprite.paint(g);
    }
}
