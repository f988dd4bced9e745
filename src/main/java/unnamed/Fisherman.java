/*
 * Draws a player figure from a two-frame sprite that alternates every five paints, centred on
 * centerX with its bottom resting on groundY, plus an effect sprite shown while the shared static
 * hits count is below five; the move calls shift centerX and setImage swaps the sprite sheet.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Fisherman {

    Sprite sprite;
    int groundY;
    private int screenWidth;
    int centerX;
    int spriteY;
    byte type = 1;
    static int hits = 5;
    private Sprite effectSprite;
    private int frameIndex;
    private int tick;

    Fisherman(GameCanvas gameCanvas, Image spriteImage, Image effectImage, int screenWidth, int groundY) {
        this.screenWidth = screenWidth;
        this.groundY = groundY;
        // The sheet holds two frames side by side, each half the image width and the full image
        // height.
        sprite = new Sprite(spriteImage, spriteImage.getWidth() / 2, spriteImage.getHeight());
        centerX = this.screenWidth / 2;
        spriteY = this.groundY - sprite.getHeight();

        // Effect Sprite
        effectSprite = new Sprite(effectImage, effectImage.getWidth(), effectImage.getHeight() / 4);
        effectSprite.setRefPixelPosition(2, gameCanvas.hudY);
    }

    public final void paintSprite(Graphics g) {
        sprite.setFrame(frameIndex);
        // With the default reference pixel at the top-left, subtracting half the width centres the
        // figure on centerX.
        sprite.setRefPixelPosition(centerX - sprite.getWidth() / 2, spriteY);
        sprite.paint(g);
        // The frame switches after painting: after the first pass, paints at tick 1 to 5 show
        // frame 0 and paints at tick 6 to 10 show frame 1.
        if (tick == 5) {
            frameIndex = 1;
        }
        if (tick == 10) {
            tick = 0;
            frameIndex = 0;
        }
        tick++;
    }

    public final void paintEffect(Graphics g) {

        if (hits < 5) {
            // The count runs backwards into the stacked frames, so hits 4 selects frame 0 and hits
            // 1 selects frame 3.
            effectSprite.setFrame(4 - hits);
            effectSprite.paint(g);
        }
    }

    public void moveRight(int movingX) {
        // The bound is checked before moving, so centerX can overshoot screenWidth by one step.
        if (centerX < FishingCanvas.screenWidth) {
            centerX += movingX;
        }
    }

    public void moveLeft(int movingX) {
        if (centerX > 0) {
            centerX -= movingX;
        }
    }

    public final void setImage(Image image, int frame) {
        sprite.setImage(image, image.getWidth() / 2, image.getHeight());
        type = (byte) frame;
    }
}
