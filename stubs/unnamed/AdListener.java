package unnamed;

/**
 * Stand-in for the ad SDK's bar listener that FishingCanvas implements; the stand-in bar calls
 * nothing on it.
 */
public interface AdListener {
}
