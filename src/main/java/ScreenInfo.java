import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Never shown. A full-screen Canvas whose getWidth and getHeight tell Diamond.startApp the size of
 * the screen before any other screen exists.
 */
public final class ScreenInfo extends Canvas {

    public ScreenInfo() {
        setFullScreenMode(true);
    }

    protected final void paint(Graphics g) {
    }
}
