/*
 * Measures play time as a stopwatch that can pause, and draws it at the bottom right of the frame.
 * start records the wall-clock start, stop folds the running span into elapsed, and get adds any
 * running span to elapsed; clear resets both. draw calls get on each paint, so the shown time
 * advances while the timer runs.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Date;
import java.util.Properties;

/** プレイ時間を計るクラス
 * 時間は画面下の表示行に表示する。
 */
class Timer {
    /** 表示する時間の文字のフォント */
    private Font font = new Font("Monospace", Font.BOLD, 12);
    /** 設定値と表示文字列 */
    private Properties prop;
    /** Size of frame. */
    private Dimension size;
    /** start() した時刻. 止まっている間は 0 */
    private long start = 0;
    /** stop() までに計った時間(ミリ秒) */
    private long elapsed = 0;

    public Timer(Properties prop, Dimension dim) {
        this.prop = prop;
        setSize(dim);
    }

    /** 計測を始める. */
    public void start() {
        start = new Date().getTime();
    }

    /** 計測を止める. 時間はそのまま残る. */
    public void stop() {
        // get must be read before start is zeroed; otherwise the span since start would be lost.
        elapsed = get();
        start = 0;
    }

    /** 時間を消去 */
    public void clear() {
        elapsed = 0;
        start = 0;
    }

    /** Get milliseconds played. */
    public long get() {
        // start 0 marks a stopped timer. Calling start twice moves the start mark and drops what
        // ran since the first call.
        if (start == 0) {
            return elapsed;
        }
        return elapsed + new Date().getTime() - start;
    }

    /** 時間を表示する(点数の行の右端). */
    public void draw(Graphics g) {
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();

        StringBuffer timeStringBuffer = new StringBuffer(prop.getProperty("StringTime"));
        timeStringBuffer.append(':');
        timeStringBuffer.append(getTimerString(get()));
        String timeString = timeStringBuffer.toString();

        g.setColor(Color.orange);
        g.drawString(timeString, size.width - fm.stringWidth(timeString) - 1,
                size.height - fm.getHeight() - 3);
    }

    /** 表示領域の大きさを設定する. */
    public void setSize(Dimension dim) {
        this.size = dim;
    }

    /** ミリ秒を 分:秒.1/10秒 の文字列にする. */
    public String getTimerString(long time) {
        // For 125300 ms, tenth is 1253, minutes are 1253 / 600 = 2 and seconds are 125 % 60 = 5,
        // which gives "2:05.3".
        long tenth = time / 100;
        long second = tenth / 10 % 60;
        StringBuffer sb = new StringBuffer();
        sb.append(tenth / 600);
        sb.append(second < 10 ? ":0" : ":");
        sb.append(second);
        sb.append('.');
        sb.append(tenth % 10);
        return sb.toString();
    }
}
