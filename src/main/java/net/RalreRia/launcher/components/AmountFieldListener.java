/*
 * Keeps the panel's price label in step with the amount field: every document change re-parses the
 * text and multiplies it by the game's exchange rate, and any failure shows a fixed table string
 * instead.
 */
package net.RalreRia.launcher.components;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import strings.StringTable;

class AmountFieldListener implements DocumentListener {
	// Variables:
	final LauncherPanel owner;
	
	
	// # Constructors
	/**
	 * Create an amount field listener.
	 * @param owner the target panel
	 */
	AmountFieldListener(LauncherPanel owner) {
		this.owner = owner;
	}
	
	
	// # Events:
	@Override
	public final void changedUpdate(DocumentEvent e) {
		updateAmount();
	}
	
	@Override
	public final void removeUpdate(DocumentEvent e) {
		updateAmount();
	}
	
	@Override
	public final void insertUpdate(DocumentEvent e) {
		updateAmount();
	}
	
	public final void updateAmount() {
		int total = 0;
		
		try {
			// An empty or non-numeric field makes parseInt throw, so typing "" or "abc" lands in
			// the catch and shows the fallback text.
			total = Integer.parseInt(owner.amountField.getText());
			// With amount "3" and rate 10, the label reads "30 " plus the suffix.
			owner.priceLabel.setText(String.valueOf(((long) total) * owner.game.exchange.rate) + " Монет");
		} catch (Exception e) {
			owner.priceLabel.setText(StringTable.get(3698));
		}
	}
}
