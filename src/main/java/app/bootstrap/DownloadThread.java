/*
 * Copies one cache-dir file from a mirror. Run as a thread, it only logs an IO failure; the static
 * fetch is also called directly, as by LauncherUtil.download, and then throws failures to its
 * caller.
 */
package app.bootstrap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

class DownloadThread extends Thread {
    final int mirror;
    final File file;

    DownloadThread(int mirror, File file) {
        this.mirror = mirror;
        this.file = file;
    }

    @Override
    public final void run() {
        try {
            fetch(mirror, file);
        } catch (IOException e) {
            LauncherUtil.log(e.toString());
        }
    }

    /** Fetches a file of the cache dir from the same path under the given mirror. */
    static final void fetch(int mirror, File file) throws IOException {
        // Path relative to the cache dir, with the +1 dropping the separator: with cache dir C,
        // the file C/bin/a.jar gives bin/a.jar, which is fetched from the mirror string plus
        // bin/a.jar.
        String entry = file.getAbsolutePath().substring(LauncherUtil.getCacheDir().getAbsolutePath().length() + 1);
        // The mirror string is a plain prefix, so it must end with a slash; file separators become
        // slashes for the URL.
        InputStream in = new URL(LauncherUtil.mirrors()[mirror] + entry.replace(File.separatorChar, '/')).openStream();
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                for (int size; (size = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, size);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
