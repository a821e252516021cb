import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Splash screen. FlashAnimationTask fades the two title lines in and out every 100 ms; once both
 * fades are back at step 0 the timer stops and the main menu opens, once.
 */
public final class AppHolder extends Canvas {

    /**
     * The running MIDlet, reached through here by MainMenu.
     */
    static Diamond diamond;
    boolean running = true;
    int fadeStep = 1;
    int fadeDirection = 1;
    int holdTicks = 0;
    int fadeStep2 = 1;
    int fadeDirection2 = 1;
    int[] colorsA = {0, 0, 0};
    int[] colorsB = {0, 0, 0};
    private Timer timer;

    public AppHolder(Diamond game) {
        setFullScreenMode(true);
        diamond = game;
        timer = new Timer();
        timer.schedule(new FlashAnimationTask(this), 0, 100);
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(colorsA[0], colorsA[1], colorsA[2]);
        g.drawString("DIAMOND", getWidth() / 2, getHeight() / 2 - 10,
                Graphics.HCENTER | Graphics.BASELINE);
        g.setColor(colorsB[0], colorsB[1], colorsB[2]);
        g.drawString("Loading...", getWidth() / 2, getHeight() / 2 + 10,
                Graphics.HCENTER | Graphics.BASELINE);
        if (running && fadeStep == 0 && fadeStep2 == 0) {
            running = false;
            timer.cancel();
            diamond.sunnetMenu();
        }
    }
}
