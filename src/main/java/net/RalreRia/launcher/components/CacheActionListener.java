package net.RalreRia.launcher.components;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import app.bootstrap.CacheVerifier;

class CacheActionListener implements ActionListener {
	// Variables:
	final String data;
	final Game game;
	
	
	// # Constructors
	/**
	 * Create a cache action listener.
	 * @param game the target game
	 * @param data the backend's file list
	 */
	CacheActionListener(Game game, String data) {
		this.game = game;
		this.data = data;
	}
	
	
	// # Events:
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Every action re-verifies the file list fixed at construction, always with false.
		CacheVerifier.verifyCache(data, false);
	}
}
