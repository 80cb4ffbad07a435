/*
 * STAND-IN for the launcher's web backend, which is not part of this project: a small HTTP server
 * on this machine that serves a data folder (see stubs/run.sh). Not the real backend.
 *   auth             HTTP Basic, users.txt ("login:password" lines); the reply is built from the
 *                    served files: version.txt, the digests of the jars and mods, a new session
 *   files/...        the files under files/
 *   news             news.html (other pages by their name)
 *   rate             rate.txt
 *   status?server=N  "name;online;max" from line N of servers.txt ("name;max"); online = users
 *                    that logged in
 */
package stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import app.bootstrap.StringTable;

public class Backend {
    final File dir;
    final Set<String> online = new HashSet<String>();

    Backend(File dir) {
        this.dir = dir;
    }

    /** Arguments: port, data folder. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Stand-in backend on http://localhost:" + args[0] + "/");
    }

    public static HttpServer start(int port, File dir) throws IOException {
        Backend backend = new Backend(dir);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", backend::handle);
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body;
        try {
            if (path.equals("auth")) {
                body = auth(exchange.getRequestHeaders().getFirst("Authorization")).getBytes("UTF-8");
            } else if (path.equals("status")) {
                String[] server = lines("servers.txt").get(Integer.parseInt(exchange.getRequestURI().getQuery().substring(7))).split(";");
                body = (server[0] + ";" + online.size() + ";" + server[1]).getBytes("UTF-8");
            } else {
                body = Files.readAllBytes(new File(dir, path.equals("news") ? "news.html" : path.equals("rate") ? "rate.txt" : path).toPath());
                if (path.startsWith("news")) {
                    exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
                }
            }
            exchange.sendResponseHeaders(200, body.length);
        } catch (Exception e) {
            body = e.toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(404, body.length);
        }
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    String auth(String header) throws Exception {
        String user = new String(Base64.getDecoder().decode(header.substring(6)), "UTF-8");
        if (!lines("users.txt").contains(user)) {
            return "Неверный логин или пароль";
        }
        String login = user.split(":")[0];
        online.add(login);
        String field = StringTable.instance.get(131), section = StringTable.instance.get(1008);
        File files = new File(dir, "files");
        String reply = lines("version.txt").get(0);
        for (int jar : new int[] { 1035, 1049, 1070, 1059 }) {
            reply += field + digest(new File(files, StringTable.instance.get(932) + "/" + StringTable.instance.get(jar)));
        }
        reply += section + login + field + UUID.randomUUID() + section;
        File[] mods = new File(files, StringTable.instance.get(936)).listFiles();
        if (mods == null || mods.length == 0) {
            return reply + StringTable.instance.get(1750);
        }
        for (File mod : mods) {
            reply += mod.getName() + StringTable.instance.get(1821) + digest(mod) + field;
        }
        return reply;
    }

    List<String> lines(String name) throws IOException {
        return Files.readAllLines(new File(dir, name).toPath());
    }

    static String digest(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance(StringTable.instance.get(960)).digest(Files.readAllBytes(file.toPath()));
        return String.format("%0" + digest.length * 2 + "x", new BigInteger(1, digest));
    }
}
