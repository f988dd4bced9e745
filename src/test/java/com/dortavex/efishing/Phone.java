package com.dortavex.efishing;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the game from EnjoyFishing.jad in MicroEmulator (Headless, in this JVM) and uses it as a
 * person would: keys, touches and commands go to the current screen through the emulator's
 * display, on its event thread.
 */
public final class Phone {

    /** The URLs that the game asked the phone to open. */
    public static final List<String> platformRequests = Collections.synchronizedList(new Vector<String>());

    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                console.write(b);
                printed.write(b);
            }
        }, true));
        Message.addListener(new MessageListener() {
            public void showMessage(int level, String title, String text, Throwable throwable) {
                if (text.startsWith("MIDlet requests that the device handle the following URL:")) {
                    platformRequests.add(text.substring(text.indexOf(':') + 1).trim());
                }
            }
        });
    }

    private Phone() {
    }

    /** All that the game and the stand-ins have printed to standard output. */
    public static String printed() {
        return printed.toString();
    }

    /**
     * Starts the MIDlet with the JAD's IOF replaced by iof (null keeps it), asking the ad server
     * through a proxy at this machine's adServerPort (0: a port where nothing listens).
     */
    public static void start(String iof, int adServerPort, String... emulatorArgs) throws Exception {
        if (adServerPort == 0) {
            adServerPort = freePort();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(adServerPort));
        String jad = new String(Files.readAllBytes(new File("EnjoyFishing.jad").toPath()), "UTF-8");
        if (iof != null) {
            jad = jad.replaceAll("(?m)^IOF: .*$", "IOF: " + iof);
        }
        File jadFile = File.createTempFile("efishing", ".jad");
        jadFile.deleteOnExit();
        Files.write(jadFile.toPath(), jad.getBytes("UTF-8"));
        // A phone starts each launch in a fresh VM: the game's statics begin at their first values.
        MainMenuCanvas.navLocked = false;
        MainMenuCanvas.soundOn = 1;
        LevelSelection.selectedLevel = 0;
        Vector<String> args = new Vector<String>();
        Collections.addAll(args, "--resizableDevice", "240", "400", "--appclassloader", "system");
        Collections.addAll(args, emulatorArgs);
        Collections.addAll(args, "--propertiesjad", jadFile.getPath(), EnjoyFishingMidlet.class.getName());
        Headless.main(args.toArray(new String[0]));
    }

    /** Starts the game with no ads (the ad server is not reached) and opens the main menu. */
    public static MainMenuCanvas startToMenu() throws Exception {
        start(null, 0);
        return (MainMenuCanvas) leaveSplash(false);
    }

    /** Shows the splash until it takes input, then presses a key, or touches it, and returns what follows. */
    public static Displayable leaveSplash(boolean touch) throws Exception {
        await("the splash takes input", () -> current() instanceof Layout && ((Layout) current()).canProceed);
        Displayable splash = current();
        paint(6);
        if (touch) {
            touch(120, 200);
        } else {
            key(-5);
        }
        await("the splash is left", () -> current() != splash);
        return current();
    }

    /** True once the MIDlet has been destroyed. */
    public static boolean destroyed() {
        return MIDletBridge.getMIDletContext(EnjoyFishingMidlet.midlet) == null;
    }

    /** Paints the current screen until the main menu is shown (some screens leave on a paint). */
    public static void awaitMenu() throws Exception {
        await("the main menu is shown", () -> {
            paint(1);
            return current() instanceof MainMenuCanvas;
        });
    }

    /** Selects Exit, the fifth icon of the main menu, and waits for the MIDlet to be destroyed. */
    public static void exitFromMenu() throws Exception {
        for (int i = 0; i < 4; i++) {
            key(-2);
        }
        // No sync: the destroyed MIDlet's display handles no more events.
        display().keyPressed(-5);
        await("the MIDlet is destroyed", () -> destroyed());
    }

    /** Paints the current screen once into an off-screen image and returns that image. */
    public static Image screen() throws Exception {
        Image screen = Image.createImage(240, 400);
        onEventThread(() -> display().paint(screen.getGraphics()));
        return screen;
    }

    public static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    /** The colour of a placeholder image of the game's. */
    public static int colourOf(String resource) throws IOException {
        return pixel(Image.createImage(resource), 0, 0);
    }

    /** Reads a private field of the game's, to see a state that no screen shows. */
    public static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static int freePort() throws IOException {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess().getDisplayAccess();
    }

    public static Displayable current() {
        return display().getCurrent();
    }

    /** Runs task on the emulator's event thread, between its paints and input events. */
    public static void onEventThread(Runnable task) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        display().getDisplay().callSerially(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                failure.set(t);
            }
            done.countDown();
        });
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw new AssertionError("the event thread did not run the task");
        }
        if (failure.get() instanceof Error) {
            throw (Error) failure.get();
        }
        if (failure.get() != null) {
            throw new RuntimeException(failure.get());
        }
    }

    /** Waits until the events sent so far are handled. */
    public static void sync() throws Exception {
        onEventThread(() -> {
        });
    }

    /** Paints the current screen into an off-screen image, times times, as the phone would. */
    public static void paint(int times) throws Exception {
        for (int i = 0; i < times; i++) {
            screen();
        }
    }

    public static void press(int keyCode) throws Exception {
        display().keyPressed(keyCode);
        sync();
    }

    public static void release(int keyCode) throws Exception {
        display().keyReleased(keyCode);
        sync();
    }

    public static void key(int keyCode) throws Exception {
        press(keyCode);
        release(keyCode);
    }

    public static void touch(int x, int y) throws Exception {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sync();
    }

    public static void drag(int x, int y) throws Exception {
        display().pointerDragged(x, y);
        sync();
    }

    /** Chooses the command with this label on the current screen. */
    public static void command(String label) throws Exception {
        Displayable screen = current();
        for (Object ui : display().getCurrentUI().getCommandsUI()) {
            Command command = ((CommandUI) ui).getCommand();
            if (command.getLabel().equals(label)) {
                onEventThread(() -> display().commandAction(command, screen));
                return;
            }
        }
        throw new AssertionError("no command " + label + " on " + screen);
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void await(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting until " + what);
            }
            Thread.sleep(20);
        }
    }
}
