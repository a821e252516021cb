/*
 * Checks the main menu on one MIDlet in test-name order: the starting turns, wrapping, language
 * and sound, help, high scores and the free-game entry. Each test returns to the main menu for the
 * next one, except the last. That test exits the MIDlet and so must sort last.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

/** The main menu and the entries that need no order: one MIDlet, entries in order, exit last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest {

    static Diamond game;

    @BeforeClass
    public static void start() {
        game = Emulator.start();
    }

    @Test
    public void a_startShowsMenuWithTurns() {
        Emulator.shows(MainMenu.class);
        assertEquals(5, game.TURNLEFT);
    }

    @Test
    public void b_upAndDownWrap() throws Exception {
        java.lang.reflect.Field selected = MainMenu.class.getDeclaredField("selectedIndex");
        selected.setAccessible(true);
        java.lang.reflect.Field offset = MainMenu.class.getDeclaredField("scrollOffset");
        offset.setAccessible(true);
        // Up from entry 0 wraps to the last of 13 entries, and the five-row window then starts at
        // 13 - 5 = 8.
        Emulator.key(Emulator.UP);
        assertEquals(12, selected.getInt(Emulator.current()));
        assertEquals(8, offset.getInt(Emulator.current()));
        Emulator.key(Emulator.DOWN);
        assertEquals(0, selected.getInt(Emulator.current()));
        assertEquals(0, offset.getInt(Emulator.current()));
    }

    @Test
    public void c_languageAndSound() throws Exception {
        MainMenu menu = (MainMenu) Emulator.current();
        Emulator.choose(8);
        assertEquals(0, menu.language);
        int sound = game.soundOn;
        // Entry 9 flips soundOn between 0 and 1.
        Emulator.choose(9);
        assertEquals(1 - sound, game.soundOn);
    }

    @Test
    public void d_helpAndBack() throws Exception {
        Emulator.choose(10);
        Emulator.shows(HelpCanvas.class);
        Emulator.key(Emulator.LEFT_SOFT);
        Emulator.shows(MainMenu.class);
    }

    @Test
    public void e_highScoresAndBack() throws Exception {
        // Seeds three scores so the screen's second place can be checked as Bob with 30.
        game.scoreStore.saveData("Ann|50||Bob|||30||||Cy|||||10||||||5");
        Emulator.choose(11);
        HighScoreCanvas scores = Emulator.shows(HighScoreCanvas.class);
        java.lang.reflect.Field name = HighScoreCanvas.class.getDeclaredField("name2");
        name.setAccessible(true);
        java.lang.reflect.Field score = HighScoreCanvas.class.getDeclaredField("score2");
        score.setAccessible(true);
        assertEquals("Bob", name.get(scores));
        assertEquals(30, score.getInt(scores));
        Emulator.key(Emulator.LEFT_SOFT);
        Emulator.shows(MainMenu.class);
    }

    @Test
    public void f_freeGameOpensAddressAndExits() throws Exception {
        Vector messages = new Vector();
        // Collects the text of each message MicroEmulator reports, so the wait below can find the
        // address the entry opens.
        Message.addListener((level, title, text, error) -> messages.addElement(text));
        Emulator.choose(7);
        Emulator.waitFor(() -> messages.size() > 0);
        assertTrue(messages.firstElement().toString().contains("http://m.freegames.example"));
        // The running MIDlet is no longer this one, which shows that the entry exited it.
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
