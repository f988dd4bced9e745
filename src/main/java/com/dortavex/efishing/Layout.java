/*
 * Full-screen splash canvas. For the first two repaints it shows a centred logo, then the scaled
 * splash image, and once input is allowed it adds a prompt bar at the bottom. A Timer calls
 * refresh once a second through SplashTask, and each repaint, whether from the timer or not,
 * counts as one frame. A key or touch after the warm-up frames, with canProceed set, stops the
 * timer and hands the display to the midlet's main menu.
 */
package com.dortavex.efishing;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import smapps.AdSettings;
import unnamed.ImageUtil;

public final class Layout extends Canvas {

    public static int designWidth = 240;
    public static int designHeight = 400;
    private int canvasHeight;
    private int canvasWidth;
    private Timer timer;
    private Image splashImage;
    private Image logoImage;
    private EnjoyFishingMidlet midlet;
    private Font font;
    private int frameCount = 0;
    public boolean canProceed = false;
    /**
     * Number of frames that must be painted before input is accepted; about five timer ticks
     * unless other repaints add frames.
     */
    private int minFramesBeforeInput = 5;

    /**
     * With canProceed false, input is ignored until the owner sets it.
     */
    public Layout(EnjoyFishingMidlet midlet, boolean canProceed) {
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        setFullScreenMode(true);
        this.canProceed = canProceed;
        this.midlet = midlet;
        // Size is read once, after full-screen mode is set, and every paint uses these values.
        canvasHeight = getHeight();
        canvasWidth = getWidth();
        // A load or scale failure is ignored; paint checks each image for null before drawing it.
        try {

            splashImage = Image.createImage("/res/splash/Splash.png");
            logoImage = Image.createImage("/res/splash/main.png");
            System.out.println("scale image");
            splashImage = ImageUtil.scaleImage(splashImage, canvasWidth, canvasHeight);

        } catch (Exception ex) {
        }
        // timer is always null in a new object, so each Layout starts its own timer, firing at
        // once and then every 1000 ms.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new SplashTask(this), 0L, 1000L);
        }
    }

    /**
     * Cancels the timer and drops the logo image; further calls do nothing because timer is then
     * null.
     */
    void stopTimer() {
        System.out.println("call logo");
        if (timer != null) {
            timer.cancel();
            timer = null;
            logoImage = null;
        }
    }

    public final void paint(Graphics g) {
        g.setFont(font);
        frameCount++;
        g.setColor(0);
        g.fillRect(0, 0, canvasWidth, canvasHeight);
        // Example: frames 1 and 2 show only the logo on black; from frame 3 on, the splash is
        // drawn from the top centre.
        if (splashImage != null && frameCount > 2) {
            g.drawImage(splashImage, canvasWidth / 2, 0, Graphics.TOP | Graphics.HCENTER);
        }
        if (frameCount <= 2) {
            if (logoImage != null) {
                g.drawImage(logoImage, canvasWidth / 2, canvasHeight / 2, Graphics.VCENTER | Graphics.HCENTER);

            }
        }
        if (canProceed && frameCount > minFramesBeforeInput) {
            // Screens 128 pixels wide or narrower get the shorter prompt.
            if (canvasWidth > 128) {
                g.setColor(0x000000);
                // The bar is font height plus 10 pixels tall; the long height expression reduces
                // to that.
                g.fillRect(0, canvasHeight - (font.getHeight() + 10), canvasWidth, canvasHeight - (canvasHeight - (font.getHeight() + 10)));
                g.setColor(0xffffff);
                g.drawString("Press Any Key/Touch Screen", canvasWidth / 2, canvasHeight - (font.getHeight() + 10), Graphics.TOP | Graphics.HCENTER);
            } else {
                g.setColor(0xff0000);
                g.setColor(0x000000);
                g.fillRect(0, canvasHeight - (font.getHeight() + 10), canvasWidth, canvasHeight - (canvasHeight - (font.getHeight() + 10)));
                g.setColor(0xffffff);
                g.drawString("Press Any Key", canvasWidth / 2, canvasHeight - (font.getHeight() + 8), Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    /**
     * pointer pressed for splash
     */
    protected final void pointerPressed(int x, int y) {
        // Even when canProceed is false, a touch after the warm-up frames sets the menu's
        // navLocked flag and marks touch input in the ad settings.
        if (frameCount > minFramesBeforeInput) {
            MainMenuCanvas.navLocked = true;
            AdSettings.setTouchScreen(true);
            if (!canProceed) {
                return;
            } else {
                stopTimer();
                midlet.callMainCanvas();
                return;
            }
        } else {
            return;
        }
    }

    /**
     * key pressed for splash
     */
    protected final void keyPressed(int code) {
        // Keys are accepted from frame 5 on because of the less-than check, while touches need
        // frame 6.
        if (frameCount < minFramesBeforeInput || !canProceed) {
            return;
        } else {
            stopTimer();
            midlet.callMainCanvas();
            return;
        }
    }

    /**
     * Called by SplashTask from the timer thread to request a repaint.
     */
    public final void refresh() {
        repaint();
    }
}
