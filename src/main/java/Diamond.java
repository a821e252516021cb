/*
 * Runs the game application: startApp picks a block size from the screen, loads and scales every
 * image, cuts the sprite sheets and then shows the AppHolder splash. sunnetMenu and newGame later
 * build the menu and the GameCanvas, which read this object's public images, sprites and settings.
 * The score forms built by saveScore or saveScoreOK send their commands to commandAction.
 * commandAction stores the typed name, merges Score into ScoreStore through writeScore and sends
 * the score by SMS. One of the two form methods must run before commandAction, because they create
 * the submit command and name field that it reads.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;

public class Diamond   extends MIDlet implements Runnable, CommandListener,
        MessageListener {

    public Display display;
    public Sprite diamondSprite;
    public Sprite lightSprite;
    public Sprite dissolveSprite;
    public Sprite selectorSprite;
    public Sprite bombBlocksprite;
    public Sprite blockSprite;
    public Sprite setSprite;
    public Image bgImage;
    public Image background1;
    public Image background2;
    public Image background3;
    public Image khung1;
    public Image khung2;
    public Image khung3;
    public Image khung4;
    public Image menu;
    public Image image;
    public Image thanhdiem;
    /**
     * Block-size bucket, one of 96, 120 or 200 after getScreenSize; sprite cells are size/8
     * pixels, so 12, 15 or 25.
     */
    public int size;
    public int screenWidth;
    public int screenHeight;
    private ScreenInfo screen;
    public GameCanvas diamondcanvas;
    private MainMenu menuScreen;
    public int soundOn;
    /**
     * 0 selects the English texts in the forms and in HighScoreCanvas; startApp sets 1, which
     * gives the Vietnamese ones.
     */
    public int langID;
    public ScoreStore scoreStore;
    private Form scoreForm;
    private Command submitCommand;
    private Command cancelCommand;
    private TextField nameField;
    /**
     * Set from the name field by commandAction before writeScore reads it; writeScore stores it
     * with '|' turned into '_'.
     */
    private String playerName;
    /**
     * Result that writeScore ranks against the stored top three and that commandAction puts into
     * the score message.
     */
    public int Score;
    /**
     * Splash screen built in startApp and shown first once loading ends.
     */
    public static AppHolder sunnetflash;
    public String music;
    public boolean soundplay = false;
    /**
     * Written by writeScore as the record's last field; startApp sets it to MAXTURN, 5.
     */
    public int TURNLEFT;
    public int MAXTURN;
    /**
     * Set by both score forms; writeScore shows HighScoreCanvas after a save only while this is
     * true, and commandAction then leaves the display there.
     */
    public boolean showHighScores;
    private Thread buyThread;
    /**
     * Only command on the buy alert; commandAction treats it like Cancel and returns to the menu.
     */
    private Command backCommand = new Command("Back", Command.BACK, 1);
    private Alert  buyAlert;
    private SmsSender smsSender = new SmsSender();
    /**
     * Shows the form that offers to submit the score by SMS. langID 0 selects the English texts
     * and any other value the Vietnamese ones. Submit and Cancel both go to commandAction, which
     * ends on the high-score canvas after a stored name and on the main menu otherwise.
     */
    public void saveScore() {

        if (langID == 0) {
            scoreForm = new Form("Compare High Score");
        } else {
            scoreForm = new Form("So sánh kỷ lục");
        }

        if (langID == 0) {
            submitCommand = new Command("Submit", Command.OK,
                    0);
            cancelCommand = new Command("Cancel", Command.CANCEL, 0);
            nameField =
                    new TextField("Your Name:", "", 30,
                            TextField.ANY);
            scoreForm.append("Do you want to compare high score with others?");
        } else {
            submitCommand = new Command("Lưu", Command.OK,
                    1);
            cancelCommand = new Command("Hủy", Command.CANCEL, 1);
            nameField =
                    new TextField("Tên:", "", 30,
                            TextField.ANY);
           scoreForm.append("Bạn có muốn so sánh kỷ lục với người khác?");
        }
        // Makes writeScore switch to the high-score canvas after a successful save.
        showHighScores = true;



        scoreForm.append(nameField);
 scoreForm.append("SMS: 5000VND");
        scoreForm.addCommand(submitCommand);
        scoreForm.addCommand(cancelCommand);
        scoreForm.setCommandListener(this);
        display.setCurrent(scoreForm);
    }

    /**
     * Same flow as saveScore, but with a save title and no Cancel or prompt lines, so Submit is
     * the only way off this form. With an empty name, commandAction skips the store write and
     * returns to the menu.
     */
    public void saveScoreOK() {
        if (langID == 0) {
            scoreForm = new Form("Save Score");
        } else {
            scoreForm = new Form("Lưu điểm");
        }

        if (langID == 0) {
            submitCommand = new Command("Submit", Command.SCREEN,
                                        1);
            nameField =
                    new TextField("Your Name:", "", 30,
                                  TextField.ANY);
        } else {
            submitCommand = new Command("Lưu", Command.SCREEN,
                                        1);
            nameField =
                    new TextField("Tên:", "", 30,
                                  TextField.ANY);
        }

        showHighScores = true;

        scoreForm.append(nameField);
        scoreForm.addCommand(submitCommand);
        scoreForm.setCommandListener(this);

        display.setCurrent(scoreForm);
    }

    /**
     * Merges Score into the stored top three. The record layout is
     * name1|score1||name2|||score2||||name3|||||score3||||||turns. Each separator is one bar
     * longer than the one before it. Because every earlier run is shorter, indexOf on a run of n
     * bars lands on the n-th separator, so a '|' in the player's name is stored as '_'.
     */
    public void writeScore() throws RecordStoreException {
// Reset high scores if not enough scores are in the list

        String scoreData = scoreStore.loadData();
        // A missing record, or one without the five-bar separator, becomes an all-zero list whose
        // turns field is MAXTURN, so the parsing below finds its separators.
        if (scoreData == null) {
            scoreData = "Player1|" + "0" + "||Player2|||" + "0" +
                        "||||Player3|||||" + "0" + "||||||" + MAXTURN;
        } else if (scoreData.indexOf("|||||") < 0) {
            scoreData = "Player1|" + "0" + "||Player2|||" + "0" +
                        "||||Player3|||||" + "0" + "||||||" + MAXTURN;
        }

        String name1 = "";
        String name2 = "";
        String name3 = "";
        int score1 = 0;
        int score2 = 0;
        int score3 = 0;

        // Example "Ann|50||Bob|||30||||Cy|||||10||||||5": the first '|' is at 3, giving "Ann", and
        // the first "||" at 6 gives score1 = substring(4,6) = "50".
        name1 = scoreData.substring(0, scoreData.indexOf("|"));
        name2 =
                scoreData.substring(scoreData.indexOf("||") + 2,
                                    scoreData.indexOf("|||"));
        name3 =
                scoreData.substring(scoreData.indexOf("||||") + 4,
                                    scoreData.indexOf("|||||"));

        score1 = Integer.parseInt(scoreData.substring(scoreData.indexOf("|") + 1,
                scoreData.indexOf("||")));
        score2 =
                Integer.parseInt(scoreData.substring(scoreData.indexOf("|||") + 3,
                scoreData.indexOf("||||")));
        score3 =
                Integer.parseInt(scoreData.substring(scoreData.indexOf("|||||") + 5,
                scoreData.indexOf("||||||")));
        // Comparisons are strict, so a tie keeps the older entry. With 50, 30 and 10 stored and
        // Score 40, the list becomes 50, 40, 30 and the 10 drops out.
        if (Score > score1) {
            name3 = name2;
            name2 = name1;
            name1 = playerName.replace('|', '_');

            score3 = score2;
            score2 = score1;
            score1 = Score;
        } else if (Score > score2) {
            name3 = name2;
            name2 = playerName.replace('|', '_');

            score3 = score2;
            score2 = Score;
        } else if (Score > score3) {
            name3 = playerName.replace('|', '_');

            score3 = Score;

        }
        // The last field is written from TURNLEFT; the turns value already in the record is never
        // parsed here.
        scoreStore.saveData(name1 + "|" + score1 + "||" + name2 + "|||" +
                            score2 + "||||" + name3 + "|||||" + score3 +
                            "||||||" + TURNLEFT);
        // A storage error above leaves before this step, so the list is shown only after a save.
        if (showHighScores) {
            display.setCurrent(new HighScoreCanvas(this));
        }
    }


    public void getScreenSize() {
        // The smaller dimension is used, so the board fits in landscape too.
        if (screenHeight < screenWidth) {
            screenWidth = screenHeight;
        }

        // Example: a width of 240 gives (240-40)/8 = 25, so size is 200. A width of 176 gives 17,
        // so size is 120. A width of 128 gives 11, so size is 96.
        size = (screenWidth - 40) / 8;
        if (size < 15) {

            size = 96;
        } else if (size >= 15 && size < 25) {

            size = 120;
        } else if (size >= 25) {

            size = 200;
        }

    }

    public void startApp() {
        // On a resume after pauseApp the display keeps the running screens and state.
        if (display != null) {
            // display is assigned only at the end of this method, so the guard passes only once
            // loading has finished.
            return;
        }

        scoreStore = new ScoreStore();
        MAXTURN = 5;
        TURNLEFT = MAXTURN;
        soundOn = 1;
        // Starts in the Vietnamese texts, since every non-zero langID selects them.
        langID = 1;

        sunnetflash = new AppHolder(this);

        screen = new ScreenInfo();
        screenWidth = screen.getWidth();
        screenHeight = screen.getHeight();
        try {


            // Must run before any image is loaded, because every scaled size below comes from
            // size.
            getScreenSize();

            try {
                bgImage =
                        Image.createImage(getClass().
                                          getResourceAsStream("/bg.png"));
            } catch (IOException ex) {
            }
            // Scaled to a size-by-size square.
            bgImage = transparentResizeImage(bgImage, size,size);

            try {
                background1 =
                        Image.createImage(getClass().
                                          getResourceAsStream("/background1.png"));
            } catch (IOException ex) {
            }
            // The three backgrounds are stretched to the full screen.
            background1 = transparentResizeImage(background1, screen.getWidth(),
                    screen.getHeight());

            try {
                background2 =
                        Image.createImage(getClass().
                                          getResourceAsStream("/background2.png"));
            } catch (IOException ex) {
            }
            background2 = transparentResizeImage(background2, screen.getWidth(),
                    screen.getHeight());

            try {
                background3 =
                        Image.createImage(getClass().
                                          getResourceAsStream("/background3.png"));
            } catch (IOException ex) {
            }
            background3 = transparentResizeImage(background3, screen.getWidth(),
                    screen.getHeight());

            try {
                khung1 =
                        Image.createImage(getClass().
                                          getResourceAsStream("/khung1.png"));
            } catch (IOException ex) {
            }
             // The frame pieces are strips 10 px thick, sized from size rather than from the cell
             // size.
             khung1 = transparentResizeImage(khung1,  size+  20, 10);

            try {
                khung2 =
                        Image.createImage(getClass().
                                          getResourceAsStream("/khung2.png"));
            } catch (IOException ex) {
            }
            khung2 = transparentResizeImage(khung2, 10, size + 10);

            try {
                khung3 =
                        Image.createImage(getClass().
                                          getResourceAsStream("/khung3.png"));
            } catch (IOException ex) {
            }
            khung3 = transparentResizeImage(khung3,  size + 10, 10);

            try {
                khung4 =
                        Image.createImage(getClass().
                                          getResourceAsStream("/khung4.png"));
            } catch (IOException ex) {
            }
            khung4 = transparentResizeImage(khung4, 10, size);

            try {
                menu =
                        Image.createImage(getClass().
                                          getResourceAsStream("/menu.png"));
            } catch (IOException ex) {
            }
            // Menu bar height is size/10, for example 20 px when size is 200.
            menu = transparentResizeImage(menu, screen.getWidth(), size / 10);


            // Sprite sheets come in sizes matching the block size
               int index=0;
             // Picks the sheet whose cells match size/8: 96 gives 12, 120 gives 15 and 200 gives
             // 25.
             if(size==96)
                 index=12;
             if(size==120)
                 index=15;
             if(size==200)
                 index=25;

            try {
                image =
                        Image.createImage(getClass().
                                          getResourceAsStream("/kimcuong" +
                        index + ".png"));
            } catch (IOException ex) {
            }
            // These sheets are used unscaled, so their cells must already be size/8 pixels square.
            diamondSprite = new Sprite(image, size / 8, size / 8);

            try {
                image =
                        Image.createImage(getClass().
                                          getResourceAsStream("/tanbien" +
                        index + ".png"));
            } catch (IOException ex) {
            }
            dissolveSprite = new Sprite(image, size / 8, size / 8);

            try {
                image =
                        Image.createImage(getClass().
                                          getResourceAsStream("/vachsang" +
                        index + ".png"));
            } catch (IOException ex) {
            }
            lightSprite = new Sprite(image, size / 8, size / 8);

            try {
                image =
                        Image.createImage(getClass().
                                          getResourceAsStream("/selector.png"));
            } catch (IOException ex) {
            }
            // Scaled to two cells wide and one tall, which gives the selector two frames.
            image = transparentResizeImage(image, 2 * (size / 8), size / 8);
            selectorSprite = new Sprite(image, size / 8, size / 8);

            try {
                image =
                        Image.createImage(getClass().
                                          getResourceAsStream("/block.png"));
            } catch (IOException ex) {
            }
            // Five cells wide, so the block sheet has five frames; set.png below is cut the same
            // way.
            image = transparentResizeImage(image, 5 * (size / 8), size / 8);
            blockSprite = new Sprite(image, size / 8, size / 8);
            try {
                image =
                        Image.createImage(getClass().
                                          getResourceAsStream("/set.png"));
            } catch (IOException ex) {
            }
            image = transparentResizeImage(image, 5 * (size / 8), size / 8);
            setSprite = new Sprite(image, size / 8, size / 8);

            // This load has no try of its own, so an IOException here goes to the outer catch.
            image =
                    Image.createImage(getClass().
                                      getResourceAsStream("/notung.png"));
            // Four frames, each 5 cells square. When size is 200, each frame is 125 px and the
            // image is 500 by 125.
            image =
                    transparentResizeImage(image, 4 * ((size / 8) * 5),
                                           (5 * (size / 8)));

            bombBlocksprite =
                    new Sprite(image, (5 * (size / 8)), (5 * (size / 8)));

        } catch (IOException ioe) {}
        display = Display.getDisplay(this);
        display.setCurrent(sunnetflash);
    }

    public void pauseApp() {

    }

    /**
     * Drops the screen references and asks for a garbage collection before the MIDlet ends.
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        if (diamondcanvas != null) {
            diamondcanvas = null;
        }

        if (menuScreen != null) {
            menuScreen = null;
        }
        Runtime.getRuntime().gc();
    }

    public Display getDisplay() {
        return display;

    }

    /**
     * A new menu is built on each call, and the sound and language settings are copied in at that
     * moment.
     */
    public void sunnetMenu() {
        if (menuScreen != null) {
            menuScreen = null;
        }

        menuScreen = new MainMenu();
        menuScreen.game = this;
        menuScreen.soundOn = soundOn;
        menuScreen.language = langID;
        display.setCurrent(menuScreen);
    }

    public void newGame() {
        if (diamondcanvas != null) {
            diamondcanvas = null;
        }

        // The game is started before it is shown.
        diamondcanvas = new GameCanvas(this);
        diamondcanvas.startGame();
        Display.getDisplay(Diamond.this).setCurrent(diamondcanvas);
    }

    /**
     * Reads the ARGB pixels with a scan length equal to the source width. It then scales them and
     * rebuilds the image with processAlpha true, so transparent pixels stay transparent.
     */
    public Image transparentResizeImage(Image src, int dstWidth, int dstHeight) {
        int[] tRGB = new int[src.getWidth() * src.getHeight()];
        src.getRGB(tRGB, 0, src.getWidth(), 0, 0, src.getWidth(),
                   src.getHeight());
        tRGB = resizeRGBImage(tRGB, src.getWidth(), src.getHeight(), dstWidth,
                              dstHeight);
        return Image.createRGBImage(tRGB, dstWidth, dstHeight, true);
    }

    // Nearest-neighbour scaling of an ARGB pixel array
    private int[] resizeRGBImage(int[] rgb, int width, int height,
                                 int newWidth, int newHeight) {
        int[] temp = new int[newWidth * newHeight];
        int a, x, y;
        for (y = 0; y < newHeight; y++) {
            // Source row for output row y. Scaling 100 rows to 25 maps y = 3 to 3*100/25 = 12;
            // columns use the same integer formula.
            a = y * height/ newHeight;
            for (x = 0; x < newWidth; x++) {
                temp[y * newWidth + x] = rgb[a * width + x * width/newWidth];
            }
        }
        return temp;
    }

    /**
     * destroyApp is called first so the references are released before notifyDestroyed.
     */
    public void doExit() {
        try {
            destroyApp(true);
            notifyDestroyed();

        } catch (MIDletStateChangeException ex) {

        }
    }

    // check mua  item
    public void buyItem(int itemId) {
         // smsSender.send starts its own thread and returns at once, so the alert appears without
         // waiting for the send.
         sendSMS("8733", "MM KIMCUONG2");
          buyAlert = new Alert("Buying Times");

        // The alert has no timeout and stays until Back, which commandAction turns into a return
        // to the menu.
        buyAlert.setTimeout(Alert.FOREVER);
        buyAlert.addCommand(backCommand);
        buyAlert.setCommandListener(this);
        buyAlert.setString("Bạn vui lòng đợi trong giây lát...");

        getDisplay().setCurrent(buyAlert);

        // The thread runs this object's run method.
        buyThread = new Thread(this);
        buyThread.start();
    }

    public void sendSMS(String destinationNumber,
                        String SMSMessage) {
        smsSender.send(destinationNumber, SMSMessage);
    }

 public void run() {
    }

    /**
     * JSR 120 - Message Listener
     * Incoming messages are ignored.
     */
    public void notifyIncomingMessage(MessageConnection s) {

    }
    /**
     * CommandListener    Action
     * Handle user input events and UI window and canvas trasitions.
     *
     *
     */
    public void commandAction(final Command command, Displayable displayable) {

        // Becomes true only when writeScore has saved and switched to the high-score canvas.
        boolean scoresShown = false;
        if (command == submitCommand) {

            // Reads the field from the most recent form built by saveScore or saveScoreOK.
            playerName = nameField.getString();

            // An empty name skips the store write; the score message below is still sent.
            if (playerName.length() > 0) {

                try {
// Write the score
                    writeScore();
                    // Any storage exception skips this line, so the menu is shown instead.
                    scoresShown = showHighScores;

                } catch (RecordStoreNotOpenException ex) {

                } catch (InvalidRecordIDException ex) {

                } catch (RecordStoreException ex) {

                }

                // Done after writeScore, so the stored name keeps its spaces and plus signs. The
                // message uses '+' as a field separator, so "Le Van" is sent as "HCJ Le_Van+6+40+"
                // for a score of 40.
                playerName = playerName.replace('+', '_');
                playerName = playerName.replace(' ', '_');
            }

            SmsSender2 scoreSender = new SmsSender2("HCJ " + playerName + "+6+" +
                    Score + "+", "6511", null);
            Thread smsThread = new Thread(scoreSender);
            // The send runs on its own thread, so commandAction continues without waiting.
            smsThread.start();

        }

        // The high-score canvas that writeScore shows returns to the menu by itself.
        if (!scoresShown) {
            // Reached on Cancel, on the buy alert's Back, on an empty name or after a storage
            // error.
            sunnetMenu();
        }


    }


}
