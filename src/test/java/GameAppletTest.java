/*
 * Runs GameApplet inside a real AWT Frame, with a dynamic proxy playing both AppletStub and
 * AppletContext, and drives it through the event queue. The proxy answers parameters from a map
 * and images through the default toolkit. Sounds come back as recording Clip objects keyed by file
 * name, so tests can check which music loops and how often a sound played. Reflection reads the
 * canvas's private fields and calls its private methods to check score, time, letters and status.
 * The hi-score tests rely on HiScoreTest.server for a local ranking server.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Test;

/** The game as its host runs it: GameApplet in a window, with an AppletStub playing the host. */
public class GameAppletTest {

    /** A sound the host hands out; it records what the game does with it. */
    static class Clip implements AudioClip {
        /**
         * looping follows loop and stop calls and plays counts play calls, so a test can tell a
         * background loop from a one-shot sound.
         */
        boolean looping;
        int plays;
        public void play() { plays++; }
        public void loop() { looping = true; }
        public void stop() { looping = false; }
    }

    Map<String, String> parameters = new HashMap<>();
    Map<String, Clip> clips = new HashMap<>();
    GameApplet applet;
    GameCanvas canvas;
    Frame frame;

    /** Starts the applet as the host does, and waits for its first paint. */
    void start(String message) throws Exception {
        parameters.put("message", message);
        URL codebase = new File("web/").toURI().toURL();
        // One proxy serves as both stub and context: getAppletContext returns the proxy itself,
        // and any method not listed answers null.
        Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getParameter": return parameters.get(args[0]);
                case "getCodeBase": return codebase;
                case "getAppletContext": return proxy;
                case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) args[0]);
                case "getAudioClip":
                    // Clips are keyed by the URL's file name, so every request for "back.au" gets
                    // the same Clip.
                    return clips.computeIfAbsent(new File(((URL) args[0]).getPath()).getName(), k -> new Clip());
                case "isActive": return true;
                default: return null;
            }
        });
        applet = new GameApplet();
        applet.setStub((AppletStub) host);
        // init runs before the applet joins the frame, and start runs after the frame is shown, in
        // the order the host uses.
        applet.init();
        frame = new Frame();
        frame.add(applet);
        frame.setSize(480, 360);
        frame.setVisible(true);
        applet.start();
        canvas = (GameCanvas) applet.getComponent(0);
        // Polls the canvas's IsInit flag up to 500 times at 10 ms, about five seconds, before the
        // assertion fails.
        for (int i = 0; i < 500 && !(Boolean) get(canvas, "IsInit"); i++) {
            Thread.sleep(10);
        }
        assertTrue("first paint", (Boolean) get(canvas, "IsInit"));
    }

    @After
    public void close() {
        if (frame != null) {
            applet.stop();
            frame.dispose();
        }
    }

    static Object get(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    Object call(String name) throws Exception {
        Method m = GameCanvas.class.getDeclaredMethod(name);
        m.setAccessible(true);
        return m.invoke(canvas);
    }

    GameCharacter[] enemies() throws Exception {
        return (GameCharacter[]) get(canvas, "enemy");
    }

    int point() throws Exception {
        return ((GameFrame) get(canvas, "gf")).getPoint();
    }

    long time() throws Exception {
        return ((Timer) get(canvas, "tm")).get();
    }

    String letters() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (GameCharacter c : enemies()) {
            sb.append(c.getCharacter());
        }
        return sb.toString();
    }

    void mouse(int id, int x, int y) throws Exception {
        EventQueue.invokeAndWait(() -> canvas.dispatchEvent(
                new MouseEvent(canvas, id, System.currentTimeMillis(), 0, x, y, 1, false)));
    }

    /** Spreads the letters apart and presses on the first live one that shows c. */
    void press(char c) throws Exception {
        // The placing and the press run on the event thread while the canvas monitor is held, so
        // they form one step for any code that also locks the canvas.
        EventQueue.invokeAndWait(() -> {
            synchronized (canvas) {
                try {
                    EnemyCharacter target = null;
                    GameCharacter[] enemy = enemies();
                    for (int i = 0; i < enemy.length; i++) {
                        // Letter i goes to x = 40 + 60i on row 100, so five letters sit at x = 40,
                        // 100, 160, 220 and 280.
                        enemy[i].set(40 + 60 * i, 100);
                        if (target == null && enemy[i].isAlive() && enemy[i].getCharacter() == c) {
                            target = (EnemyCharacter) enemy[i];
                        }
                    }
                    assertNotNull("letter " + c, target);
                    // The press aims at x + width/2 and y - height/2, the point this test takes as
                    // the letter's middle.
                    canvas.dispatchEvent(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                            0, (int) target.x + target.width / 2, (int) target.y - target.height / 2, 1, false));
                } catch (Exception e) {
                    // The Runnable cannot throw checked exceptions; invokeAndWait hands this one
                    // to the caller wrapped in an InvocationTargetException.
                    throw new RuntimeException(e);
                }
            }
        });
    }

    void spell(String word) throws Exception {
        for (char c : word.toCharArray()) {
            press(c);
        }
    }

    /** Clicks inside the escape box that the screen last drew. */
    void escape() throws Exception {
        // The pause and the forced paint make cancel hold the box of the screen now shown before
        // its corner plus 2 px is clicked.
        Thread.sleep(100);
        EventQueue.invokeAndWait(() -> canvas.paint(canvas.getGraphics()));
        Object cancel = get(canvas, "cancel");
        mouse(MouseEvent.MOUSE_CLICKED, (Integer) get(cancel, "left") + 2, (Integer) get(cancel, "top") + 2);
    }

    int status() throws Exception {
        return (Integer) get(canvas, "status");
    }

    void type(String text) throws Exception {
        for (char c : text.toCharArray()) {
            EventQueue.invokeAndWait(() -> canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_TYPED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c)));
        }
    }

    @Test
    public void startShowsTheFirstWordMovingAndTheStatusLines() throws Exception {
        start("HELLO APPLET WORLD");
        assertEquals("HELLO", letters());
        EnemyCharacter first = (EnemyCharacter) enemies()[0];
        double x = first.x, y = first.y;
        Thread.sleep(200);
        assertTrue("letters move", x != first.x || y != first.y);

        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        EventQueue.invokeAndWait(() -> canvas.paint(image.getGraphics()));
        int h = canvas.getHeight(), w = canvas.getWidth();
        // Looks for orange in the left and right quarters of the bottom strip, where the score and
        // the Timer draw, and for yellow in the middle of the screen.
        assertTrue("score", colourIn(image, Color.orange, 0, h - 30, w / 4, h - 16));
        assertTrue("time", colourIn(image, Color.orange, 3 * w / 4, h - 30, w, h - 16));
        assertTrue("start prompt", colourIn(image, Color.yellow, w / 4, h / 3, 3 * w / 4, h / 2));
    }

    /**
     * Scans the half-open area [x0,x1) × [y0,y1) for an exact RGB match and returns on the first
     * hit.
     */
    static boolean colourIn(BufferedImage image, Color colour, int x0, int y0, int x1, int y1) {
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                if (image.getRGB(x, y) == colour.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void playScoresRightLettersAndPenalisesWrongOnes() throws Exception {
        start("HELLO APPLET WORLD");
        // The click at 10,10 starts play; the test expects the background music to loop and the
        // timer to run.
        mouse(MouseEvent.MOUSE_CLICKED, 10, 10);
        assertTrue("music", clips.get("back.au").looping);
        Thread.sleep(150);
        assertTrue("time runs", time() >= 100);

        // The wrong letter 'E' costs 5, taking the score from 0 to -5; 'H' then adds 10, so the
        // score is 5.
        press('E');
        assertEquals(-5, point());
        assertTrue("a wrong letter stays", enemies()[1].isAlive());
        press('H');
        assertEquals(5, point());
        assertFalse(enemies()[0].isAlive());
        assertEquals("a hit is no mistake", 0, clips.get("mistake.au").plays);
        // A press on the bottom row hits no letter: the mistake sound plays once and the score
        // stays at 5.
        mouse(MouseEvent.MOUSE_PRESSED, 10, canvas.getHeight() - 1);
        assertEquals("a miss sounds once", 1, clips.get("mistake.au").plays);
        assertEquals("and costs nothing", 5, point());
    }

    @Test
    public void spelledWordBringsTheNextStage() throws Exception {
        start("HELLO APPLET WORLD");
        mouse(MouseEvent.MOUSE_CLICKED, 10, 10);
        spell("HELLO");
        assertEquals("APPLET", letters());
        // Five right letters at 10 points each give 50.
        assertEquals(50, point());
    }

    @Test
    public void withoutMessageTheDefaultIsOneStage() throws Exception {
        start(null);
        assertArrayEquals(new String[] {"APPLET"}, (String[]) get(canvas, "WordString"));
    }

    @Test
    public void endScoresTimeAndEscapeStartsAgain() throws Exception {
        start("HI YOU");
        mouse(MouseEvent.MOUSE_CLICKED, 10, 10);
        spell("HIYOU");
        assertEquals(3, status());
        assertFalse(clips.get("back.au").looping);
        assertTrue(clips.get("end.au").looping);
        long frozen = time();
        Thread.sleep(50);
        assertEquals("time stops", frozen, time());
        // The time score for two words is 30 × 2 minus whole seconds played; for example, 1800 ms
        // gives 60 - 1 = 59.
        assertEquals(30 * 2 - (int) (frozen / 1000), call("calcTimeScore"));

        // Escape starts again: status goes back to 1, score and time return to zero, the first
        // word HI shows and the end music stops.
        escape();
        assertEquals(1, status());
        assertEquals(0, point());
        assertEquals(0, time());
        assertEquals("HI", letters());
        assertFalse(clips.get("end.au").looping);
    }

    @Test
    public void lettersFollowTheResizedWindow() throws Exception {
        start("HELLO");
        EventQueue.invokeAndWait(() -> frame.setSize(640, 480));
        Thread.sleep(300);
        EnemyCharacter first = (EnemyCharacter) enemies()[0];
        // After the resize, the letter's right bound follows the new canvas width minus one, and
        // its bottom follows the GameFrame's bottom.
        assertEquals(canvas.getWidth() - 1, first.right);
        assertEquals(((GameFrame) get(canvas, "gf")).getBottom(), first.bottom);
    }

    @Test
    public void hostStopsTheMusic() throws Exception {
        start("HELLO");
        mouse(MouseEvent.MOUSE_CLICKED, 10, 10);
        applet.stop();
        assertFalse(clips.get("back.au").looping);
    }

    @Test
    public void rankingTakesTheNameAndSendsTheScore() throws Exception {
        // Each test that uses the shared server takes its own id, so their rankings do not mix.
        parameters.put("HiScoreURL", HiScoreTest.server());
        parameters.put("HiScoreID", "ranking");
        start("HI");
        mouse(MouseEvent.MOUSE_CLICKED, 10, 10);
        spell("HI");
        // The total is read before escape, because the start again that follows zeroes the points.
        int total = point() + (Integer) call("calcTimeScore");
        escape();
        assertEquals(4, status());
        // The typed input is two characters, a space, "xx", a backspace and a delete that remove
        // both x, then "b" and Enter to submit.
        type("\u5c71\u7530 xx\b\u007fb\n");
        assertEquals(1, status());
        Score[] ranking = ((HiScore) get(canvas, "hiscore")).getRanking();
        assertEquals(1, ranking.length);
        assertEquals("\u5c71\u7530 b", ranking[0].name);
        assertEquals(total, ranking[0].score);

        mouse(MouseEvent.MOUSE_CLICKED, 10, 10);
        spell("HI");
        // This round escapes twice, the second time leaving name entry through the box, so the
        // server still holds only one entry.
        escape();
        escape();
        assertEquals("the box sends nothing", 1, ((HiScore) get(canvas, "hiscore")).getRanking().length);
    }

    @Test
    public void startScreenTurnsToTheHiScoresAndBack() throws Exception {
        parameters.put("HiScoreURL", HiScoreTest.server());
        parameters.put("HiScoreID", "show");
        start("HI");
        // After 5.5 s on the start screen the test expects status 5, and escape returns it to
        // status 1.
        Thread.sleep(5500);
        assertEquals(5, status());
        escape();
        assertEquals(1, status());
    }
}
