/*
 * JUnit 4 tests that drive the launcher's login, update and play flows and check the results in
 * the cache folders, in Tasks.verifyTask.list and in the parameters of Game.mcapplet. The class
 * setup runs Fixture.start once and resolves the two cache folders. Before each test, emptyCache
 * clears those folders and resets the offline box and LaunchOptions.verifyFiles, so each test
 * begins from an empty cache. Tests that change shared saved values, the mirror index or the
 * served files undo those changes in finally blocks, so later tests see the usual setup.
 */
package net.RalreRia.launcher.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import app.bootstrap.LauncherUtil;
import app.bootstrap.Tasks;
import net.RalreRia.launcher.run.LaunchOptions;
import strings.StringTable;

/** Login, update, play and the update view, against the stand-in backend. */
public class UpdateTest {
	/**
	 * Both folders sit under LauncherUtil.getCacheDir(); they are resolved once in start and
	 * emptied before every test.
	 */
	static File bin, mods;

	@BeforeClass
	public static void start() throws Exception {
		Fixture.start();
		bin = new File(LauncherUtil.getCacheDir(), StringTable.get(932));
		mods = new File(LauncherUtil.getCacheDir(), StringTable.get(936));
	}

	@Before
	public void emptyCache() {
		for (File dir : new File[] { bin, mods }) {
			File[] files = dir.listFiles();
			// listFiles returns null when a folder does not exist yet, so the null check in the
			// loop condition skips that folder instead of throwing.
			for (int i = 0; files != null && i < files.length; ++i) {
				files[i].delete();
			}
		}
		// Resets the two settings that some tests change, so offline mode or disabled verification
		// does not carry into the next test.
		LauncherFrame.instance.offlineCheckBox.setSelected(false);
		LaunchOptions.verifyFiles = true;
	}

	@Test
	public void firstLoginDownloadsUnpacksAndStartsTheGame() throws Exception {
		Fixture.login("player", "secret");
		// With both cache folders emptied beforehand, the first login queues six entries in the
		// verify list.
		assertEquals(6, Tasks.verifyTask.list.size());
		assertEquals("jar 1049", Fixture.read(new File(bin, StringTable.get(1049))));
		assertEquals("mod", Fixture.read(new File(mods, "example.jar")));
		assertTrue(new File(bin, StringTable.get(1271)).isDirectory());
		assertFalse(new File(bin, StringTable.get(990)).exists());
		assertEquals("1", LauncherUtil.getSavedValue(LauncherUtil.getBaseVersion() + StringTable.get(982)));
		assertEquals("player", Game.mcapplet.getParameter("username"));
		// A UUID in its usual text form has 36 characters, 32 hex digits and four hyphens, which
		// matches the UUID.randomUUID session in the backend's auth reply.
		assertEquals(36, Game.mcapplet.getParameter("sessionid").length());
		assertEquals("localhost", Game.mcapplet.getParameter("server"));
		assertEquals("25565", Game.mcapplet.getParameter("port"));
	}

	@Test
	public void secondLoginDownloadsNothing() throws Exception {
		Fixture.login("player", "secret");
		Fixture.login("player", "secret");
		// On the second login the cached files already match, so nothing is queued.
		assertTrue(Tasks.verifyTask.list.isEmpty());
	}

	@Test
	public void modsAreCheckedAgainstTheServersList() throws Exception {
		Fixture.login("player", "secret");
		Fixture.write(new File(mods, "example.jar"), "changed");
		Fixture.write(new File(mods, "unknown.jar"), "unknown");
		Fixture.login("player", "secret");
		// Only the changed mod is queued again, while the unknown jar is removed, as the next
		// assertion shows.
		assertEquals(Arrays.asList(StringTable.get(1815) + "example.jar"), Tasks.verifyTask.list);
		assertEquals(Arrays.asList("example.jar"), Arrays.asList(mods.list()));
		assertEquals("mod", Fixture.read(new File(mods, "example.jar")));

		// With verification off, the changed content survives a login untouched.
		LaunchOptions.verifyFiles = false;
		Fixture.write(new File(mods, "example.jar"), "changed");
		Fixture.login("player", "secret");
		assertEquals("changed", Fixture.read(new File(mods, "example.jar")));

		LaunchOptions.verifyFiles = true;
		// Moving the served mods folder away makes listFiles return null in the backend's auth, so
		// the reply carries entry 1750 in place of mod lines, and the local mods folder ends up
		// empty.
		File served = new File(Fixture.data, "files/" + StringTable.get(936));
		File hidden = new File(Fixture.data, "hidden");
		served.renameTo(hidden);
		try {
			Fixture.login("player", "secret");
		} finally {
			hidden.renameTo(served);
		}
		assertEquals(0, mods.list().length);
	}

	@Test
	public void forceUpdateDownloadsEverythingAndClearsTheBox() throws Exception {
		Fixture.login("player", "secret");
		LauncherFrame.instance.forceUpdateCheckBox.setSelected(true);
		Fixture.login("player", "secret");
		// the mods and the archive again; the jars by their hashes
		assertEquals(Arrays.asList(StringTable.get(1815) + "example.jar", StringTable.get(3144)), Tasks.verifyTask.list);
		assertFalse(LauncherFrame.instance.forceUpdateCheckBox.isSelected());
	}

	@Test
	public void wrongPasswordShowsTheBackendsMessage() throws Exception {
		// The backend sends this message as the body of the auth reply, and no applet is created.
		Fixture.play("player", "wrong");
		assertEquals("Неверный логин или пароль", Fixture.dismissError());
		assertNull(Game.mcapplet);
	}

	@Test
	public void offlinePlayStartsFromTheCacheWithoutTheBackend() throws Exception {
		Fixture.login("player", "secret");
		// Nothing listens on port 1, so only the offline path can start the game; the backend
		// address is restored in finally.
		LauncherUtil.setSavedValue("backend", "http://localhost:1/");
		LauncherFrame.instance.offlineCheckBox.setSelected(true);
		try {
			Fixture.login("guest", "");
		} finally {
			LauncherUtil.setSavedValue("backend", Fixture.backend);
		}
		assertEquals("guest", Game.mcapplet.getParameter("username"));
	}

	@Test
	public void changedModStopsTheRunningGame() throws Exception {
		Fixture.login("player", "secret");
		// Calls the first cacheTimer listener directly instead of waiting for the timer: on
		// unchanged mods it returns, and after the write it must exit.
		Runnable check = () -> LauncherFrame.instance.panel.game.cacheTimer.getActionListeners()[0].actionPerformed(null);
		check.run();
		Fixture.write(new File(mods, "example.jar"), "changed");
		Fixture.expectExit(check);
	}

	@Test
	public void failedDownloadOffersExitAndRetryFromTheNextMirror() throws Exception {
		// Downloads from the first mirror fail because nothing listens on port 1. Retry moves to
		// the second mirror, which leaves the index at 1, and the test then resets it to 0.
		LauncherUtil.setSavedValue("mirrors", "http://localhost:1/files/," + Fixture.backend + "files/");
		LauncherUtil.mirror = 0;
		LauncherPanel panel = LauncherFrame.instance.panel;
		try {
			Fixture.play("player", "secret");
			assertEquals(StringTable.get(3432), Fixture.dismissError());
			Fixture.await(() -> panel.retryButton.isEnabled());
			assertEquals(9, panel.game.stage);
			Fixture.expectExit(panel.exitButton::doClick);
			panel.retryButton.doClick();
			Fixture.awaitGame();
		} finally {
			LauncherUtil.setSavedValue("mirrors", Fixture.backend + "files/");
		}
		assertEquals(1, LauncherUtil.mirror);
		LauncherUtil.mirror = 0;
	}

	@Test
	public void priceFollowsTheAmountAtTheBackendsRate() throws Exception {
		Fixture.login("player", "secret");
		LauncherPanel panel = LauncherFrame.instance.panel;
		// Once the rate reaches 5, an amount of 3 gives 3 × 5 = 15, while non-numeric text shows
		// entry 3698.
		Fixture.await(() -> panel.game.exchange.rate == 5);
		panel.amountField.setText("3");
		assertEquals("15 Монет", panel.priceLabel.getText());
		panel.amountField.setText("три");
		assertEquals(StringTable.get(3698), panel.priceLabel.getText());
	}

	@Test
	public void startDownloadPutsAServedFileIntoTheCache() throws Exception {
		File core = new File(bin, StringTable.get(1049));
		Tasks.startDownload(core, 0);
		// The download runs in the background, so the test polls until the cached file holds the
		// served content.
		Fixture.await(() -> Fixture.read(core).equals("jar 1049"));
	}
}
