package unnamed;

import com.dortavex.efishing.MainMenuCanvas;

import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Holds the shot sound and plays it from the start on each shot while the menu's sound is on.
 */
public final class LoopingPlayer implements PlayerListener {

    int soundMode = 1;
    Player player;

    /**
     * Event 1 is a shot. Without a player (no audio/amr support) it does nothing.
     */
    public final void onMediaEvent(int event, Player shotPlayer) {
        if (event != 1 || shotPlayer == null || MainMenuCanvas.soundOn != 1) {
            return;
        }
        try {
            shotPlayer.stop();
            shotPlayer.setMediaTime(0);
            shotPlayer.start();
        } catch (Exception e) {
        }
    }

    public final void playerUpdate(Player eventPlayer, String event, Object eventData) {
    }
}
