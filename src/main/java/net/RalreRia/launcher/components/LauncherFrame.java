/*
 * Builds the borderless launcher window on an absolute layout. The news pane and the login column
 * form the login view, while the server bar and the two title buttons stay in both views.
 * showUpdateState hides the login view and shows the panel's update parts, and showError shows a
 * modal error dialog. The constructor publishes the window as instance for the rest of the
 * launcher.
 */
package net.RalreRia.launcher.components;

import java.awt.Color;
import java.awt.Component;
import java.awt.EventQueue;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import app.bootstrap.Tasks;

/**
 * The launcher's window: the login view, then the update view.
 */
public class LauncherFrame extends JFrame {
	private static final long serialVersionUID = 1L;
	public static LauncherFrame instance;
	public final LauncherPanel panel = new LauncherPanel();
	public final JEditorPane newsPane = new JEditorPane("text/html", "");
	public final JTextField loginField = new JTextField();
	public final JPasswordField passwordField = new JPasswordField();
	public final JCheckBox offlineCheckBox = new JCheckBox("Играть оффлайн");
	public final JCheckBox forceUpdateCheckBox = new JCheckBox("Обновить клиент");
	/**
	 * Field initializers run in declaration order, so panel already exists here.
	 */
	public final ServerChooser optionChooser = panel.serverBox;
	public final Serverbar serverbar = new Serverbar();
	final JButton playButton = new JButton("Играть");
	final Dragbutton minimiseButton = new Dragbutton();
	final Dragbutton closeButton = new Dragbutton();
	final Component[] loginView;

	public static void main(String[] args) {
		EventQueue.invokeLater(new LaunchTask());
	}

	public LauncherFrame() {
		// Set first, so listeners and threads started from this window can reach it through
		// instance.
		instance = this;
		// Swing allows this only before the frame is displayable, so it must come before the
		// window is shown.
		setUndecorated(true);
		setSize(800, 510);
		// Comes after setSize so that the null argument centres the final size on the screen.
		setLocationRelativeTo(null);
		setContentPane(panel);
		newsPane.setEditable(false);
		newsPane.addHyperlinkListener(new LinkClickListener(panel));
		// It listens for mouse events rather than actions, which is why Fixture.play dispatches a
		// MOUSE_CLICKED event instead of calling doClick.
		playButton.addMouseListener(new ButtonClickListener(panel));
		minimiseButton.addActionListener(e -> setExtendedState(ICONIFIED));
		closeButton.addActionListener(e -> Tasks.startShutdown());
		new DragbuttonLayout(740, 8, 24, 20, 770, 8, 24, 20, "/dragbuttons.png", true).layoutButtons(minimiseButton, closeButton);
		new ServerbarStyle(20, 440, 520, 30, "Tahoma", 14F, Color.DARK_GRAY, true).applyTo(serverbar);
		JScrollPane news = new JScrollPane(newsPane);
		news.setBounds(20, 40, 520, 390);
		loginField.setBounds(560, 60, 220, 25);
		passwordField.setBounds(560, 95, 220, 25);
		optionChooser.setBounds(560, 130, 220, 25);
		offlineCheckBox.setBounds(560, 165, 220, 25);
		forceUpdateCheckBox.setBounds(560, 195, 220, 25);
		playButton.setBounds(560, 235, 220, 35);
		// Kept so that showUpdateState can hide these parts as a group.
		loginView = new Component[] { news, loginField, passwordField, optionChooser, offlineCheckBox, forceUpdateCheckBox, playButton };
		for (Component c : loginView) {
			panel.add(c);
		}
		panel.add(serverbar);
		panel.add(minimiseButton);
		panel.add(closeButton);
	}

	public final void showError(String text) {
		JOptionPane.showMessageDialog(this, text, "Ошибка", JOptionPane.ERROR_MESSAGE);
	}

	/** Swaps the login view for the update view. */
	public final void showUpdateState() {
		for (Component c : loginView) {
			c.setVisible(false);
		}
		for (Component c : panel.updateView) {
			c.setVisible(true);
		}
		panel.revalidate();
		panel.repaint();
	}
}
