/*
 * Contract for a sprite tied to one character: bounds, hit points, hit testing, per-frame movement
 * and painting.
 */
import java.awt.Graphics;

interface GameCharacter {
    public void born(char c);
    public void damage(int x);
    public void die();
    public boolean isAlive();
    public boolean isHit(int mx, int my);
    public void move();
    public void paint(Graphics g);
    public void set(int x, int y);
    public char getCharacter();
    public void setRect(int left, int top, int right, int bottom);
}
