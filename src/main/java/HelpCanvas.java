/*
 * Animates a help screen: a 3x3 grid of diamond tiles in which two tiles swap and the right column
 * refills. Each paint draws the grid for the current offset, advances offset by 4, sleeps 40 ms
 * and requests another repaint. A thread started in the constructor also keeps requesting repaints
 * until stopped is set. Below zero, offset shows the starting grid with an outline around the two
 * bottom-right cells. From zero to one cell width those two tiles slide past each other; after
 * that the right column slides down into place with new frames, until offset passes four cells and
 * resets to -100. The exit key stops the thread and returns to the menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

final class HelpCanvas extends Canvas implements Runnable {

    private Diamond game;									// Pointer to game instance
    /**
     * All nine cells hold the same Sprite object, so each cell must set its frame and position and
     * paint before the next cell reuses it.
     */
    private Sprite[][] tiles;
    /**
     * Frame number per cell, indexed [row][column]; it is multiplied by 5 when passed to setFrame.
     */
    private int[][] frameIndex;
    /**
     * Animation clock in pixels: starts at -100, grows by 4 per paint, and goes back to -100 once
     * it exceeds four cells.
     */
    private int offset;
    private Thread animThread;
    /**
     * Volatile so the loop in run sees the write made by keyPressed on the event thread.
     */
    private volatile boolean stopped;

    public HelpCanvas(Diamond game) {
        setFullScreenMode(true);
        this.game = game;
        tiles = new Sprite[3][3];
        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 3; ++c) {
                tiles[r][c] = game.diamondSprite;
            }
        }
        frameIndex = new int[3][3];
        frameIndex[0][0] = 1;
        frameIndex[0][1] = 2;
        frameIndex[0][2] = 3;
        frameIndex[1][0] = 4;
        frameIndex[1][1] = 5;
        frameIndex[1][2] = 3;
        frameIndex[2][0] = 1;
        frameIndex[2][1] = 3;
        frameIndex[2][2] = 2;
        // Starting at -100 in steps of 4 gives 25 frames of still grid, about one second at the 40
        // ms sleep in paint.
        offset = -100;
        stopped = false;
        animThread = new Thread(this);
        animThread.start();

    }

    protected final void paint(Graphics g) {
        g.setColor(0x000000);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(0xFFFFFF);
        if(game.langID == 1){
            g.drawString("HƯỚNG DẪN", getWidth() / 2, 10, Graphics.HCENTER | Graphics.TOP);
        }else{
            g.drawString("HELP", getWidth() / 2, 10, Graphics.HCENTER | Graphics.TOP);
        }
        g.setColor(0x73717B);
        // The cell side is game.size/8 with integer division, and the board is three cells square,
        // centred on screen; for example, size 240 gives 30-pixel cells and a 90-pixel board.
        g.fillRect(getWidth() / 2 - ((game.size/8)*3) / 2, getHeight() / 2 - ((game.size/8)*3) / 2, (game.size/8)*3, (game.size/8)*3);
        g.setColor(0xFFFFFF);
        g.drawRect(getWidth() / 2 - ((game.size/8)*3) / 2, getHeight() / 2 - ((game.size/8)*3) / 2, (game.size/8)*3, (game.size/8)*3);

        for (int r = 0; r < 3; ++r) {
            for (int c = 0; c < 3; ++c) {
                // Picks the phase: below zero the still grid, below one cell the horizontal slide,
                // otherwise the column drop.
                if (offset < 0) {
                    // Each phase rewrites the four cells that change, so after offset resets to
                    // -100 the starting pattern returns before drawing.
                    frameIndex[2][1] = 3;
                    frameIndex[2][2] = 2;
                    frameIndex[1][2] = 3;
                    frameIndex[0][2] = 3;

                    tiles[r][c].setFrame(frameIndex[r][c] * 5);
                    tiles[r][c].setPosition(getWidth() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * c, getHeight() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * r);
                    tiles[r][c].setVisible(true);
                    tiles[r][c].paint(g);
                } else if (offset < (game.size/8)) {
                    frameIndex[2][1] = 3;
                    frameIndex[2][2] = 2;
                    frameIndex[1][2] = 3;
                    frameIndex[0][2] = 3;
                    // Only the bottom-middle and bottom-right tiles move, column 1 right by offset
                    // and column 2 left by offset, so at offset equal to one cell they have traded
                    // places.
                    if (r == 2 && c == 2 ||
                        r == 2 && c == 1) {
                        tiles[r][c].setFrame(frameIndex[r][c] * 5);
                        if (c == 1) {
                            tiles[r][c].setPosition(getWidth() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * c + offset, getHeight() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * r);
                        } else {
                            tiles[r][c].setPosition(getWidth() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * c - offset, getHeight() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * r);
                        }

                        tiles[r][c].setVisible(true);
                        tiles[r][c].paint(g);
                    } else {
                        tiles[r][c].setFrame(frameIndex[r][c] * 5);
                        tiles[r][c].setPosition(getWidth() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * c, getHeight() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * r);
                        tiles[r][c].setVisible(true);
                        tiles[r][c].paint(g);
                    }
                } else {
                    // After the swap the bottom row reads 1,2,1 and the right column reads 5,4,1
                    // from top to bottom.
                    frameIndex[2][1] = 2;
                    frameIndex[2][2] = 1;
                    frameIndex[1][2] = 4;
                    frameIndex[0][2] = 5;
                    if (c != 2) {
                        tiles[r][c].setFrame(frameIndex[r][c] * 5);
                        tiles[r][c].setPosition(getWidth() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * c, getHeight() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * r);
                        tiles[r][c].setVisible(true);
                        tiles[r][c].paint(g);
                    } else {
                        tiles[r][c].setFrame(frameIndex[r][c] * 5);
                        // The right column is drawn three cells plus one cell above its slot, plus
                        // offset, so it sits three rows above at offset = one cell and lands in
                        // place at offset = four cells.
                        tiles[r][c].setPosition(getWidth() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * c, getHeight() / 2 - ((game.size/8)*3) / 2 + (game.size/8) * r - ((game.size/8)*3) + offset - (game.size/8));
                        tiles[r][c].setVisible(true);
                        tiles[r][c].paint(g);
                    }
                }
            }
        }

        if (offset < 0) {
            if (offset % 4 == 0) {
                g.setColor(0x00FFFF);
                // Outlines two cells wide by one cell high, starting at column 1 of row 2, which
                // covers the pair about to swap.
                g.drawRect(getWidth() / 2 - ((game.size/8)*3) / 2 + (game.size/8), getHeight() / 2 - ((game.size/8)*3) / 2 + (game.size/8 << 1), (game.size/8 << 1), (game.size/8));//ve mau
            }
        }
        offset += 4;
        // For example, with size 240 the cell is 30, so the cycle restarts once offset goes past
        // 120.
        if (offset > (game.size/8 << 2)) {
            offset = -100;
        }
        // setColor ignores the top byte, so this is white.
        g.setColor(0xFFFFFFFF);
        g.drawString("Menu", 10, getHeight() - 10, Graphics.LEFT | Graphics.BOTTOM);

        // Sleeping inside paint paces the animation at roughly 25 frames per second; the repaint
        // below then asks for the next frame.
        try {
            Thread.sleep(40);
        } catch (InterruptedException ex) {
        }
        repaint();
    }

    public final void run() {
        // Spins on repaint with no delay of its own; the pacing comes from the sleep in paint.
        while (!stopped) {
            repaint();
        }
    }

   
    protected final void keyPressed(int keyCode) {
        KeyMapper km = KeyMapper.getInstance();
        int state = km.translate(keyCode);

        // -201 is the key state that leaves the help screen
        if (state == -201) {
            animThread = null;
            stopped = true;
            game.sunnetMenu();
        }
    }
}
