/*
 * Sends the message on the calling thread and returns only once the send has gone through or
 * failed. The connection is closed afterwards either way.
 */
package Core;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text message over WMA, then runs onSent, or onFailed when the send does not go through.
 */
public final class Sms {
    public static void send(final String text, final String number, final Callback onSent, final Callback onFailed) {
        boolean sent = false;
        MessageConnection connection = null;
        try {
            connection = (MessageConnection)Connector.open("sms://" + number);
            final TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            sent = true;
        }
        catch (Throwable ex) {
        }
        // The close runs whether or not the send worked, and an error while closing does not
        // change which callback runs.
        try {
            if (connection != null) {
                connection.close();
            }
        }
        catch (Exception ex) {
        }
        final Callback callback = sent ? onSent : onFailed;
        // Either callback may be null, and then nothing runs.
        if (callback != null) {
            callback.run();
        }
    }
}
