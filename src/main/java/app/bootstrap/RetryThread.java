package app.bootstrap;

import net.RalreRia.launcher.components.Game;

class RetryThread extends Thread {
    final int mirror;

    RetryThread(int mirror) {
        this.mirror = mirror;
    }

    /** Makes the mirror current and starts the update again. */
    @Override
    public final void run() {
        LauncherUtil.mirror = mirror;
        new Game(Tasks.verifyTask.data);
    }
}
