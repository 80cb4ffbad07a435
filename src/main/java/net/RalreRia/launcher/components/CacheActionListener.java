package net.RalreRia.launcher.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.bootstrap.CacheVerifier;

class CacheActionListener implements ActionListener {
	// Variables:
	final String category;
	final Game game;
	
	
	// # Constructors
	/**
	 * Create a cache action listener.
	 * @param game the target game
	 * @param category the cache category
	 */
	CacheActionListener(Game game, String category) {
		this.game = game;
		this.category = category;
	}
	
	
	// # Events:
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Every action re-verifies the category fixed at construction, always with false.
		CacheVerifier.verifyCache(category, false);
	}
}
