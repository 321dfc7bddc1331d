/*
 * Stand-in for the game's web server (not the real one), for trying the applet here.
 * Run from the project's top folder: java stubs/GameServer.java PORT
 * It serves the project's files under /web/ and /target/ on localhost, since the applet's
 * sandbox lets it read files only from the host and port it came from.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class GameServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/web/", GameServer::file);
        server.createContext("/target/", GameServer::file);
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

    static void answer(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
