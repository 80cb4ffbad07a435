package net.RalreRia.launcher.components;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import strings.StringTable;
import app.bootstrap.LauncherUtil;
import app.bootstrap.Tasks;

class ButtonClickListener implements MouseListener {
	// Variables:
	final LauncherPanel panel;
	
	
	// # Constructors
	/**
	 * Create a button click listener.
	 * @param panel the target panel
	 */
	ButtonClickListener(LauncherPanel panel) {
		this.panel = panel;
	}
	
	
	// # Events:
	@Override
	public final void mouseReleased(MouseEvent e) {}

	@Override
	public final void mousePressed(MouseEvent e) {}

	@Override
	public final void mouseExited(MouseEvent e) {}

	@Override
	public final void mouseEntered(MouseEvent e) {}

	@Override
	public final void mouseClicked(MouseEvent e) {
		// While the server box reports pressed, clicks are ignored entirely.
		if(panel.serverBox.getPressed()) return;
		
		// Only react to the left mouse button
		if (e.getButton() != MouseEvent.BUTTON1) return;
		
		// The worker is restarted before launching; the selected server index is read at click
		// time.
		Tasks.restartWorker();
		LauncherUtil.launchServer(StringTable.get(1121), panel.serverBox.getSelectedIndex());
	}
}
