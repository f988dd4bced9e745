package smapps;

/**
 * Stand-in for the ad SDK's bar listener; the stand-in bars call nothing on it.
 */
public interface UiManagerListener {
}
