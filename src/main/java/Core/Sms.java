package Core;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text message over WMA on a thread of its own, then runs onSent, or onFailed when the
 * send does not go through, on that thread under SlideManager's lock.
 */
public final class Sms implements Runnable {
    private final String text;
    private final String number;
    private final Callback onSent;
    private final Callback onFailed;

    private Sms(final String text, final String number, final Callback onSent, final Callback onFailed) {
        this.text = text;
        this.number = number;
        this.onSent = onSent;
        this.onFailed = onFailed;
    }

    public static void send(final String text, final String number, final Callback onSent, final Callback onFailed) {
        new Thread(new Sms(text, number, onSent, onFailed)).start();
    }

    public void run() {
        boolean sent = false;
        MessageConnection connection = null;
        try {
            connection = (MessageConnection)Connector.open("sms://" + this.number);
            final TextMessage message = (TextMessage)connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(this.text);
            connection.send(message);
            sent = true;
        }
        catch (Throwable ex) {
        }
        try {
            if (connection != null) {
                connection.close();
            }
        }
        catch (Exception ex) {
        }
        final Callback callback = sent ? this.onSent : this.onFailed;
        if (callback != null) {
            // under the frame loop's lock, as the game's own input is
            synchronized (SlideManager.instance) {
                callback.run();
            }
        }
    }
}
