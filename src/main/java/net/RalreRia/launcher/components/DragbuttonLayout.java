/*
 * Holds fixed bounds and visibility for a pair of drag buttons and a sprite sheet loaded once in
 * the constructor. layoutButtons applies them and cuts the sheet into a grid of three columns and
 * two rows: the top row goes to the first button and the bottom row to the second.
 */
package net.RalreRia.launcher.components;

import java.awt.image.BufferedImage;

import app.bootstrap.LauncherUtil;

public class DragbuttonLayout {
	public int firstX = 0, firstY = 0, firstWidth = 0, firstHeight = 0;
	public int secondX = 0, secondY = 0, secondWidth = 0, secondHeight = 0;
	public boolean visible = false;
	
	public BufferedImage sheet;
	
	public DragbuttonLayout(int firstX, int firstY, int firstWidth, int firstHeight, int secondX, int secondY,
			int secondWidth, int secondHeight, String imagePath, boolean visible) {
		this.firstX = firstX;
		this.firstY = firstY;
		this.firstWidth = firstWidth;
		this.firstHeight = firstHeight;
		this.secondX = secondX;
		this.secondY = secondY;
		this.secondWidth = secondWidth;
		this.secondHeight = secondHeight;
		this.visible = visible;
		
		sheet = LauncherUtil.loadImage(imagePath);
	}
	
	public final void layoutButtons(Dragbutton buttonA, Dragbutton buttonB) {
		buttonA.setVisible(visible);
		buttonA.setBounds(firstX,firstY, firstWidth, firstHeight);
		buttonB.setVisible(visible);
		buttonB.setBounds(secondX, secondY, secondWidth, secondHeight);
		
		// Each frame is a third of the sheet's width and half its height, so a 300x100 sheet gives
		// 100x50 frames at x 0, 100 and 200; pixels left over from the integer division are
		// dropped.
		buttonA.img1 = sheet.getSubimage(0, 0, sheet.getWidth() / 3, sheet.getHeight() / 2);
		buttonA.img2 = sheet.getSubimage(sheet.getWidth() / 3, 0, sheet.getWidth() / 3, sheet.getHeight() / 2);
		buttonA.img3 = sheet.getSubimage(sheet.getWidth() / 3 * 2, 0, sheet.getWidth() / 3, sheet.getHeight() / 2);
		
		// The same three columns are used here, taken from the bottom half, which starts at y =
		// height / 2.
		buttonB.img1 = sheet.getSubimage(0,  sheet.getHeight() / 2, sheet.getWidth() / 3, sheet.getHeight() / 2);
		buttonB.img2 = sheet.getSubimage(sheet.getWidth() / 3, sheet.getHeight() / 2, sheet.getWidth() / 3, sheet.getHeight() / 2);
		buttonB.img3 = sheet.getSubimage(sheet.getWidth() / 3 * 2, sheet.getHeight() / 2, sheet.getWidth() / 3, sheet.getHeight() / 2);
	}
}
