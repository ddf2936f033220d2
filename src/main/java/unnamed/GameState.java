package unnamed;

/**
 * The saved hero progress, held in static fields. Purchases change the fields at once; they count
 * once commitProgress has kept a copy, and reloadState goes back to that copy.
 */
public final class GameState {
    /** 1 Son Tinh, 2 Thanh Giong, 0 none. */
    public static int heroType;
    /** Earned XP, spent before GameData.coins. */
    public static int xp;
    public static int totalScore;
    /** Weapon levels 0-4: Son Tinh's stone, Thanh Giong's arrow. */
    public static int sontinhLevel;
    public static int thanhgiongLevel;
    /** Chosen skill, 0 none: hero one 1 stun, 2 throw; hero two 1 fire, 2 lightning. */
    public static int heroOneSkill;
    public static int heroTwoSkill;
    /** Skill levels 0-5. */
    public static int stunLevel;
    public static int throwLevel;
    public static int fireLevel;
    public static int lightningLevel;
    /** Attribute levels 0-5: strength, speed, critical of Son Tinh, then of Thanh Giong. */
    public static int sontinhStrength;
    public static int sontinhSpeed;
    public static int sontinhCritical;
    public static int thanhgiongStrength;
    public static int thanhgiongSpeed;
    public static int thanhgiongCritical;
    /** Temple level 0-4, bought on the upgrade screen's tower tab. */
    public static int templeLevel;
    public static boolean level10Done;
    public static boolean level20Done;
    /** Above 0 once progress is committed, so GameData.sessionCount holds the committed coins. */
    public static int progressCommitted;

    private static int[] committed;
    private static boolean hintShown;

    /** The saved fields, in save order. */
    private static int[] values() {
        return new int[] { heroType, xp, totalScore, sontinhLevel, thanhgiongLevel, heroOneSkill,
                heroTwoSkill, stunLevel, throwLevel, fireLevel, lightningLevel, sontinhStrength,
                sontinhSpeed, sontinhCritical, thanhgiongStrength, thanhgiongSpeed, thanhgiongCritical, templeLevel,
                level10Done ? 1 : 0, level20Done ? 1 : 0, progressCommitted };
    }

    private static void setValues(final int[] v) {
        heroType = v[0];
        xp = v[1];
        totalScore = v[2];
        sontinhLevel = v[3];
        thanhgiongLevel = v[4];
        heroOneSkill = v[5];
        heroTwoSkill = v[6];
        stunLevel = v[7];
        throwLevel = v[8];
        fireLevel = v[9];
        lightningLevel = v[10];
        sontinhStrength = v[11];
        sontinhSpeed = v[12];
        sontinhCritical = v[13];
        thanhgiongStrength = v[14];
        thanhgiongSpeed = v[15];
        thanhgiongCritical = v[16];
        templeLevel = v[17];
        level10Done = v[18] != 0;
        level20Done = v[19] != 0;
        progressCommitted = v[20];
    }

    /** Reads what save wrote; the loaded progress counts as committed. */
    public static void load(final Core.RecordStore store) {
        final int[] v = values();
        for (int i = 0; i < v.length; i++) {
            v[i] = store.readInt();
        }
        setValues(v);
        committed = v;
    }

    public static void save(final Core.RecordStore store) {
        final int[] v = values();
        for (int i = 0; i < v.length; i++) {
            store.writeInt(v[i]);
        }
    }

    /** New-game values; nothing is committed until the first level is passed. */
    public static void reset() {
        setValues(new int[21]);
    }

    public static void commitProgress() {
        progressCommitted = 1;
        committed = values();
    }

    /** Drops the purchases made since the last commit. */
    public static void reloadState() {
        if (progressCommitted > 0) {
            setValues(committed);
        }
    }

    /** False the first time in a run, then true: the upgrade hint shows once. */
    public static boolean hasShownHint() {
        final boolean shown = hintShown;
        hintShown = true;
        return shown;
    }
}
