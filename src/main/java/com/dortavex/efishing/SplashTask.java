/*
 * Timer task that asks its splash canvas to repaint on every tick.
 */
package com.dortavex.efishing;

import java.util.TimerTask;

final class SplashTask extends TimerTask {

    private Layout splash;

    public SplashTask(Layout splash) {
        this.splash = splash;
    }

    public final void run() {
        splash.refresh();
    }
}
