/*
 * Shows a five-row window of titles starting at scrollOffset, with the selected row in the
 * highlight colour. The constructor starts MenuTickTask on a 100 ms timer, and back cancels it. Up
 * and down move selectedIndex and keep it inside the window. Select sends prefix and the matching
 * entry of codes as one SMS and then leaves; the left soft key leaves without sending. titles and
 * codes are read by the same index, and paint always draws five rows, so titles needs at least
 * five entries and codes at least as many as titles.
 */
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen list of content to order (games, themes, ringtones, pictures). The selected item is
 * ordered by SMS as "prefix code" to number; either way the same main menu is shown again.
 */
public final class SubMenuCanvas extends Canvas {

    private Timer timer;
    private String prefix;
    private String number;
    private String[] titles;
    private String[] codes;
    private MainMenu menu;
    private Diamond game;
    private int selectedIndex = 0;
    private int scrollOffset = 0;
    /**
     * MenuTickTask cycles tickA and tickB through 0..10.
     */
    int tickA = 0;
    int tickB = 0;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
            Font.SIZE_SMALL);

    public SubMenuCanvas(String prefix, String number, String[] titles,
            String[] codes, MainMenu menu, Diamond game) {
        setFullScreenMode(true);
        this.prefix = prefix;
        this.number = number;
        this.titles = titles;
        this.codes = codes;
        this.menu = menu;
        this.game = game;
        timer = new Timer();
        timer.schedule(new MenuTickTask(this), 0, 100);
    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setFont(font);
        // Centres the five rows, each one font height plus 4 pixels tall: a 320-pixel screen with
        // a 16-pixel font starts at (320 - 100) / 2 = 110.
        int y = (getHeight() - (font.getHeight() + 4) * 5) / 2;
        for (int i = scrollOffset; i < scrollOffset + 5; i++) {
            if (selectedIndex == i) {
                g.setColor(0xFFCC00);
            } else {
                g.setColor(0xFFFFFF);
            }
            g.drawString(titles[i], getWidth() / 2, y + (i - scrollOffset) * (font.getHeight() + 4),
                    Graphics.HCENTER | Graphics.TOP);
        }
        g.setColor(0xFFFFFF);
        g.drawString(menu.language == 1 ? "Quay lại" : "Back", 10, getHeight() - 5,
                Graphics.LEFT | Graphics.BOTTOM);
    }

    protected final void keyPressed(int keyCode) {
        switch (KeyMapper.getInstance().translate(keyCode)) {
            // Up and down move, wrap and scroll the five-row window as in MainMenu.
            case 221:
                if (selectedIndex > 0) {
                    if (scrollOffset == selectedIndex) {
                        scrollOffset--;
                    }
                    selectedIndex--;
                } else {
                    // Up from the first item wraps to the last and shows the last five: with 8
                    // titles the selection becomes 7 and the window covers 3..7.
                    selectedIndex = titles.length - 1;
                    scrollOffset = titles.length - 5;
                }
                repaint();
                break;
            case 222:
                if (selectedIndex < titles.length - 1) {
                    // The bottom visible row is scrollOffset + 4; stepping down past it moves the
                    // window down one.
                    if (selectedIndex == (scrollOffset + 5 - 1)) {
                        scrollOffset++;
                    }
                    selectedIndex++;
                } else {
                    selectedIndex = 0;
                    scrollOffset = 0;
                }
                repaint();
                break;
            case 225:
            case -203:
                game.sendSMS(number, prefix + " " + codes[selectedIndex]);
                back();
                break;
            case -201:
                back();
                break;
        }
    }

    private void back() {
        // Cancelling stops MenuTickTask; every new SubMenuCanvas starts its own timer rather than
        // reusing this one.
        timer.cancel();
        Display.getDisplay(game).setCurrent(menu);
    }
}
