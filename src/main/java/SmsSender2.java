import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender2 implements Runnable {

    private MessageConnection conn = null;
    private TextMessage txtMessage = null;
    private String text;
    private String number;
    private MainMenu owner;

    public SmsSender2(String text, String number, MainMenu owner) {
        this.owner = owner;
        this.text = text;
        this.number = number;
    }

    public final void run() {
        try {
            conn = (MessageConnection) Connector.open("sms://" + number);
            txtMessage = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
            txtMessage.setPayloadText(text);
            conn.send(txtMessage);
            if(owner != null) {
                owner.addTurns();
                // notify requires holding the owner's monitor, hence the synchronized block.
                synchronized (owner) {
                    this.owner.notify();
                }
            }
            conn.close();
        } catch (Exception e) {
        } finally {
            try {
                if (conn != null) {
                    conn.close();
                }

            } catch (IOException io) {
            }
        }
    }
}
