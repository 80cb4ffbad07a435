package net.RalreRia.launcher.components;

import javax.swing.JComboBox;

/**
 * The server names from the settings.
 */
public class ServerChooser extends JComboBox<String> {
	private static final long serialVersionUID = 1L;

	public final String getSelected() {
		return (String) getSelectedItem();
	}

	/** True while the list is open. */
	public final boolean getPressed() {
		return isPopupVisible();
	}
}
