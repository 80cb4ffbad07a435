package net.RalreRia.launcher.run;

public class LaunchOptions {
	/** Set from the settings at launch; off leaves the mods folder untouched. */
	public static boolean verifyFiles = true;
}
