/*
 * A single letter sprite that starts at the centre of a bounding rectangle, drifts at a random
 * angle and speed, turns when it reaches an edge, and is drawn in white while its hit points stay
 * above zero. setRect has to come before born, because born places the letter using the rectangle.
 * After that, move is called once per frame and paint draws the current position.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Random;

class EnemyCharacter
        implements GameCharacter {

    protected char character;
    protected String face;
    protected Font font = new Font("Monospace", Font.BOLD, 24);
    protected int height = 24;
    protected int width = 24;
    protected int hp, size = 24;
    protected float speed;
    protected double vector;
    protected int reflect = 1;
    protected double x, y;
    /**
     * One generator is shared by every instance, so all letters draw from the same random
     * sequence.
     */
    protected static Random random = new Random();
    /**
     * Default bounds used until setRect is called.
     */
    protected int left = 0, right = 256, top = 0, bottom = 256;

    public char getCharacter() {
        return character;
    }

    public void setRect(int left, int top, int right, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public void born(char character) {
        hp = 10;
        // Centres the glyph box in the rectangle. With left 0, right 256 and width 24, x = 0 +
        // (256 - 24) / 2 = 116.
        x = left + (right - left - width) / 2;
        y = top + (bottom - top - height) / 2;

        // Heading in radians, in [0, 2π).
        this.vector = 2 * Math.PI * random.nextFloat();

        // Picks the turn direction used at every wall for this letter's whole life.
        if (random.nextFloat() < 0.5) {
            reflect = -1;
        } else {
            reflect = 1;
        }

        // 4 * nextFloat() is in [0, 4), the int cast gives 0 to 3, and adding 2 gives a speed of 2
        // to 5.
        this.speed = (int) (Math.abs(4 * random.nextFloat())) + 2;

        this.character = character;
        this.face = String.valueOf(character);
    }

    public void damage(int x) {
        hp -= x;
    }

    public void die() {
        hp = 0;

    }

    public boolean isAlive() {
        return hp > 0;
    }

    /**
     * Dead letters never register a hit. Otherwise the squared distance from (x, y) to the point
     * (mx - width/2, my + height/2) must be within size squared, which is a 24 pixel radius by
     * default.
     */
    public boolean isHit(int mx, int my) {
        if (hp <= 0) {
            return false;
        }

        int dx = (int)x - (mx - width / 2);
        int dy = (int)y - (my + height / 2);
        int length = dx * dx + dy * dy;

        return (length <= (size * size));
    }

    public void move() {

        // At a side wall the heading turns by about π/2 plus jitter in [-0.5, 0.5), and the speed
        // is nudged. A result at or below 1 becomes 2, and one at or above 6 becomes 6. x is
        // pinned back onto the wall.
        if ((int) x <= left) {
            vector += reflect * (Math.PI / 2 + random.nextFloat() - 0.5);
            speed += reflect * random.nextFloat() - 0.5;
            if (speed <= 1) {
                speed = 2;
            } else if (speed >= 6) {
                speed = 6;
            }
            x = left;
        } else if ((int) x >= right - width) {
            vector += reflect * (Math.PI / 2 + random.nextFloat() - 0.5);
            speed += 1 * random.nextFloat() - 0.5;
            if (speed <= 1) {
                speed = 2;
            } else if (speed >= 6) {
                speed = 6;
            }
            x = right - width;
        }

        // The upper limit is top + height because drawString treats y as the baseline, so the
        // glyph extends above y.
        if ((int) y <= top + height) {
            vector += reflect * (Math.PI) / 2;
            speed += 1 * random.nextFloat() - 0.5;
            if (speed <= 1) {
                speed = 2;
            } else if (speed >= 6) {
                speed = 6;
            }
            y = top + height;
        } else if ((int) y >= bottom) {
            vector += reflect * (Math.PI) / 2;
            speed += 1 * random.nextFloat() - 0.5;
            if (speed <= 1) {
                speed = 2;
            } else if (speed >= 6) {
                speed = 6;
            }
            y = bottom;
        }

        // Each step is truncated to whole pixels. sin drives x and cos drives y, so a heading of 0
        // moves straight down.
        x += (int)(speed * Math.sin(vector));
        y += (int)(speed * Math.cos(vector));
    }

    public void paint(Graphics g) {
        if (hp > 0) {
            g.setColor(Color.white);
            g.setFont(font);
            g.drawString(face, (int) x, (int) y);
        }
    }

    public void set(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
