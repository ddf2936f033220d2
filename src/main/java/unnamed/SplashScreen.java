/*
 * Splash slide that draws a centred logo on black while it loads data and queries a high-score
 * server. update advances a stage counter once per call. Stage 1 loads GameData, parses /code.dat
 * into the server URL, the player name and serverInfo, then requests game info over HTTP and sets
 * hasExtraGame. Stage 3 waits until more than 3 seconds have passed since load, and stage 4 starts
 * or disables sound and changes to screen 1. The HTTP request runs synchronously inside update.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen extends Core.Screen {

	public static String host = "scores.example";

	private int stage;

	private Image logoImage;

	private long startTime;

	private String serverInfo;

	public final void load() {
		this.stage = 0;

		try {
			String logoFile = "/jamo.png";
			this.logoImage = Image.createImage(logoFile);
		} catch (IOException e) {
			e.printStackTrace();
		}

		this.startTime = System.currentTimeMillis();
	}

	public final void update() {
		// Stages 0 and 2 only advance the counter, so each of them costs a single update call.
		if (this.stage == 0) {
			this.stage = 1;
			return;
		}

		if (this.stage == 1) {
			// stage moves on before the work starts, so an exception below, caught by the outer
			// handler, still lets the splash continue on the next update.
			this.stage = 2;

			GameData.load();

			try {
				String codeFile = readCodeFile();

				// The bundled code is parsed first. A non-empty server reply that doesn't start
				// with "R:" is parsed afterwards and overwrites serverUrl and playerName, and also
				// serverInfo if it has a third field.
				this.parseServerInfo(codeFile);

				MainMenuScreen.hasExtraGame = false;

				String serverDomain = host;
				String url = new StringBuffer()
						.append("http://").append(serverDomain)
						.append("/highscore/?ctrl=gameinfo")
						.toString();

				HttpConnection hc = null;
				try {
					hc = (HttpConnection) Connector.open(url, Connector.READ);
					hc.setRequestProperty(
							"User-Agent",
							new StringBuffer()
									.append("J2ME;")
									.append(HighScoreScreen2.sessionToken).append("-")
									.append(Core.SlideManager.instance.version).append(";")
									.append(this.serverInfo)
									.toString());

					if (hc.getResponseCode() == HttpConnection.HTTP_OK) {
						InputStream in = hc.openInputStream();

						ByteArrayOutputStream bas = new ByteArrayOutputStream();

						for (int a = 0; (a = in.read()) != -1;) {
							bas.write(a);
						}

						byte[] buffer = bas.toByteArray();

						bas.close();
						in.close();

						String extra = new String(buffer);

						// new String(buffer) decodes with the platform default encoding before
						// this prefix test.
						if (extra.startsWith("R:") || "".equals(extra)) {
							MainMenuScreen.hasExtraGame = false;
						} else {
							MainMenuScreen.hasExtraGame = true;
							this.parseServerInfo(extra);
						}
					} else {
						MainMenuScreen.hasExtraGame = false;
					}
				} catch (SecurityException e) {
					MainMenuScreen.hasExtraGame = false;
				} catch (IOException e) {
					MainMenuScreen.hasExtraGame = false;
				} catch (Exception e) {
					MainMenuScreen.hasExtraGame = false;
				} finally {
					// hc.close can throw IOException here; the outer catch absorbs it and only
					// prints the trace.
					if (hc != null) {
						hc.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}

		if (this.stage == 2) {
			this.stage = 3;
			return;
		}

		if (this.stage == 3) {
			// The 3000 ms are counted from load, so time spent on the network request in stage 1
			// counts toward the splash rather than adding to it.
			if (System.currentTimeMillis() - this.startTime > 3000L) {
				this.stage = 4;
			}

			return;
		}

		if (this.stage == 4) {
			this.stage = 5;

			if (GameData.soundOn) {
				sound.setEnabled(true);
				sound.play(0, -1);
			} else {
				sound.setEnabled(false);
			}

			this.changeScreen((short) 1);
		}
	}

	public final void paint(Graphics g) {
		g.setColor(0);
		g.setClip(0, 0, Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);

		g.fillRect(0, 0, Core.SlideManager.screenWidth, Core.SlideManager.screenHeight);

		int cx = Core.SlideManager.screenWidth / 2;
		int cy = Core.SlideManager.screenHeight / 2;
		g.drawImage(this.logoImage, cx, cy, Graphics.HCENTER | Graphics.VCENTER);
	}

	public final void release() {
		this.logoImage = null;
		this.serverInfo = null;
	}

	// Reads /code.dat, skipping tabs and line breaks
	private static String readCodeFile() {
		String code = "";
		try {
			// Each kept byte becomes one char, so the file is read as single-byte text, and trim
			// then removes spaces at both ends.
			InputStream in = SplashScreen.class.getResourceAsStream("/code.dat");
			int ch;
			while ((ch = in.read()) != -1) {
				if (ch != 10 && ch != 13 && ch != 9) {
					code = new StringBuffer().append(code).append((char) ch).toString();
				}
			}
			in.close();
			code = code.trim();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * If arr is {"u#p", "x", "info"}, serverUrl becomes "u", playerName becomes "p" and serverInfo
	 * becomes "info". A '#' in first or last position, or no '#' at all, blanks both names, and
	 * serverInfo is left unchanged when arr has fewer than three entries.
	 */
	private void parseServerInfo(String raw) {
		if (raw == null || raw.equals("")) {
			return;
		}
		try {
			String[] arr = UiImages.splitString(raw, ":");
			if (arr.length > 2) {
				this.serverInfo = arr[2];
			}
			if (arr.length > 0) {
				raw = arr[0];
			}

			int pos = raw.indexOf('#');
			if (pos > 0 && pos < raw.length() - 1) {
				HighScoreScreen2.serverUrl = raw.substring(0, pos).trim();
				HighScoreScreen2.playerName = raw.substring(pos + 1).trim();
			} else {
				HighScoreScreen2.playerName = "";
				HighScoreScreen2.serverUrl = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
