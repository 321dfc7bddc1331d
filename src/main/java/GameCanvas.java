/*
 * Runs a letter-clicking game on one AWT canvas. Each space-separated word is a stage, and each
 * stage spawns one moving EnemyCharacter per letter. Clicking letters advances through the stages
 * and then on to the ending, ranking and high-score screens. A background thread moves the
 * letters, switches the idle ready screen to the high-score screen after a delay, and repaints
 * every GameWait ms. paint double-buffers into an offscreen image and chooses the overlay by
 * status. The cancel rectangle recorded by drawCancel during paint is what later clicks are tested
 * against. Settings and all on-screen strings come from game.properties.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Date;
import java.util.Properties;
import java.util.Vector;

class GameCanvas extends Canvas
        implements ComponentListener,
        MouseListener, KeyListener, Runnable {

    private int delete_ptr;
    /**
     * Replaced under the canvas lock in initScene and iterated under the same lock in run, so the
     * thread never walks a half-built array.
     */
    private GameCharacter enemy[] = null;
    private char EnemyCharacterOrder[];
    private GameFrame gf;
    private Thread gt;
    private Timer tm;
    /**
     * One entry per stage. WordString_ptr is the index of the current stage.
     */
    private String[] WordString;
    private int WordString_ptr = 0;
    private final int GameIsEnd = 3;
    private final int GameIsPlaying = 2;
    private final int GameIsReady = 1;
    private final int GameIsRanking = 4;
    private final int GameIsHiScore = 5;
    private int status = GameIsReady;
    private Properties GameProperties = new Properties();
    private AudioClip SoundHit = null, SoundMistake = null,
            BackMusic = null, EndMusic = null;
    /**
     * Canvas size captured on first paint and on each resize. Every screen is laid out against it.
     */
    private Dimension interrior = null;
    /**
     * GameWait is the frame sleep in ms. The time score is ScoreTimeBase per word minus
     * ScoreTimeBonus per elapsed second.
     */
    private int GameWait = 20, ScoreTimeBonus = 1, ScoreTimeBase = 30;
    private boolean IsInit = false;
    private Applet applet = null;
    private long TimeToChangeHiScore = 5000;
    private long TimeToReloadHiScore = 60000;
    /**
     * Start of the idle period on the ready screen. The high-score screen appears
     * TimeToChangeHiScore ms after this.
     */
    private long TimeToChangeHiScoreStart = new Date().getTime();
    /**
     * Paging state shared by the ending word list and the ranking lists. DrawPtr is the first row
     * shown, and a new page starts once DrawInterval ms pass after DrawLastUpdate.
     */
    private long DrawLastUpdate;
    private int DrawPtr = 0;
    private long DrawInterval = 500 * 10;
    private Image bgImage;
    /**
     * Name typed for a ranking entry. It holds at most 13 characters, and input_ptr is the current
     * length.
     */
    private char input[] = new char[13];
    private int input_ptr = 0;
    private HiScore hiscore = null;
    private int MaximumRankingNumber = 5;
    private int UpdateKey = 0xffff;
    /**
     * Bounds of the last button drawn by drawCancel. Clicks on the end, ranking and high-score
     * screens are tested against it.
     */
    private Cancel cancel = new Cancel();

    public GameCanvas(Applet applet, String WordString[]) {
        this.applet = applet;
        this.WordString = WordString;
        initParameter(applet);
    }

    /**
     * Splits the message on single spaces. "AB CD" gives {"AB", "CD"}, and two adjacent spaces
     * produce an empty word between them.
     */
    public GameCanvas(Applet applet, String message) {
        this.applet = applet;
        if (message != null) {
            int findex = 0;
            Vector vctr = new Vector();
            int index;
            while ((index = message.indexOf(' ', findex)) >= 0) {
                vctr.addElement(message.substring(findex, index));
                findex = index + 1;
            }
            vctr.addElement(message.substring(findex));

            int size = vctr.size();
            String tmp[] = new String[size];
            for (int c = 0; c < size; c++) {
                tmp[c] = (String) vctr.elementAt(c);
            }
            WordString = tmp;
        } else {
            WordString = null;
        }

        initParameter(applet);
    }

    /**
     * Loads game.properties from the classpath. An IOException is only printed. Numeric keys go
     * through Integer.parseInt, so a missing key throws there. Values given in seconds are
     * multiplied by 1000 to get ms.
     */
    private void initParameter(Applet applet) {
        try {
            GameProperties.load(GameCanvas.class.getResourceAsStream("game.properties"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (WordString == null) {
            WordString = new String[1];
            WordString[0] = GameProperties.getProperty("DefaultMessage");
        }

        SoundHit = applet.getAudioClip(applet.getCodeBase(), GameProperties.
                getProperty("SoundHit"));
        SoundMistake = applet.getAudioClip(applet.getCodeBase(),
                GameProperties.getProperty("SoundMistake"));
        BackMusic = applet.getAudioClip(applet.getCodeBase(), GameProperties.
                getProperty("BackMusic"));
        EndMusic = applet.getAudioClip(applet.getCodeBase(), GameProperties.
                getProperty("EndMusic"));


        GameWait = Integer.parseInt(GameProperties.getProperty("Wait"));
        DrawInterval = 1000 * Integer.parseInt(GameProperties.getProperty("DrawInterval"));


        MaximumRankingNumber = Integer.parseInt(GameProperties.getProperty("MaximumRankingNumber"));
        TimeToChangeHiScore = 1000 * Integer.parseInt(GameProperties.getProperty("TimeToChangeHiScore"));
        TimeToReloadHiScore = 1000 * Integer.parseInt(GameProperties.getProperty("TimeToReloadHiScore"));
        ScoreTimeBonus = Integer.parseInt(GameProperties.getProperty("ScoreTimeBonus"));
        ScoreTimeBase = Integer.parseInt(GameProperties.getProperty("ScoreTimeBase"));
        UpdateKey = Integer.parseInt(GameProperties.getProperty("UpdateKey"));


        bgImage = applet.getImage(applet.getCodeBase(),
                GameProperties.getProperty("BackgroundImage"));

    }

    /**
     * Runs once, from the first paint. It needs a Graphics and the laid-out size, and IsInit keeps
     * later paints from re-running it. gf must exist before initScene reads its bounds. The thread
     * starts last so run sees a populated enemy array.
     */
    private void initGameCanvas(Applet applet, Graphics g) {
        if (IsInit) {
            return;
        }

        interrior = getSize();

        gf = new GameFrame(GameProperties, g, interrior);

        tm = new Timer(GameProperties, interrior);
        gt = new Thread(this);

        addMouseListener(this);
        addComponentListener(this);
        addKeyListener(this);

        initScene(WordString_ptr);
        IsInit = true;

        // setBackground は X11 では paint を呼び直すので、初期化が済んでから
        setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
        setBackground(Color.black);

        gt.start();


    }

    /**
     * Builds one letter per character of word n, each bounded by the frame's playing area.
     * setStage receives a 1-based stage number.
     */
    private void initScene(int n) {
        EnemyCharacterOrder = WordString[n].toCharArray();

        int left = gf.getLeft();
        int top = gf.getTop();
        int right = gf.getRight();
        int bottom = gf.getBottom();

        synchronized (this) {
            enemy = new EnemyCharacter[EnemyCharacterOrder.length];

            for (int c = 0; c < enemy.length; c++) {
                enemy[c] = new EnemyCharacter();
                enemy[c].setRect(left, top, right, bottom);
                enemy[c].born(EnemyCharacterOrder[c]);
            }
        }

        delete_ptr = 0;
        gf.setStage(n + 1, WordString.length, WordString[n]);
    }

    public void stop() {
        BackMusic.stop();
        EndMusic.stop();
    }

    /**
     * A ready-screen click starts play, the music and the timer. On the end screen, a click on the
     * button goes to the ranking screen when a high-score server is set, otherwise back to ready.
     */
    public void mouseClicked(MouseEvent e) {

        switch(status){
            case GameIsReady:
                // スタート表示中の場合
                status = GameIsPlaying;
                gf.setNextVisible(true);
                BackMusic.loop();
                tm.start();
                break;
            case GameIsEnd:
                if(cancel.isRect(e.getX(), e.getY())) {
                    if(hiscore == null){
                        readyToGame();
                    }else {
                        readyToRanking();
                    }
                }
                break;
            case GameIsRanking:
                if(cancel.isRect(e.getX(), e.getY())) {
                    readyToGame();
                }
                break;
            case GameIsHiScore:
                if(cancel.isRect(e.getX(), e.getY())) {
                    readyToGame();
                }
                break;
            default:
                // 何もしない
                break;
        }
    }

    /**
     * Returns to the first stage with the frame and timer cleared. It restarts the idle clock so
     * the high-score screen shows again only after another full delay.
     */
    public void readyToGame(){
        status = GameIsReady;
        WordString_ptr = 0;
        initScene(0);
        gf.clear();
        tm.clear();
        TimeToChangeHiScoreStart = new Date().getTime();
        EndMusic.stop();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Every letter under the pointer is tested, so overlapping letters can all be hit by one
     * press. The mistake sound plays only when none is hit.
     */
    public void mousePressed(MouseEvent e) {

        // ゲーム中ではない
        if (GameIsPlaying != status) {
            return;
        }

        boolean hit = false;
        for (int c = 0; c < enemy.length; c++) {
            if (enemy[c].isHit(e.getX(), e.getY())) {
                hit = true;
                gf.setCharacter(enemy[c].getCharacter(), enemy[c]);
                SoundHit.play();

                // 全部壊れた
                if (gf.isComplete()) {
                    // The stage index is incremented before the comparison. With 3 words,
                    // finishing index 2 makes it 3, and 3 <= 3 goes to the ending.
                    if (WordString.length <= ++WordString_ptr) {
                        readyToEnding();
                    } else {
                        initScene(WordString_ptr);
                    }
                }
            }
        }
        // どの文字にも当たらなかった
        if (!hit) {
            SoundMistake.play();
        }
    }

    /**
     * Stopping the timer freezes tm.get(), so the time bonus shown on the end screen matches the
     * one submitted later.
     */
    private void readyToEnding() {
        BackMusic.stop();
        EndMusic.loop();
        tm.stop();
        status = GameIsEnd;
        gf.setNextVisible(false);
        DrawPtr = 0;
        DrawLastUpdate = (new Date()).getTime();
    }

    /**
     * Both of these reset the paging clock so the list starts from its first row.
     */
    private void readyToRanking(){
        status = GameIsRanking;
        DrawPtr = 0;
        DrawLastUpdate = (new Date()).getTime();
    }

    private void readyToHiScore(){
        status = GameIsHiScore;
        DrawPtr = 0;
        DrawLastUpdate = (new Date()).getTime();
    }

    /**
     * The total is the time score plus click points, and the name is the typed buffer. The game
     * returns to ready whether or not a score was sent.
     */
    private void writeHiScore(){
        if(hiscore == null){
            // hiscore サーバが無い場合はとばす
        }else {
            Score score = new Score();
            score.score = calcTimeScore() + gf.getPoint();
            score.time = tm.get();
            score.name = new String(input, 0, input_ptr);
            hiscore.sendScore(score, UpdateKey);
        }
        readyToGame();
    }

    /**
     * Can go negative. With base 30, 3 words, bonus 1 and a timer value of 45900, 90 - 1 * 45 =
     * 45.
     */
    private int calcTimeScore(){
        return ScoreTimeBase * WordString.length - ScoreTimeBonus * (int) (tm.get() / 1000);
    }

    /**
     * Rows that fit, minus the fixed lines reserved by the caller, at least 1 and at most
     * data_size. With height 480, font height 16 and 12 reserved lines, 30 - 12 = 18, so 5 words
     * give 5.
     */
    private int calcMaxLine(Dimension size, int data_size, int height, int line){
        int tmp = (size.height / height) - line;
        if(tmp <= 0){
            tmp = 1;
        }
        return  (data_size <= tmp) ? data_size : tmp;
    }

    public void mouseReleased(MouseEvent e) {
    }

    /**
     * Everything is drawn into a fresh offscreen image and copied in one drawImage. The letters
     * are drawn under every status, so they stay behind the overlays.
     */
    public void paint(Graphics g) {

        Dimension size = getSize();
        Image dBuf = createImage(size.width, size.height);
        Graphics dg = dBuf.getGraphics();

        initGameCanvas(applet, dg);
        drawBgImg(dg, interrior);
        drawPlaying(dg, interrior);

        switch(status){
            case GameIsReady:
                drawReady(dg, interrior);
                break;
            case GameIsEnd:
                drawEnd(dg, interrior);
                break;
            case GameIsRanking:
                drawRanking(dg, interrior);
                break;
            case GameIsHiScore:
                drawHiScore(dg, interrior);
                break;
            default:
                // 何もしない
                break;

        }

        g.drawImage(dBuf, 0, 0, this);

    }

    public void drawBgImg(Graphics g, Dimension dim){
        g.drawImage(bgImage, 0, 0, dim.width, dim.height, this);
    }

    /**
     * paint on each letter skips those with no hit points left.
     */
    private void drawPlaying(Graphics g, Dimension size) {


        for (int c = 0; c < enemy.length; c++) {
            enemy[c].paint(g);
        }


        tm.draw(g);
        gf.draw(g);

    }

    private void drawReady(Graphics g, Dimension size) {
        String readyString = GameProperties.getProperty("StringStart");

        FontMetrics fm = g.getFontMetrics();
        int height = fm.getHeight();
        int width = fm.stringWidth(readyString);
        g.setColor(Color.yellow);
        g.drawString(readyString, (size.width - width ) / 2, (size.height - height ) / 2);

    }

    /**
     * The label sits at 1/8 of the width and the number is right-aligned at 7/8. Positive numbers
     * are green, zero and negative ones red.
     */
    private void drawNumber(Graphics g, FontMetrics fm, Dimension dim, int py, String propertyName, int number){

        String numberString;

        numberString = GameProperties.getProperty(propertyName);
        g.setColor(Color.yellow);
        g.drawString(numberString, dim.width / 8, py);

        numberString = Integer.toString(number);
        int width = fm.stringWidth(numberString);
        if(number > 0){
            g.setColor(Color.green);
        }else {
            g.setColor(Color.red);
        }
        g.drawString(numberString, dim.width - dim.width / 8 - width, py);

    }

    /**
     * The rank is right-aligned to 1/12 of the width. Time and score are both coloured by the sign
     * of the score.
     */
    private void drawScore(Graphics g, FontMetrics fm, Dimension dim, int py, int rank, String name, long time, int number){

        String numberString;

        g.setColor(Color.yellow);
        numberString = Integer.toString(rank);
        g.drawString(numberString, dim.width / 12 - fm.stringWidth(numberString), py);
        g.drawString(name, dim.width / 8, py);

        numberString = tm.getTimerString(time);
        int width = fm.stringWidth(numberString);
        if(number > 0){
            g.setColor(Color.green);
        }else {
            g.setColor(Color.red);
        }
        g.drawString(numberString, dim.width - 2 * dim.width / 8 - width, py);


        numberString = Integer.toString(number);
        width = fm.stringWidth(numberString);
        if(number > 0){
            g.setColor(Color.green);
        }else {
            g.setColor(Color.red);
        }
        g.drawString(numberString, dim.width - dim.width / 16 - width, py);


    }

    private void drawPropertyName(Graphics g, FontMetrics fm, Dimension dim, int py, String propertyName){

        drawText(g, fm, dim, py, GameProperties.getProperty(propertyName));
    }

    private void drawText(Graphics g, FontMetrics fm, Dimension dim, int py, String text){

        int width = fm.stringWidth(text);
        g.drawString(text, (dim.width - width) / 2, py);
    }

    /**
     * Draws a box padded around the label and stores the same bounds, left to left + width + 8 and
     * top to top + height + 6, in cancel. A button becomes clickable only after it has been
     * painted at least once.
     */
    private void drawCancel(Graphics g, FontMetrics fm, Dimension dim, int py, String propertyName){

        String escapeString;

        escapeString = GameProperties.getProperty(propertyName);
        int width = fm.stringWidth(escapeString);
        int height = fm.getHeight();

        int px = (dim.width - width) / 2, left, top;

        left = px - 1 - 4;
        top = py - height;

        g.drawRect(left, top, width + 4 + 4, height + 3 + 3);
        g.drawString(escapeString, px, py);

        cancel.setRect(left, top, left + width + 8, top + height + 6);
    }

    /**
     * Nine fixed lines plus MaxLength word lines are centred vertically, and calcMaxLine reserves
     * 12 rows for them. The word list shows MaxLength words per page and wraps to the start. With
     * 7 words and 3 per page, pages start at 0, 3, 6 and then 0.
     */
    private void drawEnd(Graphics g, Dimension size) {

        FontMetrics fm = g.getFontMetrics();
        int height = fm.getHeight();
        int MaxLength = calcMaxLine(size, WordString.length, height, 12);
        int line = 9 + MaxLength; // タイトル、点数など
        int padding = 4;
        int TextHeight = line * height + 3 * padding;
        int y = 0;

        g.setColor(Color.yellow);

        // タイトル
        drawPropertyName(g, fm, size, (size.height - TextHeight) / 2 + y++ * height, "StringCongratulation");

        // 結果表示
            // クリック点
        int score = gf.getPoint();
        drawNumber(g, fm, size, (size.height - TextHeight) / 2 + y++ * height, "StringClickScore", score);

            // 線を引く
        int dl_y = (size.height - TextHeight) / 2 + y * height + padding - 1;
        int dl_x = size.width / 8;
        g.setColor(Color.yellow);
        g.drawLine(dl_x, dl_y, size.width - dl_x, dl_y);

            // タイムボーナス
        int timebonus = calcTimeScore();
        drawNumber(g, fm, size, (size.height - TextHeight) / 2 + y++ * height, "StringTimeBonus", timebonus);

            // 合計点
        int all_score = score + timebonus;
        drawNumber(g, fm, size, (size.height - TextHeight) / 2 + y++ * height, "StringAllScore", all_score);
        y++;

        // メッセージ
        g.setColor(Color.white);
        String endString = GameProperties.getProperty("StringThisMessage");
        int width = fm.stringWidth(endString);
        g.drawString(endString, (size.width - width) / 2, (size.height - TextHeight) / 2 + y * height);
        // Top of the box that frames the paged word list.
        int by = (size.height - TextHeight) / 2 + y++ * height + padding;
        g.drawRect(size.width / 8, by, 6 * size.width / 8, MaxLength * height + 2 * padding);


        int n;
        for(int c = 0; c < MaxLength; c++){
            if(WordString.length <= (n = DrawPtr + c)){
                break;
            }
            endString = WordString[n];
            width = fm.stringWidth(endString);
            g.drawString(endString, (size.width - width) / 2, (size.height - TextHeight) / 2 + y++ * height + padding);
        }

        long thisTime = (new Date()).getTime();
        if (thisTime >= DrawInterval + DrawLastUpdate) {
            DrawLastUpdate = thisTime;

            DrawPtr += MaxLength;
            if (WordString.length <= DrawPtr) {
                DrawPtr = 0;
            }
        }


        // エスケープ
        g.setColor(Color.red);
        drawCancel(g, fm, size, by + MaxLength * height + 2 * padding + 2 * height, "StringScoreEscape");

    }

    /**
     * Returns the number of lines used so callers can place the button below. An empty ranking
     * returns 1. Paging advances at most once per DrawInterval, and ranks are shown 1-based as n +
     * 1.
     */
    private int drawHiScore(Graphics g, FontMetrics fm, Dimension size, int MaxLength, int height, int start_y, Score ranking[]){


        if(ranking.length == 0){
            return 1;
        }

        int y = 0;

        // ランキング
        g.setColor(Color.yellow);
        drawPropertyName(g, fm, size, start_y + y++ * height, "StringRanking");


        int n;

        long thisTime = (new Date()).getTime();
        if (thisTime >= DrawInterval + DrawLastUpdate) {
            DrawLastUpdate = thisTime;

            DrawPtr += MaxLength;
            if (ranking.length <= DrawPtr) {
                DrawPtr = 0;
            }
        }

        for(int c = 0; c < MaxLength; c++){
            if(ranking.length <= (n = DrawPtr + c)){
                break;
            }
            drawScore(g, fm, size, start_y + y++ * height, n + 1, ranking[n].name, ranking[n].time, ranking[n].score );
        }

        y++;

        return y;
    }

    /**
     * Idle-screen ranking shown from the ready state. It draws nothing when no high-score server
     * is set.
     */
    private void drawHiScore(Graphics g, Dimension size){
        if(hiscore == null){
            return;
        }

        Score ranking[] = hiscore.getRanking();
        FontMetrics fm = g.getFontMetrics();
        int height = fm.getHeight();

        int y = 0;

        int MaxLength = calcMaxLine(size, ranking.length, height, 10);
        int line = 3 + MaxLength;
        int TextHeight = line * height;

        y += drawHiScore(g, fm, size, MaxLength, height, (size.height - TextHeight) / 2 + y * height, ranking);
        y++;


        // エスケープ
        g.setColor(Color.red);
        drawCancel(g, fm, size, (size.height - TextHeight) / 2 + y++ * height, "StringHiScoreEscape");
    }


    private void drawRanking(Graphics g, Dimension size){
        if(hiscore == null){
            return;
        }

        Score ranking[] = hiscore.getRanking();


        FontMetrics fm = g.getFontMetrics();
        int height = fm.getHeight();

        int y = 0;

        // 今回の点数再表示など
        boolean IsEntry = false;
        int MaxLength = calcMaxLine(size, ranking.length, height, 10);
        int line = 4 + MaxLength;
        int TextHeight = line * height;

        // The entry prompt appears when the list has room or this game's total beats the last
        // entry. The || short-circuits, so an empty list never indexes ranking[-1] as long as
        // MaximumRankingNumber is positive.
        if((MaximumRankingNumber > ranking.length) || (ranking[ranking.length - 1].score < gf.getPoint() + calcTimeScore())){


            line += 3;
            IsEntry = true;

            drawPropertyName(g, fm, size, (size.height - TextHeight) / 2 + y++ * height, "StringRankingMessage1");
            drawPropertyName(g, fm, size, (size.height - TextHeight) / 2 + y++ * height, "StringRankingMessage2");
            g.setColor(Color.pink);
            drawText(g, fm, size, (size.height - TextHeight) / 2 + y++ * height, new String(input, 0, input_ptr));

        }

        y += drawHiScore(g, fm, size, MaxLength, height, (size.height - TextHeight) / 2 + y * height, ranking);


        // エスケープ
        g.setColor(Color.red);
        // The button label depends on whether the entry prompt is shown.
        drawCancel(g, fm, size, (size.height - TextHeight) / 2 + y++ * height, (IsEntry ? "StringRankingEscape" : "StringRankingNext" ));



    }

    /**
     * Only the thread gt enters the loop, and any other caller returns at once. It moves every
     * letter under the lock shared with initScene and sleeps GameWait ms between repaints.
     * Interruptions are ignored.
     */
    public void run() {
        if (gt == Thread.currentThread()) {
            for (;;) {
                synchronized (this) {
                    for (int c = 0; c < enemy.length; c++) {
                        enemy[c].move();
                    }
                }

                // Only the idle ready screen switches to the high-score view, and only when a
                // server is set.
                if( hiscore != null && GameIsReady == status){
                    if(new Date().getTime() > TimeToChangeHiScoreStart + TimeToChangeHiScore){
                        readyToHiScore();
                    }
                }

                repaint();

                try {
                    Thread.sleep(GameWait);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    /**
     * Skips the default background clear, since paint covers the whole canvas from its buffer.
     */
    public void update(Graphics g) {
        paint(g);
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Pushes the new size to the frame and timer, then re-bounds the existing letters to the
     * frame's new playing area.
     */
    public void componentResized(ComponentEvent e) {
        interrior = getSize();

        gf.setSize(interrior);
        tm.setSize(interrior);

        int left = gf.getLeft();
        int top = gf.getTop();
        int right = gf.getRight();
        int bottom = gf.getBottom();
        for (int c = 0; c < enemy.length; c++) {
                enemy[c].setRect(left, top, right, bottom);
        }


    }

    public void componentShown(ComponentEvent e) {
    }

    /**
     * Runs after the constructor, so TimeToReloadHiScore has already been read from the
     * properties.
     */
    public void setURL(String URL, String ID){
        // hiscore サーバが無い場合は何もしない
        if(URL != null){
            hiscore = new HiScore(URL, ID, TimeToReloadHiScore);
        }
    }

    public void keyPressed(KeyEvent ev) {
    }

    public void keyReleased(KeyEvent ev) {

    }

    /**
     * Backspace and Delete remove the last character, and Enter submits only on the ranking
     * screen. Any other character is appended until 13 are held. Typing is accepted in every
     * state, and only the ranking screen needs an explicit repaint here.
     */
    public void keyTyped(KeyEvent ev) {

        char ichar = ev.getKeyChar();
        if((ichar == KeyEvent.VK_BACK_SPACE) || (ichar == KeyEvent.VK_DELETE)){ // 8 : BACK SPACE  127 : DELETE
            if(input_ptr > 0){
                input_ptr--;
            }
            ev.consume();
        }else if(ichar == KeyEvent.VK_ENTER){

            if(GameIsRanking == status){
                writeHiScore();
            }

        }else {
            if (input.length > input_ptr) {
                input[input_ptr++] = ichar;
            }
        }

        if(GameIsRanking == status){
            repaint();
        }
    }
}
