/*
 * Background worker that drains HighscoreClient's two-slot request queue. For the URL in slot 0 it
 * opens a read-only HTTP connection with a User-Agent built from the session token and app
 * version, and reads the whole body. It hands the body to the current Form, as UTF-8 text through
 * setResult when slot 0's state is 0, or as raw bytes through onBinaryResponse when it is 1.
 * Failures are reported through onResult. After each attempt, finally closes the stream and
 * connection, promotes slot 1 and recomputes running, and the loop ends once slot 0's URL is
 * empty.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

final class HttpRequestThread extends Thread {

	private final HighscoreClient client;

	HttpRequestThread(HighscoreClient client) {
		this.client = client;
	}

	@Override
	public final synchronized void run() {
		// Each pass serves slot 0, and an empty URL there means nothing is queued, so the thread
		// exits.
		while (true) {
			if (HighscoreClient.getUrls(this.client)[0].length() <= 0) {
				break;
			}

			// Responses go to the Form, so the thread quits without fetching unless the
			// current slide's id is 2.
			if (Core.SlideManager.instance.currentSlide.slideId != 2) {
				return;
			}

			Form menu = (Form) Core.SlideManager.instance.currentSlide;

			byte[] buf = null;

			// running is set before the connection opens so the client reads as busy during the
			// fetch; finally recomputes it from what remains queued.
			this.client.running = true;
			try {
				HighscoreClient.setConnection(this.client,
						(HttpConnection) Connector.open(HighscoreClient.getUrls(this.client)[0], Connector.READ));
				HighscoreClient.getConnection(this.client).setRequestProperty("User-Agent",
						new StringBuffer()
								.append("J2ME;").append(HighScoreScreen2.sessionToken)
								.append("-").append(Core.SlideManager.instance.version)
								.toString());

				// The stop flag is checked after each blocking step. finally still runs on these
				// continues, so the stream and connection are closed, the queued URL is promoted
				// and fetched next, and running is set there.
				if (HighscoreClient.getConnection(this.client) == null || HighscoreClient.isStopped(this.client)) {
					HighscoreClient.clearStopped(this.client, false);
					continue;
				}

				// A non-200 response is never read. 404 gets one message and every other status
				// another, both through onResult, and buf stays null so nothing reaches the Form.
				if (HighscoreClient.getConnection(this.client).getResponseCode() != HttpConnection.HTTP_OK) {
					if (HighscoreClient.getConnection(this.client).getResponseCode() == HttpConnection.HTTP_NOT_FOUND) {
						HighscoreClient.onResult(this.client, "Yêu cầu không xác thực!");
					} else {
						HighscoreClient.onResult(this.client,
								"Máy chủ đang rất bận hoặc không sẵn sàng. Vui lòng thử lại sau!");
					}
					continue;
				}

				HighscoreClient.setStream(this.client, HighscoreClient.getConnection(this.client).openInputStream());

				ByteArrayOutputStream bas = new ByteArrayOutputStream();

				if (HighscoreClient.getStream(this.client) == null || HighscoreClient.isStopped(this.client)) {
					HighscoreClient.clearStopped(this.client, false);
					continue;
				}

				// The body is copied one byte at a time until read returns -1 at end of stream.
				int a;
				while ((a = HighscoreClient.getStream(this.client).read()) != -1) {
					bas.write(a);
				}

				if (HighscoreClient.getStream(this.client) == null || HighscoreClient.isStopped(this.client)) {
					HighscoreClient.clearStopped(this.client, false);
					continue;
				}

				buf = bas.toByteArray();
				bas.close();

				if (HighscoreClient.getStream(this.client) == null || HighscoreClient.isStopped(this.client)) {
					HighscoreClient.clearStopped(this.client, false);
					continue;
				}
			} catch (SecurityException e) {
				HighscoreClient.onResult(this.client,
						"Không thể kết nối!\nBạn cần cho phép ứng dụng này được phép truy cập mạng!");
				continue;
			} catch (IOException e) {
				HighscoreClient.onResult(this.client, "Lỗi truy cập! Vui lòng thử lại sau!");
				continue;
			} catch (Exception e) {
				this.client.running = false;
				HighscoreClient.clearStopped(this.client, false);
				new StringBuffer().append("HTTP Trigger Error: ").append(e.toString()).toString();
			} finally {
				// Close failures are swallowed, and both references are nulled afterwards, so the
				// next pass starts with no leftover stream or connection.
				try {
					if (HighscoreClient.getStream(this.client) != null) {
						HighscoreClient.getStream(this.client).close();
					}
					if (HighscoreClient.getConnection(this.client) != null) {
						HighscoreClient.getConnection(this.client).close();
					}
				} catch (IOException e) {
				}
				HighscoreClient.setStream(this.client, null);
				HighscoreClient.setConnection(this.client, null);

				if (buf != null) {
					// Delivery reads slot 0's state and code, which still describe the finished
					// request because promotion happens only further down.
					if (HighscoreClient.getStates(this.client)[0] == 0) {
						try {
							// If UTF-8 is unsupported, only a stack trace is printed and the Form
							// receives nothing for this request.
							menu.setResult(HighscoreClient.getCodes(this.client)[0], new String(buf, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else if (HighscoreClient.getStates(this.client)[0] == 1) {
						menu.onBinaryResponse(HighscoreClient.getCodes(this.client)[0], buf);
					}
				}

				// Shifts slot 1 (state, code, result, URL) into slot 0 and empties slot 1. At most two
				// requests are queued, and the client stays running while one is left.
				if (HighscoreClient.getUrls(this.client)[1].length() > 0) {
					HighscoreClient.getStates(this.client)[0] = HighscoreClient.getStates(this.client)[1];
					HighscoreClient.getCodes(this.client)[0] = HighscoreClient.getCodes(this.client)[1];
					this.client.results[0] = this.client.results[1];

					HighscoreClient.getUrls(this.client)[0] = HighscoreClient.getUrls(this.client)[1];
					HighscoreClient.getUrls(this.client)[1] = "";
				} else {
					HighscoreClient.getUrls(this.client)[0] = "";
				}

				this.client.running = HighscoreClient.getUrls(this.client)[0].length() > 0;
				HighscoreClient.clearStopped(this.client, false);
			}
		}
	}
}
