import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The game screen: an 8x8 board of six gem kinds. The player picks a gem and swaps it with a
 * neighbour; lines of three or more of one kind clear and score, the gems above fall one row per
 * tick and new ones enter at the top, and the lines the fall makes clear in turn. A time bar
 * drains on every tick; when it runs out the game is over (state 7) and the score form shows.
 */
public final class GameCanvas extends Canvas {

    /**
     * States: 0 waits for the player, 1 plays the clearing animation, 2 lets the gems fall, 7 is
     * game over (MainMenu's CONTINUE tests for 7).
     */
    public int state;
    public boolean paused;
    private Diamond game;
    private Timer timer;
    private Random random = new Random();
    /**
     * board[row][column] holds a gem kind 0..5, or -1 for an empty cell.
     */
    int[][] board = new int[8][8];
    private boolean[][] cleared = new boolean[8][8];
    int cursorX;
    int cursorY;
    boolean picked;
    int level;
    /**
     * Ticks left on the time bar; TIME_MAX ticks of 100 ms are about a minute.
     */
    int time;
    static final int TIME_MAX = 600;
    /**
     * The cascade step: 1 for the lines of the swap itself, 2 for those of the first fall, ...
     */
    int step;
    private int frame;

    public GameCanvas(Diamond game) {
        setFullScreenMode(true);
        this.game = game;
    }

    public void startGame() {
        fill();
        game.Score = 0;
        level = 1;
        time = TIME_MAX;
        cursorX = 4;
        cursorY = 4;
        picked = false;
        paused = false;
        state = 0;
        prepare();
    }

    /**
     * Starts a new timer, since a cancelled one cannot run again.
     */
    public void prepare() {
        timer = new Timer();
        timer.schedule(new GameTickTask(this), 100, 100);
    }

    public void refresh() {
        repaint();
    }

    /**
     * Fills the board at random with no line of three, again until some swap makes a line.
     */
    private void fill() {
        do {
            for (int r = 0; r < 8; r++) {
                for (int c = 0; c < 8; c++) {
                    do {
                        board[r][c] = random.nextInt(6);
                    } while (c >= 2 && board[r][c] == board[r][c - 1] && board[r][c] == board[r][c - 2]
                            || r >= 2 && board[r][c] == board[r - 1][c] && board[r][c] == board[r - 2][c]);
                }
            }
        } while (!hasMove());
    }

    private boolean hasMove() {
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                if (c < 7 && swapMakesLine(r, c, r, c + 1) || r < 7 && swapMakesLine(r, c, r + 1, c)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean swapMakesLine(int r1, int c1, int r2, int c2) {
        swap(r1, c1, r2, c2);
        boolean line = markLines() > 0;
        swap(r1, c1, r2, c2);
        return line;
    }

    private void swap(int r1, int c1, int r2, int c2) {
        int kind = board[r1][c1];
        board[r1][c1] = board[r2][c2];
        board[r2][c2] = kind;
    }

    /**
     * Marks every gem in a line of three or more, across or down, in cleared and returns how many.
     */
    private int markLines() {
        int count = 0;
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                cleared[r][c] = false;
            }
        }
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                int kind = board[r][c];
                if (kind < 0) {
                    continue;
                }
                if (c < 6 && board[r][c + 1] == kind && board[r][c + 2] == kind) {
                    for (int i = c; i < 8 && board[r][i] == kind; i++) {
                        cleared[r][i] = true;
                    }
                }
                if (r < 6 && board[r + 1][c] == kind && board[r + 2][c] == kind) {
                    for (int i = r; i < 8 && board[i][c] == kind; i++) {
                        cleared[i][c] = true;
                    }
                }
            }
        }
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                if (cleared[r][c]) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Scores the marked gems at the current step and starts their clearing animation.
     */
    private void clearLines(int count) {
        game.Score += count * 10 * step;
        time = Math.min(TIME_MAX, time + count * 5);
        while (game.Score >= 1000 * level) {
            level++;
            time = TIME_MAX;
        }
        if (game.soundOn == 1) {
            try {
                Manager.playTone(60 + step * 4, 100, 80);
            } catch (MediaException ex) {
            }
        }
        frame = 0;
        state = 1;
    }

    public synchronized void tick() {
        if (paused || state == 7) {
            return;
        }
        frame++;
        if (state == 1 && frame >= 5) {
            for (int r = 0; r < 8; r++) {
                for (int c = 0; c < 8; c++) {
                    if (cleared[r][c]) {
                        board[r][c] = -1;
                        cleared[r][c] = false;
                    }
                }
            }
            state = 2;
        } else if (state == 2) {
            fall();
        }
        time--;
        if (time <= 0) {
            gameOver();
            return;
        }
        repaint();
    }

    /**
     * Moves every gem that has an empty cell below it down one row, and drops a new gem into each
     * empty top cell. Once nothing is empty, the lines the fall made clear at the next step.
     */
    private void fall() {
        boolean empty = false;
        for (int c = 0; c < 8; c++) {
            for (int r = 7; r > 0; r--) {
                if (board[r][c] < 0) {
                    board[r][c] = board[r - 1][c];
                    board[r - 1][c] = -1;
                }
            }
            if (board[0][c] < 0) {
                board[0][c] = random.nextInt(6);
            }
            for (int r = 0; r < 8; r++) {
                if (board[r][c] < 0) {
                    empty = true;
                }
            }
        }
        if (!empty) {
            int count = markLines();
            if (count > 0) {
                step++;
                clearLines(count);
            } else {
                if (!hasMove()) {
                    fill();
                }
                state = 0;
            }
        }
    }

    private void gameOver() {
        state = 7;
        timer.cancel();
        int third = 0;
        String scoreData = game.scoreStore.loadData();
        if (scoreData != null && scoreData.indexOf("|||||") >= 0) {
            third = Integer.parseInt(scoreData.substring(scoreData.indexOf("|||||") + 5,
                    scoreData.indexOf("||||||")));
        }
        if (game.Score > third) {
            game.saveScoreOK();
        } else {
            game.saveScore();
        }
    }

    protected synchronized void keyPressed(int keyCode) {
        int key = KeyMapper.getInstance().translate(keyCode);
        if (state == 7) {
            return;
        }
        if (key == -201 || key == -202) {
            paused = true;
            timer.cancel();
            if (key == -201) {
                game.sunnetMenu();
            } else {
                game.buyItem(0);
            }
            return;
        }
        if (state != 0) {
            return;
        }
        int dx = 0;
        int dy = 0;
        switch (key) {
            case 221:
                dy = -1;
                break;
            case 222:
                dy = 1;
                break;
            case 223:
                dx = -1;
                break;
            case 224:
                dx = 1;
                break;
            case 225:
            case -203:
                picked = !picked;
                break;
        }
        int x = cursorX + dx;
        int y = cursorY + dy;
        if ((dx != 0 || dy != 0) && x >= 0 && x < 8 && y >= 0 && y < 8) {
            if (picked) {
                picked = false;
                swap(cursorY, cursorX, y, x);
                int count = markLines();
                if (count > 0) {
                    step = 1;
                    clearLines(count);
                } else {
                    swap(cursorY, cursorX, y, x);
                }
            }
            cursorX = x;
            cursorY = y;
        }
        repaint();
    }

    protected void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        int cell = game.size / 8;
        int x0 = (width - game.size) / 2;
        int y0 = Math.max(34, (height - game.size) / 2);
        Image background = level % 3 == 2 ? game.background2
                : level % 3 == 0 ? game.background3 : game.background1;
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

        g.setColor(0xFFFFFF);
        g.drawString((game.langID == 1 ? "Điểm: " : "Score: ") + game.Score, 2, 2,
                Graphics.TOP | Graphics.LEFT);
        g.drawString((game.langID == 1 ? "Màn " : "Level ") + level, width - 2, 2,
                Graphics.TOP | Graphics.RIGHT);
        g.drawRect(2, 20, width - 5, 5);
        g.setColor(0x00FF00);
        g.fillRect(3, 21, (width - 6) * time / TIME_MAX, 4);

        g.drawImage(game.bgImage, x0, y0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(game.khung1, x0 - 10, y0 - 10, Graphics.TOP | Graphics.LEFT);
        g.drawImage(game.khung2, x0 + game.size, y0, Graphics.TOP | Graphics.LEFT);
        g.drawImage(game.khung3, x0 - 10, y0 + game.size, Graphics.TOP | Graphics.LEFT);
        g.drawImage(game.khung4, x0 - 10, y0, Graphics.TOP | Graphics.LEFT);

        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                int kind = board[r][c];
                if (kind < 0) {
                    continue;
                }
                if (state == 1 && cleared[r][c]) {
                    game.dissolveSprite.setFrame(Math.min(frame, 4));
                    game.dissolveSprite.setPosition(x0 + c * cell, y0 + r * cell);
                    game.dissolveSprite.paint(g);
                    continue;
                }
                boolean cycling = picked && r == cursorY && c == cursorX;
                game.diamondSprite.setFrame(kind * 5 + (cycling ? frame % 5 : 0));
                game.diamondSprite.setPosition(x0 + c * cell, y0 + r * cell);
                game.diamondSprite.paint(g);
            }
        }
        game.selectorSprite.setFrame(picked ? 1 : 0);
        game.selectorSprite.setPosition(x0 + cursorX * cell, y0 + cursorY * cell);
        game.selectorSprite.paint(g);

        g.drawImage(game.menu, 0, height - game.menu.getHeight(), Graphics.TOP | Graphics.LEFT);
        g.setColor(0xFFFFFF);
        g.drawString("Menu", 2, height - 1, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(game.langID == 1 ? "Mua" : "Buy", width - 2, height - 1,
                Graphics.BOTTOM | Graphics.RIGHT);
    }
}
