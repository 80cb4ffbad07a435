/*
 * Loads the news page at link into the window's news pane on its own thread. On any failure,
 * including a malformed link, it logs the error and shows a fixed notice instead.
 */
package app.bootstrap;

import java.net.URL;

import javax.swing.text.html.HTMLDocument;

import net.RalreRia.launcher.components.LauncherFrame;

class NewsThread extends Thread {
    final String link;

    NewsThread(String link) {
        this.link = link;
    }

    @Override
    public final void run() {
        try {
            URL url = new URL(link);
            LauncherFrame.instance.newsPane.setText(LauncherUtil.readUrl(url.openConnection()));
            // links on the page resolve against its address
            ((HTMLDocument) LauncherFrame.instance.newsPane.getDocument()).setBase(url);
        } catch (Exception e) {
            LauncherUtil.log(e.toString());
            LauncherFrame.instance.newsPane.setText("<center><font color=\"#F0F0F0\" style=\"font-family:Tahoma\">Не удалось загрузить новости</font></center>");
        }
    }
}
