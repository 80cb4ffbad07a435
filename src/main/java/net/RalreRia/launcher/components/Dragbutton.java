package net.RalreRia.launcher.components;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

/**
 * A title button drawn from its images: img1 normal, img2 under the mouse, img3 pressed.
 */
public class Dragbutton extends JButton {
	private static final long serialVersionUID = 1L;
	public BufferedImage img1, img2, img3;

	Dragbutton() {
		setRolloverEnabled(true);
	}

	@Override
	protected final void paintComponent(Graphics g) {
		g.drawImage(getModel().isPressed() ? img3 : getModel().isRollover() ? img2 : img1, 0, 0, getWidth(), getHeight(), null);
	}
}
