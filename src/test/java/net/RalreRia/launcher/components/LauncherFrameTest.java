/*
 * Drives the login view of the running launcher. It covers the title buttons, the news pane with
 * its links and its disabled and unreachable cases, and the server bar's polling across server
 * choices and an unreachable backend. Each test restores what it changes, such as window state,
 * backend and selected server.
 */
package net.RalreRia.launcher.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import app.bootstrap.LauncherUtil;
import app.bootstrap.Tasks;
import net.RalreRia.launcher.run.Runner;
import strings.StringTable;

/** The window before login: runs before UpdateTest, which leaves the update view on. */
public class LauncherFrameTest {
	@BeforeClass
	public static void start() throws Exception {
		Fixture.start();
	}

	@Test
	public void windowShowsTheLoginViewAndTitleButtonsWork() throws Exception {
		LauncherFrame frame = LauncherFrame.instance;
		assertTrue(frame.isShowing() && frame.isUndecorated());
		assertTrue(frame.loginField.isShowing() && frame.playButton.isShowing() && frame.newsPane.isShowing() && frame.serverbar.isShowing());
		assertTrue(frame.minimiseButton.isShowing() && frame.closeButton.isShowing());
		assertNotNull(frame.closeButton.img3);
		frame.minimiseButton.doClick();
		assertEquals(Frame.ICONIFIED, frame.getExtendedState());
		// Restored so later tests see a normal window.
		frame.setExtendedState(Frame.NORMAL);
		// Closing is expected to end the JVM with status 0, which expectExit catches.
		Fixture.expectExit(frame.closeButton::doClick);
	}

	static boolean newsHas(String text) {
		JEditorPane pane = LauncherFrame.instance.newsPane;
		try {
			return pane.getDocument().getText(0, pane.getDocument().getLength()).contains(text);
		} catch (Exception e) {
			return false;
		}
	}

	@Test
	public void newsShownLinksFollowedAndNewsOff() throws Exception {
		JEditorPane pane = LauncherFrame.instance.newsPane;
		Fixture.await(() -> newsHas("Сервер открыт"));
		// An activated link in the pane is expected to load that page into the pane.
		pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL(Fixture.backend + "news2.html")));
		Fixture.await(() -> newsHas("Старых новостей нет"));
		Runner.openLinksExternally = true;
		pane.fireHyperlinkUpdate(new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, new URL(Fixture.backend + "news")));
		Runner.openLinksExternally = false;
		// Checked without waiting: with external opening on, the pane keeps its current page.
		assertTrue(newsHas("Старых новостей нет"));
		// With table key 122 off, loadNews is expected to show its disabled notice before it
		// returns, since the check below does not wait.
		LauncherUtil.setSavedValue(StringTable.get(122), "false");
		Tasks.loadNews(Fixture.backend + "news");
		LauncherUtil.setSavedValue(StringTable.get(122), "true");
		assertTrue(newsHas("не включена"));
		// A request to port 1 is expected to fail, so the failure notice appears.
		Tasks.loadNews("http://localhost:1/news");
		Fixture.await(() -> newsHas("Не удалось загрузить"));
	}

	@Test
	public void serverStatusShownUpdatedAndUnreachable() throws Exception {
		Serverbar bar = LauncherFrame.instance.serverbar;
		Fixture.await(() -> bar.text.startsWith("Main: "));
		LauncherFrame.instance.optionChooser.setSelectedIndex(1);
		Fixture.await(() -> bar.text.startsWith("Test: "));
		// An unreachable backend makes the worker show its unavailable message within one poll.
		LauncherUtil.setSavedValue("backend", "http://localhost:1/");
		Fixture.await(() -> bar.text.equals("Сервер недоступен"));
		LauncherUtil.setSavedValue("backend", Fixture.backend);
		LauncherFrame.instance.optionChooser.setSelectedIndex(0);
	}
}
