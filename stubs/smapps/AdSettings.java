package smapps;

/**
 * Stand-in for the ad SDK's settings: there are no ads to lay out for touch.
 */
public final class AdSettings {

    private AdSettings() {
    }

    public static void setTouchScreen(boolean touch) {
    }
}
