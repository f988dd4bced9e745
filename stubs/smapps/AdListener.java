package smapps;

/**
 * Stand-in for the ad SDK's listener (not served by any registry): called when an ad closes.
 */
public interface AdListener {

    void startMainApp();

    void ExisMainApp();
}
