/*
 * Stand-in for the operator's premium-SMS service (billing, not rebuilt here). MicroEmulator opens
 * an sms:// address through this class; it comes before microemu-jsr-120 on the class path, whose
 * own class returns no connection at all. send records each message and prints it, then answers
 * unpaid with an IOException, so nothing is ever credited. Only tests set paid.
 */
package org.microemu.cldc.sms;

import java.io.IOException;
import java.util.Date;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {

    /**
     * Every message sent, oldest first, as {address, text}.
     */
    public static final Vector sent = new Vector();

    public static boolean paid = false;

    private String address;

    public javax.microedition.io.Connection open(String name) throws IOException {
        Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(String type) {
        return newMessage(type, address);
    }

    public Message newMessage(String type, String address) {
        SmsMessage message = new SmsMessage();
        message.setAddress(address);
        return message;
    }

    public void send(Message message) throws IOException {
        String text = ((TextMessage) message).getPayloadText();
        sent.addElement(new String[] {message.getAddress(), text});
        System.out.println("SMS to " + message.getAddress() + ": " + text);
        if (!paid) {
            throw new IOException("unpaid");
        }
    }

    public int numberOfSegments(Message message) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("no incoming messages");
    }

    public void setMessageListener(MessageListener listener) {
    }

    public void close() {
    }

    private static class SmsMessage implements TextMessage {
        private String address;
        private String text;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Date getTimestamp() {
            return null;
        }

        public String getPayloadText() {
            return text;
        }

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
