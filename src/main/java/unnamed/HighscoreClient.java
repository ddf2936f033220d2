/*
 * Runs highscore and other HTTP requests through two slots: slot 0 holds the request a worker
 * thread serves and slot 1 holds one waiting behind it. Callers start a new HttpRequestThread only
 * when enqueue filled slot 0 while nothing was running; the thread reaches urls, codes,
 * connection, stream and the stopped flag through the static accessors. stop closes the open
 * connection and stream, and onResult reports the outcome to the owner's form and clears running
 * and stopped.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.HttpConnection;

final class HighscoreClient 
{
    /**
     * Per slot, state 0 marks a highscore request and 1 a queued one. Slot 0's decides whether
     * onResult shows a message and updates the form.
     */
    private short[] states;
    private String[] urls;
    /**
     * Per slot, the code handed to the form's setResult when a slot-0 highscore request finishes.
     */
    private short[] codes;
    /**
     * Per slot, the result value passed in with the request; queued requests store -1.
     */
    public int[] results;
    /**
     * While set, enqueue routes new requests to slot 1; onResult clears it.
     */
    public boolean running;
    private boolean stopped;
    private InputStream stream;
    private HttpConnection connection;
    private final Form owner;
    
    HighscoreClient(Form owner) 
    {
        this.owner = owner;
        this.states = new short[]{0, 0};
        this.urls = new String[]{"", ""};
        this.codes = new short[]{-1, -1};
        this.results = new int[]{-1, -1};
        this.running = false;
        this.stopped = false;
        this.stream = null;
        this.connection = null;
    }
    
    public final void requestHighscore(int result, short code, String query) 
    {
        if (this.enqueue((short)0, result, code, new StringBuffer()
                .append("http://").append(SplashScreen.host).append("/highscore")
                .append(query).toString())) 
        {
            this.startThread();
        }

    }
    
    public final void queueRequest(short code, String url) {
        // Queued requests always use state 1 and result -1.
        if (this.enqueue((short)1, -1, code, url)) {
            this.startThread();
        }

    }
    
    // Returns true when the request went into the first slot and a new thread must be started
    private boolean enqueue(short state, int result, short code, String url) {
        // With nothing running, every request takes slot 0. While running, a queued request goes
        // to slot 1; a highscore request for the URL already in slot 0 is dropped, and any other
        // goes to slot 1 after the current one is stopped.
        int slot = 0;
        if (this.running) {
            if (state == 1) {
                slot = 1;
            } else {
                if (url.equals(this.urls[0])) {
                    return false;
                }

                slot = 1;
                this.stop();
            }
        }

        this.states[slot] = state;
        this.codes[slot] = code;
        this.results[slot] = result;
        this.urls[slot] = url;
        return slot == 0;
    }
    
    public final void reset() {
        this.urls[1] = "";
        this.urls[0] = "";
        // Both URLs are cleared before stopping, so a later request never matches a discarded one
        // as a duplicate.
        this.stop();
    }
    
    public final void stop() {
        try {
            // Does nothing unless a request is running; stopped is set before the connection and
            // then the stream are closed and cleared.
            if (this.running) {
                this.stopped = true;
                if (this.connection != null) {
                    this.connection.close();
                    this.connection = null;
                }

                if (this.stream != null) {
                    this.stream.close();
                    this.stream = null;
                }
            }
        } catch (IOException e) {
            String message = (new StringBuffer()).append("Stop()-").append(e.toString()).toString();
        }

    }
    
    private void startThread() 
    {
        new HttpRequestThread(this).start();
    }
    
    static String[] getUrls(HighscoreClient client) 
    {
        return client.urls;
    }
    
    static short[] getCodes(HighscoreClient client) 
    {
        return client.codes;
    }
    
    static HttpConnection setConnection(HighscoreClient client, HttpConnection connection) 
    {
        return client.connection = connection;
    }
    
    static HttpConnection getConnection(HighscoreClient client) 
    {
        return client.connection;
    }
    
    static boolean isStopped(HighscoreClient client) 
    {
        return client.stopped;
    }
    
    static boolean clearStopped(HighscoreClient client, boolean value) 
    {
        return client.stopped = false;
    }
    
    static InputStream setStream(HighscoreClient client, InputStream stream) 
    {
        return client.stream = stream;
    }
    
    static InputStream getStream(HighscoreClient client) 
    {
        return client.stream;
    }
    
    static void onResult(HighscoreClient client, String message) 
    {
        // A queued request in slot 0 finishes without a message; otherwise the message is shown
        // with its timer set to -1.
        if (client.states[0] != 1) 
        {
            MessageBox box = client.owner.messageBox;
            box.show(message);
            box.timer = -1;
        }

        // The form is updated only if slide 2 is current and slot 0 held a highscore request.
        if (Core.SlideManager.instance.currentSlide.slideId == 2) 
        {
            Form form = (Form)Core.SlideManager.instance.currentSlide;
            if (client.states[0] == 0) 
            {
                form.setResult(client.codes[0], null);
            }
        }

        // Clearing running here lets the next enqueue use slot 0 again.
        client.running = false;
        client.stopped = false;
    }
    
    static short[] getStates(HighscoreClient client) {
        return client.states;
    }
}
