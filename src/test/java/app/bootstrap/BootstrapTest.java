/*
 * Unit tests for the Base64 encoder's padding and line breaks, and for archive extraction keeping
 * entries inside the cache dir and deleting the archive afterwards.
 */
package app.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class BootstrapTest {
    static String encode(String text, int lineLength) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Base64OutputStream encoder = new Base64OutputStream(out, lineLength);
        encoder.write(text.getBytes("UTF-8"));
        encoder.close();
        return out.toString("UTF-8");
    }

    @Test
    public void base64PadsPartialBlocksAndBreaksLines() throws Exception {
        // Two bytes make one partial block, padded with a single =.
        assertEquals("YWI=", encode("ab", 0));
        String br = StringTable.instance.get(2473);
        // Seven bytes at line length 4 give two full groups and a last byte padded with ==, with
        // the table's break string between lines but not after the last one.
        assertEquals("YWJj" + br + "ZGVm" + br + "Zw==", encode("abcdefg", 4));
    }

    @Test
    public void archiveEntriesOutsideTheCacheAreSkipped() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        // Moves the cache dir, which follows user.home, into a fresh temporary folder.
        System.setProperty("user.home", home.getPath());
        File archive = new File(LauncherUtil.getCacheDir(), StringTable.instance.get(932) + "/" + StringTable.instance.get(990));
        archive.getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        // This entry would land in home itself, beside the cache dir, if extraction followed the
        // name.
        zip.putNextEntry(new ZipEntry("../outside.txt"));
        zip.putNextEntry(new ZipEntry("inside.txt"));
        zip.close();
        ArchiveExtractor.extractArchive();
        assertTrue(new File(LauncherUtil.getCacheDir(), "inside.txt").exists());
        assertFalse(new File(home, "outside.txt").exists());
        assertFalse(archive.exists());
    }
}
