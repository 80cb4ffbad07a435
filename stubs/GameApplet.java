/*
 * STAND-IN for the game, which is not part of this project: an Applet that paints the parameters
 * the launcher gave it. Not the real game.
 */
package stubs;

import java.applet.Applet;
import java.awt.Graphics;

public class GameApplet extends Applet {
    private static final long serialVersionUID = 1L;

    @Override
    public void paint(Graphics g) {
        int y = 20;
        for (String name : new String[] { "username", "sessionid", "server", "port" }) {
            g.drawString(name + ": " + getParameter(name), 20, y += 20);
        }
    }
}
