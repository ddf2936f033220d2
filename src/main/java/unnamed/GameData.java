package unnamed;

/**
 * Saved settings and high scores, held in static fields.
 */
public final class GameData {
    public static boolean soundOn = false;
    public static boolean hasSave = false;
    public static int level = 1;
    public static boolean helpShown = false;
    public static int coins = 0;
    /**
     * sessionCount is neither saved nor loaded.
     */
    public static int sessionCount;
    public static int[] highScores = new int[5];
    public static String[] highScoreNames = new String[5];

    public static void load() {
        // vào => mở slot record trong bộ nhớ => đọc slot
        final Core.RecordStore store = Core.SlideManager.instance.recordStore;
        // load must read the fields in exactly the order save writes them, GameState included.
        if (store.open(false)) {
            soundOn = store.readBoolean();
            hasSave = store.readBoolean();
            level = store.readInt();
            helpShown = store.readBoolean();
            coins = store.readInt();
            for (int i = 0; i < 5; i++) {
                highScores[i] = store.readInt();
                highScoreNames[i] = store.readUTF();
            }
            GameState.load(store);
            store.close();
        } else {
            // With no stored record only hasSave, level and GameState are reset. soundOn,
            // helpShown, coins and the scores keep their current values.
            reset();
        }
    }

    public static void save() {
        final Core.RecordStore store = Core.SlideManager.instance.recordStore;
        if (store.open(true)) {
            store.writeBoolean(soundOn);
            store.writeBoolean(hasSave);
            store.writeInt(level);
            store.writeBoolean(helpShown);
            store.writeInt(coins);
            for (int i = 0; i < 5; i++) {
                // Empty slots are stored as "" with a score of 0, so writeUTF never gets null.
                if (highScoreNames[i] == null) {
                    highScoreNames[i] = "";
                    highScores[i] = 0;
                }
                store.writeInt(highScores[i]);
                store.writeUTF(highScoreNames[i]);
            }
            GameState.save(store);
            store.close();
        }
    }

    public static void reset() {
        hasSave = false;
        level = 1;
        GameState.reset();
    }

    /**
     * Inserts the score in descending order. A score equal to an existing one goes ahead of it. A
     * score below all five is not entered, and this returns false.
     */
    public static boolean addHighScore(String name, int score) {
        final int[] scores = highScores;
        final String[] names = highScoreNames;
        final int length = scores.length;
        int insertIdx = -1;
        for (int i = 0; i < length; i++) {
            if (score >= scores[i]) {
                insertIdx = i;
                break;
            }
        }
        if (insertIdx >= 0) {
            // Shifts the slots below insertIdx down one place and drops the old last entry. Adding
            // 30 to [50,40,30,20,10] gives [50,40,30,30,20].
            for (int i = length; --i > insertIdx; ) {
                scores[i] = scores[i - 1];
                names[i] = names[i - 1];
            }
            scores[insertIdx] = score;
            names[insertIdx] = name;
            return true;
        }
        return false;
    }
}
