/*
 * Unpacks a zip archive kept in a subfolder of the launcher cache directory into the cache
 * directory itself, then deletes the archive. extractArchive first copies every entry into a
 * Vector. It then hands each entry, together with the one open ZipFile, to extractEntry, and
 * closes the zip before deleting the archive. extractEntry converts the entry name with
 * toPlatformPath and skips directories and any entry whose resolved target lies outside the cache
 * directory, as judged by isInside. For every other entry it creates the parent folders and copies
 * the bytes.
 */
package app.bootstrap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ArchiveExtractor {

    /**
     * Unpacks every entry into the cache directory, then deletes the archive. Any exception is
     * only logged, and in that case the archive is closed but not deleted.
     */
    public static final void extractArchive() {
        try {
            // cacheDir keeps a trailing separator, so the archive path is the cache directory,
            // then a subfolder name, then the archive file name.
            String cacheDir = LauncherUtil.getCacheDir().getAbsolutePath() + File.separator;
            String archiveFile = cacheDir + StringTable.instance.get(932) + File.separator + StringTable.instance.get(990);
            Vector entriesList = new Vector();
            ZipFile zip = new ZipFile(archiveFile);
            Enumeration entries = zip.entries();
            while (entries.hasMoreElements())
            {
                entriesList.addElement(entries.nextElement());
            }
            try {
                for (int i = 0; i < entriesList.size(); ++i)
                {
                    ZipEntry realEntry = (ZipEntry)entriesList.elementAt(i);
                    extractEntry(archiveFile, cacheDir, realEntry.getName(), zip, realEntry);
                }
            } finally {
                // Closing in finally releases the archive even if an entry fails. A failure then
                // jumps to the outer catch, so the delete below only runs after every entry was
                // extracted.
                zip.close();
            }
            new File(archiveFile).delete();
        } catch (Exception e) {
            LauncherUtil.log(e.toString());
        }
    }

    private static final void extractEntry(String archive, String cacheDir, String entry, ZipFile zf, ZipEntry real) throws IOException {
        if (real.isDirectory()) {
            return;
        }
        // Zip entry names always use '/', so each one is rewritten with the platform separator
        // before any path is built from it.
        entry = toPlatformPath(entry);
        // Canonical resolution turns a name such as "../x" into a path above cacheDir, and that
        // entry is skipped without writing anything.
        if (!isInside(cacheDir, cacheDir + File.separator + entry)) {
            return;
        }
        // For "lib/x/y.jar" the parent is "lib/x". A name with no separator gives an empty parent,
        // so mkdirs only targets cacheDir itself.
        String entryPath = entry.lastIndexOf(File.separator) != -1 ? 
            entry.substring(0, entry.lastIndexOf(File.separator)) : 
            "";
        new File(cacheDir + File.separator + entryPath).mkdirs();
        FileOutputStream stream = new FileOutputStream(cacheDir + File.separator + entry);
        try {
            InputStream istream = zf.getInputStream(real);
            try {
                // Copies in 1024-byte chunks until read returns -1, writing only the count each
                // read returned.
                byte[] scan = new byte[1024];
                while (true) {
                    int size = istream.read(scan);
                    if (size < 0) break;
                    stream.write(scan, 0, size);
                }
            } finally {
                istream.close();
            }
        } finally {
            stream.close();
        }
    }
    
    private static boolean isInside(String baseDir, String path) throws IOException {
        String base = new File(baseDir).getCanonicalPath();
        String target = new File(path).getCanonicalPath();
        // Adding the separator stops a sibling folder such as "cache2" from passing the prefix
        // test for base "cache".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.startsWith(prefix);
    }
    
    private static final String toPlatformPath(String entry) {
        char[] realname = new char[entry.length()];
        for (int i = 0; i < entry.length(); ++i)
        {
            if (entry.charAt(i) == '/') {
                realname[i] = File.separatorChar;
            } else {
                realname[i] = entry.charAt(i);
            }
        }
        return new String(realname);
    }
}
