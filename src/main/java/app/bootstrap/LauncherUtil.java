/*
 * Static helpers shared across the launcher: persisted settings, the cache dir under the user's
 * home, reading a URL's body as text, resource images and fonts, server status text and bar, and
 * the mirror list with the index that downloads use. Reads go through saved, which falls back to
 * the bundled defaults, and each write rewrites the settings file at once.
 */
package app.bootstrap;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLConnection;
import java.util.Properties;
import java.util.Scanner;

import javax.imageio.ImageIO;

import net.RalreRia.launcher.components.LauncherFrame;

public class LauncherUtil {

    /** Index into the mirror list of the mirror that downloads use. */
    public static int mirror = 0;

    // Saved values live in the cache dir and fall back to the defaults shipped in resources.
    private static final Properties defaults = new Properties();
    /**
     * A key missing from saved falls through to defaults; store writes only saved's own entries,
     * so defaults never reach the file.
     */
    private static final Properties saved = new Properties(defaults);

    static {
        try {
            defaults.load(LauncherUtil.class.getResourceAsStream("/settings.properties"));
            // Defaults load first, so when the settings file is absent, as on a first run, the
            // caught exception still leaves them in place.
            saved.load(new FileInputStream(settingsFile()));
        } catch (IOException e) {}
    }

    public static final File getCacheDir() {
        // Read from user.home on every call, so changing that property moves the cache dir and the
        // settings file with it.
        return new File(System.getProperty("user.home"), ".launcher");
    }

    private static File settingsFile() {
        return new File(getCacheDir(), "settings.properties");
    }

    public static final void log(String line) {
        System.out.println(line);
    }

    public static final String getSavedValue(String key) {
        return saved.getProperty(key);
    }

    public static final boolean getBoolean(String key, boolean def) {
        String value = getSavedValue(key);
        // Any value other than true, in any letter case, reads as false; only a missing key gives
        // def.
        return value == null ? def : Boolean.parseBoolean(value);
    }

    public static final void setSavedValue(String key, String value) {
        saved.setProperty(key, value);
        try {
            getCacheDir().mkdirs();
            FileOutputStream out = new FileOutputStream(settingsFile());
            try {
                // The whole saved table is rewritten; if the write fails, the value still holds in
                // memory for this run.
                saved.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            log(e.toString());
        }
    }

    public static final String getBaseVersion() {
        return getSavedValue("baseVersion");
    }

    public static final String[] mirrors() {
        return getSavedValue("mirrors").split(",");
    }

    /** Saves the chosen server index under key, then logs in (or starts offline). */
    public static final void launchServer(String key, int index) {
        setSavedValue(key, String.valueOf(index));
        Tasks.auth(false);
    }

    /** Downloads every entry that the verify task listed from the current mirror, then installs. */
    public static final void download() throws IOException {
        // Fetches run one by one on the caller's thread; the first IOException propagates and the
        // install is not started.
        for (Object entry : Tasks.verifyTask.list) {
            DownloadThread.fetch(mirror, new File(getCacheDir(), (String) entry));
        }
        Tasks.startInstall(Tasks.verifyTask.data);
    }

    public static final String readUrl(URLConnection connection) throws IOException {
        // The \A delimiter makes the whole body one token; an empty body has no token, hence the
        // empty string.
        Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
        String text = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return text;
    }

    public static final BufferedImage loadImage(String path) {
        try {
            return ImageIO.read(LauncherUtil.class.getResource(path));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final Font loadFont(String name, float size) {
        // The Font constructor takes a whole-number size, so a size-1 font is derived to allow
        // fractional sizes such as 14.5.
        return new Font(name, Font.PLAIN, 1).deriveFont(size);
    }

    /** Parts are name, online, max; a status that is not known is {null, message, null}. */
    public static final String serverText(String[] parts) {
        // {"Main", "10", "20"} gives "Main: 10 из 20"; {null, "message", null} gives just the
        // message.
        return parts[0] == null ? parts[1] : parts[0] + ": " + parts[1] + " из " + parts[2];
    }

    /** A load bar filled in proportion online/max, empty when the status is not known. */
    public static final BufferedImage serverImage(String[] parts) {
        BufferedImage img = new BufferedImage(60, 16, BufferedImage.TYPE_INT_ARGB);
        Graphics g = img.getGraphics();
        g.setColor(Color.GRAY);
        // The outline takes the image's edge pixels, leaving a 58 by 14 inside for the fill.
        g.drawRect(0, 0, 59, 15);
        if (parts[0] != null) {
            g.setColor(Color.GREEN);
            // Width is 58 * online / max in integer arithmetic: 10 of 20 gives 29 px, and 25 of 20
            // gives 72, which is capped to 58. A max of 0 divides by 1.
            g.fillRect(1, 1, Math.min(58, 58 * Integer.parseInt(parts[1]) / Math.max(1, Integer.parseInt(parts[2]))), 14);
        }
        g.dispose();
        return img;
    }

    public static final void showError(String text) {
        LauncherFrame.instance.showError(text);
    }

    public static final void openUrl(String url) {
        try {
            Desktop.getDesktop().browse(new URI(url));
        } catch (Exception e) {
            log(e.toString());
        }
    }
}
