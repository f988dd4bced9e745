package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A bullet (positive speed, moving up) or a bubble (negative speed, moving down), drawn centred
 * on x with the first frame of a two-frame sheet.
 */
public final class AnimatedSprite {

    Sprite sprite;
    int y;
    private int x;
    private int speed;

    AnimatedSprite(int x, int y, Image image, int speed) {
        this.x = x;
        this.y = y;
        this.speed = speed;
        sprite = new Sprite(image, image.getWidth() / 2, image.getHeight());
    }

    public final void paint(Graphics g) {
        y -= speed;
        sprite.setPosition(x - sprite.getWidth() / 2, y);
        sprite.paint(g);
    }
}
