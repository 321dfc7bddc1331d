/*
 * Checks HiScore against the GameServer program, which runs as a child JVM on a free localhost
 * port. server starts it once per test run, waits for its first output line and returns the
 * /hiscore URL. A shutdown hook destroys the process. Each test uses its own id or a served file,
 * so the in-memory rankings do not interfere.
 */
import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.Test;

/** HiScore against the hi-score script of stubs/GameServer.java, run as the README runs it. */
public class HiScoreTest {

    static String url;

    static int freePort() throws Exception {
        // Binding port 0 lets the system pick a free port, and the socket is closed so the port is
        // left open for the server, or stays unused in the last test.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Starts the server once, on a free port of localhost, and answers the hi-score URL. */
    static synchronized String server() throws Exception {
        if (url == null) {
            int port = freePort();
            Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/GameServer.java", Integer.toString(port)).redirectErrorStream(true).start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            // Reading the first line blocks until the server prints its address, so callers get a
            // running server or a failed assertion.
            String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
            assertTrue(line, line.startsWith("serving"));
            url = "http://localhost:" + port + "/hiscore";
        }
        return url;
    }

    static Score score(String name, int points) {
        Score score = new Score();
        score.name = name;
        score.score = points;
        score.time = 1234;
        return score;
    }

    @Test
    public void anotherPlayersScoreAppearsAfterTheReload() throws Exception {
        HiScore mine = new HiScore(server(), "reload", 1000);
        HiScore other = new HiScore(server(), "reload", 1000);
        assertEquals(0, mine.getRanking().length);
        assertEquals(0, other.getRanking().length);

        // sendScore zeroes only the sender's load time, so other sees the new score at once while
        // mine keeps its cached empty ranking until 1000 ms pass.
        other.sendScore(score("other", 50), 65535);
        assertEquals("the sender loads afresh", 1, other.getRanking().length);
        assertEquals("not before the reload", 0, mine.getRanking().length);
        Thread.sleep(1100);
        Score[] ranking = mine.getRanking();
        assertEquals(1, ranking.length);
        assertEquals("other", ranking[0].name);
        assertEquals(50, ranking[0].score);
        assertEquals(1234, ranking[0].time);
    }

    @Test
    public void blankLinesAreSkippedAndAnErrorTextKeepsTheLastRanking() throws Exception {
        Path answer = Paths.get("target/ranking.txt");
        Files.write(answer, "50 1234 a\n\n".getBytes());
        // With reload 0 every getRanking reloads; the blank line is skipped, and the later
        // "Internal error" text fails to parse, so the ranking of one stays.
        HiScore hiscore = new HiScore(server().replace("hiscore", "target/ranking.txt"), "file", 0);
        assertEquals(1, hiscore.getRanking().length);
        Files.write(answer, "Internal error\n".getBytes());
        hiscore.sendScore(score("lost", 10), 65535);
        assertEquals(1, hiscore.getRanking().length);
    }

    @Test
    public void unreachableServerLeavesTheRankingEmpty() throws Exception {
        HiScore hiscore = new HiScore("http://localhost:" + freePort() + "/hiscore", "none", 0);
        hiscore.sendScore(score("lost", 10), 65535);
        // The refused connection is caught and printed, so the ranking stays at its initial empty
        // array.
        assertEquals(0, hiscore.getRanking().length);
    }
}
