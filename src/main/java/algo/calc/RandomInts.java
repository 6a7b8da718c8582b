package algo.calc;

import java.util.Random;

/**
 * Random draws for the games.
 */
public class RandomInts {
    private static final Random random = new Random();

    /**
     * A whole number from min to max, both ends included.
     */
    public static int generate_random_int(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public static boolean get_random_bool() {
        return random.nextBoolean();
    }
}
