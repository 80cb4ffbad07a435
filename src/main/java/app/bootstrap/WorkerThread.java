/*
 * Every 5 seconds, polls the backend's status path for the server chosen in the window and redraws
 * the server bar. A failed request shows the unavailable message with an empty bar.
 */
package app.bootstrap;

import java.net.URL;

import net.RalreRia.launcher.components.LauncherFrame;

class WorkerThread extends Thread {
    /** Until interrupted, shows the chosen server's status ("name;online;max") in the server bar. */
    @Override
    public final void run() {
        while (!isInterrupted()) {
            String[] parts;
            try {
                parts = LauncherUtil.readUrl(new URL(LauncherUtil.getSavedValue("backend") + "status?server=" + LauncherFrame.instance.optionChooser.getSelectedIndex()).openConnection()).trim().split(";");
            } catch (Exception e) {
                parts = new String[] { null, "Сервер недоступен", null };
            }
            LauncherFrame.instance.serverbar.updateBar(LauncherUtil.serverText(parts), LauncherUtil.serverImage(parts));
            try {
                sleep(5000);
            } catch (InterruptedException e) {
                // Catching the exception clears the interrupt flag, so the loop test would not see
                // it; returning here ends the thread.
                return;
            }
        }
    }
}
