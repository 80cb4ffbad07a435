/*
 * Runs the download on its own thread, moving the game to stage 8 and locking retry first; if the
 * download throws, it reports the error, restores the exit and retry buttons and moves to stage 9.
 */
package net.RalreRia.launcher.components;

import strings.StringTable;
import app.bootstrap.LauncherUtil;

class DownloadThread extends Thread {
	// Variables:
	final LauncherPanel owner;
	
	
	// # Constructors
	/**
	 * Create a download thread.
	 * @param owner the downloader panel
	 */
	DownloadThread(LauncherPanel owner) {
		this.owner = owner;
	}
	
	
	// # Runnable:
	@Override
	public final void run() {
		try {
			owner.game.stage = 8;
			owner.retryButton.setEnabled(false);
			owner.exitButton.setText("Отмена");
			owner.game.repaint();
			// Any exception thrown here leads to the catch, which re-enables retry.
			LauncherUtil.download();
		} catch(Exception e) {
			e.printStackTrace();
			LauncherUtil.showError(StringTable.get(3432));
			owner.exitButton.setText("Выйти");
			owner.retryButton.setEnabled(true);
			owner.retryButton.setText("Еще раз");
			owner.game.stage = 9;
			owner.game.repaint();
		}
	}
}
