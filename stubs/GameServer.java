/*
 * Stand-in for the game's web server (not the real one), for trying the applet here.
 * Run from the project's top folder: java stubs/GameServer.java PORT [KEY]
 * It serves the project's files under /web/ and /target/ on localhost, since the applet's
 * sandbox lets it read files and connect only where it came from, and the hi-score script at
 * /hiscore: a POST of id (and name, score, time, key to send a score) answers the id's ranking,
 * best first, a line "score time name" each (name URL-encoded). A score is stored only when its
 * key equals KEY (default 65535); the best 5 are kept for each id, in memory.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {

    record Entry(int score, long time, String name) {}

    static final Map<String, List<Entry>> rankings = new HashMap<>();
    static String key = "65535";

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        if (args.length > 1) {
            key = args[1];
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/web/", GameServer::file);
        server.createContext("/target/", GameServer::file);
        server.createContext("/hiscore", GameServer::hiscore);
        server.start();
        System.out.println("serving http://localhost:" + server.getAddress().getPort() + "/web/game.jnlp");
    }

    static void file(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        File file = new File("." + path);
        if (path.contains("..") || !file.isFile()) {
            answer(ex, 404, "text/plain", "not found\n".getBytes());
            return;
        }
        answer(ex, 200, path.endsWith(".jnlp") ? "application/x-java-jnlp-file" : "application/octet-stream",
                Files.readAllBytes(file.toPath()));
    }

    static void hiscore(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(ex.getRequestBody().readAllBytes(), "UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        List<Entry> ranking = rankings.computeIfAbsent(form.getOrDefault("id", ""), id -> new ArrayList<>());
        if (form.containsKey("key")) {
            if (!key.equals(form.get("key"))) {
                answer(ex, 403, "text/plain", "wrong key\n".getBytes());
                return;
            }
            ranking.add(new Entry(Integer.parseInt(form.get("score")), Long.parseLong(form.get("time")),
                    form.getOrDefault("name", "")));
            ranking.sort(Comparator.comparingInt(Entry::score).reversed());
            if (ranking.size() > 5) {
                ranking.remove(5);
            }
        }
        StringBuilder text = new StringBuilder();
        for (Entry e : ranking) {
            text.append(e.score()).append(' ').append(e.time()).append(' ')
                    .append(URLEncoder.encode(e.name(), "UTF-8")).append('\n');
        }
        answer(ex, 200, "text/plain; charset=UTF-8", text.toString().getBytes("UTF-8"));
    }

    static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
