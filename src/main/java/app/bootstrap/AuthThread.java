/*
 * Logs in on its own thread. The login and password fields are joined as login:password,
 * Base64-encoded and sent as a Basic Authorization header to the backend's auth path. A refused
 * reply or any exception ends in an error dialog. An accepted reply goes to
 * CacheVerifier.verifyCache when hash is set, and to Tasks.checkCache otherwise.
 */
package app.bootstrap;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.net.URLConnection;

import net.RalreRia.launcher.components.LauncherFrame;

class AuthThread extends Thread {
    final boolean hash;

    AuthThread(boolean hash) {
        this.hash = hash;
    }

    /** Sends login and password as HTTP Basic; a reply without sections is the server's refusal. */
    @Override
    public final void run() {
        try {
            ByteArrayOutputStream basic = new ByteArrayOutputStream();
            // Line length 0 keeps the header value on one line. Closing the encoder pads the final
            // partial block, so close must come before basic is read.
            Base64OutputStream encoder = new Base64OutputStream(basic, 0);
            encoder.write((LauncherFrame.instance.loginField.getText() + ":" + new String(LauncherFrame.instance.passwordField.getPassword())).getBytes("UTF-8"));
            encoder.close();
            URLConnection connection = new URL(LauncherUtil.getSavedValue("backend") + "auth").openConnection();
            connection.setRequestProperty("Authorization", "Basic " + basic);
            String reply = LauncherUtil.readUrl(connection);
            if (!reply.contains(StringTable.instance.get(1008))) {
                LauncherUtil.showError(reply);
            } else if (hash) {
                CacheVerifier.verifyCache(reply, true);
            } else {
                Tasks.checkCache(reply);
            }
        } catch (Exception e) {
            LauncherUtil.showError(e.toString());
        }
    }
}
