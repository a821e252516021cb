import javax.microedition.lcdui.Graphics;

/**
 * The menu's character table: encode stores each character as its index in CHARS, and draw turns
 * the bytes back into text and draws it centred on x with its top at y. Characters missing from
 * the table are stored as index 0, a space.
 */
public final class TextCodec {

    private static final String CHARS = " 0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ/"
            + "ÁỚẾỤÊƯỢƠẢẠÔỄÍÂẪĐỂỆ";

    public static void encode(String text, byte[] out) {
        for (int i = 0; i < text.length(); i++) {
            int index = CHARS.indexOf(text.charAt(i));
            out[i] = (byte) (index < 0 ? 0 : index);
        }
    }

    /**
     * style 2 draws in the highlight colour, any other style in white. font 0 keeps g's current
     * font, the only one the callers use.
     */
    public static void draw(Graphics g, byte[] text, int offset, int length, byte font,
            int style, int x, int y) {
        StringBuffer sb = new StringBuffer(length);
        for (int i = offset; i < offset + length; i++) {
            sb.append(CHARS.charAt(text[i] & 0xff));
        }
        if (style == 2) {
            g.setColor(0xFFCC00);
        } else {
            g.setColor(0xFFFFFF);
        }
        g.drawString(sb.toString(), x, y, Graphics.HCENTER | Graphics.TOP);
    }
}
