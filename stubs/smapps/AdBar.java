package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

import unnamed.AdListener;

/**
 * Stand-in for the ad SDK's soft-key bar of the game: the bar takes no room, draws nothing and
 * never holds the focus, and no full-screen ad menu is ever up.
 */
public class AdBar {

    public static AdBar create(MIDlet midlet, int width, int height, Canvas canvas,
            AdListener listener, String adsFlag) {
        return new AdBar();
    }

    public void setEnabled(boolean enabled) {
    }

    public void setBackgroundColor(int color) {
    }

    public int getBarHeight() {
        return 0;
    }

    public int getHudY() {
        return 0;
    }

    public void attach(Canvas canvas) {
    }

    public void setFullScreen(boolean fullScreen) {
    }

    public void draw(Graphics g, int x, int y) {
    }

    public boolean drawFullScreen(Graphics g) {
        return false;
    }

    public void setFocus(boolean top, boolean bottom) {
    }

    public void setEdgeState(boolean first, boolean last) {
    }

    public void handleKey(int keyCode) {
    }

    public void handlePointer(int x, int y) {
    }
}
