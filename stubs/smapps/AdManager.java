package smapps;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad SDK's full-screen ads: no ad is shown, and each call hands on to its
 * listener at once, as after the ad is closed.
 */
public class AdManager {

    private AdListener listener;

    public AdManager(MIDlet midlet, int appId, String stats, AdListener listener) {
        this.listener = listener;
    }

    public void showStartAd() {
        listener.startMainApp();
    }

    public void showExitAd() {
        listener.ExisMainApp();
    }
}
