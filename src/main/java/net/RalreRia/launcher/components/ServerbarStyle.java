package net.RalreRia.launcher.components;

import java.awt.Color;

import app.bootstrap.LauncherUtil;

public class ServerbarStyle {
	public int x = 0, y = 0, w = 0, h = 0;
	public String fontName = "";
	public float fontSize = 1.0F;
	public Color color;
	public boolean visible = true;

	/**
	 * Create a serverbar style.
	 * @param x the x coord of the bar
	 * @param y the y coord of the bar
	 * @param w the width of the bar
	 * @param h the height of the bar
	 * @param fontName the font name of the bar
	 * @param fontSize the font size of the bar
	 * @param color the color of the bar
	 * @param visible the visibility of the bar
	 */
	public ServerbarStyle(int x, int y, int w, int h, String fontName, float fontSize, Color color, boolean visible) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.fontName = fontName;
		this.fontSize = fontSize;
		this.color = color;
		this.visible = visible;
	}

	/**
	 * Sets bounds, font and color, then links itself back so paintComponent can read visible.
	 */
	public final void applyTo(Serverbar serverbar) {
		serverbar.setBounds(x, y, w, h);
		serverbar.setFont(LauncherUtil.loadFont(fontName, fontSize));
		// Background and foreground both get the same color.
		serverbar.setBackground(color);
		serverbar.setForeground(color);
		serverbar.style = this;
	}
}
