package app.bootstrap;

import java.io.File;
import java.io.FilenameFilter;

/** The files, not folders, of the mods folder. */
class CachedFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return new File(dir, name).isFile();
    }
}
