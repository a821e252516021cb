/*
 * Drives one shared MIDlet through a whole game in test-name order, each test starting on the
 * screen the previous one left: a new game, a refused swap, a scoring cascade, pause and resume,
 * buying time, two game overs and a refused start. Tests write the board, score and time fields
 * directly and then press keys through Emulator, so each assertion follows the real key and tick
 * handling. Reordering or renaming the tests breaks that chain.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/** The game screen, reached from the menu as a player does; one MIDlet, tests in order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameTest {

    static Diamond game;

    /** No line of three; the pick at column 2, row 6 swapped down makes row 7 read 4 4 4, and
     * the fall that follows brings 3 3 onto row 6 beside its 3. */
    static final String[] BOARD = {"02402402", "13513513", "24024024", "35135135", "40240240",
        "53351351", "02432402", "44013513"};

    @BeforeClass
    public static void start() {
        game = Emulator.start();
    }

    static GameCanvas canvas() {
        return Emulator.shows(GameCanvas.class);
    }

    /**
     * The digits of BOARD become gem kinds 0..5, overwriting the board the game dealt.
     */
    static void setBoard(GameCanvas canvas) {
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                canvas.board[r][c] = BOARD[r].charAt(c) - '0';
            }
        }
    }

    static void moveCursor(int x, int y) {
        while (canvas().cursorX > x) Emulator.key(Emulator.LEFT);
        while (canvas().cursorX < x) Emulator.key(Emulator.RIGHT);
        while (canvas().cursorY > y) Emulator.key(Emulator.UP);
        while (canvas().cursorY < y) Emulator.key(Emulator.DOWN);
    }

    @Test
    public void a_newGameCostsATurn() throws Exception {
        Emulator.choose(0);
        Emulator.shows(GameCanvas.class);
        assertEquals(4, game.TURNLEFT);
        assertEquals(0, game.Score);
    }

    @Test
    public void b_swapWithoutLineGoesBack() {
        GameCanvas canvas = canvas();
        setBoard(canvas);
        moveCursor(0, 0);
        Emulator.key(Emulator.LEFT);
        assertEquals(0, canvas.cursorX);
        Emulator.key(Emulator.SELECT);
        // Up from row 0 is out of range, so it moves nothing and leaves the pick standing; the
        // next move is then the swap.
        Emulator.key(Emulator.UP);
        assertEquals(0, canvas.cursorY);
        Emulator.key(Emulator.RIGHT);
        // Swapping the 0 and 2 on row 0 makes no line, so the swap is undone and the score and
        // state stay at 0.
        assertEquals(0, canvas.board[0][0]);
        assertEquals(2, canvas.board[0][1]);
        assertEquals(0, game.Score);
        assertEquals(0, canvas.state);
    }

    @Test
    public void c_swapClearsLineAndFallCascades() {
        GameCanvas canvas = canvas();
        setBoard(canvas);
        moveCursor(2, 6);
        // 970 plus the three cleared 4s at step 1 (3 x 10 x 1 = 30) reaches exactly 1000, the
        // level-1 threshold, so the level goes up to 2.
        game.Score = 970;
        Emulator.key(Emulator.SELECT);
        Emulator.key(Emulator.DOWN);
        assertEquals(1000, game.Score);
        assertEquals(2, canvas.level);
        Emulator.waitFor(() -> canvas.state == 0);
        // step 2: the three 3s that the fall lines up on row 6 score 20 each
        assertTrue(game.Score >= 1060);
        assertTrue(canvas.step >= 2);
        for (int r = 0; r < 8; r++) {
            for (int c = 0; c < 8; c++) {
                assertTrue(canvas.board[r][c] >= 0);
            }
        }
    }

    @Test
    public void d_pauseAndContinue() throws Exception {
        GameCanvas canvas = canvas();
        int score = game.Score;
        int kind = canvas.board[3][3];
        Emulator.key(Emulator.LEFT_SOFT);
        Emulator.shows(MainMenu.class);
        assertTrue(canvas.paused);
        Emulator.choose(1);
        assertSame(canvas, Emulator.shows(GameCanvas.class));
        assertFalse(canvas.paused);
        assertEquals(score, game.Score);
        assertEquals(kind, canvas.board[3][3]);
        int time = canvas.time;
        // Ticks only resume if continuing started a fresh timer, since the left soft key cancelled
        // the old one.
        Emulator.waitFor(() -> canvas.time < time);
    }

    @Test
    public void d_resumeAfterPauseKeepsTheGame() throws Exception {
        GameCanvas canvas = canvas();
        int turns = game.TURNLEFT;
        // Pausing and restarting the MIDlet directly, as the platform would, must keep the same
        // game screen and the same number of turns.
        MIDletBridge.getMIDletAccess().pauseApp();
        MIDletBridge.getMIDletAccess().startApp();
        Emulator.settle();
        assertSame(canvas, Emulator.current());
        assertEquals(turns, game.TURNLEFT);
    }

    @Test
    public void e_buyTime() {
        int sent = Emulator.sent().size();
        Emulator.key(Emulator.RIGHT_SOFT);
        assertEquals("Buying Times", Emulator.shows(Alert.class).getTitle());
        assertEquals("sms://8733 MM KIMCUONG2", Emulator.lastSms(sent + 1));
        Emulator.command("Back");
        Emulator.shows(MainMenu.class);
    }

    static TextField nameField(Form form) {
        for (int i = 0; i < form.size(); i++) {
            if (form.get(i) instanceof TextField) {
                return (TextField) form.get(i);
            }
        }
        throw new AssertionError("no name field");
    }

    @Test
    public void f_timeUpBeatingFirstStoresNameAndShowsList() throws Exception {
        Emulator.choose(1);
        GameCanvas canvas = canvas();
        // Third place here is 10, read between the five-bar and six-bar separators, so a score of
        // 60 beats it and the save form opens.
        game.scoreStore.saveData("Ann|50||Bob|||30||||Cy|||||10||||||4");
        game.Score = 60;
        // With one tick left, the next tick drops time to 0 and ends the game.
        canvas.time = 1;
        Form form = Emulator.shows(Form.class);
        assertEquals(7, canvas.state);
        assertEquals("Lưu điểm", form.getTitle());
        nameField(form).setString("D|i a+b");
        int sent = Emulator.sent().size();
        Emulator.command("Lưu");
        // The new entry comes first with its bar turned into an underscore, and the old ones each
        // move down one place.
        assertTrue(game.scoreStore.loadData().startsWith("D_i a+b|60||Ann|||50||||Bob|||||30||||||"));
        assertEquals("sms://6511 HCJ D|i_a_b+6+60+", Emulator.lastSms(sent + 1));
        Emulator.shows(HighScoreCanvas.class);
        Emulator.key(Emulator.LEFT_SOFT);
        Emulator.shows(MainMenu.class);
    }

    @Test
    public void g_lowScoreWithEmptyNameStoresNothing() throws Exception {
        Emulator.choose(1);
        assertEquals(3, game.TURNLEFT);
        String stored = game.scoreStore.loadData();
        // After the previous test, third place is Bob's 30, so 5 does not beat it and the
        // comparison form opens instead.
        game.Score = 5;
        canvas().time = 1;
        assertEquals("So sánh kỷ lục", Emulator.shows(Form.class).getTitle());
        Emulator.command("Lưu");
        assertEquals(stored, game.scoreStore.loadData());
        Emulator.shows(MainMenu.class);
    }

    @Test
    public void h_noTurnsLeftStartsNothing() throws Exception {
        GameCanvas old = game.diamondcanvas;
        // With no turns left, entry 0 must leave the menu showing and must not replace
        // diamondcanvas.
        game.TURNLEFT = 0;
        Emulator.choose(0);
        Emulator.shows(MainMenu.class);
        assertSame(old, game.diamondcanvas);
    }
}
