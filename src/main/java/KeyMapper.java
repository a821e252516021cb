import javax.microedition.lcdui.Canvas;

/**
 * Turns device key codes into the key states the screens switch on: -201 and -202 for the left
 * and right soft keys, -203 for select, 221 to 224 for up, down, left and right (arrows or 2, 8,
 * 4, 6) and 225 for fire (5). Any other key gives 0.
 */
public final class KeyMapper {

    private static KeyMapper instance;

    public static KeyMapper getInstance() {
        if (instance == null) {
            instance = new KeyMapper();
        }
        return instance;
    }

    public int translate(int keyCode) {
        switch (keyCode) {
            case -6:
                return -201;
            case -7:
                return -202;
            case -5:
                return -203;
            case -1:
            case Canvas.KEY_NUM2:
                return 221;
            case -2:
            case Canvas.KEY_NUM8:
                return 222;
            case -3:
            case Canvas.KEY_NUM4:
                return 223;
            case -4:
            case Canvas.KEY_NUM6:
                return 224;
            case Canvas.KEY_NUM5:
                return 225;
            default:
                return 0;
        }
    }
}
