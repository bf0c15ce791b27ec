/*
 * Wraps one Random with Python-style helpers that all draw from it. Calling seed(n) before a run
 * of draws reproduces the same sequence.
 */
package org.dordedor.python;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PyRandom {
    private final Random r = new Random();

    public void seed(long seed) {
        r.setSeed(seed);
    }

    public double random() {
        return r.nextDouble();
    }

    /**
     * randint(3, 5) calls nextInt(3) and returns 3, 4 or 5. When high is below low the bound is
     * non-positive and nextInt throws IllegalArgumentException.
     */
    public int randint(int low, int high) {
        // random.randint(low, high) => inclusive
        return low + r.nextInt(high - low + 1);
    }

    public int randrange(int stop) {
        // random.randrange(stop)
        return r.nextInt(stop);
    }

    /**
     * randrange(2, 6) yields 2 to 5. When stop equals start, nextInt throws.
     */
    public int randrange(int start, int stop) {
        // random.randrange(start, stop) => exclusive
        return start + r.nextInt(stop - start);
    }

    public double uniform(double a, double b) {
        return a + r.nextDouble() * (b - a);
    }

    public boolean choice() {
        return r.nextBoolean();
    }

    public Object choiceFromList(List list) {
        if (list.isEmpty()) throw new IllegalArgumentException("List is empty");
        return list.get(r.nextInt(list.size()));
    }

    /**
     * Shuffles the caller's list in place, unlike sample.
     */
    public void shuffleList(List list) {
        Collections.shuffle(list, r);
    }

    /**
     * Shuffles a copy, so the argument is left unchanged. The result is a subList view of that
     * copy holding k distinct positions. A negative k passes the size check and then fails in
     * subList.
     */
    public List sample(List list, int k) {
        if (k > list.size()) throw new IllegalArgumentException("Sample size > list size");
        List copy = new ArrayList<>(list);
        Collections.shuffle(copy, r);
        return copy.subList(0, k);
    }
}
