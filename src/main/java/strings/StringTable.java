package strings;

/**
 * Static access to the one string table, app.bootstrap.StringTable.
 */
public class StringTable {
	public static final String get(int n) {
		return app.bootstrap.StringTable.instance.get(n);
	}
}
