package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's loader that AdParser drives. There is no ad: the status is 1 (neither
 * 0 nor 3) and there is no image. With nothing to fetch, load ends its request at once and wakes
 * AdParser.
 */
final class AdLoader {

    static final int NO_AD = 1;

    Frames frames = new Frames();

    AdLoader(MIDlet midlet, int width, int height) {
    }

    void load(boolean cached) {
        AdParser.wake();
    }

    int getStatus() {
        return NO_AD;
    }

    String getUrl() {
        return null;
    }

    Image getImage() {
        return null;
    }

    void setFrame(Image frame) {
    }

    /** The frames of an animated ad; the stand-in has none. */
    static final class Frames {

        int getFrameCount() {
            return 0;
        }

        Image getFrame(int index) {
            return null;
        }

        int getDelay(int index) {
            return 0;
        }
    }
}
