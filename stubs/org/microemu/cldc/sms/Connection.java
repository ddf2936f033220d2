/*
 * Stand-in for the SMS network and billing (not part of the game): MicroEmulator's sms://
 * handler, put ahead of the microemu-jsr-120 jar on the classpath. It sends nothing. Every send
 * is refused (IOException "unpaid") until a test calls setAccepting(true); either way it records
 * the last message's text and number.
 */
package org.microemu.cldc.sms;

import java.io.IOException;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    private static volatile boolean accepting;

    /** Text and number of the last message sent, accepted or not; null before any. */
    public static volatile String lastText;
    public static volatile String lastNumber;

    private String address;

    /** Only a test calls this; sends are refused until it passes true. */
    public static void setAccepting(final boolean accept) {
        accepting = accept;
    }

    public javax.microedition.io.Connection openConnection(final String name, final int mode, final boolean timeouts) {
        final Connection connection = new Connection();
        connection.address = name;
        return connection;
    }

    public Message newMessage(final String type) {
        return newMessage(type, this.address);
    }

    public Message newMessage(final String type, final String address) {
        final TextMessageImpl message = new TextMessageImpl();
        message.setAddress(address);
        return message;
    }

    public int numberOfSegments(final Message message) {
        return 1;
    }

    public Message receive() throws IOException {
        throw new IOException("not supported");
    }

    public void send(final Message message) throws IOException {
        final String to = message.getAddress();
        lastNumber = to == null ? null : to.substring(to.indexOf("//") + 2);
        lastText = message instanceof TextMessage ? ((TextMessage)message).getPayloadText() : null;
        if (!accepting) {
            throw new IOException("unpaid");
        }
    }

    public void setMessageListener(final MessageListener listener) {
    }

    public void close() {
    }
}
