/*
 * Small helpers over one shared Random: array copying, bounded random numbers, clamping and linear
 * membership checks.
 */
import java.util.Random;

public class MathUtil {
	private static final Random random = new Random();

	/**
	 * An array copy, for int[] and short[] alike.
	 */
	public static void copy(Object src, int srcPos, Object dest, int destPos, int length) {
		// Both arrays must hold the same primitive type, or System.arraycopy throws
		// ArrayStoreException.
		System.arraycopy(src, srcPos, dest, destPos, length);
	}

	/**
	 * A uniform whole number from min to max, both included.
	 */
	public static int random(int min, int max) {
		// max must be at least min: random(0, -1) passes 0 to nextInt, which throws
		// IllegalArgumentException.
		return min + random.nextInt(max - min + 1);
	}

	public static int clamp(int value, int min, int max) {
		// For example, clamp(250, 0, 200) gives 200 and clamp(-5, 0, 200) gives 0.
		return value < min ? min : (value > max ? max : value);
	}

	public static boolean contains(int value, int[] values) {
		for (int i=0; i<values.length; i++) {
			if (values[i] == value) {
				return true;
			}
		}
		return false;
	}

	public static boolean contains(short value, short[] values) {
		for (int i=0; i<values.length; i++) {
			if (values[i] == value) {
				return true;
			}
		}
		return false;
	}
}
