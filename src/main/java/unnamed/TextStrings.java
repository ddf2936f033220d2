/*
 * Holds the game's display texts as static arrays, one table per message. Every table holds
 * exactly one entry. The multi-part tables hold a list of fragments instead of a single string.
 */
package unnamed;

public final class TextStrings {
    /**
     * Public index starting at 0. Since each table has one entry, 0 is the only index in range.
     */
    public static int currentIndex = 0;

    public static String[] loadingMessages = new String[]{
            "Loading..."
    };

    public static String[] titles = new String[]{
            "ĐẠI CHIẾN HÙNG VƯƠNG"
    };

    /**
     * A heading, a blank line made by "\n\n", then the body. The body is split into several
     * literals only in the source; the result is one string.
     */
    public static String[] descriptions = new String[]{
            "Tan Vien Son Thanh" +
                    "\n\n" +
                    "Spirit has big body, allowing natural leader in the Four Immortal" +
                    ". Chimpanzees as local land" +
                    ", is like a string of incredibly angry but liked the competition as volcanic eruptions" +
                    ", want this kind of love that must be terrified"
    };

    /**
     * Same layout as descriptions: a heading, a blank line, then the body.
     */
    public static String[] secondDescriptions = new String[]{
            "Phu \u0110\u1ed5ng Thien V\u01b0\u01a1ng\n\nPicture two is a young robust but simple character of God as a child of 3 - only knows love and hate. "
                    + "Pham loved ones devoted to protecting competition, whereas demons, demonic invaders and stand before God when there is no chance of survival"
    };

    public static String[] confirmMessages = new String[]{
            "Playing this character will expedite the removal of existing character data and provide new play about the initial state. Are you sure?"
    };

    /**
     * One entry made of two fragments rather than one string.
     */
    public static String[][] buyMessages = new String[][]{
            new String[]{
                    "Want to buy supplies Thanh Giong face with family",
                    "vn\u0111 no?"
            }
    };

    public static String[] emptyNameMessages = new String[]{
            "Please enter your name"
    };

    public static String[] buyingMessages = new String[]{
            "Buying"
    };

    public static String[] buyFailureMessages = new String[]{
            "Buying failure"
    };

    public static String[] upgradeHints = new String[]{
            "Click on skills you want to upgrade",
    };

    public static String[] upgradeHintsVi = new String[]{
            "Ch\u1ecdn k\u1ef9 n\u0103ng v\u00e0 nh\u1ea5n Ok \u0111\u1ec3 n\u00e2ng c\u1ea5p",
    };

    public static String[] shootLowHints = new String[]{
            "Click to shoot low angle", 
    };

    public static String[] shootAngleHints = new String[]{
            "Click to shoot the angle between",
    };

    public static String[] shootHighHints = new String[]{
            "Click for the original high"
    };

    public static String[] shootLowHintsVi = new String[]{
            "Nh\u1ea5n ph\u00edm xu\u1ed1ng \u0111\u1ec3 b\u1eafn g\u00f3c th\u1ea5p",
    };

    public static String[] shootAngleHintsVi = new String[]{
            "Nh\u1ea5n ph\u00edm ph\u1ea3i ho\u1eb7c ok \u0111\u1ec3 b\u1eafn g\u00f3c gi\u1eefa",
    };

    public static String[] shootHighHintsVi = new String[]{
            "Nh\u1ea5n ph\u00edm l\u00ean \u0111\u1ec3 b\u1eafn g\u00f3c cao",
    };
    
    public static String[] shootFartherHints = new String[]{
    		"Shoot farther and more"
    };

    public static String[] firstAttackTexts = new String[]{
            "The first rash straps Attacks"
    };

    public static String[] passThroughTexts = new String[]{
            "Is not easily straps passing through man playing chess"
    };

    public static String[] templeAttackTexts = new String[]{
            "Framework to handle temple attack",
    };

    public static String[] upgradeXpTexts = new String[]{
            "Buy them to upgrade xp",
    };
    /**
     * The fragments end and start with spaces, so text placed between them stays separated.
     */
    public static String[][] buyXpMessages = new String[][]{
            new String[]{
                    "Buy more ",
                    " xp"
            },
    };

    /**
     * Three fragments, with spaces at the inner ends of the first two.
     */
    public static String[][] buyXpConfirmMessages = new String[][]{
            new String[]{
                    "You want to buy more ",
                    " xp prices ",
                    "vn\u0111 no?"
            },
    };
}
