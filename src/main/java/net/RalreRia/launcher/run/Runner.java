package net.RalreRia.launcher.run;

import app.bootstrap.LauncherUtil;
import app.bootstrap.Tasks;
import net.RalreRia.launcher.components.LauncherFrame;

public class Runner {
	public static boolean openLinksExternally = false;

	/** Reads the flags, shows the window, then starts the news and the status worker. */
	public static final void launch() {
		openLinksExternally = LauncherUtil.getBoolean("openLinksExternally", false);
		LaunchOptions.verifyFiles = LauncherUtil.getBoolean("verifyFiles", true);
		new LauncherFrame().setVisible(true);
		Tasks.loadNews(LauncherUtil.getSavedValue("backend") + "news");
		Tasks.restartWorker();
	}
}
