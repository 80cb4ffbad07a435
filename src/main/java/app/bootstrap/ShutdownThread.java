/*
 * Stops and destroys the hosted applet if one was started, then exits with status 0.
 */
package app.bootstrap;

import net.RalreRia.launcher.components.Game;

class ShutdownThread extends Thread {
    @Override
    public final void run() {
        if (Game.mcapplet != null) {
            Game.mcapplet.stop();
            Game.mcapplet.destroy();
        }
        System.exit(0);
    }
}
