package unnamed;

import java.util.Random;

/**
 * Shared random numbers.
 */
public final class RandomUtil {
	public static Random random = new Random();

	/** A whole number from min to max, both included. */
	public static int randomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	/** A number from min up to max. */
	public static double randomDouble(double min, double max) {
		return min + random.nextDouble() * (max - min);
	}
}
