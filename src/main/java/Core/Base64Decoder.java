package Core;

/**
 * Stand-in: the strings the code hides stay hidden, so this returns its input undecoded.
 */
public final class Base64Decoder {
    public byte[] decode(final byte[] input) {
        return input;
    }
}
