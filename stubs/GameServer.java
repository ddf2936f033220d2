/*
 * STAND-IN for the game's server, for tests and local runs only; it is not the real server.
 * It answers on 127.0.0.1 what the game asks under /highscore, from stubs/games.txt:
 *   ?ctrl=gameinfo        the start-up check: the data file's "gameinfo=" body (ASCII);
 *   ?ctrl=list&from=N     a catalogue page of slide 2 (Form): "total|invite SMS text", then up to
 *                         five games from the N-th, "title|description|SMS number|SMS text|icon URL";
 *   ?ctrl=icon&id=I       the icon of game I, a 32x32 PNG of the colour the data file gives.
 * Every request is recorded in `requests` ("METHOD URI USER-AGENT").
 *
 * Run:  java stubs/GameServer.java PORT [STATUS]   (STATUS, e.g. 404 or 500, answers every request)
 * Test: GameServer.start(port) returns the running server; set GameServer.status,
 *       GameServer.gameinfo or GameServer.iconDelay to change the answers, server.stop(0) to end it.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

public final class GameServer implements HttpHandler {
    /** The status of every answer: 200, or another one (404, 500) to test the error messages. */
    public static volatile int status = 200;
    /** The gameinfo body, e.g. "R:" to turn the "other games" item off; null: the data file's. */
    public static volatile String gameinfo;
    /** Milliseconds each icon answer is held back, so a test can ask something while one loads. */
    public static volatile int iconDelay;
    /** The data file, relative to the working directory (the checkout's root). */
    public static volatile String data = "stubs/games.txt";
    public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private static final int PAGE = 5;

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/highscore", new GameServer());
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        if (args.length > 1) {
            status = Integer.parseInt(args[1]);
        }
        start(Integer.parseInt(args[0]));
    }

    public void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
        String info = "";
        String invite = "";
        List<String[]> games = new ArrayList<String[]>();
        for (String line : Files.readAllLines(Paths.get(data), StandardCharsets.UTF_8)) {
            if (line.startsWith("gameinfo=")) {
                info = line.substring(9);
            } else if (line.startsWith("invite=")) {
                invite = line.substring(7);
            } else if (!line.startsWith("#") && line.indexOf('|') >= 0) {
                games.add(line.split("\\|"));
            }
        }
        String ctrl = parameter(query, "ctrl");
        byte[] body = new byte[0];
        int code = status;
        if (code != 200) {
            // error answers carry no body
        } else if ("gameinfo".equals(ctrl)) {
            body = (gameinfo != null ? gameinfo : info).getBytes(StandardCharsets.US_ASCII);
        } else if ("list".equals(ctrl)) {
            int from = Integer.parseInt(parameter(query, "from"));
            StringBuilder page = new StringBuilder().append(games.size()).append('|').append(invite).append('\n');
            for (int i = from; i < games.size() && i < from + PAGE; i++) {
                String[] game = games.get(i);
                page.append(game[0]).append('|').append(game[1]).append('|').append(game[2]).append('|').append(game[3])
                        .append("|http://127.0.0.1:").append(exchange.getLocalAddress().getPort())
                        .append("/highscore/?ctrl=icon&id=").append(i).append('\n');
            }
            body = page.toString().getBytes(StandardCharsets.UTF_8);
        } else if ("icon".equals(ctrl)) {
            try {
                Thread.sleep(iconDelay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            BufferedImage icon = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
            int colour = Integer.parseInt(games.get(Integer.parseInt(parameter(query, "id")))[4].trim(), 16);
            for (int y = 0; y < 32; y++) {
                for (int x = 0; x < 32; x++) {
                    icon.setRGB(x, y, colour);
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(icon, "png", png);
            body = png.toByteArray();
        } else {
            code = 404;
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String parameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return null;
    }
}
