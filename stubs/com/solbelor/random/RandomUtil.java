// Stand-in for the maker's random helper.
package com.solbelor.random;

import java.util.Random;

public class RandomUtil {

    private static final Random random = new Random();

    public static int nextInt(int bound) {
        return random.nextInt(bound);
    }
}
