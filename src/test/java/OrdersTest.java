/*
 * Drives the game MIDlet through its main menu with the Emulator helpers, checking the SMS text
 * each order sends and the screen it returns to. The tests run in name order and share one game,
 * started once by start. d_exitEndsMidlet ends that MIDlet, so it must sort last. Connection.paid
 * decides whether a send succeeds, and c_addTurnsOnlyWhenPaid restores it afterwards.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** Orders by premium SMS from the menu, through the stand-in; one MIDlet, exit last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrdersTest {

    /**
     * Shared by every test and set once in start. Each test continues from the screen the previous
     * one left.
     */
    static Diamond game;

    @BeforeClass
    public static void start() {
        game = Emulator.start();
    }

    /** Orders from a list after moving down item rows, or up one row when item is -1. */
    static void order(int entry, int item, String expected) throws Exception {
        MainMenu menu = (MainMenu) Emulator.current();
        // The count is taken before choosing, so the message this order adds is looked up at sent
        // + 1.
        int sent = Emulator.sent().size();
        Emulator.choose(entry);
        Emulator.shows(SubMenuCanvas.class);
        for (int i = 0; i < item; i++) {
            Emulator.key(Emulator.DOWN);
        }
        // When item is -1 the loop does nothing and UP is pressed once. For example, order(5, -1,
        // ...) presses UP once from the first row.
        if (item < 0) {
            Emulator.key(Emulator.UP);
        }
        Emulator.key(Emulator.SELECT);
        assertEquals(expected, Emulator.lastSms(sent + 1));
        assertSame(menu, Emulator.shows(MainMenu.class));
    }

    @Test
    public void a_contentListsOrderByCode() throws Exception {
        order(3, 1, "sms://9999 JA Pikachu");
        order(4, 0, "sms://9999 TH Cute");
        // up from the first item wraps to the last
        order(5, -1, "sms://9999 HT quangcao5");
        order(6, 0, "sms://9999 HTH hot");
    }

    @Test
    public void b_backOrdersNothing() throws Exception {
        MainMenu menu = (MainMenu) Emulator.current();
        int sent = Emulator.sent().size();
        Emulator.choose(3);
        Emulator.key(Emulator.LEFT_SOFT);
        assertSame(menu, Emulator.shows(MainMenu.class));
        assertEquals(sent, Emulator.sent().size());
    }

    @Test
    public void c_addTurnsOnlyWhenPaid() throws Exception {
        int sent = Emulator.sent().size();
        Emulator.choose(2);
        assertEquals("sms://9999 QQKIMCUONG", Emulator.lastSms(sent + 1));
        // The unpaid send throws IOException, so after the pause TURNLEFT must still be 5.
        Thread.sleep(300);
        assertEquals(5, game.TURNLEFT);

        org.microemu.cldc.sms.Connection.paid = true;
        try {
            Emulator.key(Emulator.SELECT);
            // With paid set, the send succeeds and adds 100 turns: 5 + 100 = 105.
            Emulator.waitFor(() -> game.TURNLEFT == 105);
            Emulator.shows(MainMenu.class);
        } finally {
            // Reset in finally, so later tests see unpaid sends even if the wait fails.
            org.microemu.cldc.sms.Connection.paid = false;
        }
    }

    @Test
    public void d_exitEndsMidlet() throws Exception {
        Emulator.choose(12);
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
    }
}
