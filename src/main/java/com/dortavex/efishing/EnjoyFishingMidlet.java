/*
 * Entry point of the game. The constructor copies descriptor properties into AppInfo, decides
 * whether ads are on and builds both the menu and game canvases. The ad state is a flag persisted
 * through Settings: if the descriptor's IOF is "No", or the stored flag already matches "Yes", the
 * start ad is shown at once. Otherwise a splash is shown while the server is asked, and a server
 * "Yes" is stored so later launches skip that request. Other screens call back through the static
 * midlet field to navigate, open links and exit, and the exit ad is shown only when the flag is
 * on.
 */
package com.dortavex.efishing;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.AdListener;
import smapps.AdManager;
import unnamed.FishingCanvas;

public class EnjoyFishingMidlet extends MIDlet implements AdListener {

    /* Main Variables */
    public static EnjoyFishingMidlet midlet;
    public static Display display;
    public MainMenuCanvas mainCanvas = null;
    private FishingCanvas gameCanvas = null;

    private String moreAppUrl = "http://games-portal.example/moreApp/smfa.html";
    /**
     * Compared ignoring case against the stored flag and the server answer to decide whether ads
     * are on.
     */
    public static String adsOnValue = "Yes";
    private String adsFlagKey = "CheckADD";
    /**
     * Persisted ad flag, loaded in the constructor and read again by midpStop and startMainApp.
     */
    public static String adsFlag = "";
    /**
     * Set only when the server answered Yes during this launch.
     */
    private boolean serverAllowed = false;
    private AdManager adHandler;
    public static int backCommandScreen = -1;

    public EnjoyFishingMidlet() {
        String adsEnabled = "";
        display = Display.getDisplay(this);
        // A missing or non-numeric property ends this block early and is ignored. Values assigned
        // before the failure stay set: a bad SMID leaves AppInfo.smid set but smidNumber
        // unassigned.
        try {
            AppInfo.version = "Version " + getAppProperty("MIDlet-Version");
            AppInfo.vendor = getAppProperty("MIDlet-Vendor");
            AppInfo.appName = getAppProperty("MIDlet-Name");
            AppInfo.smid = getAppProperty("SMID");
            AppInfo.stats = getAppProperty("STATS");
            AppInfo.iof = getAppProperty("IOF");
            // These three values are read but not kept.
            getAppProperty("ZID");
            getAppProperty("IA-X-appID");
            getAppProperty("WWWD");
            AppInfo.smidNumber = Integer.parseInt(AppInfo.smid);
        } catch (Exception exception) {
        }
        // Set after the properties are read so other classes can reach the midlet through this
        // static field.
        midlet = this;

        // Any exception in the setup below is swallowed, so the constructor can finish with no
        // canvas built.
        try {

            /* Check Whether To Show Ads or not */
            if (AppInfo.iof.equalsIgnoreCase("No")) {
                adsFlag = adsOnValue;
                Settings.writeValue(adsFlagKey, adsOnValue);
            }

            // The stored value replaces the one set just above. readValue returns an empty string
            // when nothing is stored, so a first launch whose IOF is not No goes on to the server
            // check.
            adsFlag = Settings.readValue(adsFlagKey);
            if (adsFlag.equalsIgnoreCase(adsOnValue)) {
                mainCanvas = new MainMenuCanvas();
                createGameCanvas();
                showAds();
                return;
            }
            // With false, the splash ignores input until canProceed is set at the end of this
            // constructor.
            Layout splash = new Layout(this, false);
            display.setCurrent(splash);
            try {
                AdsChecker checker = AdsChecker.getInstance();
                adsEnabled = checker.fetchAdsEnabled();
            } catch (Exception exception) {
            }
            if (adsEnabled == null) {
                adsEnabled = "";
            }
            // Only a server answer equal to Yes, in any case, turns ads on and saves the flag, so
            // later launches take the early branch above.
            if (adsEnabled.equalsIgnoreCase(adsOnValue)) {
                // Stops the splash's repaint timer before the start ad takes over the display.
                splash.stopTimer();
                serverAllowed = true;
                adsFlag = adsOnValue;
                Settings.writeValue(adsFlagKey, adsOnValue);
                mainCanvas = new MainMenuCanvas();
                createGameCanvas();
                showAds();
                return;
            }
            mainCanvas = new MainMenuCanvas();
            createGameCanvas();
            // Lets the splash accept a key or touch, which leads to the main menu.
            splash.canProceed = true;
        } catch (Exception exception2) {
        }
    }

    public void startApp() {
    }

    protected void pauseApp() {
    }

    /**
     * Tells the platform the midlet has ended, whatever the value of unconditional.
     */
    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    private void createGameCanvas() {
        gameCanvas = new FishingCanvas();
    }

    /**
     * Returns true only when the platform property contains both substrings tested below, and
     * false when the property is absent.
     */
    public static boolean isNokiaAsha501() {
        boolean isAsha = false;
        String model = System.getProperty("microedition.platform");
        System.out.println("model:" + model);
        if (model != null) {
            if (model.indexOf("50") != -1 && model.indexOf("Asha") != -1) {
                isAsha = true;
            }
        }
        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }

    public void iOpenUrl(String url) {

        //open url function
        System.out.println("iOpenUrl " + url);
        // An empty url, or one not starting with http, is replaced by the more-apps page.
        if (url.length() == 0 || !url.startsWith("http")) {
            //fall back to the more apps page

            url = moreAppUrl;

        }
        try {
            System.out.println("iOpenUrl " + url);
            // Any failure of the platform request is ignored.
            this.platformRequest(url);
        } catch (Exception e) {
        }
    }

    public void callMainCanvas() {
        //show menu after pressing back button
        display.setCurrent(mainCanvas);
    }

    /**
     * The state is set to the level grid before the canvas is shown, so showing it always opens
     * the grid.
     */
    public void callGameCanvas() {
        //show the game screen
        gameCanvas.state = gameCanvas.stateLevelSelection;
        display.setCurrent(gameCanvas);
    }

    /**
     * With ads off the app exits at once. With ads on, a new AdManager is built with this midlet
     * as its listener and the exit ad is shown.
     */
    public void midpStop() {
        if (!adsFlag.equalsIgnoreCase(adsOnValue)) {
            destroyApp(true);
            return;
        } else {
            adHandler = new AdManager(this, AppInfo.smidNumber, AppInfo.stats, this);
            adHandler.showExitAd();
        }
    }

    /**
     * Uses AppInfo.smidNumber and AppInfo.stats, so the descriptor must already have been read.
     */
    private void showAds() {
        adHandler = new AdManager(this, AppInfo.smidNumber, AppInfo.stats, this);
        adHandler.showStartAd();
    }

    /**
     * Both branches show the same splash with input allowed at once.
     */
    public void startMainApp() {
        // check If we can show the ads or not
        if (adsFlag.equalsIgnoreCase(adsOnValue) && !serverAllowed) {
            Layout splash = new Layout(this, true);
            display.setCurrent(splash);
        } else {
            Layout splash = new Layout(this, true);
            display.setCurrent(splash);
        }
    }

    public void ExisMainApp() {
        destroyApp(true);
    }
}
