package smapps;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's top and bottom ad bars of the menu: the bars take no room, draw
 * nothing and never hold the focus, and no overlay ad is ever up.
 */
public class UiManager {

    public static UiManager create(MIDlet midlet, int width, int height, Canvas canvas,
            UiManagerListener listener, String adsFlag) {
        return new UiManager();
    }

    public void setColor(int color) {
    }

    public int getTopBarHeight() {
        return 0;
    }

    public int getBottomBarHeight() {
        return 0;
    }

    public void setActive(boolean active) {
    }

    public void attach(Canvas canvas) {
    }

    public void setOverlayMode(boolean overlay) {
    }

    public boolean paintOverlay(Graphics g) {
        return false;
    }

    public void paint(Graphics g, int x, int y) {
    }

    public void setBarFocus(boolean top, boolean bottom) {
    }

    public int getSelectedIndex() {
        return -1;
    }

    public void handleKey(int keyCode) {
    }

    public void handlePointer(int x, int y) {
    }
}
