import java.io.IOException;

import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import javax.microedition.io.Connector;

public final class SmsSender2 implements Runnable {

    private MessageConnection messg = null;
    private TextMessage txtMessage = null;
    private String destPhone;
    private String msgText;
    private MainMenu owner;

    public SmsSender2(String des, String msgTxt, MainMenu o) {
        owner = o;
        destPhone = des;
        msgText = msgTxt;
    }

    public final void run() {
        try {
            messg = (MessageConnection) Connector.open("sms://" + msgText);
            txtMessage = (TextMessage) messg.newMessage(MessageConnection.TEXT_MESSAGE);
            txtMessage.setPayloadText(destPhone);
            messg.send(txtMessage);
            // addTurns runs only when send returns without throwing. Any failure skips it and is
            // swallowed.
            if(owner != null) {
                owner.addTurns();
                synchronized (owner) {
                    this.owner.notify();
                }
            }
            messg.close();
        } catch (Exception e) {
        } finally {
            try {
                if (messg != null) {
                    messg.close();
                }

            } catch (IOException io) {
            }
        }
    }
}
