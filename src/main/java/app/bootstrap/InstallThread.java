package app.bootstrap;

import net.RalreRia.launcher.components.LauncherFrame;

class InstallThread extends Thread {
    final String data;

    InstallThread(String data) {
        this.data = data;
    }

    /** After the download: unpacks the archive when needed, checks the cache and starts the game. */
    @Override
    public final void run() {
        if (Tasks.verifyTask.unpackArchive) {
            ArchiveExtractor.extractArchive();
            LauncherUtil.setSavedValue(LauncherUtil.getBaseVersion() + StringTable.instance.get(982), data.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[0]);
        }
        LauncherFrame.instance.forceUpdateCheckBox.setSelected(false);
        CacheVerifier.verifyCache(data, true);
        LauncherFrame.instance.panel.game.launch();
    }
}
