/*
 * Shows one ad full screen and lets a caller block until it has loaded. requestAds stores the
 * MIDlet, starts an AdLoader on the shared singleton and waits on lock until wake is called, then
 * returns the results vector only for loader status 0 or 3. paint takes the current image from the
 * loader, stretches tall images to the screen and centres it, and records its bounds for
 * pointerPressed. A tap on the image, or FIRE after RIGHT, opens the loader's URL; FIRE otherwise
 * closes the canvas. run repaints while running is set, then steps through the loader's frames
 * using their delays.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class AdParser extends Canvas implements Runnable, CommandListener {

    /**
     * lock and waiting form the handshake between requestAds, which waits, and wake, which
     * releases it.
     */
    private static Object lock = new Object();

    private static boolean waiting = false;

    /**
     * requestAds resets this to false; when it is true, run skips its 50 ms repaint loop.
     */
    static boolean adsDisabled = false;

    /**
     * Built when the class loads, so getInstance normally returns this object rather than making a
     * new one.
     */
    private static AdParser instance = new AdParser();

    /**
     * Screen size is captured once in the constructor, then passed to AdLoader and used as the
     * scaling target in paint.
     */
    private static int screenWidth;

    private static int screenHeight;

    protected static MIDlet midlet;

    private AdLoader adLoader;

    private int pointerX = 0;

    private int pointerY = 0;

    /**
     * Key selection: 1 after RIGHT, 2 after LEFT, 0 before either; FIRE opens the URL only when it
     * is 1.
     */
    private int action = 0;

    private Image adImage;

    protected Vector results;

    static boolean running = false;

    /**
     * Size and top-left offset of the image as last drawn, used by pointerPressed as its hit box.
     */
    private int imageWidth = 0;

    private int imageHeight = 0;

    private int offsetX = 0;

    private int offsetY = 0;

    private AdParser() {
        AdParser.screenWidth = getWidth();
        AdParser.screenHeight = getHeight();
    }

    /**
     * Get the instance of this singleton.
     * 
     * @return the instance of this Class.
     */
    static AdParser getInstance() 
    {
    	if( instance != null )
    	{
    		return instance;
    	}
    	else 
    	{
    		instance = new AdParser();
    		return instance; 
    	}
    }

    /**
     * Blocking call that returns only after wake has cleared waiting. It returns null when the
     * loader status is anything other than 0 or 3, or when any exception is thrown.
     */
    public static Vector requestAds(MIDlet midlet) {

        try {
            AdParser.midlet = midlet;

            // A new results vector is made for each request, so the object returned belongs to
            // this call.
            getInstance().results = new Vector(2);

            adsDisabled = false;

            getInstance().adLoader = new AdLoader(AdParser.midlet, screenWidth, screenHeight);
            // waiting is set before load starts, so a wake that arrives during load still ends the
            // wait loop.
            waiting = true;
            getInstance().adLoader.load(
                    false);

            // This waits with no timeout until wake() clears waiting, which it may do before the
            // wait begins.
            synchronized (lock) {
                try {
                    while (waiting)
                        lock.wait();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            if (!(getInstance().adLoader.getStatus() == 0 || getInstance().adLoader.getStatus() == 3)) {

                return null;
            }

            return getInstance().results;
        } catch (Exception e) {
            return null;
        }
    }

    public void commandAction(Command c, Displayable d) {
        if (c.getCommandType() == Command.OK) {
            openUrl();
        } else if (c.getCommandType() == Command.EXIT) {
            closeCanvas();
        }
    }

    /**
     * Clearing running first stops the repaint loop in run.
     */
    private void openUrl() {
        running = false;
        String url = adLoader.getUrl();
        try {
            // platformRequest returns true when the MIDlet must exit for the request to go ahead,
            // so the MIDlet then destroys itself; the canvas is dismissed in every case, including
            // when no handler exists for the URL.
            if (midlet.platformRequest(url)) {
                midlet.notifyDestroyed();
            }
            dismiss();
        } catch (ConnectionNotFoundException ex) {
            ex.printStackTrace();
            dismiss();
        }
    }

    private static void closeCanvas() {
        running = false;
        Display.getDisplay(midlet).setCurrent(null);
    }

    protected static void wake() {
        // notify comes before waiting is cleared, but the woken thread cannot leave wait until
        // this block releases lock, by which time waiting is false and its loop ends.
        synchronized (lock) {
            try {
                lock.notify();
                waiting = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
        repaint();
    }

    /**
     * Clears the whole canvas and restores the caller's clip at the end; if the loader exists but
     * has no image, the canvas is dismissed instead of an ad being drawn.
     */
    public void paint(Graphics g) {

        // Backup clip coords
        int clip[] = { g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight() };
        g.setColor(0x00f5f5f5);
        g.setClip(0, 0, getWidth(), getHeight());

        g.fillRect(0, 0, getWidth(), getHeight());

        if (null != getInstance().adLoader) {
            getInstance().adImage = getInstance().adLoader.getImage();

            if (null != getInstance().adImage) {
                Image img = getInstance().adImage;
                imageWidth = img.getWidth();
                imageHeight = img.getHeight();

                int newHeight = imageHeight;
                int newWidth = imageWidth;

                // Images taller than 100 pixels are stretched to exactly the screen size, whatever
                // their aspect ratio; smaller ones are drawn unscaled.
                if (imageHeight > 100) {

                    img = getInstance().adImage;
                    int imgw = img.getWidth(), imgh = img.getHeight();
                    Image tmp = Image.createImage(screenWidth, imgh);
                    Graphics g2d = tmp.getGraphics();

                    // Do horizontal scaling.

                    int a = (imgw << 16) / screenWidth, j = a / 2;

                    // Nearest-neighbour scaling in 16.16 fixed point: a is source columns per
                    // screen column and j starts half a step in, so sampling is at column centres.
                    // For a 120-wide image on a 240-wide screen, a is 32768, so j>>16 runs 0, 0,
                    // 1, 1, and each source column fills two screen columns.
                    for (int i = 0; i < screenWidth; i++) {
                        // Set clip to a single column.
                        g2d.setClip(i, 0, 1, imgh);
                        // Drawing at i minus the source column places source column j>>16 under
                        // the one-pixel clip at column i.
                        g2d.drawImage(img, i - (j >> 16), 0, Graphics.LEFT | Graphics.TOP);
                        j += a;
                    }

                    // Do vertical scaling.
                    img = Image.createImage(screenWidth, screenHeight);
                    g2d = img.getGraphics();
                    // The same method for rows, reading from the horizontally scaled tmp image.
                    a = (imgh << 16) / screenHeight;
                    j = a / 2;
                    for (int i = 0; i < screenHeight; i++) {
                        // Set clip to a single row.
                        g2d.setClip(0, i, screenWidth, 1);
                        g2d.drawImage(tmp, 0, i - (j >> 16), Graphics.LEFT | Graphics.TOP);
                        j += a;
                    }

                    newHeight = img.getHeight();
                    newWidth = img.getWidth();
                } else {
                    img = getInstance().adImage;
                }

                imageWidth = newWidth;
                imageHeight = newHeight;
                // These offsets match the centred drawImage below; a scaled image fills the
                // screen, so its offsets are 0.
                offsetX = (screenWidth - imageWidth) / 2;
                offsetY = (screenHeight - imageHeight) / 2;

                g.drawImage(img, getWidth() >> 1, getHeight() >> 1, Graphics.HCENTER | Graphics.VCENTER);
            } else {
                dismiss();
            }
        }
        g.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    protected void pointerPressed(int x, int y) {
        pointerX = x;
        pointerY = y;
        // Both edges count as inside, so a tap on the last pixel column or row still opens the
        // URL.
        if (pointerX >= offsetX && pointerX <= offsetX + imageWidth) {
            if (pointerY >= offsetY && pointerY <= offsetY + imageHeight) {
                openUrl();
            }
        }
        repaint();
    }

    protected void pointerReleased(int x, int y) {
        pointerX = x;
        pointerY = y;
        repaint();
    }

    protected void keyReleased(int keyCode) {

    }

    protected void keyPressed(int keyCode) {
        int gameAction = getGameAction(keyCode);
        switch (gameAction) {
        case LEFT:
            action = 2;
            break;
        case RIGHT:
            action = 1;
            break;
        case FIRE: // fire button
            // action starts at 0, so FIRE with no earlier RIGHT closes the canvas.
            if (action == 1) {
                openUrl();
            } else {
                closeCanvas();
            }
        default:
        }
        repaint();
    }

    private static void dismiss() {

        Display.getDisplay(midlet).setCurrent(null);
    }

    /**
     * If ads are not disabled, repaints every 50 ms until running is cleared. Then, while running
     * is set and the loader has an image, it loops over adLoader.frames, showing each frame and
     * sleeping for that frame's delay.
     */
    public void run() {
        // The ticker thread..
        if (!adsDisabled) {
            while (running) {
                try {
                    repaint();
                    synchronized (this) {
                        this.wait(50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (adLoader != null) {
            if (getInstance().adLoader.getImage() != null) {
                while (running) {
                    int length = adLoader.frames.getFrameCount();

                    for (int i = 0; i < length; i++) {

                        // Get next ad image to display, if required
                        adLoader.setFrame(adLoader.frames.getFrame(i));

                        int offset = adLoader.frames.getDelay(i);

                        repaint();
                        serviceRepaints();
                        try {
                            Thread.sleep(offset);
                        } catch (Exception ex) {
                        }
                    }
                }
            }
        }
    }
}
