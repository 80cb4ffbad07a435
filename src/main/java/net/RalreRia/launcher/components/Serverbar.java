/*
 * Paints a bar showing an image, drawn only when a style is set and visible, with text to its
 * right; updateBar swaps both and repaints.
 */
package net.RalreRia.launcher.components;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import strings.StringTable;
import app.bootstrap.LauncherUtil;

public class Serverbar extends JComponent {
	private static final long serialVersionUID = 1L;
	public BufferedImage img = LauncherUtil.serverImage(new String[] { null, StringTable.get(697), null });
	public String text = LauncherUtil.serverText(new String[] { null, StringTable.get(697), null });
	public ServerbarStyle style;

	@Override
	protected final void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		if (style != null && style.visible)
			g2.drawImage(img, 0, 0, img.getWidth(), img.getHeight(), null);

		// The x offset uses the image width even when the image is hidden; with a 32px image and a
		// 16px font height, y = 16 + 4 = 20.
		g2.drawString(text, img.getWidth() + 2, img.getHeight() / 2 + (g2.getFontMetrics()).getHeight() / 4);
		g2.dispose();
		super.paintComponent(g);
	}

	/** Update the bar with a new string and image. */
	public final void updateBar(String text, BufferedImage img) {
		this.text = text;
		this.img = img;
		repaint();
	}
}
