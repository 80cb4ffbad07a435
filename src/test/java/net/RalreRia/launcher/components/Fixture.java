/*
 * Shared test setup, run once per JVM. It builds a temporary home, writes the backend's files
 * under data from stubs/data plus small client jars, a mod and an archive, starts stubs.Backend on
 * a free port, points the saved backend and mirror at it, and runs LaunchTask on the event thread.
 * The other helpers click play, poll for a condition, close an error dialog and catch System.exit.
 */
package net.RalreRia.launcher.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.security.Permission;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import app.bootstrap.LauncherUtil;
import strings.StringTable;
import stubs.Backend;

/**
 * Once per run: a temporary home, the stand-in backend on a free port serving stubs/data and small
 * client files, and the launcher started as LauncherFrame.main starts it.
 */
final class Fixture {
	static File data;
	static String backend;
	static volatile Integer exitStatus;

	static synchronized void start() throws Exception {
		// Later test classes reuse the running launcher; synchronized keeps two callers from
		// starting it twice.
		if (data != null) {
			return;
		}
		File home = Files.createTempDirectory("launcher").toFile();
		data = new File(home, "data");
		for (File f : new File("stubs/data").listFiles()) {
			write(new File(data, f.getName()), new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		}
		String bin = "files/" + StringTable.get(932) + "/";
		for (int jar : new int[] { 1035, 1049, 1070, 1059 }) {
			// Each client file holds only the text jar followed by its table number.
			write(new File(data, bin + StringTable.get(jar)), "jar " + jar);
		}
		write(new File(data, "files/" + StringTable.get(936) + "/example.jar"), "mod");
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(data, bin + StringTable.get(990))));
		zip.putNextEntry(new ZipEntry(StringTable.get(932) + "/" + StringTable.get(1271) + "/native.txt"));
		zip.close();
		// Port 0 lets the system choose a free port; the socket is closed so the backend can bind
		// it.
		ServerSocket socket = new ServerSocket(0);
		int port = socket.getLocalPort();
		socket.close();
		Backend.start(port, data);
		backend = "http://localhost:" + port + "/";
		// Set before LauncherUtil is first used, so its settings load from and save to this
		// temporary home.
		System.setProperty("user.home", home.getPath());
		LauncherUtil.setSavedValue("backend", backend);
		// Mirror paths resolve under data/files, where the client files were written.
		LauncherUtil.setSavedValue("mirrors", backend + "files/");
		// Unlike main's invokeLater, invokeAndWait returns only after the launch task has run.
		EventQueue.invokeAndWait(new LaunchTask());
	}

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	static void await(BooleanSupplier condition) throws Exception {
		// Polls every 100 ms for at most 200 tries, which is about 20 seconds.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); ++i) {
			Thread.sleep(100);
		}
		if (!condition.getAsBoolean()) {
			fail("timed out");
		}
	}

	/** Clicks the play button with these credentials. */
	static void play(String login, String password) throws Exception {
		LauncherFrame frame = LauncherFrame.instance;
		// Stops the previous game's cache timer so it cannot fire during the next test.
		if (frame.panel.game != null && frame.panel.game.cacheTimer != null) {
			frame.panel.game.cacheTimer.stop();
		}
		// Cleared so that awaitGame waits for this login's applet, not the last one.
		Game.mcapplet = null;
		frame.loginField.setText(login);
		frame.passwordField.setText(password);
		EventQueue.invokeAndWait(() -> frame.playButton.dispatchEvent(new MouseEvent(frame.playButton, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
	}

	/** Plays online or offline and waits until the game runs (online: with its cache check). */
	static void login(String login, String password) throws Exception {
		play(login, password);
		awaitGame();
	}

	static void awaitGame() throws Exception {
		LauncherFrame frame = LauncherFrame.instance;
		await(() -> Game.mcapplet != null && (frame.offlineCheckBox.isSelected() || frame.panel.game.cacheTimer != null));
	}

	/** Closes the error dialog and returns its message. */
	static String dismissError() throws Exception {
		// A one-element array, because the lambda cannot assign a local variable.
		JDialog[] dialog = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					dialog[0] = (JDialog) w;
				}
			}
			return dialog[0] != null;
		});
		dialog[0].dispose();
		// The option pane is the first child of the dialog's content pane.
		return (String) ((JOptionPane) dialog[0].getContentPane().getComponent(0)).getMessage();
	}

	/** Runs the action and waits for it to call System.exit(0), which is caught. */
	static void expectExit(Runnable action) throws Exception {
		exitStatus = null;
		// Allows every permission but turns an exit into a SecurityException that records the
		// status.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit caught by the test");
			}
		});
		try {
			try {
				action.run();
			} catch (SecurityException e) {}
			await(() -> exitStatus != null);
			assertEquals(0, (int) exitStatus);
		} finally {
			System.setSecurityManager(null);
		}
	}
}
