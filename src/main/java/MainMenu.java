/*
 * Main menu of the game: a background image, the number of turns left, and a five-row scrolling
 * window over thirteen entries in Vietnamese or English. A MainMenuTickTask on a Timer repaints it
 * every 100 ms. Key states from KeyMapper move the selection with wraparound or run the selected
 * entry. Running an entry copies language and sound into the shared AppHolder.diamond object and
 * shows the game, help, high scores or a SubMenuCanvas list. Entries that go to the game, help,
 * high scores or exit cancel the timer. Buying turns runs SmsSender2 on its own thread, which
 * calls addTurns back after the message is sent.
 */
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

public final class MainMenu extends Canvas {

    private Timer timer;
    private TimerTask timerTask;
    /**
     * When false, paint shows placeholder text in place of the menu; executeSelection does nothing
     * then.
     */
    private boolean menuVisible = true;
    /**
     * Index into menuItems of the highlighted entry, from 0 to the last entry.
     */
    private int selectedIndex = 0;
    /**
     * 1 selects Vietnamese and 0 English; it is copied into the game's langID when leaving the
     * menu.
     */
    public int language = 1;
    /**
     * 1 means sound on and 0 off; entry 9 flips it with 1 - soundOn.
     */
    public int soundOn = 1;
    /**
     * Index of the first of the five visible rows; the key handling keeps it between 0 and length
     * - 5.
     */
    private int scrollOffset = 0;
    /**
     * Counters cycled from 0 to 10 by MainMenuTickTask; nothing in this class reads them.
     */
    int tickA = 0;
    int tickB = 0;
    /**
     * Set in drawMenu and by entry 8, so it holds the active language array once the menu has been
     * painted; keyPressed reads its length.
     */
    private String menuItems[];
    private String menuItemsVI[] = {
        "VÁN MỚI", "TIẾP TỤC", "THÊM LƯỢT CHƠI",
        "TẢI GAME KHÁC", "TẢI THEME", "NHẠC CHUÔNG",
        "HOT GIRL", "GAME MIỄN PHÍ", "ENGLISH", "ÂM THANH", "HƯỚNG DẪN", "ĐIỂM CAO", "THOÁT"
    };
    private String menuItemsEN[] = {
        "NEW GAME", "CONTINUE", "ADD TURN LEFT",
        "OTHER GAME", "DOWNLOAD THEME", "RINGTONE",
        "HOT GIRL", "FREE GAME", "TIẾNG VIỆT", "SOUND ON/OFF", "HELP", "HIGH SCORE", "EXIT"
    };
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
            Font.SIZE_MEDIUM);
    private Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
            Font.SIZE_SMALL);
    /**
     * Display titles passed together with codeGame to a SubMenuCanvas; the other Title/code array
     * pairs below are used the same way.
     */
    private String codeGameTitle[] = {
        "1. Audition", "2. Pikachu", "3. Kim Cương",
        "4. Contra", "5. Fifa", "6. Mario",
        "7. Pacman", "8. Dò mìn", "9. Cờ vua",
        "10. Cờ tướng","12. Harry","13. Xếp hình",
        "14. Xếp bài", "15. Sudoku", "16. Đào vàng",
        "17. Line 98", "18. Không chiến", "19. Gấu trúc",
        "20. Nông trại", "21. Trồng hoa", "22. Nuôi thú",
        "23. Giải cứu", "24. Ninja", "25. Tẩu thoát",
        "26. Doremon", "27. Gunbound", "28. Hugo",
        "29. Boom", "30. RobinHood", "31. Khi con",
        "32. Alibaba", "33. Cướp biển", "34. Xây thành",
        "35. Tank", "36. Bắn trái cây", "37. Titanic",
        "38. Cờ vây", "39. Cá ngựa", "40. Phòng thủ",
        "41. Cưa bom", "42. Xếp thuốc", "43. Boxing",
        "44. Bi sắt", "45. UFO", "46. Hứng trứng",
        "47. Seven Seas", "48. Tom And Jerry", "49. Sắc màu", "50. Pacman"
    };
    private String codeGame[] = {
        "Audition", "Pikachu", "KimCuong",
        "Contra", "Fifa", "Mario",
        "Pacman", "Domin", "Covua",
        "Cotuong", "Harry", "Xephinh",
        "Xepbai", "Sudoku", "Daovang",
        "Line9", "Khongchien", "Gautruc",
        "Nongtrai", "Tronghoa", "Nuoithu",
        "Giaicuu", "Ninja", "Tauthoat",
        "Doremon", "Gunbound", "Hugo",
        "Boom", "Robinhood", "Khicon",
        "Alibaba", "Cuopbien", "Xaythanh",
        "Tank", "bantraicay", "Titanic",
        "Covay", "Cangua", "phongthu",
        "cuabom", "Xepthuoc", "Boxing",
        "Bisat", "UFO", "SaveEgg",
        "7Seas", "TomJerry", "Sacmau",
        "Pacman"
    };
    private String codeThemesTitle[] = {
        "1. Cute", "2. Love", "e. Sexy",
        "4. Sport", "5. Film", "6. Thiên Nhiên",
        "7. Tết Ngày lễ", "8. Người đẹp", "9. Phim hoạt hình",
        "10. Vũ khí", "11. Bigbang", "12. YouAreHandSome",
        "13. BOF", "14. Logo", "15. Kinh dị",
        "16. Game", "17. Cỏ 4 lá", "18. MU",
        "19. Chelsea", "20. Barca", "21. Baby",
        "22. Bikini", "23. Super Junior", "24. Doremon", "25. Pink",};
    private String codeThemes[] = {
        "Cute", "Love", "Sexy",
        "Sport", "Film", "Nature",
        "TET", "Woman", "Cartoon",
        "Weapon", "Bigbang", "YouAreHandSome",
        "BOF", "Logo", "Kinhdi",
        "Game", "Co4la", "MU",
        "Chelsea", "Barca", "Baby",
        "Bikini", "suju", "Doremon", "Pink",};
    private String codeMusicsTitle[] = {
        "1. Nhạc chế 5", "2. Nhạc chế 1", "3. Nhạc chế 2 ",
        "4. Nhạc chế 3", "5. Nhạc chế 4", "6. Top 1",
        "7. Top 2", "8. Top 3", "9. Top 4",
        "10. Top 5", "11. Quảng cáo 1", "12. Quảng cáo 2",
        "13. Quảng cáo 3", "14. Quảng cáo 4", "15. Quảng cáo 5",};
    private String codeMusics[] = {
        "nhacdoc5", "nhacdoc1", "nhacdoc2",
        "nhacdoc3", "Nhacdoc4", "top1",
        "top2", "top3", "top4",
        "top5", "quangcao1", "quangcao2",
        "quangcao3", "quangcao4", "quangcao5",};
    private String codeHOT_GIRLTitle[] = {
        "1. hot girl", "2. hot girl1", "e. hot girl2",
        "4. hot girl3", "5. hot girl4", "6. bikini",
        "7. bikini1", "8. bikini2", "9. bikini3", "10. bikini4"
    };
    private String codeHOT_GIRL[] = {
        "hot", "hot1", "hot2",
        "hot3", "hot4", "hot7",
        "hot8", "hot9", "hot10", "hot11"
    };
    private boolean pending = false;
    public Diamond game;
    /**
     * Style passed to TextCodec.draw: 2 for the selected row, 1 for the others.
     */
    private int textStyle = 0;
    private byte[] textBytes;
    /**
     * Loaded on the first paint and kept afterwards.
     */
    private Image img = null;

    public MainMenu() {

        setFullScreenMode(true);

        // Starts at once, then runs every 100 ms until an entry cancels it.
        timer = new Timer();

        timerTask = new MainMenuTickTask(this);

        timer.schedule(timerTask, 0, 100);

    }

    protected final void paint(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(0, 0, getWidth(), getHeight());
        // If loading fails, img stays null and the load is tried again on the next paint.
        if (img == null) {
            try {
                img = Image.createImage("/menuKC2.png");
            } catch (IOException e) {
            }
        }
        int width = getWidth();
        int height = getHeight();

        // The background is treated as 240x320. Screens larger than that show the whole image
        // centred, and smaller screens show a centre crop. For example, 176x208 copies the source
        // region at (32,56) to (0,0), while 320x480 copies from (0,0) to (40,80).
        if (width > 240) {
            width = 240;
        }
        if (height > 320) {
            height = 320;
        }
        g.drawRegion(img, (240 - width) / 2, (320 - height) / 2, width,
                height, 0, Math.abs(getWidth() - Math.min(getWidth(), 240)) / 2,
                Math.abs(getHeight() - Math.min(getHeight(), 320)) / 2, 0);
        g.setColor(0xffffff);
        if(language == 1){
            g.drawString("Bạn có "+ AppHolder.diamond.TURNLEFT +" lượt chơi", getWidth()/2, 20, Graphics.BASELINE|Graphics.HCENTER);
        }else{
            g.drawString("You have "+ AppHolder.diamond.TURNLEFT +" turn left", getWidth()/2, 20, Graphics.BASELINE|Graphics.HCENTER);
        }
        if (menuVisible) {
            // Centres five rows of font height vertically, although drawMenu spaces the rows 16
            // pixels apart.
            int y = (getHeight() - (font.getHeight() * 5)) / 2;
            drawMenu(g, y);
        } else {
            g.setColor(255, 255, 255);
            g.drawString("Game here", getWidth() / 29, getHeight() / 2, 0);

        }
        Runtime.getRuntime().gc();
    }

    private void drawMenu(Graphics g, int y) {
        if (language == 0) {
            menuItems = menuItemsEN;
        } else {
            menuItems = menuItemsVI;
        }

        g.setFont(smallFont);
        // Draws exactly five entries starting at scrollOffset, so scrollOffset + 5 must not exceed
        // the array length.
        for (int i = scrollOffset; i < scrollOffset + 5; i++) {

            // style 2 highlights the selected entry, 1 draws the others
            if (selectedIndex == i) {
                textStyle = 2;
            } else {
                textStyle = 1;
            }

            // A fresh buffer sized to the string length is encoded by TextCodec, then drawn
            // centred horizontally, with rows 16 pixels apart (<< 4) and lifted 6 pixels.
            this.textBytes = new byte[menuItems[i].length()];

            TextCodec.encode(menuItems[i], textBytes);
            TextCodec.draw(g, textBytes, 0, menuItems[i].length(),
                    (byte) 0, textStyle, getWidth() / 2,
                    y - 6 + ((i - scrollOffset) << 4));

        }
        Runtime.getRuntime().gc();
    }

    protected final void keyPressed(int keyCode) {
        KeyMapper km = KeyMapper.getInstance();
        int keyState = km.translate(keyCode);

        // key states as returned by KeyMapper.translate
        switch (keyState) {
            // -203 and 225 both run the selection, 221 moves up and 222 moves down; the other
            // listed states only repaint.
            case -203:
                executeSelection();
                repaint();
                break;

            case -202:
                repaint();
                break;

            case -201:
                repaint();
                break;

            case 221:
                if (selectedIndex > 0) {
                    // When the selection is on the top visible row, the window scrolls up with it;
                    // from entry 0 it wraps to the last entry, showing the final five rows (8 to
                    // 12 for thirteen entries).
                    if (scrollOffset == selectedIndex) {
                        scrollOffset--;
                    }
                    selectedIndex--;
                } else {
                    selectedIndex = menuItems.length - 1;
                    scrollOffset = menuItems.length - 5;
                }
                repaint();
                break;

            case 223:
                repaint();
                break;
            case 222:
                if (selectedIndex < menuItems.length - 1) {
                    // When the selection is on the bottom visible row, the window scrolls down
                    // with it; from the last entry it wraps to entry 0 with the window back at the
                    // top.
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

            case 224:
                repaint();
                break;
            case 225:
                executeSelection();
                repaint();
                break;
        }
    }

    private void executeSelection() {
        if (menuVisible) {

            switch (selectedIndex) {
                case 0:
                    // A turn is spent before the check, so with 0 turns left the count drops to
                    // -1; the timer stops and no game starts.
                    AppHolder.diamond.TURNLEFT--;
                    if(AppHolder.diamond.TURNLEFT < 0)
                    {
                         timer.cancel();
                    }
                    else{
                    AppHolder.diamond.langID = language;
                    AppHolder.diamond.soundOn = soundOn;
                    AppHolder.diamond.newGame();
                    timer.cancel();
                    // The score is reset and saved before play begins, and record-store errors are
                    // ignored.
                    AppHolder.diamond.Score=0;
                    AppHolder.diamond.showHighScores = false;
                    try {
                        AppHolder.diamond.writeScore();
                    } catch (RecordStoreNotOpenException ex) {
                    } catch (InvalidRecordIDException ex) {
                    } catch (RecordStoreException ex) {
                    }
                    }
                    break;

                case 1:
                    AppHolder.diamond.langID = language;
                    AppHolder.diamond.soundOn = soundOn;
                    // With no game canvas yet, or one in state 7, Continue starts a new game and
                    // spends a turn; otherwise it unpauses and shows the existing canvas.
                    if (AppHolder.diamond.diamondcanvas == null) {
                        AppHolder.diamond.TURNLEFT--;
                        if(AppHolder.diamond.TURNLEFT < 0)
                        {
                            timer.cancel();
                        }
                        else{
                        AppHolder.diamond.newGame();
                        timer.cancel();
                        }
                    } else if (AppHolder.diamond.diamondcanvas.state == 7) {
                        AppHolder.diamond.TURNLEFT--;
                        if(AppHolder.diamond.TURNLEFT < 0)
                        {
                            timer.cancel();
                        }
                        else{
                        AppHolder.diamond.newGame();
                        timer.cancel();
                        }
                    } else {
                        AppHolder.diamond.diamondcanvas.paused = false;
                        AppHolder.diamond.diamondcanvas.prepare();
                        AppHolder.diamond.diamondcanvas.refresh();
                        AppHolder.diamond.display.setCurrent(AppHolder.diamond.diamondcanvas);
                        timer.cancel();
                    }

                    break;

                case 2:
                    // Runs the message send on a new thread so the messaging call stays off the
                    // key-event thread; SmsSender2 calls addTurns only after a successful send.
                    SmsSender2 sender = new SmsSender2("QQKIMCUONG", "9999",this);
                    new Thread(sender).start();
                    break;
                case 3:
                    Display.getDisplay(game).setCurrent(new SubMenuCanvas(
                            "JA", "9999", codeGameTitle,
                            codeGame, this, game));
                    break;
                case 4:
                    Display.getDisplay(game).setCurrent(new SubMenuCanvas(
                            "TH", "9999", codeThemesTitle,
                            codeThemes, this, game));
                    break;

                case 5:
                    Display.getDisplay(game).setCurrent(new SubMenuCanvas(
                            "HT", "9999", codeMusicsTitle,
                            codeMusics, this, game));
                    break;
                case 6:
                    Display.getDisplay(game).setCurrent(new SubMenuCanvas(
                            "HTH", "9999", codeHOT_GIRLTitle,
                            codeHOT_GIRL, this, game));
                    break;
                case 7:
                    try {
                        // Opens the address through platformRequest, then exits the application
                        // even if that request failed.
                        AppHolder.diamond.platformRequest("http://m.freegames.example");
                    } catch (ConnectionNotFoundException ex) {
                    }
                    timer.cancel();
                    AppHolder.diamond.doExit();
                    break;
                case 8:
                    // Swaps both the language flag and the array, so the next paint shows the
                    // other language.
                    if (language == 1) {
                        language = 0;
                        menuItems = menuItemsEN;
                    } else {
                        language = 1;
                        menuItems = menuItemsVI;
                    }
                    break;
                case 9:
                    soundOn = 1 - soundOn;
                    AppHolder.diamond.soundOn = soundOn;
                    break;
                case 10:
                    AppHolder.diamond.langID = language;
                    // The help screen reads langID, so it is set before the canvas is created.
                    AppHolder.diamond.display.setCurrent(new HelpCanvas(AppHolder.diamond));
                     timer.cancel();
                    break;
                case 11:
                    AppHolder.diamond.langID = language;
                    AppHolder.diamond.soundOn = soundOn;
                    AppHolder.diamond.display.setCurrent(new HighScoreCanvas(AppHolder.diamond));
                    timer.cancel();
                    break;

                case 12:
                    AppHolder.diamond.langID = language;
                    AppHolder.diamond.soundOn = soundOn;
                    timer.cancel();
                    AppHolder.diamond.doExit();
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Called from the SmsSender2 thread after a successful send: adds 100 turns, resets and saves
     * the score (ignoring record-store errors), then shows this menu again.
     */
    public final void addTurns(){
         AppHolder.diamond.TURNLEFT += 100;
                    AppHolder.diamond.Score = 0;
                    AppHolder.diamond.showHighScores = false;
                    try {
                        AppHolder.diamond.writeScore();
                    } catch (RecordStoreNotOpenException ex) {
                    } catch (InvalidRecordIDException ex) {
                    } catch (RecordStoreException ex) {
                    }
         AppHolder.diamond.display.setCurrent(this);
    }
}
