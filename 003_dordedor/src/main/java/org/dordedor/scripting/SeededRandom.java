/*
 * Wraps one java.util.Random with range helpers and list operations; after setSeed the same
 * sequence of calls gives the same results.
 */
package org.dordedor.scripting;

import java.util.List;
import java.util.Random;

public class SeededRandom {

    private final Random random;

    public SeededRandom() {
        this.random = new Random();
    }



    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    public double nextDouble() {
        return random.nextDouble();
    }

    /**
     * Both bounds count: min 1 and max 6 call nextInt(6), which gives 0 to 5, so the result is 1
     * to 6.
     */
    public int nextIntInclusive(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }
    public int nextInt(int bound) {
        return random.nextInt(bound);
    }
    /**
     * max is excluded, so 1 and 6 give 1 to 5; equal bounds call nextInt(0), which throws
     * IllegalArgumentException.
     */
    public int nextIntExclusive(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public double nextDoubleBetween(double min, double max) {
        return min + (random.nextDouble() * (max - min));
    }

    public boolean nextBoolean() {
        return random.nextBoolean();
    }

    public Object choose(List<?> list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("List is empty");
        }
        return list.get(random.nextInt(list.size()));
    }

    /**
     * Reorders the given list in place.
     */
    public void shuffle(List<?> list) {
        java.util.Collections.shuffle(list, random);
    }

    /**
     * Shuffles a copy, so the input stays unchanged, and returns a view of the copy's first size
     * elements.
     */
    public List<?> sample(List<?> list, int size) {
        if (size > list.size()) {
            throw new IllegalArgumentException("Sample size > list size");
        }
        List<Object> copy = new java.util.ArrayList<>(list);
        java.util.Collections.shuffle(copy, random);
        return copy.subList(0, size);
    }
}
