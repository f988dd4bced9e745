/*
 * Asks the given canvas to repaint each time its timer fires.
 */
package unnamed;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private FishingCanvas canvas;

    public RepaintTask(FishingCanvas canvas)
    {
        this.canvas=canvas;
    }
    public final void run() {
        canvas.repaint();
    }
}
