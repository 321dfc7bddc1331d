/*
 * Applet entry point that builds one GameCanvas from the message, HiScoreURL and HiScoreID
 * parameters, fills the applet with it, and silences the canvas music on stop.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Graphics;

public class GameApplet extends Applet {

    private GameCanvas canvas = null;

    public void init() {
        canvas = new GameCanvas(this, getParameter("message"));
        canvas.setURL(getParameter("HiScoreURL"), getParameter("HiScoreID"));
        setLayout(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
    }

    public void setScore(){

    }

    public void destroy() {
    }

    public void paint(Graphics g) {
    }

    public void start() {
    }

    public void stop() {
        canvas.stop();
    }
}
