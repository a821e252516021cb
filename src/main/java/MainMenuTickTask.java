/*
 * Drives the redraw of MainMenu: while the menu is on screen, each run cycles tickA and tickB from
 * 0 to 10 and back to 0, then repaints the whole canvas; while it is hidden, a run does nothing.
 */
import java.util.TimerTask;

final class MainMenuTickTask extends TimerTask {

    private final MainMenu mainMenu;

    MainMenuTickTask(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    public final void run() {
        if (mainMenu.isShown()) {
            if (mainMenu.tickA < 10) {
                mainMenu.tickA++;
            } else {
                mainMenu.tickA = 0;
            }
            if (mainMenu.tickB < 10) {
                mainMenu.tickB++;
            } else {
                mainMenu.tickB = 0;
            }
            mainMenu.repaint(0,0,mainMenu.getWidth(),mainMenu.getHeight());
        }
    }
}
