/*
 * Loads the numbered strings once, when the class initializes, and looks them up by decimal key;
 * unknown numbers give null.
 */
package app.bootstrap;

import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The launcher's string table: strings.properties on the class path, key = the number.
 */
public class StringTable {
    public static final StringTable instance = new StringTable();

    private final Properties table = new Properties();

    private StringTable() {
        try {
            // A Reader is passed so the file is read as UTF-8; load with a plain stream would read
            // ISO-8859-1.
            table.load(new InputStreamReader(StringTable.class.getResourceAsStream("/strings.properties"), "UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public final String get(int n) {
        return table.getProperty(String.valueOf(n));
    }
}
