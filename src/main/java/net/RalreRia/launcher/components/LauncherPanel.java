/*
 * Content panel with no layout manager, so every child is placed by setBounds. It fills the server
 * chooser from the saved servers list and holds the update view's controls, which are added hidden
 * until showUpdateState.
 */
package net.RalreRia.launcher.components;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import strings.StringTable;
import app.bootstrap.LauncherUtil;
import app.bootstrap.Tasks;

/**
 * The window's content; the update view's parts start hidden.
 */
public class LauncherPanel extends JPanel {
	private static final long serialVersionUID = 1L;
	public Game game;
	public final JTextField amountField = new JTextField();
	public final JLabel priceLabel = new JLabel(StringTable.get(3698));
	public final ServerChooser serverBox = new ServerChooser();
	public final JButton retryButton = new JButton("Еще раз");
	public final JButton exitButton = new JButton("Выйти");
	final JComponent[] updateView = { amountField, priceLabel, retryButton, exitButton };

	LauncherPanel() {
		super(null);
		for (String server : LauncherUtil.getSavedValue("servers").split(",")) {
			// Only the part before @ is shown; Game.launch splits the same entries for host and
			// port.
			serverBox.addItem(server.split("@")[0]);
		}
		// Restores the server index saved under table key 1121, the same one Game.launch reads.
		serverBox.setSelectedIndex(Integer.parseInt(LauncherUtil.getSavedValue(StringTable.get(1121))));
		amountField.getDocument().addDocumentListener(new AmountFieldListener(this));
		retryButton.setEnabled(false);
		// Retry moves to the next mirror and wraps around: with three mirrors, index 2 becomes 0.
		retryButton.addActionListener(e -> Tasks.startRetry((LauncherUtil.mirror + 1) % LauncherUtil.mirrors().length));
		exitButton.addActionListener(e -> Tasks.startShutdown());
		amountField.setBounds(560, 440, 80, 25);
		priceLabel.setBounds(650, 440, 130, 25);
		retryButton.setBounds(560, 470, 105, 25);
		exitButton.setBounds(675, 470, 105, 25);
		for (JComponent c : updateView) {
			c.setVisible(false);
			add(c);
		}
	}
}
