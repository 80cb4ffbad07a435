/*
 * Checks the local cache against a server response string that a StringTable delimiter splits into
 * sections. hashFile digests one file and formats each digest byte into a string. findMismatched
 * reads section 2 as records of name and hash. Depending on flags, it deletes stale files, queues
 * every record, or hashes cached files, deletes the ones that do not match, and returns download
 * entries for listed files still missing. verifyCache compares fields 1 to 4 of section 0 with the
 * hashes of four fixed files, also counts findMismatched's result, and then either reports an
 * error or stops the game and exits.
 */
package app.bootstrap;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;

import net.RalreRia.launcher.components.Game;

public class CacheVerifier {
    
    /**
     * Returns the formatted digest, or an empty string if any step throws, including when the file
     * cannot be opened.
     */
    public static final String hashFile(String file) {
        String hashString = null;
        FileInputStream fs = null;
        DigestInputStream ds = null;
        BufferedInputStream is = null;
        Formatter out = null;
        try {
            MessageDigest md = MessageDigest.getInstance(StringTable.instance.get(960));
            fs = new FileInputStream(file);
            is = new BufferedInputStream(fs);
            ds = new DigestInputStream(is, md);
            // reading the whole stream feeds the digest
            while (ds.read() != -1) {
                ;
            }
            byte[] digest = md.digest();
            out = new Formatter();
            for (byte b : digest) {
                // Each digest byte is formatted with a format string from StringTable and appended
                // in order.
                out.format(StringTable.instance.get(1871), b);
            }
            LauncherUtil.log(StringTable.instance.get(1876) + file + StringTable.instance.get(1895) + out.toString());
            hashString = out.toString();
        } catch (Exception e) {
            hashString = "";
        } finally {
            // Every close sits in its own try, so a stream left null because opening failed throws
            // an exception that is swallowed without skipping the other closes.
            try {
                fs.close();
            } catch (Exception ee) {}
            try {
                ds.close();
            } catch (Exception ee) {}
            try {
                is.close();
            } catch (Exception ee) {}
            try {
                out.close();
            } catch (Exception ee) {}
        }
        return hashString;
    }
    
    // Returns download entries for files that are missing from the cache or differ from the server list.
    public static final List findMismatched(final String data) {
        List<String> res = new ArrayList<String>();
        // When file verification is turned off in the launch options, an empty list is returned
        // and no file is touched.
        if (!net.RalreRia.launcher.run.LaunchOptions.verifyFiles) {
            return res;
        }
        // If section 2 equals a fixed marker string, no records are checked. Files in the cache
        // subfolder accepted by StaleFileFilter are deleted, and the list is returned empty.
        if (data.split(StringTable.instance.get(1008))[2].equals(StringTable.instance.get(1750))) {
            File cache = new File(LauncherUtil.getCacheDir().getAbsolutePath() + File.separator + StringTable.instance.get(936));
            String[] files = cache.list(new StaleFileFilter());
            if (files == null || files.length == 0) {
                return res;
            }
            for (String file : files) {
                new File(cache.getAbsolutePath() + File.separator + file).delete();
                LauncherUtil.log(StringTable.instance.get(1757) + file);
            }
            return res;
        }
        LauncherUtil.log(StringTable.instance.get(1787));
        File cache = new File(LauncherUtil.getCacheDir().getAbsolutePath() + File.separator + StringTable.instance.get(936));
        String datalist = data.split(StringTable.instance.get(1008))[2];
        // Records are separated by one delimiter. A record's name is the part before a second
        // delimiter, and each download entry is that name with a StringTable prefix.
        String[] fileList = data.split(StringTable.instance.get(1008))[2].split(StringTable.instance.get(131));
        // A forced update queues every listed file without hashing anything.
        if (net.RalreRia.launcher.components.LauncherFrame.instance.forceUpdateCheckBox.isSelected()) {
            for (String file : fileList) {
                res.add(StringTable.instance.get(1815) + file.split(StringTable.instance.get(1821))[0]);
            }
            return res;
        }
        // If the cache subfolder is missing, every listed file is queued for download.
        if (!cache.exists() || !cache.isDirectory()) {
            for (String file : fileList) {
                res.add(StringTable.instance.get(1815) + file.split(StringTable.instance.get(1821))[0]);
            }
            return res;
        }
        String[] cachedFiles = cache.list(new CachedFileFilter());
        for (String file : cachedFiles) {
            File f = new File(cache.getAbsolutePath() + File.separator + file);
            String hash = hashFile(f.getAbsolutePath());
            // A cached file is kept only if the exact text of name, delimiter, hash and record
            // delimiter appears in the server list. Otherwise it is deleted and logged.
            if (!datalist.contains(file + StringTable.instance.get(1821) + hash + StringTable.instance.get(131))) {
                f.delete();
                LauncherUtil.log(StringTable.instance.get(1757) + file);
                datalist = datalist.replaceAll(file + StringTable.instance.get(1821) + hash + StringTable.instance.get(131), "");
                fileList = datalist.split(StringTable.instance.get(131));
            }
        }
        // Builds records for the cached file names listed before any deletion. A file deleted
        // above now hashes to an empty string, so its record no longer matches a server record.
        String cachedList = "";
        for (String file : cachedFiles) {
            cachedList = cachedList + file + StringTable.instance.get(1821) + hashFile(cache.getAbsolutePath() + File.separator + file) + StringTable.instance.get(131);
        }
        // Any server record that does not appear as a substring of cachedList becomes a download
        // entry and is logged.
        for (String file : fileList) {
            if (!cachedList.contains(file)) {
                res.add(StringTable.instance.get(1815) + file.split(StringTable.instance.get(1821))[0]);
                LauncherUtil.log(StringTable.instance.get(1824) + file.split(StringTable.instance.get(1821))[0]);
            }
        }
        return res;
    }
    
    public static final void verifyCache(final String data, final boolean reportOnly) {
        // In offline mode no hash is computed and nothing is reported.
        if (net.RalreRia.launcher.components.LauncherFrame.instance.offlineCheckBox.isSelected()) {
            return;
        }
        LauncherUtil.log(StringTable.instance.get(1658));
        boolean res = false;
        String clist = LauncherUtil.getCacheDir() + File.separator + StringTable.instance.get(932) + File.separator;
        // Fields 2, 3, 4 and 1 of section 0 are compared with the hashes of four fixed files in
        // the cache subfolder. Any mismatch sets res.
        if (!data.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[2].equals(hashFile(clist + StringTable.instance.get(1049)))) {
            res = true;
        }
        if (!data.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[3].equals(hashFile(clist + StringTable.instance.get(1070)))) {
            res = true;
        }
        if (!data.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[4].equals(hashFile(clist + StringTable.instance.get(1059)))) {
            res = true;
        }
        if (!data.split(StringTable.instance.get(1008))[0].split(StringTable.instance.get(131))[1].equals(hashFile(clist + StringTable.instance.get(1035)))) {
            res = true;
        }
        // Calling findMismatched here can also delete cache files as a side effect.
        if (findMismatched(data).size() != 0) {
            res = true;
        }
        // With reportOnly set, a failure only shows an error. Without it, the running game applet is
        // stopped and the process exits.
        if (res && reportOnly) {
            net.RalreRia.launcher.components.LauncherFrame.instance.showError("Ошибка вторичной проверки кеша.");
        } else if (res) { 
            LauncherUtil.log(StringTable.instance.get(1688)); 
            Game.mcapplet.stop();
            Game.mcapplet.destroy();
            System.exit(0);
        } else {
            LauncherUtil.log(StringTable.instance.get(1721));
        }
    }
}
