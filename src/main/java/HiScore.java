/*
 * Keeps a cached hi-score ranking for one id and exchanges it with the server by HTTP POST.
 * getRanking reloads the cache only when reload milliseconds have passed since LastLoad, and
 * sendScore posts a score, then zeroes LastLoad so the next getRanking asks the server again. Both
 * requests go through post, which writes the form body and turns each reply line into a Score. A
 * failed request is printed, and the previous ranking stays in place.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/** hiscore サーバとのやりとり
 * サーバへは id=..&name=..&score=..&time=..&key=.. を UTF-8 で POST する(key が無ければ読むだけ)。
 * サーバは id のランキングを上位から一行一件 "点数 時間 名前" で返す(名前は URL エンコード)。
 */
class HiScore {
    private String url;
    private String id;
    /** ランキングを読み直す間隔(ミリ秒) */
    private long reload;
    /** 最後にランキングを読んだ時刻. 0 なら次に読み直す */
    private long LastLoad = 0;
    private Score ranking[] = new Score[0];

    public HiScore(String url, String id, long reload) {
        this.url = url;
        this.id = id;
        this.reload = reload;
    }

    /** ランキングを返す. 前に読んでから reload 経っていればサーバから読み直す. */
    public Score[] getRanking() {
        long now = new Date().getTime();
        // LastLoad is set before the request, so a failed load is not retried until reload ms pass
        // again; with reload 0, every call reloads.
        if (now - LastLoad >= reload) {
            LastLoad = now;
            try {
                ranking = post("id=" + URLEncoder.encode(id, "UTF-8"));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ranking;
    }

    /** 点数を送る. 次の getRanking で読み直す. */
    public void sendScore(Score score, int key) {
        try {
            post("id=" + URLEncoder.encode(id, "UTF-8")
                    + "&name=" + URLEncoder.encode(score.name, "UTF-8")
                    + "&score=" + score.score + "&time=" + score.time + "&key=" + key);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is reset even when the post failed, so the next getRanking goes to the server
        // again.
        LastLoad = 0;
    }

    private Score[] post(String query) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(query.getBytes("UTF-8"));
        out.close();

        BufferedReader in = new BufferedReader(new InputStreamReader(
                connection.getInputStream(), "UTF-8"));
        Vector vctr = new Vector();
        String line;
        while ((line = in.readLine()) != null) {
            StringTokenizer st = new StringTokenizer(line, " ");
            if (!st.hasMoreTokens()) {
                continue; // 空行
            }
            Score score = new Score();
            // A line "50 1234 a" gives score 50, time 1234 and name "a", and a missing name
            // becomes empty. A bad number, a bad escape or a missing time fails the whole reply
            // with an IOException, so getRanking keeps its old array.
            try {
                score.score = Integer.parseInt(st.nextToken());
                score.time = Long.parseLong(st.nextToken());
                score.name = st.hasMoreTokens() ? URLDecoder.decode(st.nextToken(), "UTF-8") : "";
            } catch (IllegalArgumentException | NoSuchElementException e) {
                throw new IOException("unreadable line: " + line, e);
            }
            vctr.addElement(score);
        }
        in.close();

        Score tmp[] = new Score[vctr.size()];
        vctr.copyInto(tmp);
        return tmp;
    }
}
