/** 画面のエスケープ枠
 * drawCancel で描いた枠を覚えておき、クリックが枠の中か調べる。
 */
class Cancel {
    /**
     * Both edges count as inside, so a click exactly on left, right, top or bottom still hits the
     * box; all four are 0 until setRect runs.
     */
    private int left, top, right, bottom;

    /** 枠を設定する. */
    public void setRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    /** 点が枠の中なら true. */
    public boolean isRect(int x, int y) {
        return left <= x && x <= right && top <= y && y <= bottom;
    }
}
