/*
 * Keeps the playfield rectangle, score, stage counter and target word, and draws a two-line status
 * area below the rectangle. setStage must run before draw, isComplete or setCharacter, because
 * word and complete start out null. setCharacter moves word_ptr through complete on each matching
 * character. setSize derives the playfield bounds from the text height measured in the
 * constructor.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.Properties;

/** ゲーム画面(表示領域)のクラス
 * 点数などもこの中に置いてある。
 */
class GameFrame {
	/** ゲームに出す文字の最大数 */
	final private int MaximumNumberOfCharacter = 32;// せいぜいこの個数くらいまで. //$NON-NLS-1$
	/** 表示する点数の文字のフォント */
	private Font font = new Font("Monospace", Font.BOLD, 12);//$NON-NLS-1$
	/** 表示用文字列の生成用 */
	private char[] word;
	/** 正解の文字列. */
	private char[] complete;
	/** 表示用文字列の変更部分のポインタ */
	private int word_ptr;
	/** ゲームの得点 */
	private int point;
	/** 設定値と表示文字列 */
	private Properties prop;
	/**
	 * Playfield edges in pixels, set only by setSize; right and bottom are inclusive coordinates.
	 */
	private int left, top, right, bottom;
	/** Score of one click correct. */
	private int ScoreClick = 10;
	/** Score of one click incorrect. */
	private int ScorePenalty = -5;
	/** Size of frame. */
	private Dimension size = null;
	/** Height of one text line. */
	private int height = 12;

	/** Show next view. */
	private boolean isShowNext = false;

	private int stage = 1;

	private int last_stage = 1;

	public GameFrame(Properties prop, Graphics g, Dimension dim) {
		this.prop = prop;
		FontMetrics fm = g.getFontMetrics();
		// The line height comes from the font already on the passed Graphics, not from the font
		// field.
		height = fm.getHeight();
		setSize(dim);

		// A missing key gives parseInt a null, which throws NumberFormatException.
		ScoreClick = Integer.parseInt(prop.getProperty("ScoreClick"));
		ScorePenalty = Integer.parseInt(prop.getProperty("ScorePenalty"));
	}

	/**
	 * 次に入力する文字の表示を切り替える
	 * 
	 * @param flag
	 */
	public void setNextVisible(boolean flag) {
		isShowNext = flag;
	}

	/** ゲームフレーム部分の画面表示. */
	public void draw(Graphics g) {
		/* 表示用文字列を生成する */

		String spell = new String(word, 0, word_ptr);

		g.setFont(font);
		FontMetrics fm = g.getFontMetrics();

		/* 点数を表示する */
		StringBuffer pointStringBuffer = new StringBuffer();
		pointStringBuffer.append(prop.getProperty("StringScore"));
		pointStringBuffer.append(':');
		pointStringBuffer.append(point);

		g.setColor(Color.orange);
		String pointString = pointStringBuffer.toString();
		// With a size height of 300 and a line height of 12, the score baseline is y=285, just
		// under the rectangle's bottom edge at 272.
		g.drawString(pointString, 0, size.height - 1 * height - 3);

		/* ステージ数を表示する */
		StringBuffer stageStringBuffer = new StringBuffer(prop.getProperty(
				"StringStage"));
		stageStringBuffer.append(':');
		stageStringBuffer.append(stage);
		stageStringBuffer.append('/');
		stageStringBuffer.append(last_stage);
		String stageString = stageStringBuffer.toString();
		int width = fm.stringWidth(stageString);
		// Centred horizontally, so a 60-pixel label in a 400-pixel frame starts at x=170.
		g.drawString(stageString, (size.width - width) / 2, size.height - 1
				* height - 3);

		/* 次に操作する単語 */
		if (isShowNext) {
			StringBuffer completeString = new StringBuffer(prop
					.getProperty("StringString"));
			completeString.append(':');

			// Shows one character past the typed prefix as a hint: with complete "CAT" and
			// word_ptr 1 this gives "CA", and once finished it gives the whole word.
			completeString.append(new String(complete, 0,
					word_ptr < complete.length ? word_ptr + 1 : word_ptr));

			g.setColor(Color.pink);
			g.drawString(new String(completeString), 0, size.height - 2);
		}

		/* 表示用文字列を表示する */
		StringBuffer catchString = new StringBuffer(prop
				.getProperty("StringString"));
		catchString.append(':');
		catchString.append(spell);

		g.setColor(Color.orange);
		// Drawn on the same baseline as the pink hint, so the orange prefix covers the hint's
		// matching part and leaves only its next letter visible.
		g.drawString(new String(catchString), 0, size.height - 2);

		g.setColor(Color.yellow);

		g.drawRect(left, top, right - left, bottom - top);
	}

	/** 得点を消去 */
	public void clear() {
		point = 0;
	}

	/** Check whether all characters are input. */
	public boolean isComplete() {
		// An empty word counts as complete at once.
		if (word_ptr >= word.length)
			return true;
		else
			return false;
	}

	/** 引数で指定した文字を入力として得点を計算する. */
	public void setCharacter(char c, GameCharacter gc) {
		// A wrong character, or any input after completion, costs ScorePenalty and leaves the
		// character alive.
		if ((word_ptr < word.length) && (c == complete[word_ptr])) {
			word[word_ptr++] = c;
			point += ScoreClick;
			gc.die();
		} else
			point += ScorePenalty;
	}

	/** Get point. */
	public int getPoint() {
		return point;
	}

	public int getTop() {
		return top;
	}

	public int getBottom() {
		return bottom;
	}

	public int getLeft() {
		return left;
	}

	public int getRight() {
		return right;
	}

	/** 表示領域の大きさを設定する. */
	public void setSize(final Dimension dim) {
		this.size = dim;
		left = 0;
		top = 0;
		right = size.width - 1;
		// Keeps room for two text lines plus margin: 300 - 2*12 - 4 = 272.
		bottom = size.height - 2 * height - 4;
	}

	/** ステージと正解の単語を設定し、入力をやり直す. */
	public void setStage(int stage, int last_stage, String string) {
		this.stage = stage;
		this.last_stage = last_stage;
		complete = string.toCharArray();
		// A fresh array drops the typed prefix; the score is reset only by clear.
		word = new char[complete.length];
		word_ptr = 0;
	}
}
