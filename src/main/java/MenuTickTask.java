/*
 * Does the same periodic work for a SubMenuCanvas: while that canvas is shown, each run cycles
 * tickA and tickB from 0 to 10, wrapping to 0, and repaints the full canvas.
 */
import java.util.TimerTask;

final class MenuTickTask extends TimerTask {

    private final SubMenuCanvas menu;

    MenuTickTask(SubMenuCanvas menu) {
        this.menu = menu;
    }

    public final void run() {
        if (menu.isShown()) {
            if (menu.tickA < 10) {
                menu.tickA++;
            } else {
                menu.tickA = 0;
            }
            if (menu.tickB < 10) {
                menu.tickB++;
            } else {
                menu.tickB = 0;
            }
            menu.repaint(0,0,menu.getWidth(),menu.getHeight());
        }
    }
}
