package app.bootstrap;

import java.util.List;

import net.RalreRia.launcher.components.Game;

public class VerifyThread extends Thread {
    /** Download entries that are missing or changed in the cache. */
    public final List list;
    /** Set when the client archive must be unpacked again. */
    public final boolean unpackArchive;
    /** The backend's reply. */
    public final String data;

    VerifyThread(List list, boolean unpackArchive, String data) {
        this.list = list;
        this.unpackArchive = unpackArchive;
        this.data = data;
    }

    @Override
    public final void run() {
        new Game(data);
    }
}
