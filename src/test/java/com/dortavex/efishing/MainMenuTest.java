/*
 * Drives the main menu as a user would: key -2 moves the focus one icon on, -5 selects, and the
 * menu's private state is read by reflection (1 menu, 2 text box, 5 about). Each test starts a
 * fresh launch through Phone, then checks play, help, about, sound, exit, the text box's wrapping
 * and scrolling, and the reduced menu shown on another platform value.
 */
package com.dortavex.efishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

import org.junit.Test;

import unnamed.FishingCanvas;
import unnamed.LoopingPlayer;

public class MainMenuTest {

    /**
     * The page iOpenUrl is expected to open when handed an empty or non-http URL.
     */
    private static final String MORE_APPS = "http://games-portal.example/moreApp/smfa.html";

    /** Moves the focus from the first icon to the given one and selects it. */
    private static void select(int item) throws Exception {
        // Icons run 0 play, 1 help, 2 about, 3 sound, 4 exit; select(0) presses only -5.
        for (int i = 0; i < item; i++) {
            Phone.key(-2);
        }
        Phone.key(-5);
    }

    private static int state(MainMenuCanvas menu) throws Exception {
        // Reflection returns the int field boxed as an Integer.
        return ((Integer) Phone.field(menu, "state")).intValue();
    }

    /** Waits for the paint that moves on from the overlay state (7) to the screen behind it. */
    private static void awaitState(MainMenuCanvas menu, int state) throws Exception {
        // The screen is painted on each check because the menu leaves the overlay state during a
        // paint; with no paints the state would stay 7 and the wait would time out.
        Phone.await("the menu is in state " + state, () -> {
            Phone.screen();
            return state(menu) == state;
        });
    }

    @Test
    public void playShowsTheLevelGrid() throws Exception {
        Phone.startToMenu();
        select(0);
        FishingCanvas game = (FishingCanvas) Phone.current();
        // Play opens the fishing screen already in its level-selection state.
        assertEquals(game.stateLevelSelection, game.state);
    }

    @Test
    public void helpShowsTheHelpTextInTheTextBoxAndBackReturns() throws Exception {
        MainMenuCanvas menu = Phone.startToMenu();
        select(1);
        awaitState(menu, 2);
        // The help text is read from the private text box tb of the menu.
        assertEquals(Links.helpText, Phone.field(Phone.field(menu, "tb"), "text"));
        Image screen = Phone.screen();
        // Expects white at this point and, further down, at least one black pixel along row 12
        // between x 4 and 119, which is where the first line of help text is drawn.
        assertEquals(0xFFFFFF, Phone.pixel(screen, 120, 300));
        boolean text = false;
        for (int x = 4; x < 120; x++) {
            text |= Phone.pixel(screen, x, 12) == 0;
        }
        assertTrue("the first line of text is drawn", text);
        // Key -7 leaves the help screen and returns to the menu state.
        Phone.key(-7);
        assertEquals(1, state(menu));
        select(0);
        awaitState(menu, 2);
        // A touch near the bottom-right corner leaves the help screen as well.
        Phone.touch(230, 390);
        assertEquals(1, state(menu));
    }

    @Test
    public void helpAfterATouchOnTheSplashShowsTheTouchText() throws Exception {
        Phone.start(null, 0);
        // Touching the splash, rather than pressing a key, sets navLocked.
        MainMenuCanvas menu = (MainMenuCanvas) Phone.leaveSplash(true);
        assertTrue(MainMenuCanvas.navLocked);
        Phone.key(-2);
        // With navLocked set, help shows the alternative text.
        Phone.key(-5);
        awaitState(menu, 2);
        assertEquals(Links.helpTextAlt, Phone.field(Phone.field(menu, "tb"), "text"));
    }

    @Test
    public void aboutShowsTheCreditsFromTheJadAndOpensThePrivacyPolicy() throws Exception {
        MainMenuCanvas menu = Phone.startToMenu();
        select(2);
        awaitState(menu, 5);
        // These values come from the JAD, read into AppInfo at start.
        assertEquals("Enjoy Fishing", AppInfo.appName);
        assertEquals("Version 1.0.0", AppInfo.version);
        assertEquals("Dortavex", AppInfo.vendor);
        // In the about state key -1 selects the privacy link, and -5 then opens it.
        Phone.key(-1);
        assertEquals(Boolean.TRUE, Phone.field(menu, "privacySelected"));
        Phone.key(-5);
        awaitRequest(Links.privacyPolicyUrl);
        // Clears the earlier request and paints once so privacyY holds the link's current
        // position; the touch lands 10 px below its top.
        Phone.platformRequests.clear();
        Phone.screen();
        int privacyY = ((Integer) Phone.field(menu, "privacyY")).intValue();
        Phone.touch(120, privacyY + 10);
        awaitRequest(Links.privacyPolicyUrl);
    }

    private static void awaitRequest(String url) throws Exception {
        // Requests reach the list through the emulator's message listener, so the test waits for
        // them.
        Phone.await("the phone is asked to open " + url, () -> Phone.platformRequests.contains(url));
    }

    @Test
    public void anEmptyOrNonHttpUrlOpensTheMoreAppsPage() throws Exception {
        Phone.startToMenu();
        EnjoyFishingMidlet.midlet.iOpenUrl("");
        awaitRequest(MORE_APPS);
        Phone.platformRequests.clear();
        EnjoyFishingMidlet.midlet.iOpenUrl("market://details");
        awaitRequest(MORE_APPS);
    }

    @Test
    public void soundTogglesItsIconAndTheShotSound() throws Exception {
        MainMenuCanvas menu = Phone.startToMenu();
        select(3);
        // Phone.start sets soundOn to 1, so the first selection of the sound icon turns it to 0.
        assertEquals(0, MainMenuCanvas.soundOn);
        Phone.key(-1);
        // Compares the pixel at the icon's position with the placeholder image's colour, so the
        // icon drawn there is the one for the new state.
        assertEquals(Phone.colourOf("/res/menu/sound-off.png"), Phone.pixel(Phone.screen(), 108, 156));
        Phone.key(-2);
        Phone.key(-5);
        assertEquals(1, MainMenuCanvas.soundOn);
        Phone.key(-1);
        assertEquals(Phone.colourOf("/res/menu/sound-on.png"), Phone.pixel(Phone.screen(), 108, 156));
    }

    @Test
    public void theShotSoundPlaysOnlyWithSoundOnAndAPlayer() throws Exception {
        Phone.startToMenu();
        Vector<String> calls = new Vector<String>();
        // A proxy Player records each method name and returns 0 for long results and null
        // otherwise, enough for onMediaEvent to run.
        Player player = (Player) java.lang.reflect.Proxy.newProxyInstance(Player.class.getClassLoader(),
                new Class[] {Player.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return method.getReturnType() == long.class ? Long.valueOf(0) : null;
                });
        LoopingPlayer shot = new LoopingPlayer();
        // A null player returns at once without an exception.
        shot.onMediaEvent(1, null);
        MainMenuCanvas.soundOn = 0;
        shot.onMediaEvent(1, player);
        assertFalse(calls.contains("start"));
        MainMenuCanvas.soundOn = 1;
        shot.onMediaEvent(1, player);
        // The restart order is stop, setMediaTime, start, so start is the last call recorded.
        assertEquals("start", calls.lastElement());
        assertTrue(calls.contains("setMediaTime"));
    }

    @Test
    public void exitWithoutTheAdFlagDestroysTheMidlet() throws Exception {
        Phone.startToMenu();
        // The unchanged JAD and an unreachable server leave the flag empty, so Exit destroys the
        // MIDlet with no ad.
        assertEquals("", EnjoyFishingMidlet.adsFlag);
        Phone.exitFromMenu();
    }

    @Test
    public void onAnAsha501TheMenuHasFourIconsAndBack() throws Exception {
        // The platform property is set before the launch and restored in finally so later tests
        // see the default menu.
        org.microemu.app.util.MIDletSystemProperties.setProperty("microedition.platform", "Nokia Asha 501");
        try {
            MainMenuCanvas menu = Phone.startToMenu();
            assertEquals(4, ((Image[]) Phone.field(menu, "menuIcons")).length);
            assertEquals(Phone.colourOf("/res/splash/Splash.png"), Phone.pixel(Phone.screen(), 108, 228));
            select(1);
            awaitState(menu, 2);
            // The first BACK leaves help for the menu; the second, from the menu, destroys the
            // MIDlet.
            Phone.command("BACK");
            assertEquals(1, state(menu));
            Phone.command("BACK");
            assertTrue(Phone.destroyed());
        } finally {
            org.microemu.app.util.MIDletSystemProperties.setProperty("microedition.platform", "MicroEmulator");
        }
    }

    @Test
    public void theTextBoxWrapsToItsWidthAndScrollsWithinItsText() throws Exception {
        Phone.startToMenu();
        Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        String text = "one two three four five six seven eight nine ten eleven twelve thirteen fourteen";
        MessageBox box = new MessageBox();
        // An 80 px box leaves 76 px for text after the 2 px margins, and is two lines high.
        box.setSize(80, 2 * font.getHeight());
        box.setText(text);
        Vector lines = (Vector) Phone.field(box, "lines");
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < lines.size(); i++) {
            assertTrue(lines.elementAt(i) + " fits", font.stringWidth((String) lines.elementAt(i)) <= 76);
            joined.append(i == 0 ? "" : " ").append(lines.elementAt(i));
        }
        // Joining the lines with single spaces gives back the text, since wrapping breaks only at
        // spaces.
        assertEquals(text, joined.toString());
        // More than three lines make room for scrolling past a two-line box.
        assertTrue(lines.size() > 3);
        for (int i = 0; i < 20; i++) {
            box.scrollUp();
        }
        // scrollUp stops once firstLine plus the two visible lines reaches the line count: with 6
        // lines it stops at 4.
        assertEquals(lines.size() - 2, ((Integer) Phone.field(box, "firstLine")).intValue());
        for (int i = 0; i < 20; i++) {
            box.scrollDown();
        }
        // scrollDown stops at the first line, however many times it is called.
        assertEquals(0, ((Integer) Phone.field(box, "firstLine")).intValue());
    }
}
