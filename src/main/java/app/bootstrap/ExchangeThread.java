/*
 * Fetches an integer exchange rate on its own thread into the current Game's exchange; a failed
 * request or a reply that is not a number is only logged, leaving the rate as it was.
 */
package app.bootstrap;

import java.net.URL;

import net.RalreRia.launcher.components.LauncherFrame;

class ExchangeThread extends Thread {
    final String link;

    ExchangeThread(String link) {
        this.link = link;
    }

    /** Reads the exchange rate for the price calculator. */
    @Override
    public final void run() {
        try {
            LauncherFrame.instance.panel.game.exchange.rate = Integer.parseInt(LauncherUtil.readUrl(new URL(link).openConnection()).trim());
        } catch (Exception e) {
            LauncherUtil.log(e.toString());
        }
    }
}
