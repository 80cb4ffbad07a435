/*
 * Static entry points that start the launcher's background work. Most methods update the launcher
 * frame or log, then create a thread, name it and start it. checkCache builds the list of
 * components to update and runs VerifyThread on the calling thread through run(). serviceThread
 * and verifyTask hold the most recent worker and verify task, and restartWorker replaces the
 * worker.
 */
package app.bootstrap;

import java.io.File;
import java.util.List;

import net.RalreRia.launcher.components.Game;

public class Tasks {
    
    public static Thread serviceThread = null;
    
    public static VerifyThread verifyTask = null;
    
    public static final void loadNews(String link) {
        LauncherUtil.log(StringTable.instance.get(2041));
        // If the news preference is off (it defaults to true), a notice is shown and no thread is
        // started.
        if (!LauncherUtil.getBoolean(StringTable.instance.get(122), true))
        {
            net.RalreRia.launcher.components.LauncherFrame.instance.newsPane.setText("<center><font color=\"#F0F0F0\" style=\"font-family:Tahoma\">Загрузка новостей не включена</font></center>");
            return;
        }
        net.RalreRia.launcher.components.LauncherFrame.instance.newsPane.setText("<center><font color=\"#F0F0F0\" style=\"font-family:Tahoma\">Обновление страницы...</font></center>");
        Thread newsloadthread = new NewsThread(link);
        newsloadthread.setName(StringTable.instance.get(2063));
        newsloadthread.start();
    }
    
    public static final void auth(boolean hash) {
        // In offline mode, unless a hash login was requested, the game is created at once with
        // null and no auth thread runs.
        if (!hash && net.RalreRia.launcher.components.LauncherFrame.instance.offlineCheckBox.isSelected())
        {
            new Game(null);
            return;
        }
        LauncherUtil.log(StringTable.instance.get(3058) + net.RalreRia.launcher.components.LauncherFrame.instance.loginField.getText());
        Thread auththread = new AuthThread(hash);
        auththread.setName(StringTable.instance.get(3078));
        auththread.start();
    }
    
    // Collects every component whose hash differs from the server list, then runs the update task.
    public static final void checkCache(final String line) {
        boolean unpackArchive = false;
        // Starts from findMismatched's per-file entries, which this method extends with
        // whole-component entries.
        List res = CacheVerifier.findMismatched(line);
        String clist = LauncherUtil.getCacheDir() + File.separator + StringTable.instance.get(932) + File.separator;
        // The archive entry is queued and unpackArchive is set when field 0 of section 0 differs
        // from the value saved under the base version key, when a marker file is missing, or when
        // a forced update is selected.
        if ((!line.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[0].equals(LauncherUtil.getSavedValue(LauncherUtil.getBaseVersion() + StringTable.instance.get(982)))) || (!new File(clist + StringTable.instance.get(1271)).exists()) || (net.RalreRia.launcher.components.LauncherFrame.instance.forceUpdateCheckBox.isSelected()))
        {
            res.add(StringTable.instance.get(3144));
            unpackArchive = true;
        }
        // These are the same four comparisons as in verifyCache, fields 2, 3, 4 and 1 against four
        // fixed files. Each mismatch adds its own component entry.
        if (!line.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[2].equals(CacheVerifier.hashFile(clist + StringTable.instance.get(1049))))
        {
            res.add(StringTable.instance.get(3159));
        }
        if (!line.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[3].equals(CacheVerifier.hashFile(clist + StringTable.instance.get(1070))))
        {
            res.add(StringTable.instance.get(3173));
        }
        if (!line.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[4].equals(CacheVerifier.hashFile(clist + StringTable.instance.get(1059))))
        {
            res.add(StringTable.instance.get(3192));
        }
        if (!line.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[1].equals(CacheVerifier.hashFile(clist + StringTable.instance.get(1035))))
        {
            res.add(StringTable.instance.get(3207));
        }
        LauncherUtil.log(StringTable.instance.get(3225));
        for (Object f : res.toArray())
        {
            LauncherUtil.log(StringTable.instance.get(3250) + f);
        }
        LauncherUtil.log(StringTable.instance.get(3253));
        LauncherUtil.log(StringTable.instance.get(3276));
        // Kept in a static field so other code can reach the current verify task.
        verifyTask = new VerifyThread(res, unpackArchive, line);
        verifyTask.setName(StringTable.instance.get(3295));
        net.RalreRia.launcher.components.LauncherFrame.instance.showUpdateState();
        // run() executes the task synchronously on the calling thread, so checkCache returns only
        // after verification finishes. The name set above does not become the name of the running
        // thread.
        verifyTask.run();
    }
    
    public static final void restartWorker() {
        // On the first call serviceThread is null, so interrupt throws and the exception is
        // swallowed. A new worker is started in either case.
        try {
            serviceThread.interrupt();
            serviceThread = null;
        } catch (Exception ex) {}
        LauncherUtil.log(StringTable.instance.get(1953) + net.RalreRia.launcher.components.LauncherFrame.instance.optionChooser.getSelected() + StringTable.instance.get(1982));
        serviceThread = new WorkerThread();
        serviceThread.setName(StringTable.instance.get(1984));
        serviceThread.start();
    }
    
    public static final void startDownload(File file, final int mirror) {
        new DownloadThread(mirror, file).start();
    }
    
    public static final void startInstall(final String data) {
        new InstallThread(data).start();
    }
    
    public static final void exchange(String link) {
        new ExchangeThread(link).start();
    }
    
    public static final void startRetry(final int mirror) {
        new RetryThread(mirror).start();
    }
    
    public static final void startShutdown() {
        new ShutdownThread().start();
    }
}
