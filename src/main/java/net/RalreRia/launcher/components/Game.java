/*
 * Hosts the game's applet in the launcher window. A new Game replaces the panel's previous one and
 * shows the update view. Offline (null data) it launches at once; online it requests the exchange
 * rate, then launches or first starts a download. launch builds the applet's parameters from the
 * saved server and the session, loads the applet class from the cache's jars, and acts as its
 * AppletStub.
 */
package net.RalreRia.launcher.components;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Graphics;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.Timer;

import strings.StringTable;
import app.bootstrap.LauncherUtil;
import app.bootstrap.Tasks;

/**
 * The update view's game area: shows the update, then hosts the game's applet.
 */
public class Game extends JPanel implements AppletStub {
	private static final long serialVersionUID = 1L;
	public static Applet mcapplet;
	public int stage = 0;
	public final Exchange exchange = new Exchange();
	/** The backend's reply, null offline. */
	final String data;
	final Properties parameters = new Properties();
	/** The in-game cache check, online only. */
	Timer cacheTimer;

	public static class Exchange {
		public int rate = 0;
	}

	public Game(String data) {
		super(new BorderLayout());
		this.data = data;
		LauncherPanel panel = LauncherFrame.instance.panel;
		// Only one Game sits on the panel, so the earlier one and its applet are removed first.
		if (panel.game != null) {
			panel.remove(panel.game);
		}
		panel.game = this;
		setBounds(20, 40, 760, 390);
		panel.add(this);
		LauncherFrame.instance.showUpdateState();
		if (data == null) {
			launch();
			return;
		}
		Tasks.exchange(LauncherUtil.getSavedValue("backend") + "rate");
		if (Tasks.verifyTask.list.isEmpty()) {
			launch();
		} else {
			new DownloadThread(panel).start();
		}
	}

	/** Loads the applet class from the jars in the cache and starts it here. */
	public final void launch() {
		try {
			// A servers entry name@host:port splits into [name, host, port]: for
			// Main@localhost:2000, the server is localhost and the port is 2000. The index is the
			// one saved under table key 1121.
			String[] server = LauncherUtil.getSavedValue("servers").split(",")[Integer.parseInt(LauncherUtil.getSavedValue(StringTable.get(1121)))].split("[@:]");
			// Offline, the session is the login field's text with id -. Online, it is the reply's
			// second section, split by table string 131.
			String[] session = data == null ? new String[] { LauncherFrame.instance.loginField.getText(), "-" } : data.split(StringTable.get(1008))[1].split(StringTable.get(131));
			parameters.setProperty("username", session[0]);
			parameters.setProperty("sessionid", session[1]);
			parameters.setProperty("server", server[1]);
			parameters.setProperty("port", server[2]);
			File[] jars = new File(LauncherUtil.getCacheDir(), StringTable.get(932)).listFiles((dir, name) -> name.endsWith(".jar"));
			URL[] urls = new URL[jars.length];
			for (int i = 0; i < jars.length; ++i) {
				urls[i] = jars[i].toURI().toURL();
			}
			// A new class loader over the folder's .jar files is built on each launch; if the
			// folder is missing, listFiles gives null and the launch ends in the error dialog.
			mcapplet = (Applet) new URLClassLoader(urls).loadClass(LauncherUtil.getSavedValue("applet")).newInstance();
			// The stub is set before init so the applet can read its parameters through
			// getParameter.
			mcapplet.setStub(this);
			add(mcapplet);
			validate();
			mcapplet.init();
			mcapplet.start();
			if (data != null) {
				// Online only: the listener runs every 60 seconds with the reply data.
				cacheTimer = new Timer(60000, new CacheActionListener(this, data));
				cacheTimer.start();
			}
		} catch (Exception e) {
			LauncherUtil.showError(e.toString());
		}
	}

	@Override
	protected final void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (stage == 8) {
			g.drawString("Загрузка файлов клиента...", 20, 20);
		} else if (stage == 9) {
			g.drawString("Загрузка не удалась", 20, 20);
		}
	}

	// # AppletStub:
	@Override
	public final boolean isActive() {
		return true;
	}

	@Override
	public final URL getDocumentBase() {
		return null;
	}

	@Override
	public final URL getCodeBase() {
		return null;
	}

	@Override
	public final String getParameter(String name) {
		return parameters.getProperty(name);
	}

	@Override
	public final AppletContext getAppletContext() {
		return null;
	}

	@Override
	public final void appletResize(int width, int height) {}
}
