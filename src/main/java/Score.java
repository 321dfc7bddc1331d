/** ランキングの一件分 */
class Score {
    /** 合計点 */
    public int score;
    /** プレイ時間(ミリ秒) */
    public long time;
    /** 名前 */
    public String name;
}
